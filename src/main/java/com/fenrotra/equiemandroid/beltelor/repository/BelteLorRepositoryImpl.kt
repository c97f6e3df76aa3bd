/*
 * Runs the BelteLor parking SDK for the current user and publishes one combined status. startup
 * checks for BLE hardware and whether the feature applies, then configures the SDK user and device
 * details. updatePermissionStatus then decides from the granted permissions whether the SDK runs.
 * Two pieces of state feed every post: options, which holds the service and permission flags, and
 * place, which holds the lane data last reported by the SDK listener. Lane callbacks replace place
 * and re-post the last options, and post adds AT_GATE whenever place has a lane id.
 */
package com.fenrotra.equiemandroid.beltelor.repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beltelor.ubiparksdk.BelteLorSDK
import com.beltelor.ubiparksdk.BelteLorSDKConfig
import com.beltelor.ubiparksdk.models.LaneModel
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.beltelor.model.BelteLorStatusOption
import com.fenrotra.equiemandroid.beltelor.model.LaneType
import com.fenrotra.equiemandroid.beltelor.model.StatusModel
import com.fenrotra.equiemandroid.beltelor.model.and
import com.fenrotra.equiemandroid.beltelor.model.hasStarted
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessParkingSystemType
import com.fenrotra.equiemandroid.module.storage.profile.model.IntegrationType
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.util.sendAtBoomGateNotification
import timber.log.Timber
import java.util.EnumSet

