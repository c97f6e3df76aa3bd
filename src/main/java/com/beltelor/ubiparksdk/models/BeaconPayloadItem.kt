package com.beltelor.ubiparksdk.models

import java.util.ArrayList
import java.util.Date

/**
 * This is the model for a beacon payload item
 */
data class BeaconPayloadItem(
        // lane Id
        var laneID: Long,
        // true if this is the closest lane
        var closest: Boolean,
        // RSSI of lane
        var rssi: Long,
        // timestamp UTC
        var timestampUTC: Date,
        // the details of the beacons in this lane
        var details: ArrayList<BeaconPayloadDetail>
)
