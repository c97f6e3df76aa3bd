package com.norvevik.mobileaccesscore

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.norvevik.stub.BleReader
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt

class OpenpathServiceTest : DoorTestBase() {

    @Test
    fun `a setup token provisions the phone and the user's doors arrive over MQTT`() {
        val opal = provision(alice, listOf(301))
        assertEquals(alice.opal(), opal)
        assertEquals(opal, core.userOpal)
        // the door comes with its reader; bob's door does not come
        assertEquals(listOf(401), events.items.single { it.type == "entry" }.readerIds)
    }

    @Test
    fun `sync reports the phone to the API and stores the CA chain`() {
        val opal = provision(alice, listOf(301))
        // The count is taken before the sync so the await below waits for a new sync response
        // rather than one left from provisioning.
        val before = events.of<OpenpathSyncUserResponse>().size
        core.syncUser()
        await("sync") { events.of<OpenpathSyncUserResponse>().size > before }
        assertFalse(events.of<OpenpathSyncUserResponse>().last().hasError())
        // The last body the server recorded is the one this sync sent, so its fields must match
        // what the service holds.
        val sent = server.syncs.values.last()
        assertEquals("Android", sent.getString("os"))
        assertEquals(service.mobileId, sent.getInt("mobileId"))
        assertEquals(1, service.credentialStore.getCaCertificates(opal).size)
    }

    @Test
    fun `switching user loads that user's doors`() {
        val aliceOpal = provision(alice, listOf(301))
        val bobOpal = provision(bob, listOf(302))
        assertEquals(bobOpal, core.userOpal)
        // Switching back must replace the second user's entry 302 with the first user's 301 in the
        // event list.
        core.switchUser(aliceOpal)
        await("alice's doors again") { events.entryIds() == listOf(301) }
        assertEquals(aliceOpal, core.userOpal)
    }

    @Test
    fun `a door opens through the cloud`() {
        provision(alice, listOf(301))
        // The second argument, 7, is the id by which events.response finds this request's answer.
        service.batchUnlockEntry(301, 7, null, 8000)
        await("the unlock answer") { events.response("unlock", 7) != null }
        assertEquals(200, events.response("unlock", 7)!!.status)
        // The door log entry names both the path taken and the user's opal.
        assertTrue(server.doorLog.contains("cloud unlock 301 by ${alice.opal()}"))
    }

    @Test
    fun `a door opens through the LAN controller`() {
        // the ACU reports its address in its shadow; the cloud path is off line. The SDK calls
        // https://<address>/ with no port, so the controller needs port 443 (root, or
        // net.ipv4.ip_unprivileged_port_start at most 443).
        server.startController(12, 443)
        // With the ACU off line no cloud unlock can succeed, so a 200 answer here has to come from
        // the controller; the exact log below also rules out a cloud entry.
        acu.online = false
        provision(alice, listOf(301))
        service.batchUnlockEntry(301, 8, null, 8000)
        await("the unlock answer") { events.response("unlock", 8) != null }
        assertEquals(200, events.response("unlock", 8)!!.status)
        assertEquals(listOf("lan unlock 301 by ${alice.opal()}"), server.doorLog)
    }

    @Test
    fun `a touch on a BLE reader opens its door for a phone at the reader's touch level`() {
        acu.online = false
        // In this test reader 401 gets a touch level of -70; the phone starts at -85, below it.
        server.setUnlockLevels(401, -70, 0)
        provision(alice, listOf(301))
        val reader = BleReader(server, 401)
        val radio = placeReader(reader, -85)
        // the SDK opens a TLS session through the reader and hands it the user's token first
        await("the token taken by the reader") { reader.holdsToken(alice.opal()) }
        // a touch while the phone is still across the hall opens nothing; at the reader it opens
        radio.notify(reader.touch())
        // A two-second wall-clock pause gives any unlock the first touch might have caused time to
        // reach the door log before the empty check.
        val quiet = System.currentTimeMillis() + 2000
        await("a quiet while") { System.currentTimeMillis() > quiet }
        assertTrue(server.doorLog.isEmpty())
        // A reading of -60 is above the -70 touch level, so the next touch counts as made at the
        // reader.
        radio.advertise(-60)
        radio.notify(reader.touch())
        // Only one unlock answer may arrive, so the earlier touch produced none.
        await("the unlock answer") { events.of<Pair<String, OpenpathRequestResponse>>().isNotEmpty() }
        assertEquals(200, events.of<Pair<String, OpenpathRequestResponse>>().single().second.status)
        assertEquals(listOf("ble unlock 301 by ${alice.opal()}"), server.doorLog)
    }

