/*
 * Builds the GraphQL input object for placing an order and serializes it through Apollo's
 * InputFieldMarshaller. Optional fields are wrapped in Input and written only when defined, while
 * deliveryMethod and orderLineItems are written unconditionally. Nested values are not flattened
 * here: the delivery method and each line item write themselves through their own marshallers.
 * Each line item in turn delegates its modifier choices to OrderModChoiceInput.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class OrderInputV2 (
  val paymentGatewayCustomerId: Input<kotlin.String> = Input.absent(),
  val paymentGatewayPaymentMethodId: Input<kotlin.String> = Input.absent(),
  val customerComments: Input<kotlin.String> = Input.absent(),
  val deliveryMethod: DeliveryMethodInput,
  val deliveryAddress: Input<kotlin.String> = Input.absent(),
  val mobileNumber: Input<kotlin.String> = Input.absent(),
  val coupon: Input<kotlin.String> = Input.absent(),
  val discountCode: Input<kotlin.String> = Input.absent(),
  val tip: Input<kotlin.Int> = Input.absent(),
  val orderLineItems: List<OrderLineItemInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (paymentGatewayCustomerId.defined) {
        writer.writeString("paymentGatewayCustomerId", paymentGatewayCustomerId.value)
      }
      if (paymentGatewayPaymentMethodId.defined) {
        writer.writeString("paymentGatewayPaymentMethodId", paymentGatewayPaymentMethodId.value)
      }
      if (customerComments.defined) {
        writer.writeString("customerComments", customerComments.value)
      }
      // deliveryMethod is non-nullable, so its nested object is always written with no defined
      // check.
      writer.writeObject("deliveryMethod", deliveryMethod.marshaller())
      if (deliveryAddress.defined) {
        writer.writeString("deliveryAddress", deliveryAddress.value)
      }
      if (mobileNumber.defined) {
        writer.writeString("mobileNumber", mobileNumber.value)
      }
      if (coupon.defined) {
        writer.writeString("coupon", coupon.value)
      }
      if (discountCode.defined) {
        writer.writeString("discountCode", discountCode.value)
      }
      if (tip.defined) {
        // tip is the only optional numeric field, hence writeInt instead of writeString.
        writer.writeInt("tip", tip.value)
      }
      // The list field is always present. An empty orderLineItems produces an empty array, not an
      // omitted field.
      writer.writeList("orderLineItems") { list ->
        for (item in orderLineItems) {
          list.writeObject(item.marshaller())
        }
      }
    }
  }
}
