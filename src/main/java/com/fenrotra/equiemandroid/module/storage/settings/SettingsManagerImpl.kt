/*
 * Keeps the app's user settings in one Storage, reading each value back on every call and using a
 * default when its key is absent. Booleans are stored natively. Widget lists and delivery settings
 * go through Gson as JSON. The payment method is kept as its enum name. Delivery settings are the
 * only entries whose key depends on input: both the read and the save build that key with
 * deliveryKey.
 */
package com.fenrotra.equiemandroid.module.storage.settings

import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager.Companion.KEY_BIOMETRTIC_ENABLED
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager.Companion.KEY_BIOMETRTIC_INITIAL_SETUP_COMPLETED
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager.Companion.KEY_OPENPATH_AUTO_PROVISION
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager.Companion.KEY_SETTINGS_DELIVERY
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager.Companion.KEY_SETTINGS_HOME_WIDGETS
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager.Companion.KEY_SETTINGS_PAYMENT_METHOD
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettingsInput
import com.fenrotra.equiemandroid.module.storage.settings.model.FenrotraPaymentMethod
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Flags are stored as booleans, false until set; lists and delivery settings as JSON. Delivery
 * settings sit under KEY_SETTINGS_DELIVERY + "siteId.vendorId".
 */
class SettingsManagerImpl(private val storage: Storage) : SettingsManager {

    private val gson = Gson()

    /**
     * Returns false both when the flag was never saved and when it was saved as false; the other
     * two flags behave the same way.
     */
    override fun isBiometricEnabled(): Boolean = storage.retrieveBoolean(KEY_BIOMETRTIC_ENABLED) ?: false

    override fun isBiometricInitialSetupCompleted(): Boolean =
        storage.retrieveBoolean(KEY_BIOMETRTIC_INITIAL_SETUP_COMPLETED) ?: false

    override fun isOpenpathAutoProvisionEnabled(): Boolean =
        storage.retrieveBoolean(KEY_OPENPATH_AUTO_PROVISION) ?: false

    override fun getHomeWidgets(): List<HomeWidget> =
        storage.retrieveString(KEY_SETTINGS_HOME_WIDGETS)?.let {
            // The TypeToken passes the HomeWidget element type to Gson. A missing key gives an
            // empty list, never null.
            gson.fromJson<List<HomeWidget>>(it, object : TypeToken<List<HomeWidget>>() {}.type)
        } ?: emptyList()

    /**
     * Empty settings when none were saved for this site and vendor.
     */
    override fun deliverySettings(siteId: String, vendorId: String): DeliverySettings =
        storage.retrieveString(deliveryKey(siteId, vendorId))?.let { gson.fromJson(it, DeliverySettings::class.java) }
            ?: DeliverySettings()

    /**
     * Card payment until another method is saved.
     */
    override fun getPaymentMethodSettings(): FenrotraPaymentMethod =
        storage.retrieveString(KEY_SETTINGS_PAYMENT_METHOD)?.let { FenrotraPaymentMethod.valueOf(it) }
            ?: FenrotraPaymentMethod.DEBIT_OR_CREDIT_CARD

    /**
     * Only methodId and instructions go into the JSON, because site and vendor are part of the
     * key. For example, siteId "s1" and vendorId "v2" are stored under KEY_SETTINGS_DELIVERY +
     * "s1.v2".
     */
    override fun save(input: DeliverySettingsInput, async: Boolean) = storage.store(
        deliveryKey(input.siteId, input.vendorId),
        gson.toJson(DeliverySettings(input.methodId, input.instructions)),
        async
    )

    override fun save(input: List<HomeWidget>, async: Boolean) =
        storage.store(KEY_SETTINGS_HOME_WIDGETS, gson.toJson(input), async)

    /**
     * Stored as the enum name so getPaymentMethodSettings can rebuild it with valueOf. Renaming a
     * constant makes a previously stored name throw IllegalArgumentException on read.
     */
    override fun save(paymentMethod: FenrotraPaymentMethod, async: Boolean) =
        storage.store(KEY_SETTINGS_PAYMENT_METHOD, paymentMethod.name, async)

    override fun saveBiomericInitialSetupCompleted(completed: Boolean, async: Boolean) =
        storage.store(KEY_BIOMETRTIC_INITIAL_SETUP_COMPLETED, completed, async)

    override fun saveBiomericEnabled(enabled: Boolean, async: Boolean) =
        storage.store(KEY_BIOMETRTIC_ENABLED, enabled, async)

    override fun saveOpenpathAutoProvision(enabled: Boolean, async: Boolean) =
        storage.store(KEY_OPENPATH_AUTO_PROVISION, enabled, async)

    /**
     * Removes the settings stored under fixed keys; Storage can't list keys, so saved delivery
     * settings stay.
     */
    override fun clear() {
        // Each removal passes false for the async flag. A new fixed-key setting must be added to
        // this list for clear to remove it.
        listOf(
            KEY_SETTINGS_HOME_WIDGETS, KEY_SETTINGS_PAYMENT_METHOD, KEY_BIOMETRTIC_INITIAL_SETUP_COMPLETED,
            KEY_BIOMETRTIC_ENABLED, KEY_OPENPATH_AUTO_PROVISION
        ).forEach { storage.remove(it, false) }
    }

    /**
     * The read and the save share this builder, so both always address the same key.
     */
    private fun deliveryKey(siteId: String, vendorId: String) = "$KEY_SETTINGS_DELIVERY$siteId.$vendorId"
}
