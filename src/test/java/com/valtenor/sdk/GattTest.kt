/*
 * Runs the SDK's GATT commands (settings update, firmware update, Lasso data request) against a
 * BeaconPeripheral reached through Robolectric's Bluetooth shadows. seed() gives the API the
 * record for gatt-1. beaconInRange advertises its iBeacon key from ADDRESS and waits until the
 * handler lists it. placePeripheral hooks the connection so that the SDK's GATT callbacks run on
 * the main looper and written values reach the peripheral. Each test then checks the callbacks it
 * collected (Completions, Lassos), the peripheral's stored settings and the requests the api
 * recorded.
 */
package com.valtenor.sdk

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Looper
import app.beacon.core.ServiceRegistry
import com.valtenor.stub.BeaconPeripheral
import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt

/**
 * GATT commands against the stand-in beacon (BeaconPeripheral) at the address the beacon advertises
 * from: the SDK hears it, knows it from the stand-in's record, and then talks to it over GATT.
 */
class GattTest : BeaconTestBase() {

    /**
     * The UUID, major 40 and minor 1 match what beaconInRange advertises, so the heard beacon can
     * be known as gatt-1. featureBitmask is the OR of three flags: 0x800 | 0x10000 | 0x2000000 =
     * 0x2010800.
     */
    override fun seed() {
        api.addBeacon("""{"beaconID":"$ID","serialNumber":"SN-G1","proximityUUIDString":"$DEFAULT_UUID","major":40,"minor":1,
            "measuredPowerAt1Meter":-59,"secret":"$SECRET","featureBitmask":${0x800 or 0x2000000 or 0x10000},
            "customValues":[{"key":"LassoKey","value":"1"}]}""")
    }

    /**
     * Records each onDidComplete error, with null meaning success, so tests can check with
     * single() that exactly one completion came. The other callbacks are ignored.
     */
    private class Completions : BCBeaconCommandCallback {
        val errors = mutableListOf<BCError?>()
        override fun onDidUpdateStatus() {}
        override fun onDidUpdateProgress(currentPacket: Int, progress: Int, message: String?) {}
        override fun onDidComplete(error: BCError?) { errors.add(error) }
        override fun onDidResponseData(responseData: List<ByteBuffer>?) {}
    }

    @Test
    fun `a settings update logs in with the server's milk, writes the latest settings and confirms them`() {
        // Byte i is 7i+1 (1, 8, 15, … up to 218, which wraps to -38 as a byte), so any misplaced
        // or missing byte fails the array comparison.
        val settings = ByteArray(32) { (it * 7 + 1).toByte() }
        api.addSettingsVersion(ID, """{"version":2,"major":40,"minor":1}""", settings)
        // Same secret as the seeded record, so the login can succeed; the peripheral starts with
        // 16 zero bytes of settings.
        val peripheral = BeaconPeripheral(SECRET, ByteArray(16))
        val done = Completions()
        ServiceRegistry.getInstance().handler.updateBeaconSettings(beaconInRange(peripheral), done)
        waitFor("the settings update") { done.errors.isNotEmpty() }
        assertNull(done.errors.single())
        assertArrayEquals(settings, peripheral.settings())
        // The server's record now carries version 2 as confirmed, so the SDK reported the write
        // back after confirming it.
        assertEquals(2, api.beacon(ID)["confirmedVersion"].asInt)
        // One milk request means one login, with no retry.
        assertEquals(1, api.requests().count { it.path == "beacons/$ID/milk" })
    }

    @Test
    fun `a beacon that refuses the milk keeps its settings and the update reports the failed login`() {
        api.addSettingsVersion(ID, """{"version":2,"major":40,"minor":1}""", ByteArray(32) { 1 })
        // the beacon's key is not the one the server makes the milk with
        val peripheral = BeaconPeripheral("another-secret", ByteArray(16))
        val done = Completions()
        ServiceRegistry.getInstance().handler.updateBeaconSettings(beaconInRange(peripheral), done)
        waitFor("the failed update") { done.errors.isNotEmpty() }
        assertEquals("Login Failed.", done.errors.single()!!.message)
        // the first try and its five retries each logged in afresh
        assertEquals(6, api.requests().count { it.path == "beacons/$ID/milk" })
        // Still the 16 zero bytes it started with, so none of the six attempts wrote settings.
        assertArrayEquals(ByteArray(16), peripheral.settings())
        assertNull(api.beacon(ID)["confirmedVersion"])
    }

