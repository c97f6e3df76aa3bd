/*
 * Exposes the shop and checkout operations behind ShopService, and turns the generated GraphQL
 * query data into the app's shop models. Each public method follows one pattern. It obtains a
 * lazily resolved client from Koin and creates an empty MutableLiveData. It starts
 * Coroutines.ioThenMain with a suspend block plus a success handler and an error handler, each
 * built around that LiveData. Then it returns the LiveData at once, so the LiveData only changes
 * when those handlers set it. The internal transform methods copy the fields across. They replace
 * nullable text with "" and nullable turnaround times with 0. They map server enums by name with
 * valueOf(rawValue), which throws IllegalArgumentException when the raw value has no matching
 * constant.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.mapping.model.AvailableDeliveryMethod
import com.fenrotra.equiemandroid.module.mapping.model.ProfileField
import com.fenrotra.equiemandroid.module.mapping.model.ValidateBookingResponse
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.mapping.service.ShopService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.CheckoutClientService
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.gateway.PopularProductsQuery
import com.fenrotra.equiemandroid.module.network.gateway.ReOrderableProductsQuery
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery
import com.fenrotra.equiemandroid.module.network.gateway.ValidateCartQuery
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BookableProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealVendorData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ModData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PlainProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ProductAvailabilityData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.VendorData
import com.fenrotra.equiemandroid.module.network.gateway.type.DayOfTheWeek
import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductModChoice
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.persistence.model.shop.Deal
import com.fenrotra.equiemandroid.module.network.gateway.type.DealType
import com.fenrotra.equiemandroid.module.persistence.model.shop.DeliveryMethod
import com.fenrotra.equiemandroid.module.persistence.model.shop.LimitedAvailabilityTime
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType
import com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorDeliveryMethod
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorDiscountPromotion
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductChoice
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorTradingHours
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct
import com.fenrotra.equiemandroid.module.utils.Coroutines

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin's KoinComponent supplies inject(), so this class can resolve clients without constructor
 * parameters.
 */
class ShopServiceProvider : ShopService, KoinComponent {
    /**
     * height and width are passed unchanged to the three-argument fetchCategories overload, which
     * runs inside the I/O block.
     */
    override fun fetchCategories(height: Int, width: Int): LiveData<ApiResponse<List<Category>>> {
        // inject returns a Koin Lazy, so the ShopClientService instance is only resolved when the
        // suspend block first reads it, not when this method is called.
        val shopClientService = inject<ShopClientService>()
        // Starts with no value, so observers get nothing until one of the two handlers below,
        // which both hold this object, sets it.
        val data = MutableLiveData<ApiResponse<List<Category>>>()
        Coroutines.ioThenMain(
            { fetchCategories(height, width, shopClientService) },
            onSuccess = FetchCategoriesResultHandler(data),
            onError = FetchCategoriesErrorHandler(data)
        )
        return data
    }

    /**
     * Fetches terms and conditions text for a deal by its id, using the same LiveData and handler
     * pattern with TermsConditionClientService.
     */
    override fun fetchDealTCs(dealId: String): LiveData<ApiResponse<String>> {
        val termsConditionClientService = inject<TermsConditionClientService>()
        val data = MutableLiveData<ApiResponse<String>>()
        Coroutines.ioThenMain(
            { fetchDealTCs(dealId, termsConditionClientService) },
            onSuccess = FetchDealTCsResultHandler(data),
            onError = FetchDealTCsErrorHandler(data)
        )
        return data
    }

    /**
     * productImageSize is a pair of two Ints. It is passed through untouched, and this method does
     * not check it.
     */
    override fun fetchPopularProducts(
        productImageSize: Pair<Int, Int>
    ): LiveData<ApiResponse<List<VendorPopularProductFeed>>> {
        val shopClientService = inject<ShopClientService>()
        val data = MutableLiveData<ApiResponse<List<VendorPopularProductFeed>>>()
        // This provider is passed into the block along with the client, which gives the helper
        // access to internal methods such as transformPopularProductResponse.
        Coroutines.ioThenMain(
            { fetchPopularProducts(productImageSize, shopClientService, this) },
            onSuccess = FetchPopularProductsResultHandler(data),
            onError = FetchPopularProductsErrorHandler(data)
        )
        return data
    }

