/*
 * Serializes a focal point as a GraphQL input object with two required doubles and an optional
 * debug flag.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * debug defaults to Input.optional(false), which is defined, so false is sent unless the caller
 * passes Input.absent().
 */
data class FocalPointInput(val x: Double, val y: Double, val debug: Input<Boolean?> = Input.optional(false)) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeDouble("x", x)
      writer.writeDouble("y", y)
      if (debug.defined) {
        writer.writeBoolean("debug", debug.value)
      }
    }
  }
}
