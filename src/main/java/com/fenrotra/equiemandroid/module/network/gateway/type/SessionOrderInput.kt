/*
 * Describes a session order as a GraphQL input object and serializes it with Apollo's
 * InputFieldMarshaller. Each optional field is wrapped in Input and is written only when it is
 * defined, so an absent field is left out of the request entirely. orderLineItems is required and
 * is always written. Each line item and each mod choice is serialized by its own marshaller,
 * nested inside the list writer.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Every field except orderLineItems defaults to Input.absent(), so callers set only the fields
 * they need.
 */
data class SessionOrderInput(val paymentGatewayCustomerId: Input<String> = Input.absent(), val paymentGatewayCardId: Input<String> = Input.absent(), val customerComments: Input<String> = Input.absent(), val mobileNumber: Input<String> = Input.absent(), val coupon: Input<String> = Input.absent(), val discountCode: Input<String> = Input.absent(), val tip: Input<Int> = Input.absent(), val orderLineItems: List<SessionLineItemInput>, val modChoices: Input<List<OrderModChoiceInput>?> = Input.absent()) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // If the Input is absent, the key is skipped. If it is defined, its value is passed to the
      // writer even when that value is null.
      if (paymentGatewayCustomerId.defined) {
        writer.writeString("paymentGatewayCustomerId", paymentGatewayCustomerId.value)
      }
      if (paymentGatewayCardId.defined) {
        writer.writeString("paymentGatewayCardId", paymentGatewayCardId.value)
      }
      if (customerComments.defined) {
        writer.writeString("customerComments", customerComments.value)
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
        writer.writeInt("tip", tip.value)
      }
      // orderLineItems is not wrapped in Input, so this key is written on every call, and an empty
      // list is sent as an empty array.
      writer.writeList("orderLineItems") { listItemWriter ->
        for (item in orderLineItems) {
          listItemWriter.writeObject(item.marshaller())
        }
      }
      if (modChoices.defined) {
        // If modChoices is defined but holds null, the let returns null and writeList gets no
        // ListWriter, so the field is sent as null instead of being omitted.
        writer.writeList("modChoices", modChoices.value?.let { __list ->
          InputFieldWriter.ListWriter {
            for (item in __list) {
              it.writeObject(item.marshaller())
            }
          }
        })
      }
    }
  }
}
