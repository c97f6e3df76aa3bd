package com.fenrotra.equiemandroid.repository

/**
 * Model object for a single mobile key.
 */
data class HiDMobileKey(
    val identifier: String,
    val cardNumber: String,
    // A friendly label for this key.
    val label: String,
    val avatarAccessToken: String? = null,
    val avatarUrl: String? = null,
    val logoUrl: String? = null,
    val isActivated: Boolean
)
