/*
 * Holds one product line of a shopping cart: the product and vendor ids, the chosen mods, the
 * price, the quantity and a billing cycle. Equality and hashing cover every field, including the
 * optional id.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

data class Cart(val id: Int? = null,
                val productId: String,
                val vendorId: String,
                val productName: String,
                val mods: List<CartProductMod>,
                val price: Int,
                val quantity: Int,
                val billingCycle: VendorProductBillingCycle) {

  /**
   * Any billing cycle other than NONE marks the line as a recurring subscription.
   */
  fun isSubscriptionItem(): Boolean {
    return billingCycle != VendorProductBillingCycle.NONE
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Cart) return false

    if (id != other.id) return false
    if (productId != other.productId) return false
    if (vendorId != other.vendorId) return false
    if (productName != other.productName) return false
    if (mods != other.mods) return false
    if (price != other.price) return false
    if (quantity != other.quantity) return false
    if (billingCycle != other.billingCycle) return false

    return true
  }

  override fun hashCode(): Int {
    // A cart line with no id yet hashes from 0, so two unsaved lines with the same other fields
    // get the same hash.
    var result = id?.hashCode() ?: 0
    result = 31 * result + productId.hashCode()
    result = 31 * result + vendorId.hashCode()
    result = 31 * result + productName.hashCode()
    result = 31 * result + mods.hashCode()
    result = 31 * result + price
    result = 31 * result + quantity
    result = 31 * result + billingCycle.hashCode()
    return result
  }
}
