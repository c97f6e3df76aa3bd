/*
 * Holds the avatar and logo values, which stay null when parsing fails.
 */
package com.fenrotra.equiemandroid.repository

data class HiDKeyMetaData(
    var avatar: String? = null,
    val logo: String? = null
)
