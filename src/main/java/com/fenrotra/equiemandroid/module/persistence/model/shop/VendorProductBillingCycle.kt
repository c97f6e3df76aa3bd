package com.fenrotra.equiemandroid.module.persistence.model.shop

/**
 * How often a product is charged. NONE is a one-off purchase; the others name a subscription's
 * billing cycle as the gateway sends it.
 */
enum class VendorProductBillingCycle {
    NONE,
    WEEKLY,
    MONTHLY
}