    @Test
    fun `a settings update whose beacon stops answering times out, is retried and then reports the time-out`() {
        api.addSettingsVersion(ID, """{"version":2,"major":40,"minor":1}""", ByteArray(32) { 1 })
        // the beacon takes the milk but never indicates whether the login went through
        val peripheral = object : BeaconPeripheral(SECRET, ByteArray(16)) {
            // MILK writes yield no packets, so indicate() in placePeripheral posts nothing and the
            // SDK never hears how the login went; every other write behaves as usual.
            override fun onWrite(characteristic: UUID, value: ByteArray): List<ByteArray> =
                if (characteristic == MILK) emptyList() else super.onWrite(characteristic, value)
        }
        val done = Completions()
        val handler = ServiceRegistry.getInstance().handler
        handler.updateBeaconSettings(beaconInRange(peripheral), done)
        // On each evaluation the predicate first backdates the current command's stateChangedAt to
        // Date(0) while it sits in LOGIN_WRITE_MILK, so its time limit counts as passed at once,
        // then reports whether a completion has arrived.
        waitFor("the timed-out update") {
            // each attempt has waited for the login's answer past the state's time limit
            handler.commandQueue.current?.takeIf { it.state == BCBeaconCommand.BCBeaconCommandState.BC_BEACON_COMMAND_STATE_LOGIN_WRITE_MILK }
                ?.stateChangedAt = Date(0)
            done.errors.isNotEmpty()
        }
        assertEquals("Command timed out in state login write milk.", done.errors.single()!!.message)
        // Six milk requests: the first try plus five retries, each fetching milk again.
        assertEquals(6, api.requests().count { it.path == "beacons/$ID/milk" })
    }

    @Test
    fun `a firmware update for a beacon no longer cached reports an error`() {
        // No peripheral is placed; the beacon is only advertised, which is enough for it to be
        // listed.
        val beacon = beaconInRange(null)
        val handler = ServiceRegistry.getInstance().handler
        handler.stopDiscovery()
        val done = Completions()
        handler.updateFirmware(beacon, done)
        // Checked straight after the call with no waitFor, so this error is delivered within
        // updateFirmware itself.
        assertEquals("beacon is null.", done.errors.single()!!.message)
    }

    /**
     * Agrees to every redemption, sends no data buffer, supplies a fixed field mapping and records
     * each response with its error.
     */
    private class Lassos : BCLassoManagerCallback {
        val responses = mutableListOf<Pair<Map<String, Any>?, BCError?>>()
        override fun didEnterLasso(lasso: BCLasso) {}
        override fun didRangeLasso(lasso: BCLasso) {}
        override fun didExitLasso(lasso: BCLasso) {}
        override fun shouldBeginRedemptionRequest(lasso: BCLasso) = true
        override fun getDataRequestForLasso(lasso: BCLasso): ByteBuffer? = null
        /**
         * ReferenceId REF-42 is what the redemption test expects back in the parsed response.
         */
        override fun getMappingForLasso(lasso: BCLasso) =
            mapOf("Amount" to "250", "Transaction" to "Value", "OfferId" to "OFFER-7", "ReferenceId" to "REF-42")
        override fun didLassoResponse(lasso: BCLasso, response: Map<String, Any>?, error: BCError?) { responses.add(response to error) }
    }

    @Test
    fun `a Lasso redemption goes to the beacon over GATT and its answer comes back parsed`() {
        val lasso = BCLasso(beaconInRange(BeaconPeripheral(SECRET, ByteArray(16))))
        val lassos = Lassos()
        val manager = BCLassoManager()
        manager.registerLassoManagerCallback(lassos)
        manager.requestData(lasso)
        waitFor("the Lasso response") { lassos.responses.isNotEmpty() }
        val (response, error) = lassos.responses.single()
        assertNull(error)
        assertEquals("00", response!!["ResponseCode"])
        assertEquals("Redeemed", response["Message"])
        assertEquals("REF-42", response["ReferenceId"])
        // Compared with the Int 1, so the parsed map must hold an Integer here; a Long or a String
        // would not be equal.
        assertEquals(1, response["Sequence"])
    }

