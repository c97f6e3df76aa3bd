package com.fenrotra.equiemandroid.module.storage.credentials.model

import java.util.Date

/**
 * Class to store credentials and know if credentials are valid/expired
 *
 * @property token            access token
 * @property refreshToken     the refresh token
 * @property expiresIn        expiration time in seconds since token was generated
 * @property expiresAt        expiration date
 * @property idToken          token id
 */
open class Credentials private constructor(
    val token: String = "",
    val idToken: String = "",
    val refreshToken: String = "",
    expiresIn: Long?,
    expiresAt: Date?
) {
    /**
     * Null token or refresh token becomes "", so callers always read non-null strings.
     */
    constructor(
        token: String? = "",
        refreshToken: String? = "",
        expiresAt: Date? = null,
        idToken: String
    ) : this(
        token ?: "",
        idToken,
        refreshToken ?: "",
        null,
        expiresAt
    )

    /**
     * expiresAt is epoch milliseconds, for example 60_000 means 60 seconds after the epoch.
     */
    constructor(
        token: String? = "",
        refreshToken: String? = "",
        expiresAt: Long,
        idToken: String
    ) : this(
        token ?: "",
        idToken,
        refreshToken ?: "",
        null,
        Date(expiresAt)
    )

    /**
     * Whether this credential is about to expire. Tokens are considered to be
     * about to expire if their expiration date is within the next 2 minutes.
     *
     * @return true if credential expires in the next two minutes. False otherwise
     */
    val aboutToExpire: Boolean
        get() = expiresAt?.let { currentTimeInMillis + TOKEN_EXPIRATION_THRESHOLD >= it.time } ?: false

    var expiresAt: Date? = expiresAt
        private set

    private var expiresIn: Long? = null

    /**
     * Fills whichever of expiresIn or expiresAt is missing. expiresIn = 300 gives now + 300_000
     * ms, and an expiry 90_500 ms ahead gives 90 because integer division truncates.
     */
    init {
        if (expiresAt == null && expiresIn != null) {
            this.expiresAt = Date(System.currentTimeMillis() + expiresIn!! * 1000)
        }

        if (expiresIn == null && expiresAt != null) {
            this.expiresIn = (expiresAt.time - System.currentTimeMillis()) / 1000
        }
    }

    /**
     * Can be overridden to pin the clock used by aboutToExpire; init reads
     * System.currentTimeMillis directly.
     */
    internal open val currentTimeInMillis: Long
        get() = System.currentTimeMillis()

    companion object {
        // Two minutes in milliseconds (120_000), compared against Date.time.
        private const val TOKEN_EXPIRATION_THRESHOLD = 2 * 60 * 1000
    }
}
