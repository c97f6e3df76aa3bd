/*
 * Writes the avatar creation argument: the filename and the image type's rawValue, both as
 * strings, so UNKNOWN__ would go out as the text "UNKNOWN__".
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateAvatarInput(
  val filename: String,
  val content_type: AvatarImageType
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("filename", filename)
    writer.writeString("content_type", content_type.rawValue)
  }
}