    /**
     * maxItems is forwarded as is, so this method applies no bound or check for zero to it.
     */
    override fun fetchReOrderableProducts(
        maxItems: Int,
        productImageSize: Pair<Int, Int>
    ): LiveData<ApiResponse<List<ReOrderableVendorProduct>>> {
        val shopClientService = inject<ShopClientService>()
        val data = MutableLiveData<ApiResponse<List<ReOrderableVendorProduct>>>()
        // A bound reference to invoke on a callable object is used here instead of a lambda; the
        // object holds its arguments from the moment it is built, before the block runs.
        Coroutines.ioThenMain(
            FetchReOrderableProductsSuspend(maxItems, productImageSize, shopClientService, this)::invoke,
            onSuccess = FetchReOrderableProductsOnSuccess(data),
            onError = FetchReOrderableProductsOnError(data)
        )
        return data
    }

    /**
     * Separate image sizes for the vendor and its products are forwarded together with this
     * provider to the FetchVendorSuspend object.
     */
    override fun fetchVendor(
        vendorId: String,
        vendorImageSize: Pair<Int, Int>,
        productImageSize: Pair<Int, Int>
    ): LiveData<ApiResponse<Vendor>> {
        val shopClientService = inject<ShopClientService>()
        val data = MutableLiveData<ApiResponse<Vendor>>()
        Coroutines.ioThenMain(
            FetchVendorSuspend(vendorId, vendorImageSize, productImageSize, shopClientService, this)::invoke,
            onSuccess = FetchVendorOnSuccess(data),
            onError = FetchVendorOnError(data)
        )
        return data
    }

    /**
     * Loads the vendors in one category; the category id and both image sizes go straight to the
     * fetchVendorsByCategory overload.
     */
    override fun fetchVendorsByCategory(
        categoryId: String,
        vendorImageSize: Pair<Int, Int>,
        productImageSize: Pair<Int, Int>
    ): LiveData<ApiResponse<List<Vendor>>> {
        val shopClientService = inject<ShopClientService>()
        val data = MutableLiveData<ApiResponse<List<Vendor>>>()
        Coroutines.ioThenMain(
            {
                fetchVendorsByCategory(categoryId, vendorImageSize, productImageSize, shopClientService)
            },
            onSuccess = FetchVendorsByCategoryResultCallback(data),
            onError = VendorsByCategoryErrorCallback(data)
        )
        return data
    }

    /**
     * Loads a vendor's products grouped by category, using the same arguments as fetchVendor but a
     * lambda instead of a callable object.
     */
    override fun fetchVendorProducts(
        vendorId: String,
        vendorImageSize: Pair<Int, Int>,
        productImageSize: Pair<Int, Int>
    ): LiveData<ApiResponse<List<VendorProductCategory>>> {
        val shopClientService = inject<ShopClientService>()
        val data = MutableLiveData<ApiResponse<List<VendorProductCategory>>>()
        Coroutines.ioThenMain(
            { fetchVendorProducts(vendorId, vendorImageSize, productImageSize, shopClientService) },
            onSuccess = VendorProductsResultCallback(data),
            onError = VendorProductsErrorCallback(data)
        )
        return data
    }

    /**
     * Terms for a bookable product go through their own callable object,
     * FetchVendorBookableProductTCsSuspend. Plain product terms go through fetchVendorProductTCs
     * below.
     */
    override fun fetchVendorBookableProductTCs(productId: String): LiveData<ApiResponse<String>> {
        val termsConditionClientService = inject<TermsConditionClientService>()
        val data = MutableLiveData<ApiResponse<String>>()
        Coroutines.ioThenMain(
            FetchVendorBookableProductTCsSuspend(productId, termsConditionClientService)::invoke,
            onSuccess = FetchVendorBookableProductTCsOnSuccess(data),
            onError = FetchVendorBookableProductTCsOnError(data)
        )
        return data
    }

