/*
 * Wraps a nullable number so save(MobileNumber) stays apart from save(email).
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

@JvmInline
value class MobileNumber(val value: String?)
