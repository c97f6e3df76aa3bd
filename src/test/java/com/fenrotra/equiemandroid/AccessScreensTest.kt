/*
 * Robolectric tests that launch MainActivity against the server from AppTestBase and walk the
 * access screens through their data-binding objects. launchWith edits the seeded site and sets
 * device features, permissions and the door-access SDK's bound service. It then starts the app,
 * logs in and opens the access hub from the more menu. Each test clicks, runs the main looper and
 * asserts on the navigation destination, list rows, dialog texts or view-model state. screen()
 * looks up the binding of the fragment shown now, so it is called again after every navigation.
 */
package com.fenrotra.equiemandroid

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlBinding
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlHidBinding
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlHidInviteBinding
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlViciniteeBinding
import com.fenrotra.equiemandroid.databinding.FragmentBeltelorBinding
import com.fenrotra.equiemandroid.databinding.FragmentMoreMenuBinding
import com.fenrotra.equiemandroid.databinding.FragmentOpenpathBinding
import com.fenrotra.equiemandroid.databinding.FragmentViciniteePassDetailsBinding
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.repository.HiDRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The access hub, mobile keys, passes, door access and parking, from MainActivity against the stand-in server. */
class AccessScreensTest : AppTestBase() {

    // the mobile-keys stand-in is a process-wide singleton that remembers used codes: one code per test
    private val code = "ABCD-EFGH-IJKL-MNOP"

    /**
     * With three systems set, the hub's rows are read by measuring and laying out the list. A
     * click on the first row must open the first listed system's screen.
     */
    @Test
    fun hubListsTheBuildingsAccessSystems() {
        val activity = launchWith(accessControls = listOf("HID", "OPENPATH", "VICINITEE"))
        val hub = activity.screen<FragmentAccessControlBinding>()
        assertEquals(
            // Openpath comes from the site's integration, after the listed systems
            listOf(R.string.access_control_hid_label, R.string.access_control_vicinitee_label, R.string.access_control_openpath_label)
                .map(activity::getString),
            hub.accessControlListView.texts(R.id.accessControlCategory))

        hub.accessControlListView.getChildAt(0).performClick()
        assertEquals(R.id.accessControlHIDFragment, currentDestination(activity))
    }

    @Test
    fun anInvitationCodeAddsAPassAndItsKeyIsListed() {
        // Starts from the empty state. The add button leads to the invite screen, and saving the
        // shared code there must bring back the list with one key in it.
        val activity = launchWith(accessControls = listOf("HID"), grantBluetooth = true)
        val hid = activity.screen<FragmentAccessControlHidBinding>()
        assertEquals(View.VISIBLE, hid.hidEmptyView.root.visibility)

        hid.hidEmptyView.addHidPassButton.performClick()
        val invite = activity.screen<FragmentAccessControlHidInviteBinding>()
        invite.invitationCodeText.setText(code)
        invite.saveButton.performClick()

        // Both the navigation back and the key list load later, so each is waited for rather than
        // asserted at once.
        waitFor { currentDestination(activity) == R.id.accessControlHIDFragment }
        val keys = activity.screen<FragmentAccessControlHidBinding>().keyListView
        waitFor { keys.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, keys.visibility)
    }

    @Test
    fun aMalformedInvitationCodeShowsItsErrorThenAGoodOneAddsTheKey() {
        val activity = launchWith(accessControls = listOf("HID"), grantBluetooth = true)
        // the stand-in's keys outlast a test: count those listed already
        val listed = activity.screen<FragmentAccessControlHidBinding>().keyListView.adapter!!.itemCount
        activity.screen<FragmentAccessControlHidBinding>().hidEmptyView.addHidPassButton.performClick()
        val invite = activity.screen<FragmentAccessControlHidInviteBinding>()
        // The code ends in "!?". An error dialog must show, and the screen must stay on the invite
        // destination.
        invite.invitationCodeText.setText("ABCD-EFGH-IJKL-MN!?")
        invite.saveButton.performClick()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains(activity.getString(R.string.error_hid_invalid_invitation_code)))
        assertEquals(R.id.accessControlHIDInviteFragment, currentDestination(activity))

