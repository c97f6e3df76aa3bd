package com.fenrotra.equiemandroid.module.network

/**
 * scopes("abc") gives ["fenrotra:user", "fenrotra:portal:abc"], limiting the portal scope to one
 * destination, while default leaves it unrestricted.
 */
object ClientScope {

    /**
     * User related scope.
     */
    private const val SCOPE_FENROTRA_USER = "fenrotra:user"

    /**
     * Portal related scope.
     */
    private const val SCOPE_FENROTRA_PORAL = "fenrotra:portal"

    /**
     * Default set of scopes.
     *
     * @return the default set of scopes.
     */
    val default: List<String>
        get() = listOf(SCOPE_FENROTRA_USER, SCOPE_FENROTRA_PORAL)

    /**
     * Build a scope for the current context/account based on the destination identifier.
     */
    fun scopes(destinationId: String): List<String> = listOf(SCOPE_FENROTRA_USER, "$SCOPE_FENROTRA_PORAL:$destinationId")
}
