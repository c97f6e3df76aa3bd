package com.beltelor.ubiparksdk.models

/**
 * This is the model for a lane, made from a [LaneResult] by [LaneResult.toModel]
 */
data class LaneModel(
    var laneId: Long = 0,
    var laneType: Long = 0,
    var laneGroupId: Long? = null,
    var laneGroupDelay: Long? = null,
    var detectionType: Long = 1,
    var minRSSI: Long = 0,
    var minDetectionSecs : Long = 0,
    var maxDetectionSecs : Long = 0,
    var retrySecs : Long? = null,
    var sortOrder: Long = 1,
    var name : String = "",
    var shortName : String = "",
    var beaconSensitivity: Long = -100,
    var laneSensitivity: Long = 0,
    var laneBeacons : ArrayList<LaneBeaconModel> = ArrayList()
)
