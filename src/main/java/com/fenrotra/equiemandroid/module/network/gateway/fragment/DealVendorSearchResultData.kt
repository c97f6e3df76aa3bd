/*
 * Models the dealVendorSearchResultData GraphQL fragment for the Apollo client: a search edge with
 * an optional vendor Node. Each class reads itself from a ResponseReader through its companion
 * invoke and writes itself back through marshaller(). Both directions look fields up by position
 * in that class's private RESPONSE_FIELDS array, so each array's order must match the indexes used
 * in reading and writing.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

data class DealVendorSearchResultData(
	val __typename: String = "DealVendorContentEdge",
	val node: Node?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null node is written as a null object, which the nullable node field declared below
      // allows.
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }
  }

	data class Node(
		val __typename: String = "DealVendor",
		val uuid: kotlin.String,
		val image: kotlin.String?,
		val name: kotlin.String,
		val excerpt: kotlin.String,
		val productCount: kotlin.Int
	) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast is needed because writeCustom takes a CustomTypeField; it only succeeds while
        // this index points at a forCustomType entry.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, image)
        writer.writeString(RESPONSE_FIELDS[3], name)
        writer.writeString(RESPONSE_FIELDS[4], excerpt)
        writer.writeInt(RESPONSE_FIELDS[5], productCount)
      }
    }

    companion object {
      /**
       * Positions 0 to 5 are shared by marshaller() and invoke(); only image, at index 2, is
       * declared optional, matching its nullable property.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString(
          "__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null), ResponseField.forCustomType("image", "image", null, true, CustomType.URI, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forString("excerpt", "excerpt", null, false, null), ResponseField.forInt("productCount", "productCount", null, false, null))

      /**
       * Each required field is unwrapped with !!, so a missing value throws NullPointerException;
       * image is passed through as nullable.
       */
      operator fun invoke(reader: ResponseReader): Node = Node(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<kotlin.String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          image = reader.readCustomType<kotlin.String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
          name = reader.readString(RESPONSE_FIELDS[3])!!,
          excerpt = reader.readString(RESPONSE_FIELDS[4])!!,
          productCount = reader.readInt(RESPONSE_FIELDS[5])!!
      )

      /**
       * Wraps invoke so callers can hand Apollo a mapper that builds a Node from a reader.
       */
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { reader ->
        DealVendorSearchResultData.Node.invoke(reader)
      }
    }
  }

  companion object {
    /**
     * The query text selects the same fields that RESPONSE_FIELDS reads.
     */
    val FRAGMENT_DEFINITION: String = """fragment dealVendorSearchResultData on DealVendorContentEdge {
  |  __typename
  |  node {
  |    __typename
  |    uuid
  |    image
  |    name
  |    excerpt
  |    productCount
  |  }
  |}""".trimMargin()

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString(
        "__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null))

    /**
     * When readObject returns null for node, the result keeps a null node; otherwise the nested
     * reader is parsed by Node.invoke.
     */
    operator fun invoke(reader: ResponseReader): DealVendorSearchResultData =
        DealVendorSearchResultData(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        node = reader.readObject<DealVendorSearchResultData.Node>(RESPONSE_FIELDS[1]) { reader ->
            DealVendorSearchResultData.Node.invoke(reader)
        }
    )

    fun Mapper(): ResponseFieldMapper<DealVendorSearchResultData> = ResponseFieldMapper { reader ->
      DealVendorSearchResultData.invoke(reader)
    }
  }
}