    @Test
    fun `walking up to a reader with auto unlock opens its door once its signal stays above the threshold`() {
        acu.online = false
        // Here the touch level is 0 and the auto-unlock level -65; the phone starts at -90, and
        // the -55 readings below are above -65.
        server.setUnlockLevels(401, 0, -65)
        provision(alice, listOf(301))
        val reader = BleReader(server, 401)
        val radio = placeReader(reader, -90)
        await("the token taken by the reader") { reader.holdsToken(alice.opal()) }
        // three strong readings in a row are not yet enough; the fourth opens the door
        repeat(3) { radio.advertise(-55) }
        // The pause lets any unlock from the first three readings land in the log before it is
        // checked empty.
        val quiet = System.currentTimeMillis() + 2000
        await("a quiet while") { System.currentTimeMillis() > quiet }
        assertTrue(server.doorLog.isEmpty())
        radio.advertise(-55)
        await("the unlock answer") { events.of<Pair<String, OpenpathRequestResponse>>().isNotEmpty() }
        assertEquals(200, events.of<Pair<String, OpenpathRequestResponse>>().single().second.status)
        assertEquals(listOf("ble unlock 301 by ${alice.opal()}"), server.doorLog)
    }

    @Test
    fun `a reader that closed its session opens its door again at the next touch`() {
        acu.online = false
        server.setUnlockLevels(401, -70, 0)
        provision(alice, listOf(301))
        val reader = BleReader(server, 401)
        val radio = placeReader(reader, -60)
        await("the token taken by the reader") { reader.holdsToken(alice.opal()) }
        radio.notify(reader.touch())
        await("the first unlock") { server.doorLog.size == 1 }
        // the reader closes its session and the SDK drops the link
        val connection = service.bleManager.getReaderConnection(401)
        radio.notify(listOf(byteArrayOf(5)))
        await("the link dropped") { !connection.isConnecting() }
        // it connects again only to a reader that left range and came back: Bluetooth off and on
        for (state in listOf(BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_ON)) {
            // Turning off, then on, is broadcast as the adapter would report a Bluetooth restart.
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
        }
        await("the reader forgotten") { !connection.isInRange() }
        await("scanning again") { service.bleManager.isScanning() }
        // A fresh advertisement puts the reader back in range so the session can be opened again.
        radio.advertise(-60)
        await("the session again") { connection.isAvailable() }
        radio.notify(reader.touch())
        await("the second unlock") { server.doorLog.size == 2 }
        // One identical BLE entry per touch: the reopened session unlocks the same door for the
        // same user.
        assertEquals(List(2) { "ble unlock 301 by ${alice.opal()}" }, server.doorLog)
    }

    @Test
    fun `the packets the phone writes to a reader fit the MTU the reader announced`() {
        acu.online = false
        provision(alice, listOf(301))
        // Writes are recorded from the GATT callback path while the test thread reads the list,
        // hence the synchronized wrapper.
        val sizes = Collections.synchronizedList(ArrayList<Int>())
        val reader = object : BleReader(server, 401) {
            // The real stub still handles the packet and its reply is returned unchanged; only the
            // size is recorded.
            override fun onWrite(packet: ByteArray): List<ByteArray> = super.onWrite(packet).also { sizes.add(packet.size) }
        }
        placeReader(reader, -60)
        // The token can only reach the reader through onWrite, so once it is held the size list is
        // not empty.
        await("the token taken by the reader") { reader.holdsToken(alice.opal()) }
        // the reader announces 244 (ATT MTU 247 less 3), and a written value holds at most that
        assertTrue(sizes.toString(), sizes.max() <= 244)
    }

    /** The reader as the phone's radio meets it: its advertisements and its notifications. */
    private class Radio(val advertise: (Int) -> Unit, val notify: (List<ByteArray>) -> Unit)

