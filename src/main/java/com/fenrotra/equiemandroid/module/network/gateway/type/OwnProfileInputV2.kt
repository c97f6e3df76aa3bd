/*
 * Serializes a profile update for a GraphQL mutation. The four plain fields are always written.
 * Each Input-wrapped field is written only when defined, so absent fields are left out of the
 * request.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class OwnProfileInputV2(
  val email: Input<String> = Input.absent(),
  val subscribedToEmails: Boolean,
  val subscribedToNotifications: Boolean,
  val firstName: String,
  val lastName: String,
  val avatar: Input<String> = Input.absent(),
  val jobTitle: Input<String> = Input.absent(),
  val mobileNumber: Input<String> = Input.absent(),
  val deliveryLocation: Input<String> = Input.absent(),
  val fields: Input<List<ProfileFieldValueInput>> = Input.absent(),
  val attributes: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (email.defined) {
      // email goes through the EMAIL custom scalar instead of writeString. The Any? cast matches
      // writeCustom's value parameter.
      writer.writeCustom("email", com.fenrotra.equiemandroid.module.network.gateway.type.CustomType.EMAIL, email.value as Any?)
    }
    writer.writeBoolean("subscribedToEmails", subscribedToEmails)
    writer.writeBoolean("subscribedToNotifications", subscribedToNotifications)
    writer.writeString("firstName", firstName)
    writer.writeString("lastName", lastName)
    if (avatar.defined) {
      writer.writeString("avatar", avatar.value)
    }
    if (jobTitle.defined) {
      writer.writeString("jobTitle", jobTitle.value)
    }
    if (mobileNumber.defined) {
      writer.writeString("mobileNumber", mobileNumber.value)
    }
    if (deliveryLocation.defined) {
      writer.writeString("deliveryLocation", deliveryLocation.value)
    }
    if (fields.defined) {
      // If the list is defined but null, let yields null and the field is written as null.
      // Otherwise each ProfileFieldValueInput is written as a nested object by its own marshaller.
      writer.writeList("fields", fields.value?.let { fieldsValue ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            fieldsValue.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        }
      })
    }
    if (attributes.defined) {
      writer.writeList("attributes", attributes.value?.let { attributesValue ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            // Each attribute string is written as the UUID custom scalar, not as a plain string.
            attributesValue.forEach { listItemWriter.writeCustom(com.fenrotra.equiemandroid.module.network.gateway.type.CustomType.UUID, it) }
          }
        }
      })
    }
  }
}
