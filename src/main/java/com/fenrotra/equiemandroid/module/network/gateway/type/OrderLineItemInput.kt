/*
 * Serializes one order line. productUuid and quantity are always written, and the optional
 * modifier choices are written only when set.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class OrderLineItemInput (
  val productUuid: kotlin.String,
  val modChoices: Input<List<OrderModChoiceInput>> = Input.absent(),
  val quantity: kotlin.Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeString("productUuid", productUuid)
      if (modChoices.defined) {
        // If modChoices is defined but holds null, a null ListWriter is passed, so the field is
        // sent as an explicit null. Otherwise, each choice is written as a nested object.
        writer.writeList("modChoices", if (modChoices.value != null) { object :
            InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            // This runs only in the branch where value was checked non-null, and modChoices is a
            // val, so the assertion holds.
            for (item in modChoices.value!!) {
              listItemWriter.writeObject(item.marshaller())
            }
          }
        } } else null)
      }
      writer.writeInt("quantity", quantity)
    }
  }
}