    /**
     * Same shape as fetchVendorBookableProductTCs, but the block calls the fetchVendorProductTCs
     * helper with the product id.
     */
    override fun fetchVendorProductTCs(productId: String): LiveData<ApiResponse<String>> {
        val termsConditionClientService = inject<TermsConditionClientService>()
        val data = MutableLiveData<ApiResponse<String>>()
        Coroutines.ioThenMain(
            { fetchVendorProductTCs(productId, termsConditionClientService) },
            onSuccess = VendorProductTCsResultCallback(data),
            onError = VendorProductTCsErrorCallback(data)
        )
        return data
    }

    /**
     * acceptTermsAndConditions is part of the signature, but the block below does not receive it.
     * Only the discount code, the sessions, the mods, the client and this provider are passed on.
     */
    override fun validateBooking(
        sessions: List<BookingSession>,
        acceptTermsAndConditions: Boolean,
        discountCode: String?,
        mods: List<VendorProductMod>
    ): LiveData<ApiResponse<ValidateBookingResponse>> {
        val checkoutClientService = inject<CheckoutClientService>()
        val data = MutableLiveData<ApiResponse<ValidateBookingResponse>>()
        Coroutines.ioThenMain(
            { validateBookingRequest(discountCode, sessions, mods, checkoutClientService, this) },
            onSuccess = ValidateBookingResultCallback(data),
            onError = ValidateBookingErrorCallback(data)
        )
        return data
    }

    /**
     * The block receives the argument order deliveryMethodId, discountCode, cart, which differs
     * from this method's parameter order; keep that order if the helper call is changed.
     */
    override fun validateCart(
        cart: List<Cart>,
        deliveryMethodId: String?,
        discountCode: String?
    ): LiveData<ApiResponse<ValidateCartResponse>> {
        val checkoutClientService = inject<CheckoutClientService>()
        val data = MutableLiveData<ApiResponse<ValidateCartResponse>>()
        Coroutines.ioThenMain(
            { validateCartRequest(deliveryMethodId, discountCode, cart, checkoutClientService, this) },
            onSuccess = ValidateCartResultCallback(data),
            onError = ValidateCartErrorCallback(data)
        )
        return data
    }

    /**
     * mapIndexedNotNull takes index from the full list before nulls are dropped. So for entries
     * [plain, missing fragment, plain] the two results get sortBy 0 and 2, which keeps the
     * server's order but leaves gaps.
     */
    internal fun transformPopularProductResponse(data: PopularProductsQuery.Data): List<VendorPopularProductFeed> {
        return data.popularProducts.mapIndexedNotNull { index, popularProduct ->
            popularProduct.fragments.plainProductData?.let {
                transformVendorPopularProducts(id = it.uuid, data = it, sortBy = index)
            }
        }
    }

    /**
     * The id is passed separately from data even though the only caller passes data.uuid for it;
     * vendor fields come from the nested vendor fragment.
     */
    private fun transformVendorPopularProducts(
        id: String,
        data: PlainProductData,
        sortBy: Int
    ): VendorPopularProductFeed {
        // Only the limitedAvailability flag is read from the availability fragment; the date range
        // and grouped times are not carried into the feed item.
        val availabilityData = data.availability.fragments.productAvailabilityData
        return VendorPopularProductFeed(
            id = id,
            vendorId = data.vendor.uuid,
            vendorName = data.vendor.name,
            available = data.available,
            name = data.name,
            imageUrl = data.image,
            isVendorOpen = data.vendor.open,
            outOfStock = data.outOfStock,
            sortBy = sortBy,
            isLimitedAvailability = availabilityData.limitedAvailability
        )
    }

