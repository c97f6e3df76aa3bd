/*
 * Serializes one chosen modifier. modUuid and every entry of choiceUuids are written as the UUID
 * custom scalar, so they go through the adapter registered for CustomType.UUID rather than as
 * plain strings. value is optional and written only when defined.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class OrderModChoiceInput (
  val modUuid: kotlin.String,
  val choiceUuids: List<kotlin.String>,
  val value: Input<kotlin.String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("modUuid", CustomType.UUID, modUuid)
      // An empty choiceUuids still writes an empty list.
      writer.writeList("choiceUuids") { list ->
        for (item in choiceUuids) {
          list.writeCustom(CustomType.UUID, item)
        }
      }
      if (value.defined) {
        writer.writeString("value", value.value)
      }
    }
  }
}
