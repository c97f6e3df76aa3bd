/*
 * Converts between the app's shop models and the GraphQL gateway types in both directions. On the
 * way out, cart entries, booking sessions and vendor mods become order and session line-item
 * inputs, and each mod is sent either as its chosen choice ids or as a free-text value. On the way
 * in, a store order fragment becomes an Order with its line items, mods, delivery method, profile
 * fields and output fields. The four product fragment kinds each become a Product through
 * companion from extensions. The functions keep no state, and transformOrder relies on the private
 * delivery-method and line-item helpers below it.
 */
package com.fenrotra.equiemandroid.module.mapping.common

import com.apollographql.apollo.api.Input
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BookableProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.LineItemData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PlainProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.StoreOrderData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionProductData
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderLineItemInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderModChoiceInput
import com.fenrotra.equiemandroid.module.network.gateway.type.SessionLineItemInput
import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.persistence.model.ProfileField
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderDeliveryMethod
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItem
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItemMod
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItemModChoice
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderStep
import com.fenrotra.equiemandroid.module.network.gateway.type.StepStatus
import com.fenrotra.equiemandroid.module.persistence.model.product.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.network.gateway.type.DealType
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession

/**
 * Each cart entry becomes one line item with the same product id and quantity. A mod that has
 * choices wins over its comment, so when both are set only the choice ids are sent. Mods with
 * neither are dropped, and modChoices is still sent as an empty list when no mod qualifies.
 */
fun transformCartToOrderLineItems(cart: List<Cart>): List<OrderLineItemInput> {
    return cart.map { item ->
        val mods = item.mods.mapNotNull { mod ->
            when {
                mod.modChoices.isNotEmpty() -> {
                    OrderModChoiceInput(
                        modUuid = mod.id,
                        choiceUuids = mod.modChoices.map { it.choiceId }
                    )
                }
                // A null or empty comment both count as no comment here.
                !mod.comment.isNullOrEmpty() -> {
                    OrderModChoiceInput(
                        modUuid = mod.id,
                        choiceUuids = emptyList(),
                        value = Input.optional(mod.comment)
                    )
                }
                else -> null
            }
        }
        OrderLineItemInput(
            productUuid = item.productId,
            modChoices = Input.optional(mods),
            quantity = item.quantity
        )
    }
}

/**
 * Produces one session input per booking session, in the same order, copying the template, booking
 * id, start, end and attendees straight across.
 */
fun transformSessionsToSessionLineItems(sessions: List<BookingSession>): List<SessionLineItemInput> =
    sessions.map {
        SessionLineItemInput(
            sessionTemplateUuid = it.templateId,
            start = it.startDate,
            end = it.endDate,
            bookableProductUuid = it.bookingId,
            attendees = Input.optional(it.attendeesNumbers)
        )
    }

/**
 * Profile and output fields are mapped one to one. The bookable and parking flags come from the
 * first line item's product typename only. For example, a first product of "BookableProduct" gives
 * isBookableProduct true and isParkingProduct false, while an order with no line items or no first
 * product gets false for both.
 */
fun transformOrder(data: StoreOrderData): Order {
    val profileFields = data.profileFields.map {
        ProfileField(
            key = it.field_.key,
            title = it.field_.title,
            value = it.value
        )
    }
    val outputFields = data.outputFields.map {
        OutputField(
            name = it.name,
            value = it.value
        )
    }
    // Later line items are never inspected, so a mixed order is classified by its first item
    // alone.
    val lineItem = data.lineItems.firstOrNull()?.fragments?.lineItemData?.product
    val isBookable = lineItem?.__typename == "BookableProduct"
    val isParking = lineItem?.__typename == "ParkingProduct"
    // The status enums are built with valueOf, so a server status with no matching constant throws
    // IllegalArgumentException. Null steps are skipped, and a missing turnaround time or delay
    // becomes 0. isUpdateInProgress is always false here.
    return Order(
        id = data.uuid,
        referenceId = data.referenceId,
        status = OrderStatus.valueOf(data.status.rawValue),
        isBookableProduct = isBookable,
        isParkingProduct = isParking,
        steps = data.steps.mapNotNull { step ->
            step?.let {
                // A missing step description becomes an empty string rather than null.
                OrderStep(
                    name = it.name,
                    description = it.description ?: "",
                    status = StepStatus.valueOf(it.status.rawValue)
                )
            }
        },
        tax = data.tax,
        discountCode = data.discount?.code,
        discountTotal = data.discountTotal,
        preDiscountTotal = data.preDiscountTotal,
        exTaxTotal = data.exTaxTotal,
        incTaxTotal = data.incTaxTotal,
        currencyCode = data.currencyCode,
        turnAroundTime = data.turnAroundTime ?: 0,
        delay = data.delay ?: 0,
        eta = data.eta,
        createdAt = data.created,
        updatedAt = data.updated,
        deliveryMethod = transformOrderDeliveryMethod(data.deliveryMethod),
        fulfilmentLocation = data.fulfilmentLocation,
        vendorId = data.vendor.uuid,
        vendorName = data.vendor.name,
        vendorAddress = data.vendor.address,
        isVendorOpen = data.vendor.open,
        isUpdateInProgress = false,
        imageUrl = data.image,
        items = data.lineItems.map { transformOrderLineItem(it.fragments.lineItemData) },
        profileFields = profileFields,
        outputFields = outputFields
    )
}

/**
 * A null delivery method stays null. Otherwise the type goes through DeliveryType.valueOf, which
 * throws IllegalArgumentException for a raw value with no matching constant.
 */
