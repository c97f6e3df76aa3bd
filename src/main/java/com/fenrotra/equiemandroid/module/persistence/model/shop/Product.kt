package com.fenrotra.equiemandroid.module.persistence.model.shop

/**
 * Base of the products a vendor lists. classType holds the subclass's simple name, which the
 * stored JSON uses to pick the subclass when it is read back.
 */
abstract class Product(val type: String) {
    abstract val id: String
    abstract val vendorId: String
    abstract val name: String
    abstract val imageUrl: String?
    abstract val shortDescription: String
    abstract var classType: String?
}