    @Test
    fun `a Lasso request to a beacon that does not answer ends in a time-out reported to the app`() {
        val lasso = BCLasso(beaconInRange(null))
        val lassos = Lassos()
        val manager = BCLassoManager()
        manager.registerLassoManagerCallback(lassos)
        manager.requestData(lasso)
        // Waits up to 30 s, which leaves room for the 10 s connecting timeout named in the
        // expected error.
        waitFor("the Lasso time-out", timeoutMs = 30_000) { lassos.responses.isNotEmpty() }
        val (response, error) = lassos.responses.single()
        assertNull(response)
        assertEquals("connecting timeout(10s)", error!!.message)
    }

    /** The beacon in range: heard from ADDRESS (where the peripheral, if any, answers GATT), known to the SDK as ID. */
    private fun beaconInRange(peripheral: BeaconPeripheral?): BCBeaconInternal {
        // The interceptor is set before advertising, so it is in place by the time the SDK can
        // first connect.
        if (peripheral != null) placePeripheral(ADDRESS, peripheral)
        advertise(ADDRESS, DEFAULT_UUID, 40, 1, measuredPower = -59, rssi = -60)
        val handler = ServiceRegistry.getInstance().handler
        // handler.beacons is polled until gatt-1 appears; single() then also requires that it is
        // listed only once.
        waitFor("the beacon known as $ID") { handler.beacons.any { it.beaconID == ID } }
        return handler.beacons.single { it.beaconID == ID }
    }

    /**
     * Puts the peripheral in range: Robolectric's GATT client stands for the radio, its callbacks
     * are posted to the main looper as the platform does, reads and writes go to the peripheral and
     * what it indicates comes in one indication at a time (the next once the SDK took the last).
     */
    private fun placePeripheral(address: String, peripheral: BeaconPeripheral) {
        val main = Handler(Looper.getMainLooper())
        shadowOf(adapter.getRemoteDevice(address)).setGattConnectionInterceptor { gatt ->
            val radio = Shadow.extract<ShadowBluetoothGatt>(gatt)
            // The SDK's callback is kept before setGattCallback replaces it, so the wrapper below
            // can forward to it.
            val sdk = radio.gattCallback
            val service = peripheral.gattService()
            val indicator = service.getCharacteristic(BeaconPeripheral.INDICATOR)
            // Without the service the SDK's discovery would not find INDICATOR, and without
            // allowing notification, enabling it would not succeed.
            radio.addDiscoverableService(service)
            radio.allowCharacteristicNotification(indicator)
            peripheral.onConnected()
            // Sends the packets one per main-looper message and posts the next only after the SDK
            // handled the previous one. For three packets that means three successive messages, so
            // the shared indicator.value is never overwritten before it is read.
            fun indicate(packets: List<ByteArray>) {
                if (packets.isNotEmpty()) main.post {
                    indicator.value = packets[0]
                    sdk.onCharacteristicChanged(gatt, indicator)
                    indicate(packets.drop(1))
                }
            }
            radio.setGattCallback(object : BluetoothGattCallback() {
                override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) { main.post { sdk.onConnectionStateChange(g, status, state) } }
                override fun onServicesDiscovered(g: BluetoothGatt, status: Int) { main.post { sdk.onServicesDiscovered(g, status) } }
                override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) { main.post { sdk.onDescriptorWrite(g, d, status) } }
                override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
                    // The peripheral answers at once on the calling thread; the value is placed on
                    // the characteristic only just before the SDK's read callback runs.
                    val answer = peripheral.onRead(c.uuid)
                    main.post { c.value = answer; sdk.onCharacteristicRead(g, c, status) }
                }
                override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    // The value is cloned so that later writes to the characteristic cannot change
                    // what the peripheral received. The write callback is posted before indicate()
                    // posts the first packet, so the SDK sees the write acknowledged before any
                    // answer.
                    val answer = peripheral.onWrite(c.uuid, c.value.clone())
                    main.post { sdk.onCharacteristicWrite(g, c, status) }
                    indicate(answer)
                }
            })
            // Posted, so the connection starts only after the interceptor has finished setting up
            // the callback.
            main.post { gatt.connect() }
        }
    }

    companion object {
        const val ID = "gatt-1"
        const val ADDRESS = "C0:FF:EE:00:00:01"
        const val SECRET = "beacon-secret-1"
    }
}
