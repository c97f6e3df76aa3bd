/*
 * Writes the cart argument of a request. Each Input field is written only when defined, so the
 * Input.absent() default leaves it out, while a defined null is still passed on. items is always
 * written, each item by its own marshaller in list order.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// Type: INPUT_OBJECT

data class CartInput (
  val deliverMethodId: Input<String?> = Input.absent(),
  val discountCode: Input<String?> = Input.absent(),
  val items: List<OrderLineItemInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (deliverMethodId.defined) {
        writer.writeCustom("deliverMethodId", CustomType.UUID, deliverMethodId.value)
      }
      if (discountCode.defined) {
        writer.writeString("discountCode", discountCode.value)
      }
      writer.writeList("items") { listItemWriter ->
        items.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }
  }
}
