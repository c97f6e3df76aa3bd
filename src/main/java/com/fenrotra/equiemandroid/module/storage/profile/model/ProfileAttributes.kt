/*
 * Wraps a list of ProfileField values passed to save(ProfileAttributes).
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

@JvmInline
value class ProfileAttributes(val values: List<ProfileField>)