class BelteLorRepositoryImpl(
    private val context: Context,
    private val tracker: FenrotraTracker,
    private val runtimeBehavior: RuntimeBehavior,
    private val storage: Storage,
    private val userDestinationService: UserDestinationService,
    private val userProfileService: UserProfileService
) : BelteLorRepository {

    /**
     * Starts as STOPPED, so observers have a value before startup runs.
     */
    private val _status = MutableLiveData(StatusModel(EnumSet.of(BelteLorStatusOption.STOPPED)))

    override val status: LiveData<StatusModel> = _status

    /**
     * Holds the flags last passed to post. Lane callbacks re-post them, so a lane change keeps the
     * service and permission flags.
     */
    private var options: EnumSet<BelteLorStatusOption> = EnumSet.of(BelteLorStatusOption.STOPPED)

    /**
     * Where the parking SDK last put the car: the lane it is at, if any, the car park and in or out.
     */
    private var place = StatusModel(EnumSet.noneOf(BelteLorStatusOption::class.java))

    /**
     * The parking SDK's lane callbacks: at a lane the status is AT_GATE with the lane and a
     * notification is posted; leaving an entry or exit lane is tracked as entering or leaving.
     */
    private val laneListener = object : BelteLorSDK.Listener {
        override fun onLaneDetected(lane: LaneModel, carParkName: String, inCarPark: Boolean) {
            val laneType = LaneType.fromInt(lane.laneType.toInt())
            place = StatusModel(EnumSet.noneOf(BelteLorStatusOption::class.java), laneId = lane.laneId, laneType = laneType,
                laneName = lane.name, carParkName = carParkName, inCarPark = inCarPark)
            // Re-posts the last flags; since place now has a lane id, post adds AT_GATE.
            post(options)
            // Exit lanes get the exit title and roller doors get their own. Every other lane type,
            // entries included, gets the entrance title.
            val title = when (laneType) {
                LaneType.EXIT, LaneType.NESTED_EXIT -> R.string.access_parking_at_exit_gate_title
                LaneType.ROLLER_DOOR -> R.string.access_parking_at_roller_door_gate_title
                else -> R.string.access_parking_at_entrance_gate_title
            }
            NotificationManagerCompat.from(context).sendAtBoomGateNotification(context,
                context.getString(title, carParkName), context.getString(R.string.access_parking_at_gate_notification_text))
        }

        override fun onLaneLeft(lane: LaneModel, carParkName: String, inCarPark: Boolean) {
            // The new place has no lane id, so the next status drops AT_GATE but keeps the car
            // park name and inCarPark.
            place = StatusModel(EnumSet.noneOf(BelteLorStatusOption::class.java), carParkName = carParkName, inCarPark = inCarPark)
            post(options)
            // Only entry and exit lanes, nested or not, are tracked.
            when (LaneType.fromInt(lane.laneType.toInt())) {
                LaneType.ENTRY, LaneType.NESTED_ENTRY -> tracker.trackEnterCarPark(lane.name)
                LaneType.EXIT, LaneType.NESTED_EXIT -> tracker.trackExitCarPark(lane.name)
                else -> Unit
            }
        }
    }

    /**
     * Read from the profile on every access, and the first BELTELOR integration is used.
     */
    private val integrationSettings get() = userProfileService.integrations.firstOrNull { it.type == IntegrationType.BELTELOR }

    /**
     * False when the feature is off, the current site has no BelteLor car park, or the profile has
     * no BELTELOR integration.
     */
    private val isEnabled: Boolean
        get() = runtimeBehavior.isFeatureEnabled(FeatureFlag.BELTELOR) &&
                userDestinationService.getCurrentDestination()?.accessParking == AccessParkingSystemType.BELTELOR &&
                integrationSettings != null

    private val supportsBle: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    private val blePermissions: List<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From VERSION_CODES.S, BLE scanning and connecting need these runtime permissions;
            // below it, BLUETOOTH_ADMIN is checked instead.
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.BLUETOOTH_ADMIN)
        }

    override fun startup() {
        // Checked first: on a phone without BLE no one can open the gates, opted in or not.
        if (!supportsBle) {
            // Stops the SDK and clears the lane, so the status is NO_HARDWARE_SUPPORT alone.
            stopParking()
            post(EnumSet.of(BelteLorStatusOption.NO_HARDWARE_SUPPORT))
            return
        }
        // Read once, because the getter queries the profile again on each access. The null check
        // below also lets integration be used without a cast.
        val integration = integrationSettings
        if (!isEnabled || integration == null) {
            if (Timber.treeCount != 0) Timber.tag(getTAG()).d("BelteLor - Service is not enabled")
            tearDown()
            return
        }

        if (Timber.treeCount != 0) Timber.tag(getTAG()).d("BelteLor - Start for user ${integration.id}")
        // The SDK user and the app and device details are set before updatePermissionStatus can
        // start the SDK.
        BelteLorSDKConfig.setUser(integration.id, integration.token)
        BelteLorSDKConfig.appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        BelteLorSDKConfig.appPackageName = context.packageName
        BelteLorSDKConfig.appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        BelteLorSDKConfig.deviceModel = Build.MODEL
        BelteLorSDKConfig.deviceManufacturer = Build.MANUFACTURER
        BelteLorSDKConfig.deviceVersion = Build.VERSION.RELEASE
        BelteLorSDKConfig.devicePlatform = "Android"
        // STARTING is the base, and it becomes STARTED only if the required permissions are
        // granted.
        updatePermissionStatus(EnumSet.of(BelteLorStatusOption.STARTING))
    }

    override fun tearDown() {
        if (Timber.treeCount != 0) Timber.tag(getTAG()).v("BelteLor - Tear down service")
        stopParking()
        BelteLorSDKConfig.resetUser()
        post(EnumSet.of(BelteLorStatusOption.STOPPED))
    }

    override fun onPause() {
        if (Timber.treeCount != 0) Timber.tag(getTAG()).v("BelteLor - Paused")
    }

    /**
     * Permissions may have been granted or withdrawn in the system settings while the app was in
     * the background, so a running service checks them again.
     */
    override fun onResume() {
        val current = _status.value?.status ?: return
        // A recheck happens only when hasStarted holds for the last posted status, or the status
        // still contains STARTING. The recheck always restarts from STARTING, so stale permission
        // flags are dropped.
        if (current.hasStarted || current.contains(BelteLorStatusOption.STARTING)) {
            updatePermissionStatus(EnumSet.of(BelteLorStatusOption.STARTING))
        }
    }

    /**
     * The service counts as started once the BLE and foreground location permissions are granted;
     * a missing background location permission is reported but does not stop it. The parking SDK
     * runs while the service is started.
     */
    private fun updatePermissionStatus(base: EnumSet<BelteLorStatusOption>) {
        // Example: base {STARTING}, with BLE and fine location granted but background location
        // refused on Q or later, gives {STARTING, HAS_NO_BACKGROUND_LOCATION_PERMISSION}. No
        // blocking flag is set, so STARTING is swapped for STARTED and the SDK starts. If fine
        // location is refused instead, STARTING stays alongside
        // HAS_NO_FOREGROUND_LOCATION_PERMISSION and the SDK is stopped.
        var options = base
        // One missing permission in the list is enough to flag BLE.
        if (blePermissions.any { !isGranted(it) }) {
            options = options and BelteLorStatusOption.HAS_NO_BLE_PERMISSION
        }
        if (!isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            options = options and BelteLorStatusOption.HAS_NO_FOREGROUND_LOCATION_PERMISSION
        }
        // Background location is a separate permission only from VERSION_CODES.Q, so older
        // versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            options = options and BelteLorStatusOption.HAS_NO_BACKGROUND_LOCATION_PERMISSION
        }
        if (!options.contains(BelteLorStatusOption.HAS_NO_BLE_PERMISSION) &&
            !options.contains(BelteLorStatusOption.HAS_NO_FOREGROUND_LOCATION_PERMISSION)
        ) {
            options.remove(BelteLorStatusOption.STARTING)
            options = options and BelteLorStatusOption.STARTED
        }
        if (options.contains(BelteLorStatusOption.STARTED)) {
            // Called on every pass that ends STARTED, including each recheck from onResume.
            BelteLorSDK.start(context, laneListener)
        } else {
            // Also clears place, so a status that is not started never carries AT_GATE.
            stopParking()
        }
        post(options)
    }

    /** Stops the parking SDK; with it stopped the car is at no lane. */
    private fun stopParking() {
        BelteLorSDK.stop()
        place = StatusModel(EnumSet.noneOf(BelteLorStatusOption::class.java))
    }

    private fun post(options: EnumSet<BelteLorStatusOption>) {
        this.options = options
        // postValue can be called from any thread, including the SDK's callbacks. Observers
        // receive the value on the main thread, and if several posts happen before then, only the
        // last is delivered. Example: place with a lane id and options {STARTED} publish {STARTED,
        // AT_GATE} with the lane's fields.
        _status.postValue(place.copy(status = if (place.laneId != null) options and BelteLorStatusOption.AT_GATE else options))
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
