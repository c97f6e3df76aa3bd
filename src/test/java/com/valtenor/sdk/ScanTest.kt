/*
 * Checks scanning end to end. Advertisements injected through the base class are ranged, matched
 * to the seeded records b1 (iBeacon) and b2 (Eddystone-UID), and handed to a listener with name,
 * RSSI, accuracy and proximity. The Eddystone tx-power parsing is checked on its own, and so is
 * the SDK shutting down when the server answers 401. listen() collects every onBeaconsEntered
 * batch into ranged, and rangedAs polls that list.
 */
package com.valtenor.sdk

import app.beacon.core.BeaconListener
import app.beacon.core.EddystoneParser
import app.beacon.core.HexUtils
import app.beacon.core.ServiceRegistry
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ScanTest : BeaconTestBase() {
    /**
     * Iterating a synchronizedList requires holding its lock, hence the synchronized blocks in
     * rangedAs around any and last.
     */
    private val ranged: MutableList<BCBeacon> = Collections.synchronizedList(ArrayList())

    override fun seed() {
        api.addBeacon("""{"beaconID":"b1","name":"Lobby","proximityUUIDString":"$DEFAULT_UUID","major":1,"minor":7,"measuredPowerAt1Meter":-59}""")
        api.addBeacon("""{"beaconID":"b2","name":"Dock","eddystone":{"uid":"$EDDYSTONE_UID"},"measuredPowerAt1Meter":-59}""")
    }

    // Each ranging pass hands the listeners its beacons by kind: onBeaconsEntered every beacon, onBeaconsRanged the iBeacons.
    private fun listen() = ServiceRegistry.getInstance().getHandler().addListener("test", object : BeaconListener() {
        override fun onBeaconsEntered(beacons: List<out BCBeacon>) { ranged.addAll(beacons) }
    })

    private fun rangedAs(id: String): BCBeacon {
        waitFor("the beacon ranged as $id") { synchronized(ranged) { ranged.any { it.beaconID == id } } }
        // last picks the newest report, since one beacon can be entered in several passes.
        return synchronized(ranged) { ranged.last { it.beaconID == id } }
    }

    @Test
    fun `an advertised beacon is ranged and reported to a listener with its accuracy and proximity`() {
        listen()
        advertise("00:11:22:33:44:55", DEFAULT_UUID, 1, 7, measuredPower = -59, rssi = -65)

        // First heard, then known by the stand-in's record (beacons/nearby by its iBeacon key).
        val beacon = rangedAs("b1")
        assertEquals("Lobby", beacon.name)
        assertEquals(-65, beacon.rssi)
        // Expected 10^((measuredPower − rssi)/20): −59 − (−65) = 6, so 10^0.3 ≈ 2.0 m, which the
        // test expects to be classed as near.
        assertEquals(Math.pow(10.0, 6 / 20.0), beacon.accuracy, 0.01)
        assertEquals(BCBeacon.BCProximity.BC_PROXIMITY_NEAR, beacon.proximity)
    }

    @Test
    fun `an Eddystone-UID beacon in the default namespace is ranged too`() {
        listen()
        // Flags; service UUIDs AAFE; service data AAFE: frame 0x00 (UID), tx power, namespace + instance.
        advertiseRecord("00:11:22:33:44:66", -59, byteArrayOf(0x02, 0x01, 0x06, 0x03, 0x03, 0xAA.toByte(), 0xFE.toByte(),
            0x15, 0x16, 0xAA.toByte(), 0xFE.toByte(), 0x00, 0xEC.toByte()) + HexUtils.hexToBytes(EDDYSTONE_UID))

        // The service-data length byte 0x15 = 21 counts the type 0x16, the two AAFE bytes, frame
        // type, tx power and the 16 UID bytes (1+2+1+1+16).
        val beacon = rangedAs("b2")
        assertEquals("Dock", beacon.name)
        assertEquals(1.0, beacon.accuracy, 0.01)
    }

    @Test
    fun `an Eddystone-UID frame reports its negative tx power as negative`() {
        val frame = byteArrayOf(0x00, 0xEC.toByte()) + HexUtils.hexToBytes(EDDYSTONE_UID)
        // 0xEC read as a signed byte is −20; read unsigned it would give 236, which is what this
        // check rules out.
        assertEquals("-20", EddystoneParser.parseUid(frame)!![BCBeaconUpdates.BC_AD_DATA_TX_POWER_LEVEL_KEY])
    }

    @Test
    fun `a request answered 401 stops the SDK`() {
        // Waits until an LE scan is registered, so the SDK is running before the failure is set
        // up.
        waitFor("an LE scan") { shadowOf(adapter).leScanCallbacks.isNotEmpty() }
        api.failNext("apps/$TOKEN/beaconRegions", 401)
        ServiceRegistry.getInstance().getBeaconRegionManager().refresh()

        waitFor("the SDK stopped") { service == null }
        assertEquals(401, api.requests().last().status)
        assertNull(ValteNorSDKService.i())
        // The stopped SDK has also removed its LE scan callbacks from the adapter.
        assertTrue(shadowOf(adapter).leScanCallbacks.isEmpty())
    }

    companion object {
        /**
         * 32 hex digits make 16 bytes: the 10-byte namespace and 6-byte instance of an
         * Eddystone-UID frame.
         */
        const val EDDYSTONE_UID = "61687109E602F514C96D000000000042"
    }
}
