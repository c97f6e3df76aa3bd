/*
 * Converts the bookableProductSearchResultData GraphQL fragment between Apollo response readers
 * and writers and Kotlin data classes. Reading goes top-down: the outer companion's invoke reads
 * __typename and the nullable node through Node's invoke, which reads its vendor through Vendor's
 * invoke. Writing mirrors this through each marshaller. Each class has its own RESPONSE_FIELDS
 * array, and both marshaller and invoke refer to its entries by position. Required fields are read
 * with !!, so a missing value throws.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

data class BookableProductSearchResultData(
  val __typename: String = "BookableProductContentEdge",
  val node: Node?
) : GraphqlFragment {
  /**
   * A null node writes null for the "node" field, which RESPONSE_FIELDS declares as nullable;
   * otherwise Node's marshaller writes the nested object.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@BookableProductSearchResultData.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@BookableProductSearchResultData.node?.marshaller())
  }

  /**
   * uuid and image are custom scalars, UUID and URI, and both are carried as plain Strings.
   */
  data class Node(
    val __typename: String = "BookableProduct",
    val uuid: String,
    val name: String,
    val image: String?,
    val unitPrice: Int,
    val excerpt: String,
    val vendor: Vendor
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      // The cast is needed because writeCustom takes a CustomTypeField, and index 1 was built with
      // forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
          this@Node.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@Node.name)
      // image is optional, so a null value is written as is.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField,
          this@Node.image)
      writer.writeInt(RESPONSE_FIELDS[4], this@Node.unitPrice)
      writer.writeString(RESPONSE_FIELDS[5], this@Node.excerpt)
      writer.writeObject(RESPONSE_FIELDS[6], this@Node.vendor.marshaller())
    }

    companion object {
      /**
       * Positions here are shared by marshaller and invoke. For example, inserting a field at
       * index 2 moves name to index 3, and every later index in both methods would then have to
       * change with it.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forCustomType("image", "image", null, true, CustomType.URI, null),
          ResponseField.forInt("unitPrice", "unitPrice", null, false, null),
          ResponseField.forString("excerpt", "excerpt", null, false, null),
          ResponseField.forObject("vendor", "vendor", null, false, null))

      /**
       * Each !! throws a NullPointerException when that field is null in the response; image is
       * the only field read without one.
       */
      operator fun invoke(reader: ResponseReader): Node = Node(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = reader.readString(RESPONSE_FIELDS[2])!!,
        image = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField),
        unitPrice = reader.readInt(RESPONSE_FIELDS[4])!!,
        excerpt = reader.readString(RESPONSE_FIELDS[5])!!,
        vendor = reader.readObject<Vendor>(RESPONSE_FIELDS[6]) { reader ->
          Vendor(reader) }!!
      )

      /**
       * Wraps invoke so that Apollo can use it wherever a ResponseFieldMapper is expected.
       */
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  data class Vendor(
    val __typename: String = "Vendor",
    val uuid: String,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Vendor.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
          this@Vendor.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@Vendor.name)
    }

    companion object {
      /**
       * Same positional scheme as Node: __typename at 0, uuid at 1, name at 2.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null))

      /**
       * All three Vendor fields are required and are forced with !!.
       */
      operator fun invoke(reader: ResponseReader): Vendor = Vendor(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = reader.readString(RESPONSE_FIELDS[2])!!
      )

      fun Mapper(): ResponseFieldMapper<Vendor> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * node is flagged nullable (true), unlike __typename.
     */
    private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
        null, false, null),
        ResponseField.forObject("node", "node", null, true, null))

    /**
     * This text must select the same fields that the RESPONSE_FIELDS arrays read, at every nesting
     * level.
     */
    val FRAGMENT_DEFINITION: String = "fragment bookableProductSearchResultData on BookableProductContentEdge {\n"+
        "  __typename\n"+
        "  node {\n"+
        "    __typename\n"+
        "    uuid\n"+
        "    name\n"+
        "    image\n"+
        "    unitPrice\n"+
        "    excerpt\n"+
        "    vendor {\n"+
        "      __typename\n"+
        "      uuid\n"+
        "      name\n"+
        "    }\n"+
        "  }\n"+
        "}"

    /**
     * A null node leaves node null without error, because this read, unlike Node's vendor read,
     * has no !!.
     */
    operator fun invoke(reader: ResponseReader): BookableProductSearchResultData =
        BookableProductSearchResultData(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      node = reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
        Node(reader) }
    )

    /**
     * Delegates to invoke, the same way the Node and Vendor mappers do.
     */
    fun Mapper(): ResponseFieldMapper<BookableProductSearchResultData> = ResponseFieldMapper {
        responseReader ->
      invoke(responseReader)
    }
  }
}