    /**
     * A null edge gives null, so callers can map a list of edges with mapNotNull. A non-null edge
     * must have both node and node.product, or the two !! below throw NullPointerException.
     */
    internal fun transformReOrderableProducts(edge: ReOrderableProductsQuery.Edge?): ReOrderableVendorProduct? {
        edge ?: return null

        val reOrderableProducts = edge.node!!
        val productData = reOrderableProducts.product!!
        val productAvailability = productData.availability.fragments.productAvailabilityData
        val productDateRange = productAvailability.dateRange
        val vendor = productData.vendor
        // A missing mods list becomes empty, so a reordered item without mods still gets an empty
        // mods list rather than null.
        val mappedMods = reOrderableProducts.mods ?: emptyList()
        val description = productData.description ?: ""

        // Whether the product is bookable is decided only by comparing the GraphQL __typename
        // string with "BookableProduct"; any other type name counts as not bookable.
        val isBookable = "BookableProduct" == productData.__typename
        val limitedAvailability = productAvailability.limitedAvailability
        // Both timestamps stay null when the availability has no date range, and they are passed
        // on as null.
        val availabilityStartTime = productDateRange?.startDateTimestamp
        val availabilityEndTime = productDateRange?.endDateTimestamp
        // Each grouped time becomes a LimitedAvailabilityTime through
        // transformLimitedAvailabilityTime, with the day names mapped to DayOfTheWeek.
        val availabilityGroupedTimes = productAvailability.groupedTimes.map {
            transformLimitedAvailabilityTime(it)
        }

        // Each mod group becomes a CartProductMod. A null choices list counts as empty, and
        // choices without a uuid are filtered out before the !! so the !! cannot fail. The choice
        // uuid fills both the first and fourth constructor arguments, with 0 as the third. The mod
        // gets "" as its fourth argument and ModType.valueOf on the raw type.
        val reorderableModChoices = mappedMods.map { modGroup ->
            val modChoices = (modGroup.choices ?: emptyList())
                .filter { it.uuid != null }
                .map { modChoice ->
                    val selectedChoice = modChoice.uuid!!
                    CartProductModChoice(selectedChoice, modChoice.unitPrice, 0, selectedChoice, modChoice.description)
                }
            CartProductMod(modGroup.uuid, modGroup.name, ModType.valueOf(modGroup.type.rawValue), "", modChoices)
        }

        // The unnamed false sits between named arguments. Kotlin only accepts this when it is in
        // its own parameter's position, so it binds to whichever parameter follows
        // isBookableProduct in ReOrderableVendorProduct. Reordering that constructor would
        // silently change its meaning.
        return ReOrderableVendorProduct(
            id = reOrderableProducts.uuid,
            vendorId = vendor.uuid,
            vendorName = vendor.name,
            productId = productData.uuid,
            productName = productData.name,
            productDescription = description,
            productImageUrl = productData.image,
            available = productData.available,
            quantity = reOrderableProducts.quantity,
            subTotal = reOrderableProducts.subTotal,
            inStock = edge.inStock,
            isVendorOpen = edge.vendorOpen,
            isProductCurrent = edge.isProductCurrent,
            isBookableProduct = isBookable,
            false,
            isLimitedAvailability = limitedAvailability,
            limitedAvailabilityStartDate = availabilityStartTime,
            limitedAvailabilityEndDate = availabilityEndTime,
            limitedAvailabilityTimes = availabilityGroupedTimes,
            mods = reorderableModChoices
        )
    }

    /**
     * Copies the booking totals, discount totals and requested profile fields. Key and title come
     * from the nested field_.field_, while value comes from the outer field_.
     */
    internal fun transformValidationBooking(data: ValidateBookingQuery.AsBookingCart): ValidateBookingResponse {
        return ValidateBookingResponse(
            subTotal = data.subTotal,
            tax = data.tax,
            total = data.total,
            profileFields = data.profileFieldRequests.map { profileField ->
                ProfileField(
                    key = profileField.field_.field_.key,
                    title = profileField.field_.field_.title,
                    isRequired = profileField.required,
                    value = profileField.field_.value
                )
            },
            discountTotal = data.discountTotal,
            preDiscountTotal = data.preDiscountTotal
        )
    }

