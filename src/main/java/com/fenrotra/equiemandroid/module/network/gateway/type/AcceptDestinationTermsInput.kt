/*
 * Writes the single destinationId field of the accept-terms argument as a UUID scalar, which
 * CustomType maps to a Kotlin String.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AcceptDestinationTermsInput(
  val destinationId: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("destinationId", CustomType.UUID, destinationId)
  }
}
