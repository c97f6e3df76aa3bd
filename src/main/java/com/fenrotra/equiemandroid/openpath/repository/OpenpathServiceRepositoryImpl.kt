/*
 * Connects the Openpath mobile access SDK singleton to a LiveData status that observers read.
 * Construction seeds a loading status and, when the device has BLE or NFC, registers this object
 * as the SDK event handler. The SDK's onInit then calls startup, which tears down, asks for auto
 * provisioning, or syncs. The provision chain runs provision, onProvisionResponse, switchUser,
 * onSwitchUserResponse, syncUser, onSyncUserResponse and then checkPermissions, and each step
 * posts through updateStatusModel. A failed step posts an error but keeps the current hasAccess.
 */
package com.fenrotra.equiemandroid.openpath.repository

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.assaabloy.mobilekeys.api.util.DeviceStatus
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.storage.profile.model.IntegrationType
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.openpath.exception.OpenpathException
import com.fenrotra.equiemandroid.openpath.exception.OpenpathNoHardwareException
import com.fenrotra.equiemandroid.openpath.model.StatusModel
import com.norvevik.mobileaccesscore.OpenpathItem
import com.norvevik.mobileaccesscore.OpenpathLocationStatus
import com.norvevik.mobileaccesscore.OpenpathLockdownPlan
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import com.norvevik.mobileaccesscore.OpenpathOrderingItem
import com.norvevik.mobileaccesscore.OpenpathProvisionResponse
import com.norvevik.mobileaccesscore.OpenpathRequestResponse
import com.norvevik.mobileaccesscore.OpenpathResponse
import com.norvevik.mobileaccesscore.OpenpathSwitchUserResponse
import com.norvevik.mobileaccesscore.OpenpathSyncUserResponse
import com.norvevik.mobileaccesscore.OpenpathUnprovisionResponse
import com.norvevik.mobileaccesscore.OpenpathUserSettings
import org.json.JSONObject
import timber.log.Timber

