/*
 * Wraps a single UserPermission as a distinct inline type.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

@JvmInline
value class UserPermissions(val value: UserPermission)
