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
import com.fenrotra.equiemandroid.databinding.FragmentBeltelorBinding
import com.fenrotra.equiemandroid.databinding.FragmentMoreMenuBinding
import com.fenrotra.equiemandroid.databinding.FragmentOpenpathBinding
import com.fenrotra.equiemandroid.databinding.FragmentViciniteePassDetailsBinding
import com.fenrotra.equiemandroid.repository.HiDRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The access hub, mobile keys, passes, door access and parking, from MainActivity against the stand-in server. */
class AccessScreensTest : AppTestBase() {

    // the mobile-keys stand-in is a process-wide singleton that remembers used codes: one code per test
    private val code = "ABCD-EFGH-IJKL-MNOP"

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
        val activity = launchWith(accessControls = listOf("HID"), grantBluetooth = true)
        val hid = activity.screen<FragmentAccessControlHidBinding>()
        assertEquals(View.VISIBLE, hid.hidEmptyView.root.visibility)

        hid.hidEmptyView.addHidPassButton.performClick()
        val invite = activity.screen<FragmentAccessControlHidInviteBinding>()
        invite.invitationCodeText.setText(code)
        invite.saveButton.performClick()

        waitFor { currentDestination(activity) == R.id.accessControlHIDFragment }
        val keys = activity.screen<FragmentAccessControlHidBinding>().keyListView
        waitFor { keys.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, keys.visibility)
    }

    @Test
    fun aUsedInvitationCodeShowsItsError() {
        val code = "QRST-UVWX-YZ23-4567"
        val activity = launchWith(accessControls = listOf("HID"), grantBluetooth = true)
        GlobalContext.get().get<HiDRepository>().run {
            addInvitationCode(code)
            updateEndpoint()
        }
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.accessControlHIDInviteFragment)
        val invite = activity.screen<FragmentAccessControlHidInviteBinding>()
        invite.invitationCodeText.setText(code)
        invite.saveButton.performClick()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains(activity.getString(R.string.error_hid_invalid_invitation_code)))
        assertEquals(R.id.accessControlHIDInviteFragment, currentDestination(activity))
    }

    @Test
    fun missingBluetoothPermissionIsAskedFor() {
        val code = "HJKM-NPQR-STUV-WXYZ"
        val activity = launchWith(accessControls = listOf("HID"), grantBluetooth = false)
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
        val activity = launchWith(accessControls = listOf("HID"), grantBluetooth = true, hardware = false)
        val hid = activity.screen<FragmentAccessControlHidBinding>()
        assertEquals(activity.getString(R.string.access_control_no_hardware_support_text), hid.hidEmptyView.emptyHIDListHintText.text.toString())
        assertEquals(View.GONE, hid.hidEmptyView.addHidPassButton.visibility)
    }

    @Test
    fun theOnlyPassOpensWithItsBarcode() {
        // the seeded site has Vicinitee only, and its user one pass: both open straight away
        val activity = launchWith(accessControls = listOf("VICINITEE"))
        waitFor { currentDestination(activity) == R.id.viciniteePassDetailsFragment }
        val details = activity.screen<FragmentViciniteePassDetailsBinding>()
        assertEquals("HP-000123", details.pass!!.barcode)
        val barcode = details.barCodeImageView.drawable as BitmapDrawable
        assertTrue(barcode.bitmap.width > 0)
    }

    @Test
    fun doorAccessIsRequestedFromTheServer() {
        val activity = launchWith(accessControls = listOf("OPENPATH"))
        val openpath = activity.screen<FragmentOpenpathBinding>()
        assertEquals(false, openpath.viewModel!!.hasAccess.value)

        assertEquals(activity.getString(R.string.access_control_key_processing), openpath.statusLabel.text.toString())

        openpath.requestAccessButton.tap()
        // the server opted the user in and gave the setup token the SDK is provisioned with
        waitFor { user()["integrationsV2"].let { it is Map<*, *> && it["openpath"] != null } }
        assertEquals(false, openpath.viewModel!!.hasAccess.value)
    }

    @Test
    fun theParkingDeepLinkOpensParking() {
        val activity = launchWith(accessControls = listOf("VICINITEE"))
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
        val site = server.store.find("destinations", "d0000000-0000-4000-8000-000000000001")
        // the app lists Openpath when the site's Openpath integration is on
        site["accessControls"] = accessControls - "OPENPATH"
        if ("OPENPATH" in accessControls) site["integrations"] = mapOf("openpath" to mapOf("enabled" to true))
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, hardware)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, false)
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
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, OpenpathForegroundService::class.java), service.onBind(Intent()))

        val activity = launchMain()
        activity.navigationToMenu(R.id.actionMoreMenu)
        idle()
        activity.screen<FragmentMoreMenuBinding>().accessControlButton.performClick()
        idle()
        return activity
    }

    /** A capsule button takes its clicks on its inner layout. */
    private fun View.tap() = findViewById<View>(R.id.capsuleButtonLayout).performClick()

    private fun user() = server.store.findBy("users", "email", "alex.morgan@example.com")

    private fun beltelor() = (user()["integrations"] as Map<*, *>)["beltelor"] as Map<*, *>

    private fun currentDestination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.navHostFragment).currentDestination!!.id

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
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val fragment: Fragment = host.childFragmentManager.primaryNavigationFragment!!
        return DataBindingUtil.getBinding<B>(fragment.requireView())!!
    }

    private fun RecyclerView.texts(id: Int): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** Runs the main looper, its clock moving on, until done holds. */
}
