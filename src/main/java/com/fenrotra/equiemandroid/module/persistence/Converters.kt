/*
 * Maps values Room can't store directly onto column types: dates become epoch milliseconds, enums
 * become their constant names, and lists of model objects become JSON text via Gson. Each pair of
 * methods is a round trip, so a writer and its reader must agree on the format, or rows written
 * earlier stop loading. List readers parse into a typed array and wrap it as a list. Product lists
 * are polymorphic, so that reader is the only one that builds a Gson with a subtype factory. The
 * nullable list pairs and the deal-type pair store an empty string in place of null or empty
 * values.
 */
package com.fenrotra.equiemandroid.module.persistence

import androidx.room.TypeConverter
import com.fenrotra.equiemandroid.module.network.gateway.type.DealType
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus
import com.fenrotra.equiemandroid.module.network.gateway.type.ProductSubscriptionStatusV2
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionPaymentStatus
import com.fenrotra.equiemandroid.module.persistence.model.Attachment
import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.persistence.model.ProfileField
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItem
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderStep
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.persistence.model.shop.Deal
import com.fenrotra.equiemandroid.module.persistence.model.shop.LimitedAvailabilityTime
import com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorDeliveryMethod
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorDiscountPromotion
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorTradingHours
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import java.util.Date

/**
 * Holds no state; each JSON method builds its own Gson per call, so no configuration is shared
 * between converters.
 */
class Converters {

    /**
     * Reads a column of milliseconds since the epoch, e.g. 1000 becomes a Date one second after
     * the epoch; a null column stays null.
     */
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? =
        value?.let { java.util.Date(it) }

    /**
     * Inverse of fromTimestamp, writing Date.time as milliseconds so the pair round-trips exactly;
     * a null Date maps to a null column.
     */
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? =
        date?.time

    @TypeConverter
    fun vendorDiscountPromotionsToJson(promotions: List<VendorDiscountPromotion>) : String =
        Gson().toJson(promotions)

    /**
     * Parses into an array type and then converts it to a list, because a List class literal loses
     * its element type to erasure and Gson would build generic maps instead of
     * VendorDiscountPromotion objects; every list reader below uses the same pattern.
     */
    @TypeConverter
    fun jsonToVendorDiscountPromotions(value: String) : List<VendorDiscountPromotion> =
        Gson().fromJson(value, Array<VendorDiscountPromotion>::class.java).toList()

    @TypeConverter
    fun categoriesToJson(categories: List<Category>) : String =
        Gson().toJson(categories)

    @TypeConverter
    fun jsonToCategories(value: String) : List<Category> =
        Gson().fromJson(value, Array<Category>::class.java).toList()

    @TypeConverter
    fun profileFieldsToJson(fields: List<ProfileField>) : String =
        Gson().toJson(fields)

    @TypeConverter
    fun jsonToProfileFields(value: String): List<ProfileField> =
        Gson().fromJson(value, Array<ProfileField>::class.java).toList()

    @TypeConverter
    fun outputFieldsToJson(fields: List<OutputField>) : String =
        Gson().toJson(fields)

    @TypeConverter
    fun jsonToOutputFields(value: String) : List<OutputField> =
        Gson().fromJson(value, Array<OutputField>::class.java).toList()

    /**
     * jsonToVendorProducts can rebuild each subclass only if every serialized element carries a
     * classType field naming it.
     */
    @TypeConverter
    fun vendorProductsToJson(products: List<Product>): String =
        Gson().toJson(products)

    @TypeConverter
    fun jsonToVendorProducts(value: String): List<Product> {
        // Reads the "classType" property of each element and hands it to the registered subtype
        // with that label; registerSubtype without a label uses the class's simple name, so a
        // stored element needs e.g. "classType":"Deal" to come back as a Deal. A missing or
        // unregistered label makes Gson throw JsonParseException.
        val productTypeAdapter = RuntimeTypeAdapterFactory
            .of(Product::class.java, "classType")
            .registerSubtype(BookableProduct::class.java)
            .registerSubtype(Deal::class.java)
            .registerSubtype(PlainProduct::class.java)
            .registerSubtype(SubscriptionProduct::class.java)

        // Registering the factory makes Gson route each Product element through it instead of
        // trying to build Product itself; it is rebuilt on every call.
        val gson = GsonBuilder().registerTypeAdapterFactory(productTypeAdapter).create()

        return gson.fromJson(value, Array<Product>::class.java).toList()
    }

    @TypeConverter
    fun cartModsToJson(mods: List<CartProductMod>): String =
        Gson().toJson(mods)

    @TypeConverter
    fun jsonToCartMods(value: String): List<CartProductMod> =
        Gson().fromJson(value, Array<CartProductMod>::class.java).toList()

    @TypeConverter
    fun limitedAvailabilityTimesToJson(mods: List<LimitedAvailabilityTime>): String =
        Gson().toJson(mods)

    @TypeConverter
    fun jsonToLimitedAvailabilityTimes(value: String): List<LimitedAvailabilityTime> =
        Gson().fromJson(value, Array<LimitedAvailabilityTime>::class.java).toList()

    @TypeConverter
    fun orderStepsToJson(steps: List<OrderStep>): String =
        Gson().toJson(steps)

