/*
 * Turns a booking-validation request into GraphQL input fields through Apollo's marshaller. The
 * session list is always written, and each session writes itself through its own marshaller.
 * Discount code and mod choices are written only when their Input is defined, so a field left
 * absent is omitted from the payload.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// Type: INPUT_OBJECT

data class ValidateBookingInput (
  val discountCode: Input<String?> = Input.absent(),
  val sessions: List<SessionLineItemInput>,
  val modChoices: Input<List<OrderModChoiceInput>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (discountCode.defined) {
        writer.writeString("discountCode", discountCode.value)
      }
      writer.writeList("sessions") { listItemWriter ->
        sessions.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      if (modChoices.defined) {
        // A defined Input that holds null passes a null list writer instead of skipping the field,
        // which keeps an explicit null apart from an absent field.
        writer.writeList("modChoices", modChoices.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        })
      }
    }
  }
}
