package com.beltelor.ubiparksdk.models

/**
 * This is the model for a beacon detail
 */
data class BeaconPayloadDetail(
        // beacon ID
        var beaconID: String,
        // beacon name
        var beaconName: String,
        // beacon serial number
        var beaconSerialNo: String,
        // rssi (Received Signal Strength Indication)
        var rssi: Long,
        // smoothed rssi
        var rssiSmoothed: Long,
        // proximity of the beacon
        var proximity: Long,
        // distance from beacon in metres
        var accuracy: Double,
        // measured power at 1 metre from beacon
        var measuredPowerAt1Meter: Long
)
