/*
 * Tests the parking models and log levels. A StatusRequest takes the user id and token from the
 * global SDK config when it is built and keeps them after the config changes. toModel copies a
 * LaneResult field by field into Long fields, with its beacons in order. levelOf maps known ints
 * to levels and gives null otherwise.
 */
package com.beltelor.ubiparksdk.models

import com.beltelor.ubiparksdk.BeaconLogLevel
import com.beltelor.ubiparksdk.BelteLorSDKConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UbiparkModelsTest {

    /**
     * The config is global, so the user is reset after every test, even one that fails partway.
     */
    @After
    fun tearDown() {
        BelteLorSDKConfig.resetUser()
    }

    @Test
    fun statusRequestKeepsTheConfigItWasMadeWith() {
        BelteLorSDKConfig.setUser(42L, "token-a")
        val request = StatusRequest()
        BelteLorSDKConfig.setUser(7L, "token-b")

        assertEquals(42L, request.userId)
        assertEquals("token-a", request.userToken)
        assertEquals(7L, StatusRequest().userId)

        BelteLorSDKConfig.resetUser()
        // With no user set, a new request holds -1 and an empty token.
        assertEquals(-1L, StatusRequest().userId)
        assertEquals("", StatusRequest().userToken)
    }

    @Test
    fun laneResultToModelCopiesTheLaneAndItsBeaconsInOrder() {
        val result = LaneResult(laneId = 3, laneType = 2, laneGroupId = 9, retrySecs = 5, name = "Exit 1",
            shortName = "E1", beaconSensitivity = -80,
            laneBeacons = arrayListOf(LaneBeaconResult("b-1"), LaneBeaconResult("b-2")))

        // The receiver is a default LaneResult, and every expected value comes from the argument.
        val model = LaneResult().toModel(result)

        assertEquals(3L, model.laneId)
        assertEquals(2L, model.laneType)
        assertEquals(9L, model.laneGroupId)
        assertEquals(5L, model.retrySecs)
        assertEquals("Exit 1", model.name)
        assertEquals("E1", model.shortName)
        assertEquals(-80L, model.beaconSensitivity)
        assertEquals(listOf("b-1", "b-2"), model.laneBeacons.map { it.beaconID })
    }

    @Test
    fun logLevelOfKnownAndUnknownValues() {
        // Values on both sides of the known range are tried: 0 and 4 map to levels, while -1 and 5
        // give null.
        assertEquals(BeaconLogLevel.VERBOSE, BeaconLogLevel.levelOf(4))
        assertEquals(BeaconLogLevel.NONE, BeaconLogLevel.levelOf(0))
        assertNull(BeaconLogLevel.levelOf(5))
        assertNull(BeaconLogLevel.levelOf(-1))
    }
}
