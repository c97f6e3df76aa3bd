/*
 * Converts the personData fragment on Profile between an Apollo response and a Kotlin data class.
 * The companion's invoke reads four fields from a ResponseReader, and marshaller writes them back.
 * Both index the same RESPONSE_FIELDS array, so its order must match the reads, the writes and
 * FRAGMENT_DEFINITION.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

data class PersonData(
  val __typename: String = "Profile",
  val uuid: String,
  val avatar: String?,
  val displayName: String
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this.__typename)
    // uuid and avatar are written as custom scalars of the UUID and URI types rather than as plain
    // strings.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, avatar)
    writer.writeString(RESPONSE_FIELDS[3], displayName)
  }

  companion object {
    operator fun invoke(reader: ResponseReader): PersonData {
      // The non-null assertions throw if a required field comes back null. Only avatar is read
      // without one, matching its nullable declaration.
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val avatar = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
      val displayName = reader.readString(RESPONSE_FIELDS[3])!!
      return PersonData(__typename, uuid, avatar, displayName)
    }

    val FRAGMENT_DEFINITION: String = """
        |fragment personData on Profile {
        |  __typename
        |  uuid
        |  avatar
        |  displayName
        |}
        """.trimMargin()

    /**
     * The fourth argument marks a field as optional, and only avatar sets it to true.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forCustomType("avatar", "avatar", null, true, CustomType.URI, null),
        ResponseField.forString("displayName", "displayName", null, false, null)
        )

    /**
     * Wraps invoke so callers that expect a ResponseFieldMapper can parse this fragment.
     */
    fun Mapper(): ResponseFieldMapper<PersonData> = ResponseFieldMapper {
      PersonData(it)
    }
  }
}
