package com.fenrotra.equiemandroid.module.storage.destination.model

/**
 * The parking system of a destination; the names match the gateway's ParkingProvider values.
 */
enum class AccessParkingSystemType {
    NONE,
    BELTELOR,
    PARK_OFFICE
}
