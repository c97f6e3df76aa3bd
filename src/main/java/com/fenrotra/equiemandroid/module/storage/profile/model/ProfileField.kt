/*
 * Pairs a fixed key and title with a mutable, nullable value.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

data class ProfileField(
    val key: String,
    val title: String,
    var value: String?
)
