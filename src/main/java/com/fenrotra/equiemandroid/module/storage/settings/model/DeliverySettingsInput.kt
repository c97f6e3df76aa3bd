/*
 * Carries a delivery choice to save; all four fields are required and non-null.
 */
package com.fenrotra.equiemandroid.module.storage.settings.model

data class DeliverySettingsInput(
    val siteId: String,
    val vendorId: String,
    val methodId: String,
    val instructions: String
)