        // after the dialog's OK, a good code on the same screen is sent
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        // The same invite binding is reused, since the screen never left. The code is one no other
        // test uses.
        invite.invitationCodeText.setText("QWER-TYUI-ASDF-GH12")
        invite.saveButton.performClick()
        waitFor { currentDestination(activity) == R.id.accessControlHIDFragment }
        val keys = activity.screen<FragmentAccessControlHidBinding>().keyListView
        // The first lambda builds the failure message, so a timeout reports how many keys were
        // listed.
        waitFor({ "${keys.adapter!!.itemCount} listed" }) { keys.adapter!!.itemCount == listed + 1 }
    }

    @Test
    fun missingBluetoothPermissionIsAskedFor() {
        val code = "HJKM-NPQR-STUV-WXYZ"
        // Scan and connect permissions are not granted here. A refresh after adding a code must
        // therefore end in the dialog about Bluetooth.
        val activity = launchWith(accessControls = listOf("HID"), grantBluetooth = false)
        // The code is added through the repository from Koin, bypassing the invite screen.
        GlobalContext.get().get<HiDRepository>().run {
            addInvitationCode(code)
            // a refresh, as pulling the list down does
            updateEndpoint()
        }
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().toString(), dialogTexts().contains(activity.getString(R.string.access_control_ble_disabled_text)))
    }

    @Test
    fun withoutBluetoothOrNfcTheScreenSaysSo() {
        // hardware = false turns the Bluetooth LE feature off, and launchWith always turns NFC
        // off. The empty view must then show the no-hardware text and hide the add button.
        val activity = launchWith(accessControls = listOf("HID"), grantBluetooth = true, hardware = false)
        val hid = activity.screen<FragmentAccessControlHidBinding>()
        assertEquals(activity.getString(R.string.access_control_no_hardware_support_text), hid.hidEmptyView.emptyHIDListHintText.text.toString())
        assertEquals(View.GONE, hid.hidEmptyView.addHidPassButton.visibility)
    }

    @Test
    fun eachPassOpensFromTheListWithItsBarcodeAndLabels() {
        // the seeded user has two passes: the list shows both, each opens from its row
        val activity = launchWith(accessControls = listOf("VICINITEE"))
        // Each row is scrolled to and waited for before the click, since RecyclerView gives no
        // view holder for a row that is not laid out. The back press returns to the list, and the
        // list binding is looked up again each round.
        listOf("HP-000123", "HP-000456").forEachIndexed { i, code ->
            val list = activity.screen<FragmentAccessControlViciniteeBinding>().cardListLayout.cardList
            list.scrollToPosition(i)
            waitFor({ "pass $i: ${list.adapter?.itemCount} items, ${list.childCount} rows, ${list.height} high" }) { list.findViewHolderForAdapterPosition(i) != null }
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            val details = activity.screen<FragmentViciniteePassDetailsBinding>()
            assertEquals(code, details.pass!!.barcode)
            // The barcode must have been rendered to a bitmap of non-zero width.
            assertTrue((details.barCodeImageView.drawable as BitmapDrawable).bitmap.width > 0)
            // the second pass has no meeting: its label goes with its group
            assertEquals(i == 0, details.itemViciniteeCardLayout.titleMeetingWith.isShown)
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    @Test
    fun passesStayListedWhenARefreshFails() {
        val activity = launchWith(accessControls = listOf("VICINITEE"))
        val screen = activity.screen<FragmentAccessControlViciniteeBinding>()
        waitFor { screen.cardListLayout.cardList.adapter?.itemCount == 2 }
        // The server stays stopped for the rest of this test, so the manual refresh can only fail.
        server.stop()
        screen.viewModel!!.manualRefresh()
        waitFor { screen.viewModel!!.viciniteeProfile.value?.status == Status.ERROR }
        // the list takes a new list after a diff off the main thread
        Thread.sleep(500)
        // idle() runs the main looper, so a list update posted after the diff is applied before
        // the rows are counted.
        idle()
        assertEquals(2, screen.cardListLayout.cardList.adapter!!.itemCount)
    }

    @Test
    fun requestedDoorAccessIsProvisionedAgainstTheCloud() {
        val activity = launchWith(accessControls = listOf("OPENPATH"))
        val openpath = activity.screen<FragmentOpenpathBinding>()
        // Before access is granted, the no-card layout is shown and the request button is the way
        // in.
        assertEquals(View.VISIBLE, openpath.noCardLayout.visibility)

        openpath.requestAccessButton.tap()
        // off while the request runs, so a second tap sends no second opt-in
        assertFalse(openpath.requestAccessButton.findViewById<View>(R.id.capsuleButtonLayout).isEnabled)
        // the server opted the user in with the cloud's setup token; the SDK provisioned, synced and got the doors
        waitFor({ openpath.viewModel!!.status.value }) { openpath.viewModel!!.hasAccess.value == true }
        assertEquals(activity.getString(R.string.access_control_key_activated), openpath.statusLabel.text.toString())
        // The opal the door-access SDK holds must equal the one the server stored on the user's
        // integration record.
        val opal = (user()["integrationsV2"] as Map<*, *>)["openpath"].let { (it as Map<*, *>)["opal"] }
        assertEquals(opal, OpenpathMobileAccessCore.getInstance().userOpal)
    }

    @Test
    fun doorAccessIsProvisionedOnAPhoneWithoutBluetooth() {
        val activity = launchWith(accessControls = listOf("OPENPATH"))
        // Bluetooth is marked unsupported after launch and before the tap, so the request runs on
        // a phone without Bluetooth.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        activity.screen<FragmentOpenpathBinding>().requestAccessButton.tap()
        waitFor { activity.screen<FragmentOpenpathBinding>().viewModel!!.hasAccess.value == true }
    }

    @Test
    fun doorAccessWorksAgainWhenMainActivityIsCreatedAnew() {
        launchWith(accessControls = listOf("OPENPATH"))
        // destroyed and created anew (as on rotation): its destroy unbinds the SDK
        val activity = controller.recreate().get().also { idle() }
        activity.screen<FragmentOpenpathBinding>().requestAccessButton.tap()
        waitFor { activity.screen<FragmentOpenpathBinding>().viewModel!!.hasAccess.value == true }
    }

    @Test
    fun theParkingDeepLinkOpensParking() {
        val activity = launchWith(accessControls = listOf("VICINITEE"))
        // Navigates by deep-link URI through the nav controller. The parking destination and its
        // view model must both come up.
        Navigation.findNavController(activity, R.id.navHostFragment)
            .navigate(Uri.parse("https://app-links.example/access/parking/beltelor"))
        idle()
        assertEquals(R.id.beltelorFragment, currentDestination(activity))
        assertNotNull(activity.screen<FragmentBeltelorBinding>().viewModel)
    }

    /**
     * Sets the seeded site's access systems, the device's radios and permissions, launches the
     * app and, for access systems, opens the hub from the more menu.
     */
    private fun launchWith(
        accessControls: List<String>,
        grantBluetooth: Boolean = false,
        hardware: Boolean = true
    ): MainActivity {
        // The seeded site is edited in the server's store before the app starts, so the app loads
        // it with these settings.
        val site = server.store.find("destinations", "d0000000-0000-4000-8000-000000000001")
        // the app lists Openpath when the site's Openpath integration is on
        site["accessControls"] = accessControls - "OPENPATH"
        if ("OPENPATH" in accessControls) site["integrations"] = mapOf("openpath" to mapOf("enabled" to true))
        // The Bluetooth LE feature follows hardware, and NFC is off in every launch, so hardware =
        // false leaves the device with neither.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, hardware)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, false)
        // Location permissions are granted in every launch. Bluetooth scan and connect are granted
        // only when grantBluetooth is set.
        shadowOf(context).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        if (grantBluetooth) {
            shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        }
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.enable()
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // the door-access SDK's service, bound as the system would
        val service = Robolectric.buildService(OpenpathForegroundService::class.java).create().get()
        // Any bindService for that component gets this service's binder, so the SDK binds to the
        // service built here.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, OpenpathForegroundService::class.java), service.onBind(Intent()))

        // the SDK's facade is process-wide: each test binds its own service
        OpenpathMobileAccessCore.getInstance().destroy()
        // App start, login, current site and profile are set up before MainActivity is built, so
        // it opens logged in on the seeded site.
        startApp()
        logIn()
        storeCurrentSite()
        loadProfile()
        // setup() takes the activity through create, start and resume. The controller is kept so a
        // test can recreate the activity.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        val activity = controller.get()
        // Opens the more menu and then the access button. idle() after each step lets the
        // navigation finish.
        activity.navigationToMenu(R.id.actionMoreMenu)
        idle()
        activity.screen<FragmentMoreMenuBinding>().accessControlButton.performClick()
        idle()
        return activity
    }

    /**
     * The controller of the activity launched last. It is lateinit, so it is usable only after
     * launchWith.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** A capsule button takes its clicks on its inner layout. */
    private fun View.tap() = findViewById<View>(R.id.capsuleButtonLayout).performClick()

    /**
     * The seeded user's record in the server's store, read for its integrations.
     */
    private fun user() = server.store.findBy("users", "email", "alex.morgan@example.com")

    private fun beltelor() = (user()["integrations"] as Map<*, *>)["beltelor"] as Map<*, *>

    /**
     * !! fails the test if the nav controller has no current destination.
     */
    private fun currentDestination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.navHostFragment).currentDestination!!.id

    /**
     * Walks the latest dialog's whole view tree depth first and collects the text of every
     * TextView. Buttons extend TextView, so titles, messages and button labels are all found
     * without layout ids.
     */
    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        return texts
    }

    /** The binding of the screen the nav host shows now. */
    private inline fun <reified B : ViewDataBinding> MainActivity.screen(): B {
        // idle() first, so pending fragment transactions have run before the lookup.
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The primary navigation fragment is the destination shown. !! fails the test if that view
        // has no data binding.
        val fragment: Fragment = host.childFragmentManager.primaryNavigationFragment!!
        return DataBindingUtil.getBinding<B>(fragment.requireView())!!
    }

    private fun RecyclerView.texts(id: Int): List<String> {
        // Measures the list 1080 px wide and at most 4000 px high, then lays it out, so its rows
        // exist without a window. Only rows within the 4000 px are read.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** Runs the main looper, its clock moving on, until done holds. */
}