    /**
     * Puts the reader in range of the phone: its advertisement comes to the SDK's scan callback at
     * the given signal strength, Robolectric's GATT client stands for the radio, its callbacks are
     * posted to the main looper as the platform does, what the SDK writes goes to the reader and
     * what the reader sends back comes in as notifications.
     */
    private fun placeReader(reader: BleReader, rssi: Int): Radio {
        /**
         * The default adapter is enabled, BLE declared and fine location granted so the SDK can
         * start its LE scan.
         */
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val device = adapter.getRemoteDevice("C0:FF:EE:00:04:01")
        val main = Handler(Looper.getMainLooper())
        /**
         * Starts as a no-op and is replaced once the SDK connects, because notifying needs the
         * gatt and the SDK's callback that only the interceptor sees.
         */
        var notifyAll: (List<ByteArray>) -> Unit = {}
        /**
         * Runs when the SDK opens a GATT connection to this device; the SDK's callback is read
         * before it is replaced by the forwarding one below.
         */
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            val radio = Shadow.extract<ShadowBluetoothGatt>(gatt)
            val sdk = radio.gattCallback
            val gattService = reader.gattService()
            val notify = gattService.getCharacteristic(BleReader.NOTIFY)
            radio.addDiscoverableService(gattService)
            radio.allowCharacteristicNotification(notify)
            // Each packet is posted on its own and sets the shared characteristic's value just
            // before the SDK's callback reads it on the main thread, so packets arrive one at a
            // time in order.
            notifyAll = { packets -> packets.forEach { main.post { notify.value = it; sdk.onCharacteristicChanged(gatt, notify) } } }
            radio.setGattCallback(object : BluetoothGattCallback() {
                override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) { main.post { sdk.onConnectionStateChange(g, status, state) } }
                override fun onServicesDiscovered(g: BluetoothGatt, status: Int) { main.post { sdk.onServicesDiscovered(g, status) } }
                override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
                    // The check is made before posting, and the reader's first packets are sent
                    // after the descriptor-write callback is queued, so the SDK sees its write
                    // confirmed before any notification.
                    val enabled = d.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    main.post { sdk.onDescriptorWrite(g, d, status) }
                    if (enabled) notifyAll(reader.onNotificationsEnabled())
                }
                override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    // The written value is cloned and handed to the reader at once; the write
                    // confirmation is posted before the answer's notifications, keeping the
                    // platform's order.
                    val answer = reader.onWrite(c.value.clone())
                    main.post { sdk.onCharacteristicWrite(g, c, status) }
                    notifyAll(answer)
                }
            })
            // Connecting is posted rather than called so the connection callbacks come after the
            // SDK's connectGatt call has returned.
            main.post { gatt.connect() }
        }
        // the adapter comes on as the platform reports it
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        /**
         * The SDK registers its scan callback only after the STATE_ON broadcast, so advertising
         * before this would reach no one.
         */
        await("scanning") { scanner.scanCallbacks.isNotEmpty() }
        /**
         * Each call builds a scan result from the reader's advertisement bytes at the given signal
         * level and hands it to every registered callback.
         */
        val advertise = { level: Int ->
            val result = ScanResult(device, ScanRecord.parseFromBytes(reader.advertisement()), level, 0)
            scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        }
        advertise(rssi)
        /**
         * Notify goes through a lambda that reads notifyAll when called, so it uses the function
         * the interceptor set after this return.
         */
        return Radio(advertise) { notifyAll(it) }
    }

    @Test
    fun `a lockdown plan is triggered and reverted`() {
        provision(alice, listOf(301))
        // The plan must have arrived before it can be triggered; 21 and 22 are the request ids the
        // answers are found by.
        await("the plan") { events.plans.map { it.id } == listOf(501) }
        service.batchTriggerLockdownPlan(501, 21, 8000)
        await("the trigger answer") { events.response("trigger", 21) != null }
        assertTrue(server.isPlanActive(501))
        // The server's plan changes first; the event list shows it only after the SDK hears of the
        // change.
        await("the plan shown active") { events.plans.single().isActive }
        service.batchRevertLockdownPlan(501, 22, 8000)
        await("the revert answer") { events.response("revert", 22) != null }
        assertFalse(server.isPlanActive(501))
        await("the plan shown inactive") { !events.plans.single().isActive }
    }

    @Test
    fun `unprovisioning clears the stored user`() {
        val opal = provision(alice, listOf(301))
        core.unprovision(opal)
        await("unprovisioned") { events.of<OpenpathUnprovisionResponse>().isNotEmpty() }
        assertNull(core.userOpal)
        assertNull(service.credentialStore.getApiTokens()[opal])
        // The empty default also passes when the preference key is gone entirely.
        assertEquals("", app.getSharedPreferences(OpenpathForegroundService.prefsName, 0).getString("activeUserOpal", ""))
    }

    @Test
    fun `feedback reaches the API`() {
        provision(alice, listOf(301))
        service.enqueueTask("Door sticks", "The front door sticks")
        // The exact-class check leaves out events of any subclass of OpenpathResponse.
        await("the feedback answer") { events.all.any { it.javaClass == OpenpathResponse::class.java } }
        assertFalse((events.all.first { it.javaClass == OpenpathResponse::class.java } as OpenpathResponse).hasError())
        assertEquals("Door sticks", server.feedback.single().getString("subject"))
    }

    @Test
    fun `a sync that asks for automated feedback sends it`() {
        provision(alice, listOf(301))
        // The server is set to ask for automated feedback in its answer to the next sync.
        server.requestFeedback(alice, "door checks")
        val before = events.of<OpenpathSyncUserResponse>().size
        core.syncUser()
        await("sync") { events.of<OpenpathSyncUserResponse>().size > before }
        assertFalse(events.of<OpenpathSyncUserResponse>().last().hasError())
        await("the feedback answer") { events.all.any { it.javaClass == OpenpathResponse::class.java } }
        assertTrue(server.feedback.single().getString("subject").endsWith("AUTOMATED: door checks"))
    }

    @Test
    fun `an expired setup token is refused`() {
        // A negative lifetime gives a setup token that has already expired when issued.
        core.provision("Norvevik", server.issueSetupToken(alice, -60))
        await("the provision answer") { events.of<OpenpathProvisionResponse>().isNotEmpty() }
        assertEquals(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.code(), events.of<OpenpathProvisionResponse>().single().error.code)
        assertNull(core.userOpal)
    }

    @Test
    fun `a credential the API no longer accepts (401) loses its doors`() {
        provision(alice, listOf(301))
        // the cloud's answers to the phone's start land before the credential goes
        Thread.sleep(1000)
        await("settled") { true }
        server.revokeCredential(alice)
        // back from the background the SDK fetches its cloud credentials again
        service.onActivityPaused()
        await("background", step = 300) { !service.inForeground }
        service.onActivityResumed()
        await("the doors dropped", step = 300) { events.entryIds().isEmpty() }
    }

    @Test
    fun `going to the background before any cloud credentials leaves the service running`() {
        // No user is provisioned, so the service has no cloud credentials while it goes to the
        // background and back.
        service.onActivityResumed()
        await("foreground") { service.inForeground }
        service.onActivityPaused()
        await("background") { !service.inForeground }
        service.onActivityResumed()
        await("foreground again") { service.inForeground }
    }

    @Test
    fun `stored tokens stay with their user when one user's opal begins another's`() {
        val store = service.credentialStore
        // "opal:user:1" is a prefix of "opal:user:12" and keys are stored as the opal plus "-acu",
        // so the lookup for the first must not pick up "opal:user:12-acu".
        store.saveBatchAccessTokens("opal:user:1", hashMapOf("acu" to "one"))
        store.saveBatchAccessTokens("opal:user:12", hashMapOf("acu" to "twelve"))
        // Saving is asynchronous, so the await holds until both users' tokens can be read.
        await("both saved") { store.getAccessTokensForUser("opal:user:12").isNotEmpty() && store.getAccessTokensForUser("opal:user:1").containsKey("opal:user:1-acu") }
        assertEquals(mapOf("opal:user:1-acu" to "one"), store.getAccessTokensForUser("opal:user:1"))
    }

    @Test
    fun `an unanswered request times out`() {
        provision(alice, listOf(301))
        // The ACU goes off line only after provisioning, so the unlock request gets no answer and
        // ends with status -1 and no door log entry.
        acu.online = false
        service.batchUnlockEntry(301, 9, null, 8000)
        // A coarser 500 ms step lets the main looper's clock reach the request's timeout in fewer
        // turns.
        await("the timeout", step = 500) { events.response("unlock", 9) != null }
        assertEquals(-1, events.response("unlock", 9)!!.status)
        assertTrue(server.doorLog.isEmpty())
    }
}
