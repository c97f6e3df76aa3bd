package com.beltelor.ubiparksdk.models

data class LaneBeaconResult(
    // beacon ID
    var beaconID: String = ""
)
{
    /**
     * Reads only the argument, like [LaneResult.toModel].
     */
    fun toModel(laneBeaconResult: LaneBeaconResult): LaneBeaconModel
    {
        val laneBeaconModel = LaneBeaconModel()
        laneBeaconModel.beaconID = laneBeaconResult.beaconID
        return laneBeaconModel
    }
}
