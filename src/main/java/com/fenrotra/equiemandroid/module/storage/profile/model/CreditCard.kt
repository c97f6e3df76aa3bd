/*
 * Holds one saved card's identifiers, brand, display text and whether it's the default.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

data class CreditCard(
    val uuid: String,
    val brand: CreditCardBrand,
    val last4: String,
    val description: String,
    val paymentGatewayCardId: String,
    val isDefault: Boolean
)
