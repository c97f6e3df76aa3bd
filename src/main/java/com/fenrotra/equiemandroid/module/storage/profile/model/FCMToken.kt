package com.fenrotra.equiemandroid.module.storage.profile.model

/**
 * The value may be null, though fcmToken reads back as a non-null String.
 */
@JvmInline
value class FCMToken(val value: String?)