    /**
     * Builds the cart validation result. Profile fields are mapped exactly as in
     * transformValidationBooking, and delivery methods come from the server's available list.
     */
    internal fun transformValidationCart(data: ValidateCartQuery.Cart): ValidateCartResponse {
        val profileFields = data.profileFieldRequests.map { profileField ->
            ProfileField(
                key = profileField.field_.field_.key,
                title = profileField.field_.field_.title,
                isRequired = profileField.required,
                value = profileField.field_.value
            )
        }

        // A null turnaround time becomes 0, so the response cannot tell "no value" apart from
        // zero.
        val turnAroundTime = data.turnAroundTime ?: 0
        // selectedDeliveryMethod is read without a null check, so the generated type must declare
        // it non-null for this to compile.
        val selectedDeliveryMethodId = data.selectedDeliveryMethod.uuid
        // Null customer instructions from the portal or the vendor become "", and the delivery
        // type is mapped by name into DeliveryType.
        val availableDeliveryMethods = data.availableDeliveryMethods.map { deliveryMethod ->
            AvailableDeliveryMethod(
                id = deliveryMethod.uuid,
                name = deliveryMethod.name,
                type = DeliveryType.valueOf(deliveryMethod.type.rawValue),
                portalCustomerInstructions = deliveryMethod.portalCustomerInstructions ?: "",
                vendorCustomerInstructions = deliveryMethod.vendorCustomerInstructions ?: ""
            )
        }
        return ValidateCartResponse(
            subTotal = data.subTotal,
            tax = data.tax,
            total = data.total,
            turnAroundTime = turnAroundTime,
            selectedDeliveryMethodId = selectedDeliveryMethodId,
            availableDeliveryMethods = availableDeliveryMethods,
            profileFields = profileFields,
            discountTotal = data.discountTotal,
            preDiscountTotal = data.preDiscountTotal
        )
    }

    /**
     * Deal vendors carry fewer fields. Turnaround is fixed at 0, isOpen at true, and email at "".
     * Delivery methods, trading hours and promotions are empty lists. vendorType is the string
     * "deal", which separates these from the "standard" vendors built below.
     */
    internal fun transformDealVendor(data: DealVendorData, sortBy: Int) =
        Vendor(
            id = data.uuid,
            categories = data.categories.map {
                Category(id = it.uuid, name = it.name)
            },
            shortDescription = data.description ?: "",
            imageUrl = data.image,
            name = data.name,
            turnAroundTime = 0,
            isOpen = true,
            address = data.address,
            latitude = data.location.latitude,
            longitude = data.location.longitude,
            email = "",
            phone = data.phone ?: "",
            website = data.website ?: "",
            deliveryMethods = listOf(),
            tradingHours = listOf(),
            vendorType = "deal",
            productCount = data.productCount,
            discountPromotions = listOf(),
            sortBy = sortBy
        )

    /**
     * Maps a full vendor, including delivery methods, trading hours and promoted discounts. sortBy
     * is taken from the caller, so the order across vendors depends on the index the caller
     * passes.
     */
    internal fun transformVendor(data: VendorData, sortBy: Int) =
        Vendor(
            id = data.uuid,
            categories = data.categories.map {
                Category(id = it.uuid, name = it.name)
            },
            shortDescription = data.description ?: "",
            imageUrl = data.image,
            name = data.name,
            turnAroundTime = data.turnAroundTime ?: 0,
            isOpen = data.open,
            address = data.address,
            latitude = data.location.latitude,
            longitude = data.location.longitude,
            email = data.email ?: "",
            phone = data.phone ?: "",
            website = data.website ?: "",
            deliveryMethods = data.deliveryMethods.map { transformVendorDeliveryMethod(it) },
            tradingHours = data.tradingHoursV2.map {
                // Missing opening or closing times become "", and isClosed is copied as is. A
                // closed day therefore needs isClosed, not empty times.
                VendorTradingHours(
                    day = DayOfTheWeek.valueOf(it.day.rawValue),
                    openingTime = it.openTime ?: "",
                    closingTime = it.closeTime ?: "",
                    isClosed = it.isClosed
                )
            },
            vendorType = "standard",
            productCount = data.productCount,
            discountPromotions = data.promotedDiscounts.mapIndexed { index, it ->
                VendorDiscountPromotion(
                    id = it.uuid,
                    discountCode = it.code,
                    subtitle = it.promotion.subtitle ?: "",
                    title = it.promotion.title ?: "",
                    termsConditions = it.userTermsAndConditions,
                    sortBy = index
                )
            },
            sortBy = sortBy
        )

