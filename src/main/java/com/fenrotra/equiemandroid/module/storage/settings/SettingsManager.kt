/*
 * Defines the stored app settings: biometric and Openpath auto-provisioning flags, the home widget
 * list, delivery settings looked up by site and vendor, and the payment method. Each getter
 * returns a non-null value, and each save returns nothing and takes an async flag that defaults to
 * true.
 */
package com.fenrotra.equiemandroid.module.storage.settings

import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettingsInput
import com.fenrotra.equiemandroid.module.storage.settings.model.FenrotraPaymentMethod
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget

interface SettingsManager {

    fun isBiometricEnabled(): Boolean
    fun isBiometricInitialSetupCompleted(): Boolean
    fun isOpenpathAutoProvisionEnabled(): Boolean

    fun getHomeWidgets(): List<HomeWidget>
    /**
     * Takes a site and a vendor, so each pair can have its own settings.
     */
    fun deliverySettings(siteId: String, vendorId: String): DeliverySettings
    fun getPaymentMethodSettings(): FenrotraPaymentMethod

    /**
     * Uses the same site and vendor pair that deliverySettings reads back.
     */
    fun save(input: DeliverySettingsInput, async: Boolean = true)
    fun save(input: List<HomeWidget>, async: Boolean = true)
    fun save(paymentMethod: FenrotraPaymentMethod, async: Boolean = true)
    fun saveBiomericInitialSetupCompleted(completed: Boolean, async: Boolean = true)
    fun saveBiomericEnabled(enabled: Boolean, async: Boolean = true)
    fun saveOpenpathAutoProvision(enabled: Boolean, async: Boolean = true)

    /**
     * Has no async flag, unlike the save methods.
     */
    fun clear()

    companion object {
        const val KEY_SETTINGS_HOME_WIDGETS = "com.fenrotra.setting.home.widgets"
        // This key alone ends in a dot, unlike the other keys.
        const val KEY_SETTINGS_DELIVERY = "com.fenrotra.setting.delivery."
        const val KEY_SETTINGS_PAYMENT_METHOD = "com.fenrotra.setting.payment.method"

        const val KEY_BIOMETRTIC_INITIAL_SETUP_COMPLETED = "com.fenrotra.biometric.initial.completed"
        const val KEY_BIOMETRTIC_ENABLED = "com.fenrotra.biometric.enabled"
        const val KEY_OPENPATH_AUTO_PROVISION = "com.fenrotra.setting.openpath.auto.provision"
    }
}
