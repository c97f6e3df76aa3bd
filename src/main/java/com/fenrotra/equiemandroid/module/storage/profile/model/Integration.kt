/*
 * Pairs an integration's numeric id and token with its type.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

data class Integration(
    val id: Long,
    val token: String,
    val type: IntegrationType
)
