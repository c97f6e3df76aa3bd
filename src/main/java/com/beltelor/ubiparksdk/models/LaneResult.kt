/*
 * Holds one lane's settings as mutable fields with defaults and converts them into a LaneModel.
 * toModel copies all fourteen scalar fields from its argument, then converts each nested
 * LaneBeaconResult the same way.
 */
package com.beltelor.ubiparksdk.models

data class LaneResult(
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
    var laneBeacons : ArrayList<LaneBeaconResult> = ArrayList()
)
{
    /**
     * Reads only from laneResult and ignores the receiver's own fields, so any instance can do the
     * conversion.
     */
    fun toModel(laneResult:LaneResult): LaneModel
    {
        val laneModel = LaneModel()
        laneModel.laneId = laneResult.laneId
        laneModel.laneType = laneResult.laneType
        // Nullable values such as the group id, group delay and retry seconds pass through
        // unchanged, so null stays null.
        laneModel.laneGroupId = laneResult.laneGroupId
        laneModel.laneGroupDelay = laneResult.laneGroupDelay
        laneModel.detectionType = laneResult.detectionType
        laneModel.minRSSI = laneResult.minRSSI
        laneModel.minDetectionSecs = laneResult.minDetectionSecs
        laneModel.maxDetectionSecs = laneResult.maxDetectionSecs
        laneModel.retrySecs = laneResult.retrySecs
        laneModel.sortOrder = laneResult.sortOrder
        laneModel.name = laneResult.name
        laneModel.shortName = laneResult.shortName
        laneModel.beaconSensitivity = laneResult.beaconSensitivity
        laneModel.laneSensitivity = laneResult.laneSensitivity

        // Beacons are added in list order; an empty list adds none.
        for (mLaneBeaconResult in laneResult.laneBeacons)
        {
            // A fresh LaneBeaconResult only performs the conversion; each source beacon is passed
            // in as the argument.
            laneModel.laneBeacons.add(LaneBeaconResult().toModel(mLaneBeaconResult))
        }

        return laneModel
    }
}
