/*
 * Immutable discount promotion record; only termsConditions is nullable, defaulting to null when
 * omitted.
 */
package com.fenrotra.equiemandroid.module.persistence.model

data class HomeDiscountPromotion(
    val id: String,
    val discountCode: String,
    val subtitle: String,
    val title: String,
    val termsConditions: String? = null,
    val sortBy: Int
)
