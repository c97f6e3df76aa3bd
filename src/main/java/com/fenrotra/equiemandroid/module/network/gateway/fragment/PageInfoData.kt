/*
 * Converts a GraphQL PageInfo fragment, holding the paging cursor and more-pages flag, between
 * Apollo's reader and writer and a data class. invoke and marshaller use the same RESPONSE_FIELDS
 * index for each field, so reads and writes stay aligned.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PageInfoData(
  val __typename: String = "PageInfo",
  val endCursor: String?,
  val hasNextPage: Boolean
) : GraphqlFragment {
  override fun marshaller() = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], endCursor)
    writer.writeBoolean(RESPONSE_FIELDS[2], hasNextPage)
  }

  companion object {
    /**
     * __typename and hasNextPage are declared non-null, so the !! throws when either is missing.
     * endCursor may come back null and is kept as null.
     */
    operator fun invoke(reader: ResponseReader): PageInfoData {
      return PageInfoData(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        endCursor = reader.readString(RESPONSE_FIELDS[1]),
        hasNextPage = reader.readBoolean(RESPONSE_FIELDS[2])!!
      )
    }

    fun Mapper() = ResponseFieldMapper { reader: ResponseReader -> invoke(reader) }

    val FRAGMENT_DEFINITION: String =
      "fragment pageInfoData on PageInfo {\n" +
        "  __typename\n" +
        "  endCursor\n" +
        "  hasNextPage\n" +
        "}"

    /**
     * The nullable flags here, true only for endCursor, must agree with the Kotlin property types
     * above.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("endCursor", "endCursor", null, true, null),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null)
    )
  }
}
