/*
 * Groups a vendor's products under one named category.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

data class VendorProductCategory(
    val id: String,
    val vendorId: String,
    val name: String,
    val products: List<Product>
)
