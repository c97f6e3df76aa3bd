/*
 * Flags for SDK, registration, permission and scanning state. Several flags may hold at once, so
 * they are combined into an EnumSet.
 */
package com.fenrotra.equiemandroid.repository

import java.util.EnumSet

/**
 * Represents statuses of the underlying HiD SDKs.
 */
enum class HiDStatusOption {
    STARTING,
    STARTED,

    REGISTER_IN_PROGRESS,
    REGISTER_COMPLETED,
    DEVICE_SETUP_COMPLETED,

    HAS_NO_BLE_PERMISSION,
    HAS_NO_BACKGROUND_LOCATION_PERMISSION,
    HAS_NO_FOREGROUND_LOCATION_PERMISSION,

    HAS_NO_NFC_PERMISSION,

    SCANNING,
    NO_HARDWARE_SUPPORT;

    /**
     * Pairs two flags into a new set, which the EnumSet and extension can grow further.
     */
    fun and(other: HiDStatusOption): EnumSet<HiDStatusOption> {
        return EnumSet.of(this, other)
    }
}
