package com.fenrotra.equiemandroid.beltelor.model

/**
 * Represents statuses of the parking SDK, read through the helpers in BelteLorStatus.kt.
 */
enum class BelteLorStatusOption {
    STARTING,
    STARTED,
    STOPPED,

    AT_GATE,

    HAS_NO_BLE_PERMISSION,
    HAS_NO_BACKGROUND_LOCATION_PERMISSION,
    HAS_NO_FOREGROUND_LOCATION_PERMISSION,

    NO_HARDWARE_SUPPORT
}
