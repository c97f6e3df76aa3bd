/*
 * Serializes a device registration for a GraphQL mutation. name, edition and registrationId are
 * always written, and usesEditionFirebaseProject is written only when defined.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class OwnDeviceInput(
  val name: String,
  val edition: String,
  val registrationId: String,
  val usesEditionFirebaseProject: Input<Boolean?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    writer.writeString("edition", edition)
    writer.writeString("registrationId", registrationId)
    // With the default Input.absent(), the flag is left out of the request entirely. A defined
    // null is written as null.
    if (usesEditionFirebaseProject.defined) {
      writer.writeBoolean("usesEditionFirebaseProject", usesEditionFirebaseProject.value)
    }
  }
}