    /**
     * Picks one model per product by checking fragments in a fixed order: bookable, then deal,
     * then subscription, then plain. If several fragments were present, the first non-null one in
     * that order wins. If all four are null, transformProduct returns null and mapNotNull drops
     * the product.
     */
    internal fun transformProductCategory(
        vendorId: String,
        node: VendorData.ProductCategory
    ): VendorProductCategory {
        return VendorProductCategory(node.uuid, vendorId, node.name, node.productList.mapNotNull {
            if (it.fragments.bookableProductData != null) {
                transformBooking(it.fragments.bookableProductData, vendorId)
            } else if (it.fragments.dealData != null) {
                transformDeal(it.fragments.dealData, vendorId)
            } else if (it.fragments.subscriptionProductData != null) {
                transformSubscription(it.fragments.subscriptionProductData, vendorId)
            } else {
                transformProduct(it.fragments.plainProductData, vendorId)
            }
        })
    }

    /**
     * Deal vendors' categories only distinguish deals from plain products; any other product kind
     * falls through to transformProduct and is dropped when its plain fragment is null.
     */
    internal fun transformProductCategory(
        vendorId: String,
        node: DealVendorData.ProductCategory
    ): VendorProductCategory {
        return VendorProductCategory(node.uuid, vendorId, node.name, node.productList.mapNotNull {
            if (it.fragments.dealData != null) {
                transformDeal(it.fragments.dealData, vendorId)
            } else {
                transformProduct(it.fragments.plainProductData, vendorId)
            }
        })
    }

    /**
     * Returns null for a missing fragment so that transformProductCategory's mapNotNull can skip
     * it. The other transforms here share this contract.
     */
    private fun transformBooking(
        bookingData: BookableProductData?,
        vendorId: String
    ): BookableProduct? {
        bookingData ?: return null
        // Availability fields are read from the nested availability fragment; a missing date range
        // leaves both limited-availability dates null.
        val productAvailability = bookingData.availability.fragments.productAvailabilityData
        val productDateRange = productAvailability.dateRange
        // Output fields carry only their name. The value is always empty here.
        val outputFields = bookingData.outputFields.map { OutputField(name = it.name, value = "") }
        return BookableProduct(
            id = bookingData.uuid,
            vendorId = vendorId,
            name = bookingData.name,
            imageUrl = bookingData.image,
            shortDescription = bookingData.description ?: "",
            showTermsAndConditions = bookingData.showTermsAndConditions,
            unitPrice = bookingData.unitPrice,
            available = bookingData.available,
            isLimitedAvailability = productAvailability.limitedAvailability,
            limitedAvailabilityStartDate = productDateRange?.startDateTimestamp,
            limitedAvailabilityEndDate = productDateRange?.endDateTimestamp,
            limitedAvailabilityTimes = productAvailability.groupedTimes.map { transformLimitedAvailabilityTime(it) },
            mods = bookingData.mods.map { transformMods(it.fragments.modData) },
            outputFields = outputFields
        )
    }

    /**
     * Deals carry no price, stock or availability. dealType is mapped by name into DealType, and
     * an unknown raw value throws.
     */
    private fun transformDeal(
        dealData: DealData?,
        vendorId: String
    ): Deal? {
        dealData ?: return null
        return Deal(
            id = dealData.uuid,
            vendorId = vendorId,
            name = dealData.name,
            imageUrl = dealData.image,
            shortDescription = dealData.description ?: "",
            body = dealData.body,
            showTermsAndConditions = dealData.showTermsAndConditions,
            affiliateLinkName = dealData.affiliateLinkName,
            affiliateLinkUrl = dealData.affiliateLinkUrl,
            dealType = DealType.valueOf(dealData.dealType.rawValue)
        )
    }