    @TypeConverter
    fun jsonToOrderSteps(value: String): List<OrderStep> =
        Gson().fromJson(value, Array<OrderStep>::class.java).toList()

    @TypeConverter
    fun orderLineItemToJson(items: List<OrderLineItem>): String =
        Gson().toJson(items)

    @TypeConverter
    fun jsonToOrderLineItem(value: String): List<OrderLineItem> =
        Gson().fromJson(value, Array<OrderLineItem>::class.java).toList()

    /**
     * Enums are stored by constant name, not ordinal, so reordering constants is harmless but
     * renaming one breaks rows already stored under the old name.
     */
    @TypeConverter
    fun orderStatusToString(status: OrderStatus): String = status.name

    /**
     * valueOf throws IllegalArgumentException for any string that isn't an exact constant name,
     * including a differently cased one; the other enum readers behave the same way.
     */
    @TypeConverter
    fun stringToOrderStatus(value: String): OrderStatus = OrderStatus.valueOf(value)

    @TypeConverter
    fun subscriptionStatusToString(status: ProductSubscriptionStatusV2): String = status.name

    @TypeConverter
    fun stringToSubscriptionStatus(value: String): ProductSubscriptionStatusV2 =
        ProductSubscriptionStatusV2.valueOf(value)

    @TypeConverter
    fun deliveryTypeToString(type: DeliveryType): String = type.name

    @TypeConverter
    fun stringToDeliveryType(value: String): DeliveryType = DeliveryType.valueOf(value)

    @TypeConverter
    fun vendorBillingCycleToString(type: VendorProductBillingCycle): String = type.name

    @TypeConverter
    fun stringToVendorBillingCycle(value: String): VendorProductBillingCycle =
        VendorProductBillingCycle.valueOf(value)

    @TypeConverter
    fun vendorDeliveryMethodsToJson(methods: List<VendorDeliveryMethod>): String =
        Gson().toJson(methods)

    @TypeConverter
    fun jsonToVendorDeliveryMethods(value: String): List<VendorDeliveryMethod> =
        Gson().fromJson(value, Array<VendorDeliveryMethod>::class.java).toList()

    @TypeConverter
    fun vendorTradingHoursToJson(methods: List<VendorTradingHours>): String =
        Gson().toJson(methods)

    @TypeConverter
    fun jsonToVendorTradingHours(value: String): List<VendorTradingHours> =
        Gson().fromJson(value, Array<VendorTradingHours>::class.java).toList()

    @TypeConverter
    fun chargeLineItemsToJson(charges: List<ChargeLineItem>): String =
        Gson().toJson(charges)

    @TypeConverter
    fun jsonToChargeLineItems(value: String): List<ChargeLineItem> =
        Gson().fromJson(value, Array<ChargeLineItem>::class.java).toList()

    /**
     * Both null and an empty list are written as "", so the reader can't tell them apart and
     * returns an empty list for either.
     */
    @TypeConverter
    fun imagesToJson(images: List<String>?): String =
        if (images.isNullOrEmpty()) "" else Gson().toJson(images)

    /**
     * Checks for null or "" before parsing, so the empty marker never reaches Gson; any other text
     * must be a JSON array of strings, e.g. ["a.png","b.png"].
     */
    @TypeConverter
    fun jsonToImages(value: String?): List<String> =
        if (value.isNullOrEmpty()) listOf() else Gson().fromJson(value, Array<String>::class.java).toList()

    /**
     * Same empty-string convention as the image pair: null and empty both read back as an empty
     * list.
     */
    @TypeConverter
    fun relatedInfoListToJson(relatedInfoList: List<RelatedInfo>?): String =
        if (relatedInfoList.isNullOrEmpty()) "" else Gson().toJson(relatedInfoList)

    @TypeConverter
    fun jsonToRelatedInfoList(value: String?): List<RelatedInfo> =
        if (value.isNullOrEmpty()) listOf() else Gson().fromJson(value, Array<RelatedInfo>::class.java).toList()

    /**
     * Follows the same empty-string convention, so a null attachment list is never returned by the
     * reader.
     */
    @TypeConverter
    fun attachmentListToJson(attachmentList: List<Attachment>?): String =
        if (attachmentList.isNullOrEmpty()) "" else Gson().toJson(attachmentList)

    @TypeConverter
    fun jsonToAttachmentList(value: String?): List<Attachment> =
        if (value.isNullOrEmpty()) listOf() else Gson().fromJson(value, Array<Attachment>::class.java).toList()

    @TypeConverter
    fun subscriptionPaymentStatusToString(status: SubscriptionPaymentStatus): String =
        status.name

    @TypeConverter
    fun stringToSubscriptionPaymentStatus(value: String): SubscriptionPaymentStatus =
        SubscriptionPaymentStatus.valueOf(value)

    /**
     * A null deal type is stored as "", which can't be a constant name, so it works as an
     * unambiguous null marker.
     */
    @TypeConverter
    fun dealTypeToString(type: DealType?): String =
        type?.name ?: ""

    /**
     * Reverses that marker: "" gives null, and any other text must match a constant exactly or
     * valueOf throws.
     */
    @TypeConverter
    fun stringToDealType(value: String): DealType? =
        if (value.isNotEmpty()) DealType.valueOf(value) else null
}
