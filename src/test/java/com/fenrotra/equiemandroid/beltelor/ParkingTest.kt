/*
 * Drives the app from More to the Parking screen and checks it against the parking server and the
 * LE scanner. Each test opens the screen with `openParking`, taps opt-in, and then calls `hear` to
 * feed lane beacon advertisements into every scan callback the app has registered. It then waits
 * for the screen, notifications, orders or analytics to change. `addLane` edits the server's first
 * car park before the screen opens, and the user record can be edited between taps. A beacon id
 * ends in its lane's id, so `exit` is heard as lane 102.
 */
package com.fenrotra.equiemandroid.beltelor

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.beltelor.ubiparksdk.ParkingServer
import com.fenrotra.equiemandroid.AppTestBase
import com.fenrotra.equiemandroid.MainActivity
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.databinding.FragmentBeltelorBinding
import com.fenrotra.equiemandroid.databinding.FragmentMoreMenuBinding
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Parking from More → Parking against the stand-ins: the parking SDK's engine ranging the lane
 * beacons whose advertisements the test hands to the app's LE scans, the parking server giving the
 * lanes, and the gateway's checkout at the gate.
 */
class ParkingTest : AppTestBase() {

    /**
     * Entry lane 101 and exit lane 102 of the same car park; the last segment of the beacon id is
     * the lane id.
     */
    private val entry = "5A4BCFCE-174E-4BAC-A814-092E77F6B7E5:7:101"
    private val exit = "5A4BCFCE-174E-4BAC-A814-092E77F6B7E5:7:102"
    /**
     * The title expected both on the screen's hint and on the single notification while the car is
     * at an exit lane.
     */
    private val atExit = "You're at the exit of Harbour Point Car Park"

    @Test
    fun anExitLaneBeaconShowsTheLaneAndTheTapOpensItsGateForAnOrder() {
        val parking = openParking()
        parking.optInOutButton.tap()
        hear(exit to -60)
        // The gate button appears only once the exit advertisement has been taken in, so the
        // assertions below wait for it.
        waitFor { parking.openGateButton.isShown }
        assertEquals(atExit, parking.accessParkingHintTitle.text.toString())
        assertEquals("Open gate", parking.openGateButton.label())
        assertEquals(atExit, notifications().single().extras.getString(Notification.EXTRA_TITLE))

        parking.openGateButton.tap()
        waitFor { server.store.list("orders").any { it["laneId"] != null } }
        val order = server.store.list("orders").single { it["laneId"] != null }
        // The order must name lane 102 (the exit heard above) and card `pm_card_1`, with an
        // `incTaxTotal` of 1500.
        assertEquals(listOf(102, "pm_card_1", 1500), listOf(order["laneId"], order["paymentGatewayCardId"], order["incTaxTotal"]))
    }

    @Test
    fun leavingTheLaneClearsItAndTracksTheExitThenOptingOutStopsTheScan() {
        val parking = openParking()
        parking.optInOutButton.tap()
        hear(exit to -60)
        waitFor { parking.openGateButton.isShown }
        // no more advertisements: past the lane's 5 s the car has left it
        waitFor { !parking.openGateButton.isShown }
        assertEquals("Drive up to the entrance gate", parking.accessParkingHintTitle.text.toString())
        // Still opted in after leaving the lane, so the disable-access part shows and the store
        // link does not.
        assertEquals(listOf(false, true), listOf(parking.storeLinkTitle.isShown, parking.disableAccessTitle.isShown))
        // The analytics record must name the exit lane's beacon, "Exit 1".
        waitFor { server.store.list("analytics").any { it["event"] == "analyticsExitCarpark" && it["beaconName"] == "Exit 1" } }

        parking.optInOutButton.tap()
        // `isOptIn` is awaited before checking the scanner, so the opt-out has gone through before
        // the scan callbacks are expected to be unregistered.
        waitFor { parking.viewModel!!.isOptIn.value == false }
        assertTrue(shadowOf(scanner()).scanCallbacks.isEmpty())
        assertEquals("Parking at Harbour Point Tower", parking.accessParkingHintTitle.text.toString())
        // opted out, the store link part shows and the disable access part does not
        assertEquals(listOf(true, false), listOf(parking.storeLinkTitle.isShown, parking.disableAccessTitle.isShown))
    }

    @Test
    fun theClosestLaneOverItsThresholdIsShown() {
        // a third lane, heard the strongest but not over its threshold
        addLane(103, laneType = 1, name = "Entry 2", minRssi = -50)
        val parking = openParking()
        parking.optInOutButton.tap()
        // Lane 103 is the loudest at -55 but below its -50 minimum, so it is skipped; exit at -65
        // beats entry at -70, and the exit title is expected.
        hear("5A4BCFCE-174E-4BAC-A814-092E77F6B7E5:7:103" to -55, exit to -65, entry to -70)
        waitFor { parking.openGateButton.isShown }
        assertEquals(atExit, parking.accessParkingHintTitle.text.toString())
    }

