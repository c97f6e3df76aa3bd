/*
 * Publishes two LiveData streams: the key list, and a status set carried in a Resource state.
 * Every public action goes through startup, which runs the SDK's application startup once and then
 * runs the action. SDK calls report back through transaction callbacks, and every failure ends in
 * fail. The status set mixes progress steps with the readiness flags that readyStatus adds from
 * hardware, permissions and radio state.
 */
package com.fenrotra.equiemandroid.repository

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.fenrotra.equiemandroid.module.utils.Resource
import com.selbevia.origo.api.OrigoMobileKeysException

import java.util.EnumSet

/**
 * HiD mobile keys through the mobile keys SDK. The SDK is started on the first refresh; an
 * invitation code sets the endpoint up, and each refresh lists its keys and reports which
 * permissions or radios the readers still need. SDK failures reach the screens as
 * [OrigoMobileKeysException].
 */
class HiDRepositoryImpl(private val context: Context) : HiDRepository {

    override val supportsNfc: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)

    override val supportsBle: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /**
     * No default adapter means no NFC, which reads as disabled.
     */
    override val nfcEnabled: Boolean
        get() = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true

    /**
     * A missing Bluetooth manager or adapter reads as disabled.
     */
    override val bleEnabled: Boolean
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
            ?.adapter?.isEnabled == true

    /**
     * From Android 12 the Bluetooth scan and connect permissions are granted at run time; earlier
     * versions use the install-time BLUETOOTH and BLUETOOTH_ADMIN permissions.
     */
    override val blePermissions: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        }

    /**
     * This permission exists from Android 10 on, so readyStatus checks it only there.
     */
    override val backgroundLocationPermission: String = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    override val foregroundLocationPermissions: List<String> =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private val _keys = MutableLiveData<List<HiDMobileKey>>()
    override val keys: LiveData<List<HiDMobileKey>> = _keys

    private val _status = MutableLiveData<Resource<EnumSet<HiDStatusOption>>>()
    override val status: LiveData<Resource<EnumSet<HiDStatusOption>>> = _status

    private var started = false

    /**
     * Every read calls initialize with the context on the shared instance before returning its
     * MobileKeys.
     */
    private val mobileKeys: MobileKeys
        get() = MobileKeysApi.getInstance().run {
            initialize(context)
            getMobileKeys()
        }

    /**
     * If the SDK is not yet started, STARTING comes first. Then comes loading with STARTED and
     * REGISTER_IN_PROGRESS, and on success STARTED with REGISTER_COMPLETED and
     * DEVICE_SETUP_COMPLETED. Keys are not listed until updateEndpoint runs.
     */
    override fun addInvitationCode(invitationCode: String) {
        startup {
            _status.value = Resource.loading(EnumSet.of(HiDStatusOption.STARTED, HiDStatusOption.REGISTER_IN_PROGRESS))
            mobileKeys.endpointSetup(transaction {
                _status.value = Resource.success(
                    EnumSet.of(HiDStatusOption.STARTED, HiDStatusOption.REGISTER_COMPLETED, HiDStatusOption.DEVICE_SETUP_COMPLETED)
                )
            }, invitationCode)
        }
    }

    override fun updateEndpoint() {
        startup {
            // Without a set-up endpoint there is nothing to update, so the key list is cleared and
            // the status reports STARTED plus any readiness gaps.
            if (!mobileKeys.isEndpointSetupComplete) {
                _keys.value = emptyList()
                _status.value = Resource.success(readyStatus(EnumSet.of(HiDStatusOption.STARTED)))
                return@startup
            }
            _status.value = Resource.loading(EnumSet.of(HiDStatusOption.STARTED, HiDStatusOption.DEVICE_SETUP_COMPLETED))
            mobileKeys.endpointUpdate(transaction {
                try {
                    // listMobileKeys can throw MobileKeysException; catching it sends it to status
                    // through fail, the same way as a failed transaction.
                    _keys.value = mobileKeys.listMobileKeys().map {
                        HiDMobileKey(it.identifier, it.cardNumber, it.label, isActivated = it.isActivated)
                    }
                    _status.value = Resource.success(
                        readyStatus(EnumSet.of(HiDStatusOption.STARTED, HiDStatusOption.DEVICE_SETUP_COMPLETED, HiDStatusOption.SCANNING))
                    )
                } catch (exception: MobileKeysException) {
                    fail(exception)
                }
            })
        }
    }

    /**
     * Starts the SDK once, then runs [onStarted].
     */
    private fun startup(onStarted: () -> Unit) {
        // started turns true only in the startup callback, so an action waits for the first
        // startup to complete.
        if (started) {
            onStarted()
            return
        }
        _status.value = Resource.loading(EnumSet.of(HiDStatusOption.STARTING))
        mobileKeys.applicationStartup(transaction {
            started = true
            onStarted()
        })
    }

    private fun transaction(onCompleted: () -> Unit) = object : MobileKeysCallback {
        override fun handleMobileKeysTransactionCompleted() = onCompleted()

        override fun handleMobileKeysTransactionFailed(exception: MobileKeysException) = fail(exception)
    }

    private fun fail(exception: MobileKeysException) {
        // A failed transaction ends a registration in progress, so another code can be sent.
        val data = _status.value?.data?.let { EnumSet.copyOf(it).apply { remove(HiDStatusOption.REGISTER_IN_PROGRESS) } }
        _status.value = Resource.error(OrigoMobileKeysException(exception), data)
    }

    /**
     * Adds what the device lacks for the readers to [options]: hardware, the location and
     * Bluetooth permissions, a Bluetooth or NFC radio that is off.
     */
    private fun readyStatus(options: EnumSet<HiDStatusOption>): EnumSet<HiDStatusOption> {
        // Without BLE or NFC only NO_HARDWARE_SUPPORT is added, and the permission and radio
        // checks are skipped.
        if (!supportsBle && !supportsNfc) {
            options.add(HiDStatusOption.NO_HARDWARE_SUPPORT)
            return options
        }
        // Either fine or coarse location is enough to leave this flag out.
        if (foregroundLocationPermissions.none(::isGranted)) {
            options.add(HiDStatusOption.HAS_NO_FOREGROUND_LOCATION_PERMISSION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isGranted(backgroundLocationPermission)) {
            options.add(HiDStatusOption.HAS_NO_BACKGROUND_LOCATION_PERMISSION)
        }
        // One flag covers both cases: even with every Bluetooth permission granted, a radio that
        // is off still adds HAS_NO_BLE_PERMISSION.
        if (supportsBle && (!blePermissions.all(::isGranted) || !bleEnabled)) {
            options.add(HiDStatusOption.HAS_NO_BLE_PERMISSION)
        }
        if (supportsNfc && !nfcEnabled) {
            options.add(HiDStatusOption.HAS_NO_NFC_PERMISSION)
        }
        // The set passed in is the one changed and returned.
        return options
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
