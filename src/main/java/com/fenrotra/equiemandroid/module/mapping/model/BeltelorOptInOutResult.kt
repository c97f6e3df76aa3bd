/*
 * Holds a required success flag with an optional numeric id and string token, both null unless
 * supplied.
 */
package com.fenrotra.equiemandroid.module.mapping.model

data class BeltelorOptInOutResult(
    val id: Long? = null,
    val token: String? = null,
    val success: Boolean
)