private fun transformOrderDeliveryMethod(data: StoreOrderData.DeliveryMethod?): OrderDeliveryMethod? =
    data?.let {
        OrderDeliveryMethod(
            deliveryMethodId = it.uuid,
            deliveryMethodName = it.name,
            deliveryMethodType = DeliveryType.valueOf(it.type.rawValue)
        )
    }

/**
 * When the product is missing, the id and name become empty strings and both outOfStock and
 * available become false, so such an item reads as unavailable but not out of stock. Start and end
 * dates come from the user's RSVP occurrence and stay null without one, and null mods become an
 * empty list.
 */
fun transformOrderLineItem(data: LineItemData): OrderLineItem =
    OrderLineItem(
        productId = data.product?.uuid ?: "",
        productName = data.product?.name ?: "",
        description = data.description ?: "",
        outOfStock = data.product?.outOfStock ?: false,
        available = data.product?.available ?: false,
        subTotal = data.subTotal,
        total = data.subTotalIncludingMods,
        quantity = data.quantity,
        startDate = data.userRsvp?.occurrence?.startDate,
        endDate = data.userRsvp?.occurrence?.endDate,
        mods = data.mods?.map { transformOrderLineItemMods(it) } ?: emptyList()
    )

/**
 * ModType.valueOf throws for an unknown raw type. Null choices become an empty list, and a choice
 * with a null uuid gets an empty-string id.
 */
private fun transformOrderLineItemMods(
    data: LineItemData.Mod
): OrderLineItemMod =
    OrderLineItemMod(
        id = data.uuid,
        name = data.name,
        type = ModType.valueOf(data.type.rawValue),
        choices = data.choices?.map {
            OrderLineItemModChoice(
                id = it.uuid ?: "",
                description = it.description,
                unitPrice = it.unitPrice
            )
        } ?: emptyList()
    )

/**
 * Keeps only the selected choices of each [VendorProductMod], then maps each mod to an
 * [OrderModChoiceInput].
 *
 * Mods that have neither a selected choice nor a comment are dropped.
 * */
fun transformVendorModsToOrderModChoiceInput(mods: List<VendorProductMod>) =
    mods.map { vendorProductMod ->
        vendorProductMod.copy(
            choices = vendorProductMod.choices.filter {
                // Keeps a choice only if its id is in selectedChoiceIds. For example, choices a, b
                // and c with selectedChoiceIds {b} leave only b. The filtered list goes into a
                // copy, so the caller's mods keep their full choice lists.
                vendorProductMod.selectedChoiceIds.contains(it.id)
            }
        )
    }.mapNotNull {
        when {
            // Selected choices win over the comment, as on the cart path. The ids sent are each
            // item's nested choice.choice.id, not the id that was matched against
            // selectedChoiceIds.
            it.choices.isNotEmpty() ->
                OrderModChoiceInput(
                    modUuid = it.id,
                    choiceUuids = it.choices.map { choice -> choice.choice.id }
                )
            // The comment is read as non-null here, so only an empty string counts as missing.
            it.comment.isNotEmpty() ->
                OrderModChoiceInput(
                    modUuid = it.id,
                    choiceUuids = emptyList(),
                    value = Input.optional(it.comment)
                )
            else -> null
        }
    }

/**
 * Deals are always marked available, in stock, limited-availability false and vendor open,
 * whatever the fragment says. Only this mapper sets description and dealType. DealType.valueOf
 * throws for an unknown raw value.
 */
fun Product.Companion.from(data: DealData) =
    Product(
        id = data.uuid,
        imageUrl = data.image,
        isUpdateInProgress = false,
        name = data.name,
        description = data.description,
        available = true,
        inStock = true,
        vendorId = data.vendor.uuid,
        vendorName = data.vendor.name,
        isVendorOpen = true,
        isLimitedAvailability = false,
        dealType = DealType.valueOf(data.dealType.rawValue)
    )

/**
 * inStock is the negation of outOfStock, and limited availability is read from the nested
 * availability fragment.
 */
fun Product.Companion.from(data: PlainProductData) =
    Product(
        id = data.uuid,
        imageUrl = data.image,
        name = data.name,
        isUpdateInProgress = false,
        available = data.available,
        inStock = !data.outOfStock,
        vendorId = data.vendor.uuid,
        vendorName = data.vendor.name,
        isVendorOpen = data.vendor.open,
        isLimitedAvailability = data.availability.fragments.productAvailabilityData.limitedAvailability
    )

/**
 * Subscription products are never marked as limited availability.
 */
fun Product.Companion.from(data: SubscriptionProductData) =
    Product(
        id = data.uuid,
        imageUrl = data.image,
        isUpdateInProgress = false,
        name = data.name,
        available = data.available,
        inStock = !data.outOfStock,
        vendorId = data.vendor.uuid,
        vendorName = data.vendor.name,
        isVendorOpen = data.vendor.open,
        isLimitedAvailability = false
    )

/**
 * Bookable products are always in stock, while their availability, vendor open state and limited
 * availability come from the fragment.
 */
fun Product.Companion.from(data: BookableProductData) =
    Product(
        id = data.uuid,
        imageUrl = data.image,
        isUpdateInProgress = false,
        name = data.name,
        available = data.available,
        inStock = true,
        vendorId = data.vendor.uuid,
        vendorName = data.vendor.name,
        isVendorOpen = data.vendor.open,
        isLimitedAvailability = data.availability.fragments.productAvailabilityData.limitedAvailability
    )
