/*
 * Describes a new card for a GraphQL mutation. newCardToken is always written, and each other
 * field is written only when its Input is defined.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class OwnCardInput(
  val newCardToken: String,
  val description: Input<String> = Input.absent(),
  val setDefault: Input<Boolean?> = Input.optional(true)
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("newCardToken", newCardToken)
    if (description.defined) {
      writer.writeString("description", description.value)
    }
    if (setDefault.defined) {
      writer.writeBoolean("setDefault", setDefault.value)
    }
  }
}
