/*
 * Key plus signed and imgix URLs describing a created avatar.
 */
package com.fenrotra.equiemandroid.module.mapping.model

data class CreateAvatarResult(
    val key: String,
    val signedUrl: String,
    val imgixUrl: String
)
