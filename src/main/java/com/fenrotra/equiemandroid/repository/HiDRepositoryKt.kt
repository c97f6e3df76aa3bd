/*
 * Provides extension helpers that read a set of HiDStatusOption flags as named yes/no states.
 * Single-flag checks use oneOf. Multi-flag checks build the required set with and, then test it
 * with allOf, which is true only when every required flag is present.
 */
@file:JvmName("HiDRepositoryKt")

package com.fenrotra.equiemandroid.repository

import java.util.EnumSet

/* Readable Status Helpers */

val EnumSet<HiDStatusOption>.withoutHardwareSupport: Boolean
    get() = oneOf(HiDStatusOption.NO_HARDWARE_SUPPORT)

/**
 * True when the SDK is started, the device is set up and scanning is active.
 */
val EnumSet<HiDStatusOption>.isScanning: Boolean
    get() {
        // STARTED.and(DEVICE_SETUP_COMPLETED) gives a two-flag set, and the extension and adds
        // SCANNING to it. A set lacking any of the three returns false.
        return allOf(
            HiDStatusOption.STARTED
                .and(HiDStatusOption.DEVICE_SETUP_COMPLETED)
                .and(HiDStatusOption.SCANNING)
        )
    }

val EnumSet<HiDStatusOption>.isEndpointSetup: Boolean
    get() = allOf(HiDStatusOption.STARTED.and(HiDStatusOption.DEVICE_SETUP_COMPLETED))

val EnumSet<HiDStatusOption>.isBackgroundLocationPermissionRequired: Boolean
    get() = oneOf(HiDStatusOption.HAS_NO_BACKGROUND_LOCATION_PERMISSION)

val EnumSet<HiDStatusOption>.isBluetoothPermissionRequired: Boolean
    get() = oneOf(HiDStatusOption.HAS_NO_BLE_PERMISSION)

val EnumSet<HiDStatusOption>.isForegroundLocationPermissionRequired: Boolean
    get() = oneOf(HiDStatusOption.HAS_NO_FOREGROUND_LOCATION_PERMISSION)

val EnumSet<HiDStatusOption>.isNfcPermissionRequired: Boolean
    get() = oneOf(HiDStatusOption.HAS_NO_NFC_PERMISSION)

fun EnumSet<HiDStatusOption>.oneOf(other: HiDStatusOption) = contains(other)

fun EnumSet<HiDStatusOption>.allOf(other: EnumSet<HiDStatusOption>) = containsAll(other)

/**
 * Returns a new set holding other plus this set's members and leaves the receiver unchanged.
 */
fun EnumSet<HiDStatusOption>.and(other: HiDStatusOption): EnumSet<HiDStatusOption> {
    return EnumSet.of(other, *this.toTypedArray())
}
