package com.fenrotra.equiemandroid.module.storage.profile.model

/**
 * The value may be null: no token is stored, and fcmToken reads back null.
 */
@JvmInline
value class FCMToken(val value: String?)