class OpenpathServiceRepositoryImpl(
    private val application: Application,
    private val settingsManager: SettingsManager,
    private val userDestinationManager: UserDestinationService,
    private val userProfileManager: UserProfileService,
) : OpenpathServiceRepository, OpenpathMobileAccessCore.OpenpathEventHandler {

    /**
     * Only this class writes to it; observers get the read-only view below.
     */
    private val _status: MutableLiveData<Resource<StatusModel>> = MutableLiveData()

    override val status: LiveData<Resource<StatusModel>> = _status

    /**
     * Asks the system Bluetooth manager on each read. A device with no adapter gives false.
     */
    private val bleEnabled: Boolean
        get() {
            val manager = application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return manager.adapter?.isEnabled == true
        }

    /**
     * Holds the first Openpath-type integration of the user profile, or null if there is none. It
     * gates isEnabled and also supplies the fallback token for userOpal.
     */
    private val integrationSettings get() = userProfileManager.integrations.firstOrNull { it.type == IntegrationType.OPENPATH }

    /**
     * True only when there is a current destination, that destination has access control, and an
     * Openpath integration exists. A null destination gives false.
     */
    private val isEnabled: Boolean
        get() {
            val currentDestination = userDestinationManager.getCurrentDestination() ?: return false
            return currentDestination.hasAccessControl() && integrationSettings != null
        }

    /**
     * False when there is no status yet or its data is null.
     */
    private val currentHasAccessStatus: Boolean
        get() = _status.value?.data?.hasAccess == true

    init {
        // Seeds non-null data before anything else runs, because updateStatusModel copies from the
        // current data and posts null when none exists.
        _status.value = Resource.loading(
            StatusModel()
        )
        if (Timber.treeCount != 0) Timber.tag(getTAG()).d("Openpath - Init service")
        initializeOpenpath()
    }

    /**
     * Builds a new DeviceStatus on each read rather than caching the result.
     */
    private val supportsBle: Boolean
        get() = DeviceStatus(application).supportsBle()

    private val supportsNfc: Boolean
        get() = DeviceStatus(application).supportsNfc()

    /**
     * Prefers the SDK's current opal and falls back to the integration token. It can therefore be
     * non-null even when the SDK holds no user.
     */
    private val userOpal: String? get() = OpenpathMobileAccessCore.getInstance().userOpal ?: integrationSettings?.token

    override val blePermissions: List<String>
        get() {
            // From Android 12 (API 31) Bluetooth access is split into scan, advertise and connect
            // permissions. Older versions use BLUETOOTH_ADMIN here.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )
            } else {
                listOf(Manifest.permission.BLUETOOTH_ADMIN)
            }
        }

    override fun onDestroy() {
        if (Timber.treeCount != 0) Timber.tag(getTAG()).d("Openpath - Destroy service")
        OpenpathMobileAccessCore.getInstance().destroy()
    }

    /**
     * The result arrives later in onProvisionResponse.
     */
    override fun provision(setupMobileToken: String) {
        if (Timber.treeCount != 0) Timber.tag(getTAG()).d("Openpath - Request to provision user.")
        // Marks syncing and clears the auto provision flag before the request. Every other field
        // falls back to the StatusModel defaults, because each field replaces the current one.
        updateStatusModel(
            StatusModel(
                isSyncing = true,
                shouldAutoProvision = false,
            )
        )
        // The app's visible label is sent as the application name.
        OpenpathMobileAccessCore.getInstance().provision(
            /* applicationName = */ application.applicationInfo.loadLabel(application.packageManager).toString(),
            /* setupMobileToken = */ setupMobileToken,
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        OpenpathMobileAccessCore.getInstance().onRequestPermissionResult(
            /* requestCode = */ requestCode,
            /* permissions = */ permissions,
            /* grantResults = */ grantResults,
        )
    }

    /**
     * Runs from onInit once the SDK is ready.
     */
    override fun startup() {
        // Disable service if not enabled
        if (!isEnabled) {
            if (Timber.treeCount != 0) Timber.tag(getTAG()).d("Openpath - Service is not enabled")
            tearDown()
            return
        }

        // With no opal, nothing is requested and the status is left as it is.
        if (userOpal != null) {
            // Only sets shouldAutoProvision so that an observer can call provision; no SDK call is
            // made here.
            if (settingsManager.isOpenpathAutoProvisionEnabled()) {
                if (Timber.treeCount != 0) Timber.tag(getTAG()).d("Openpath - User have been previously unprovisioned. Request to auto provision user.")
                updateStatusModel(
                    StatusModel(
                        isSyncing = false,
                        shouldAutoProvision = true,
                    )
                )
            } else {
                if (Timber.treeCount != 0) Timber.tag(getTAG()).d("Openpath - User have been previously provisioned. Request to sync user.")
                updateStatusModel(
                    StatusModel(
                        isSyncing = true,
                        shouldAutoProvision = false,
                    )
                )
                // The outcome is handled in onSyncUserResponse.
                OpenpathMobileAccessCore.getInstance().syncUser()
            }
        }
    }

    /**
     * Unprovisions only when an opal is known. The status is always reset to defaults, with
     * isProvisioned re-read afterwards.
     */
    override fun tearDown() {
        if (Timber.treeCount != 0) Timber.tag(getTAG()).v("Openpath - Tear down service")

        if (userOpal != null) {
            if (Timber.treeCount != 0) Timber.tag(getTAG()).d("Openpath - Request to unprovision user(s).")
            // The opal passed may be the integration token when the SDK itself has none.
            OpenpathMobileAccessCore.getInstance().unprovision(
                /* opal = */userOpal,
            )
        }

        updateStatusModel(
            StatusModel()
        )
    }

    /**
     * These SDK callbacks are no-ops, including the unprovision result, so teardown does not wait
     * for it.
     */
    override fun onBatteryOptimizationStatusChanged(batteryOptimizationDisabled: Boolean) {}
    override fun onBluetoothError(errorCode: Int, errorMessage: String?) {}
    override fun onBluetoothStatusChanged(bluetoothOn: Boolean, bluetoothRestarting: Boolean) {}
    override fun onEvent(message: JSONObject?) {}
    override fun onFeedbackResponse(response: OpenpathResponse?) {}
    override fun onInternetStatusChanged(internetConnected: Boolean) {}
    override fun onLocationStatusChanged(locationStatus: OpenpathLocationStatus?) {}
    override fun onLockdownPlansSet(lockdownPlans: ArrayList<OpenpathLockdownPlan>?) {}
    override fun onNotificationClicked(itemType: String?, itemId: Int) {}
    override fun onOverrideResponse(response: OpenpathRequestResponse?) {}
    override fun onRevertLockdownPlanResponse(response: OpenpathRequestResponse?) {}
    override fun onRevertResponse(response: OpenpathRequestResponse?) {}
    override fun onTriggerLockdownPlanResponse(response: OpenpathRequestResponse?) {}
    override fun onUnlockResponse(response: OpenpathRequestResponse?) {}
    override fun onUnprovisionResponse(response: OpenpathUnprovisionResponse?) {}
    override fun onUserSettingsSet(userSettings: OpenpathUserSettings?) {}

    /**
     * Any exception from startup is logged and swallowed, so the last posted status stays in
     * place.
     */
    override fun onInit() {
        try {
            if (Timber.treeCount != 0) Timber.tag(getTAG()).d("Openpath - Service initialised with userOpal: $userOpal")
            startup()
        } catch (e: Exception) {
            if (Timber.treeCount != 0) Timber.tag(getTAG()).e(e, "Openpath - Failed to initialise service")
        }
    }

    override fun onItemsSet(openpathItems: ArrayList<OpenpathItem>?, orderingItems: ArrayList<OpenpathOrderingItem>?) {
        // True for at least one item; a null or empty list gives false. Fields not passed revert
        // to StatusModel defaults.
        val hasAccess = !openpathItems.isNullOrEmpty()
        updateStatusModel(StatusModel(hasAccess))
    }

    override fun onItemsUpdated(openpathItems: ArrayList<OpenpathItem>?) {
        val hasAccess = !openpathItems.isNullOrEmpty()
        updateStatusModel(StatusModel(hasAccess))
    }

    /**
     * On error, the current hasAccess is kept, syncing stops, and the SDK message is posted as an
     * error.
     */
    override fun onProvisionResponse(response: OpenpathProvisionResponse) {
        if (response.hasError()) {
            if (Timber.treeCount != 0) Timber.tag(getTAG()).w("Openpath - Failed to provision with ${response.error.message} (${response.error.code})")
            updateStatusModel(StatusModel(hasAccess = currentHasAccessStatus, isSyncing = false), response.error.message)
            return
        }

        if (Timber.treeCount != 0) Timber.tag(getTAG()).d("Openpath - User provisioned. Request to switch user.")
        // Clearing the flag makes the next startup sync the user rather than ask for auto
        // provisioning.
        settingsManager.saveOpenpathAutoProvision(false)
        // Switches the SDK to the newly provisioned user, and the result arrives in
        // onSwitchUserResponse.
        OpenpathMobileAccessCore.getInstance().switchUser(response.user.opal)
    }

    override fun onSwitchUserResponse(response: OpenpathSwitchUserResponse) {
        if (response.hasError()) {
            if (Timber.treeCount != 0) Timber.tag(getTAG()).w("Openpath - Failed to switch user. ${response.error.message} (${response.error.code})")
            updateStatusModel(StatusModel(hasAccess = currentHasAccessStatus, isSyncing = false), response.error.message)
            return
        }

        // Syncing stays true across the switch-to-sync handoff.
        updateStatusModel(StatusModel(hasAccess = currentHasAccessStatus, isSyncing = true))
        if (Timber.treeCount != 0) Timber.tag(getTAG()).v("Openpath - Switched to user. Request to sync user.")
        OpenpathMobileAccessCore.getInstance().syncUser()
    }

    override fun onSyncUserResponse(response: OpenpathSyncUserResponse) {
        if (response.hasError()) {
            if (Timber.treeCount != 0) Timber.tag(getTAG()).w("Openpath - Failed to sync user. ${response.error.message} (${response.error.code})")
            updateStatusModel(StatusModel(hasAccess = currentHasAccessStatus, isSyncing = false), response.error.message)
            return
        }

        // A successful sync ends in checkPermissions, which is where isSyncing is cleared.
        checkPermissions()
    }

    /**
     * Builds the list of authorization types to ask for: SDK statuses below zero, except
     * "microphone", plus "bluetooth" when the adapter is off. For example, type A at -1,
     * "microphone" at -2 and type B at 0 with Bluetooth off gives [A, "bluetooth"].
     */
    private fun checkPermissions() {
        val permissions = OpenpathMobileAccessCore
            .getInstance()
            .authorizationStatuses
            .mapNotNull { status ->
                if (status.status < 0 && status.type != "microphone") {
                    return@mapNotNull status.type
                }

                return@mapNotNull null
            }
            .toMutableList()

        if (!bleEnabled) {
            permissions.add("bluetooth")
        }

        updateStatusModel(
            StatusModel(
                hasAccess = currentHasAccessStatus,
                isSyncing = false,
                authorizationStatusTypesToAsk = permissions,
            )
        )
    }

    /**
     * With neither BLE nor NFC, an error with a default model is posted and the SDK is never
     * initialised. onInit then never fires, so startup is not reached by this path.
     */
    private fun initializeOpenpath() {
        if (!supportsBle && !supportsNfc) {
            _status.postValue(
                Resource.error(
                    OpenpathNoHardwareException(),
                    StatusModel(),
                )
            )
            return
        }

        OpenpathMobileAccessCore.getInstance().init(
            /* context = */ application,
            /* eventHandler = */ this,
        )
    }

    /**
     * Each field of the model replaces the current one, and isProvisioned is always re-read from the
     * SDK rather than taken from the model. If the current Resource has no data, the copy is null
     * and null is posted. On error, the merged model is still posted as the data.
     */
    private fun updateStatusModel(model: StatusModel, error: String? = null) {
        // Merges into the current data. isProvisioned comes from whether the SDK holds an opal, so
        // the integration token fallback does not count here.
        val status = _status.value?.data?.copy(
            hasAccess = model.hasAccess,
            isProvisioned = OpenpathMobileAccessCore.getInstance().userOpal != null,
            isSyncing = model.isSyncing,
            shouldAutoProvision = model.shouldAutoProvision,
            authorizationStatusTypesToAsk = model.authorizationStatusTypesToAsk
        )

        if (error != null) {
            // The merged model travels with the error so that observers keep the data.
            _status.postValue(Resource.error(OpenpathException(error), status))
        } else {
            // Posts success with the merged model, which is null when the current Resource had no
            // data.
            _status.postValue(Resource(Status.SUCCESS, status))
        }
    }
}
