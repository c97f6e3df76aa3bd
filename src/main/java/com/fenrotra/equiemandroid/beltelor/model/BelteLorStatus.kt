/*
 * Extension helpers over an EnumSet of BelteLorStatusOption: each predicate tests a single option
 * through oneOf, a plain contains check. isStarting combines three options, and the infix and
 * builds a new set with one more option.
 */
package com.fenrotra.equiemandroid.beltelor.model

import java.util.EnumSet

val EnumSet<BelteLorStatusOption>.hasStarted: Boolean
    get() = oneOf(BelteLorStatusOption.STARTED)

fun EnumSet<BelteLorStatusOption>.isAtGate() = oneOf(BelteLorStatusOption.AT_GATE)

fun EnumSet<BelteLorStatusOption>.isBlePermissionRequired() = oneOf(BelteLorStatusOption.HAS_NO_BLE_PERMISSION)

fun EnumSet<BelteLorStatusOption>.isBackgroundLocationPermissionRequired() = oneOf(BelteLorStatusOption.HAS_NO_BACKGROUND_LOCATION_PERMISSION)

fun EnumSet<BelteLorStatusOption>.isForegroundLocationPermissionRequired() = oneOf(BelteLorStatusOption.HAS_NO_FOREGROUND_LOCATION_PERMISSION)

/**
 * True only when STARTING is present and neither BLE nor foreground location permission is
 * missing; a missing background location permission does not block it.
 */
fun EnumSet<BelteLorStatusOption>.isStarting(): Boolean {
    return oneOf(BelteLorStatusOption.STARTING) &&
            !oneOf(BelteLorStatusOption.HAS_NO_BLE_PERMISSION) &&
            !oneOf(BelteLorStatusOption.HAS_NO_FOREGROUND_LOCATION_PERMISSION)
}

fun EnumSet<BelteLorStatusOption>.isStopped() = oneOf(BelteLorStatusOption.STOPPED)

val EnumSet<BelteLorStatusOption>.withoutHardwareSupport: Boolean
    get() = this.oneOf(BelteLorStatusOption.NO_HARDWARE_SUPPORT)

fun EnumSet<BelteLorStatusOption>.oneOf(other: BelteLorStatusOption) = this.contains(other)

/**
 * Returns a fresh EnumSet and leaves the receiver unchanged; adding an option already present
 * gives the same members.
 */
infix fun EnumSet<BelteLorStatusOption>.and(other: BelteLorStatusOption): EnumSet<BelteLorStatusOption> = EnumSet.of(other, *this.toTypedArray())
