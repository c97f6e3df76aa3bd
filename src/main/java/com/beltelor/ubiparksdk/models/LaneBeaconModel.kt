package com.beltelor.ubiparksdk.models

/**
 * This is the model for a beacon of a lane, made from a [LaneBeaconResult]
 */
data class LaneBeaconModel(
    // beacon ID
    var beaconID: String = ""
)