    /**
     * Mirrors transformBooking but adds stock, outOfStock and turnaroundTime, with a null
     * turnaround becoming 0. Output fields are again created with an empty value.
     */
    private fun transformProduct(
        productData: PlainProductData?,
        vendorId: String
    ): PlainProduct? {
        productData ?: return null
        val productAvailability = productData.availability.fragments.productAvailabilityData
        val productDateRange = productAvailability.dateRange
        val outputFields = productData.outputFields.map { OutputField(name = it.name, value = "") }
        return PlainProduct(
            id = productData.uuid,
            vendorId = vendorId,
            available = productData.available,
            name = productData.name,
            imageUrl = productData.image,
            shortDescription = productData.description ?: "",
            outOfStock = productData.outOfStock,
            stock = productData.stock,
            showTermsAndConditions = productData.showTermsAndConditions,
            turnAroundTime = productData.turnAroundTime ?: 0,
            unitPrice = productData.unitPrice,
            isLimitedAvailability = productAvailability.limitedAvailability,
            limitedAvailabilityStartDate = productDateRange?.startDateTimestamp,
            limitedAvailabilityEndDate = productDateRange?.endDateTimestamp
            ,
            limitedAvailabilityTimes = productAvailability.groupedTimes.map { transformLimitedAvailabilityTime(it) },
            mods = productData.mods.map { transformMods(it.fragments.modData) },
            outputFields = outputFields
        )
    }

    /**
     * Subscriptions have no limited-availability fields. Their billing cycle is mapped by name
     * into VendorProductBillingCycle, which throws for an unknown raw value.
     */
    private fun transformSubscription(
        subscriptionData: SubscriptionProductData?,
        vendorId: String
    ): SubscriptionProduct? {
        subscriptionData ?: return null
        val outputFields = subscriptionData.outputFields.map { OutputField(name = it.name, value = "") }
        return SubscriptionProduct(
            id = subscriptionData.uuid,
            vendorId = vendorId,
            available = subscriptionData.available,
            name = subscriptionData.name,
            imageUrl = subscriptionData.image,
            shortDescription = subscriptionData.description ?: "",
            outOfStock = subscriptionData.outOfStock,
            stock = subscriptionData.stock,
            showTermsAndConditions = subscriptionData.showTermsAndConditions,
            turnAroundTime = subscriptionData.turnAroundTime ?: 0,
            unitPrice = subscriptionData.unitPrice,
            billingCycle = VendorProductBillingCycle.valueOf(subscriptionData.billingCycle.rawValue),
            mods = subscriptionData.mods.map { transformMods(it.fragments.modData) },
            outputFields = outputFields
        )
    }

    /**
     * Shared by bookable, plain and subscription products. A null modChoices list becomes an empty
     * choice list, and each choice keeps its weight and unit price.
     */
    private fun transformMods(data: ModData): VendorProductMod {
        return VendorProductMod(
            id = data.uuid,
            mandatory = data.mandatory,
            name = data.name,
            type = ModType.valueOf(data.type.rawValue),
            choices = (data.modChoices ?: emptyList()).map { transformModChoices(it) }
        )
    }

    /**
     * Requires every mod choice to carry a nested choice; the !! throws NullPointerException when
     * it is null, and that aborts the whole product mapping.
     */
    private fun transformModChoices(data: ModData.ModChoice) =
        VendorProductModChoice(
            id = data.uuid,
            unitPrice = data.unitPrice,
            weight = data.weight,
            choice = VendorProductChoice(
                id = data.choice!!.uuid,
                available = data.choice.available,
                name = data.choice.name
            )
        )

    /**
     * Null customer instructions become ""; the nested delivery method is mapped separately by
     * transformDeliveryMethod.
     */
    private fun transformVendorDeliveryMethod(data: VendorData.DeliveryMethod) =
        VendorDeliveryMethod(
            active = data.active,
            customerInstructions = data.customerInstructions ?: "",
            deliveryMethod = transformDeliveryMethod(data = data.deliveryMethod)
        )

    /**
     * DeliveryMethod1 is the generated type for the inner deliveryMethod object, and its raw type
     * string is mapped by name into DeliveryType.
     */
    private fun transformDeliveryMethod(data: VendorData.DeliveryMethod1) =
        DeliveryMethod(
            id = data.uuid,
            name = data.name,
            type = DeliveryType.valueOf(data.type.rawValue),
            active = data.active
        )

    /**
     * Keeps the open and close values exactly as received. Only the day names are converted, each
     * through DayOfTheWeek.valueOf.
     */
    private fun transformLimitedAvailabilityTime(data: ProductAvailabilityData.GroupedTime) =
        LimitedAvailabilityTime(
            days = data.days.map { DayOfTheWeek.valueOf(it.rawValue) },
            openTimeAt = data.open,
            closeTimeAt = data.close
        )
}