    @Test
    fun aNestedExitLaneIsAnExit() {
        // Lane type 5, heard at -60 against a -75 minimum, is expected to show the exit title and
        // notification like lane 102.
        addLane(104, laneType = 5, name = "Exit 2", minRssi = -75)
        val parking = openParking()
        parking.optInOutButton.tap()
        hear("5A4BCFCE-174E-4BAC-A814-092E77F6B7E5:7:104" to -60)
        waitFor { parking.openGateButton.isShown }
        assertEquals(atExit, parking.accessParkingHintTitle.text.toString())
        assertEquals(atExit, notifications().single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun theGateStaysShutWithAnUnknownCardOrWithoutParking() {
        val parking = openParking()
        parking.optInOutButton.tap()
        hear(exit to -60)
        waitFor { parking.openGateButton.isShown }
        val user = server.store.findBy("users", "email", "alex.morgan@example.com")

        // Emptying the user's cards leaves `pm_card_1` unknown to the server, so the first tap
        // should end in an error dialog rather than an order.
        user["cards"] = mutableListOf<Any>()
        parking.openGateButton.tap()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains("Unknown card pm_card_1"))
        ShadowDialog.getLatestDialog().dismiss()

        user["integrations"] = mapOf("beltelor" to mapOf("enabled" to false))
        // The exit is heard again so the gate button is shown for the second tap, now with parking
        // disabled on the account.
        hear(exit to -60)
        waitFor { parking.openGateButton.isShown }
        parking.openGateButton.tap()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains("Beltelor parking is not enabled for this account"))
        // Neither failed tap may have created a lane order.
        assertTrue(server.store.list("orders").none { it["laneId"] != null })
    }

    @Test
    fun optOutStaysReachableOnAPhoneWithoutBle() {
        val user = server.store.findBy("users", "email", "alex.morgan@example.com")
        // Enabled with credentials, the screen opens opted in, which the "Opt out" label below
        // confirms.
        user["integrations"] = mapOf("beltelor" to mapOf("enabled" to true, "credentials" to mapOf("id" to 7, "authenticationToken" to "token-7")))
        val parking = openParking(ble = false)
        assertEquals("This phone can't open the gates.", parking.accessParkingHintSubtitle.text.toString())
        assertTrue(parking.optInOutButton.isShown)
        assertEquals("Opt out", parking.optInOutButton.label())

        parking.optInOutButton.tap()
        waitFor { parking.viewModel!!.isOptIn.value == false }
        // Opting out must write `enabled = false` back to the stored user.
        assertEquals(false, ((user["integrations"] as Map<*, *>)["beltelor"] as Map<*, *>)["enabled"])
        // and without BLE no opting in again
        assertFalse(parking.optInOutButton.isShown)
    }

    /** A phone with or without BLE, Bluetooth on and the permissions granted; the app at More → Parking. */
    /** Adds a lane to the car park, heard through its one beacon, minor [laneId]. */
    private fun addLane(laneId: Int, laneType: Int, name: String, minRssi: Int) {
        // Appends to the `lanes` list of the first car park. The 5 s `maxDetectionSecs` is the
        // lane timeout that the leaving test relies on.
        server.store.list("carParks")[0].let { @Suppress("UNCHECKED_CAST") (it["lanes"] as MutableList<Any>) }.add(mutableMapOf(
            "laneId" to laneId, "laneType" to laneType, "name" to name, "minRSSI" to minRssi, "maxDetectionSecs" to 5, "beaconSensitivity" to -90,
            "laneBeacons" to listOf(mapOf("beaconID" to "5A4BCFCE-174E-4BAC-A814-092E77F6B7E5:7:$laneId"))))
    }

    private fun openParking(ble: Boolean = true): FragmentBeltelorBinding {
        // Sets whether the package manager reports BLE, which decides the "can't open the gates"
        // branch.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, ble)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        context.getSystemService(BluetoothManager::class.java).adapter.enable()
        // the door-access SDK's service, which a phone with BLE starts, bound as the system would
        val service = Robolectric.buildService(OpenpathForegroundService::class.java).create().get()
        // Maps the service's component to its binder, so the app's bindService to it connects as
        // it would on a device.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, OpenpathForegroundService::class.java), service.onBind(Intent()))
        val activity = launchMain()
        activity.navigationToMenu(R.id.actionMoreMenu)
        activity.screen<FragmentMoreMenuBinding>().accessParkingButton.performClick()
        // Reads the binding after the nav host has moved to the Parking screen.
        return activity.screen()
    }

    private fun scanner() = context.getSystemService(BluetoothManager::class.java).adapter.bluetoothLeScanner

    /** The lane beacons on the air: their advertisements handed to the app's LE scans, as the radio does. */
    private fun hear(vararg beacons: Pair<String, Int>) {
        // Waits until the app has registered at least one LE scan; advertisements sent before that
        // would reach no callback.
        waitFor { shadowOf(scanner()).scanCallbacks.isNotEmpty() }
        for ((beacon, rssi) in beacons) {
            // Beacons go out in the order given, each to every callback. The callbacks are copied
            // first so a callback that starts or stops a scan does not change the collection being
            // iterated.
            shadowOf(scanner()).scanCallbacks.toList().forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ParkingServer.advertisement(beacon, rssi)) }
        }
    }

    /** A capsule button takes its clicks on its inner layout. */
    private fun View.tap() = findViewById<View>(R.id.capsuleButtonLayout).performClick()

    private fun View.label() = findViewById<TextView>(R.id.labelText).text.toString()

    /**
     * Every notification posted so far, read from Robolectric's shadow of the notification
     * manager.
     */
    private fun notifications(): List<Notification> = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    private fun dialogTexts(): List<String> {
        // Walks the view tree depth first and collects the text of each TextView, so a dialog
        // message can be found wherever its layout puts it.
        fun texts(view: View): List<String> =
            (if (view is TextView) listOf(view.text.toString()) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList())
        // Reads the latest dialog's window; it fails if no dialog was shown.
        return texts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    /** The binding of the screen the nav host shows now. */
    private inline fun <reified B : ViewDataBinding> MainActivity.screen(): B {
        // `idle()` runs first so that pending navigation and fragment transactions land before the
        // nav host is queried.
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The primary navigation fragment is the screen the nav host shows now. The `!!` fails the
        // test if it has no view or its root isn't bound as `B`.
        return DataBindingUtil.getBinding<B>(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!
    }
}
