/*
 * Holds a saved delivery choice: the method may be null, and instructions default to empty.
 */
package com.fenrotra.equiemandroid.module.storage.settings.model

data class DeliverySettings(
    val methodId: String? = null,
    val instructions: String = ""
)
