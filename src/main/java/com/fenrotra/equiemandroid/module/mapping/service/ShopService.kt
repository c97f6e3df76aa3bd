/*
 * Declares shop operations: fetching categories, vendors, vendor products, and popular or
 * re-orderable products; fetching terms-and-conditions text for deals and products; and validating
 * a cart or a booking. Every call returns LiveData carrying an ApiResponse, so results reach
 * observers asynchronously. Where an image size has a default, it is a Pair<Int, Int> of (600, 0).
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.ValidateBookingResponse
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession

interface ShopService {

  fun fetchCategories(height: Int = 0, width: Int = 0): LiveData<ApiResponse<List<Category>>>

  /**
   * The terms for a deal come back as a plain String.
   */
  fun fetchDealTCs(dealId: String): LiveData<ApiResponse<String>>

  fun fetchPopularProducts(productImageSize: Pair<Int, Int> = Pair(600, 0)): LiveData<ApiResponse<List<VendorPopularProductFeed>>>

  /**
   * maxItems has no default and must always be supplied; only the image size is optional.
   */
  fun fetchReOrderableProducts(
    maxItems: Int,
    productImageSize: Pair<Int, Int> = Pair(600, 0)
  ): LiveData<ApiResponse<List<ReOrderableVendorProduct>>>

  /**
   * Vendor and product image sizes are separate parameters, and each defaults on its own.
   */
  fun fetchVendor(
    vendorId: String,
    vendorImageSize: Pair<Int, Int> = Pair(600, 0),
    productImageSize: Pair<Int, Int> = Pair(600, 0)
  ): LiveData<ApiResponse<Vendor>>

  /**
   * Bookable products and regular products have separate terms lookups, so the caller picks one by
   * product kind.
   */
  fun fetchVendorBookableProductTCs(productId: String): LiveData<ApiResponse<String>>

  fun fetchVendorProductTCs(productId: String): LiveData<ApiResponse<String>>

  fun fetchVendorProducts(
    vendorId: String,
    vendorImageSize: Pair<Int, Int> = Pair(600, 0),
    productImageSize: Pair<Int, Int> = Pair(600, 0)
  ): LiveData<ApiResponse<List<VendorProductCategory>>>

  fun fetchVendorsByCategory(
    categoryId: String,
    vendorImageSize: Pair<Int, Int> = Pair(600, 0),
    productImageSize: Pair<Int, Int> = Pair(600, 0)
  ): LiveData<ApiResponse<List<Vendor>>>

  /**
   * A null discountCode sends no code.
   */
  fun validateBooking(
    sessions: List<BookingSession>,
    acceptTermsAndConditions: Boolean,
    discountCode: String?,
    mods: List<VendorProductMod>
  ): LiveData<ApiResponse<ValidateBookingResponse>>

  /**
   * Unlike validateBooking, this takes no terms acceptance; deliveryMethodId and discountCode may
   * both be null.
   */
  fun validateCart(
    cart: List<Cart>,
    deliveryMethodId: String?,
    discountCode: String?
  ): LiveData<ApiResponse<ValidateCartResponse>>
}
