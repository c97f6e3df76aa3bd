/*
 * Converts one subscription-product search edge from an Apollo GraphQL response into immutable
 * Kotlin values, and writes those values back out. Parsing starts at the top-level companion's
 * invoke, which hands the optional node to Node.invoke, which in turn hands the required vendor to
 * Vendor.invoke. Each class keeps a private RESPONSE_FIELDS array. Its index order must match both
 * that class's reader and its marshaller, and its fields must stay in step with the selection in
 * FRAGMENT_DEFINITION.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionBillingCycle

/**
 * Edge-level result; node is nullable, so an edge without a product still parses.
 */
data class SubscriptionProductSearchResultData(
    val __typename: String = "SubscriptionProductContentEdge",
    val node: Node?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // When node is null, writeObject gets a null marshaller, and node is written as null.
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }
  }

  /**
   * Product payload; image is its only nullable field.
   */
  data class Node(
    val __typename: String = "SubscriptionProduct",
    val uuid: String,
    val image: String?,
    val name: String,
    val excerpt: String,
    val unitPrice: Int,
    val billingCycle: SubscriptionBillingCycle,
    val vendor: Vendor
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // uuid and image are custom scalars held as plain Strings; the cast succeeds only because
        // entries 1 and 2 are built with forCustomType.
        writer.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, uuid)
        writer.writeCustom(RESPONSE_FIELDS[2] as CustomTypeField, image)
        writer.writeString(RESPONSE_FIELDS[3], name)
        writer.writeString(RESPONSE_FIELDS[4], excerpt)
        writer.writeInt(RESPONSE_FIELDS[5], unitPrice)
                // The enum is written as its rawValue string, which is the same form invoke reads
                // back through safeValueOf.
                writer.writeString(RESPONSE_FIELDS[6], billingCycle.rawValue)
        writer.writeObject(RESPONSE_FIELDS[7], vendor.marshaller())
              }
    }

    companion object {
      /**
       * Order is __typename, uuid, image, name, excerpt, unitPrice, billingCycle, vendor; only
       * image passes true as its optional flag.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
                  null, false, null), ResponseField.forCustomType("uuid", "uuid", null, false,
                  CustomType.UUID, null), ResponseField.forCustomType("image", "image", null, true,
                  CustomType.URI, null), ResponseField.forString("name", "name", null, false, null),
                  ResponseField.forString("excerpt", "excerpt", null, false, null),
                  ResponseField.forInt("unitPrice", "unitPrice", null, false, null), ResponseField.forEnum("billingCycle", "billingCycle", null, false, null),
                  ResponseField.forObject("vendor", "vendor", null, false, null))

      fun invoke(reader: ResponseReader): Node {
        // Every field except image goes through !!, so a null for any required field throws a
        // NullPointerException while parsing.
        return Node(reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[1] as CustomTypeField)!!, reader.readCustomType<String>(RESPONSE_FIELDS[2] as CustomTypeField),
                reader.readString(RESPONSE_FIELDS[3])!!, reader.readString(RESPONSE_FIELDS[4])!!, reader.readInt(RESPONSE_FIELDS[5])!!.toInt(),
                 SubscriptionBillingCycle.safeValueOf(reader.readString(RESPONSE_FIELDS[6])!!),
                reader.readObject<Vendor>(RESPONSE_FIELDS[7]) {
                    // Vendor.invoke is not declared operator, so it has to be called by name
                    // rather than as Vendor(it).
                    Vendor.invoke(it)
                }!!)
            }

      /**
       * Wraps invoke as a ResponseFieldMapper so a reader can produce a Node.
       */
      fun Mapper(): ResponseFieldMapper<Node> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Vendor(
    val __typename: String = "Vendor",
    val uuid: String,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, uuid)
        writer.writeString(RESPONSE_FIELDS[2], name)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
                  null, false, null), ResponseField.forCustomType("uuid", "uuid", null, false,
                  CustomType.UUID, null), ResponseField.forString("name", "name", null, false, null))

      /**
       * All three vendor fields are required, so a null for any of them throws here.
       */
      fun invoke(reader: ResponseReader): Vendor {
        return Vendor(reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[1] as CustomTypeField)!!, reader.readString(RESPONSE_FIELDS[2])!!)
            }

      fun Mapper(): ResponseFieldMapper<Vendor> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * GraphQL selection text for this fragment; each field it lists needs a matching
     * RESPONSE_FIELDS entry and reader step.
     */
    val FRAGMENT_DEFINITION: String = "fragment subscriptionProductSearchResultData on SubscriptionProductContentEdge {\n" +
            "  __typename\n" +
            "  node {\n" +
            "    __typename\n" +
            "    uuid\n" +
            "    image\n" +
            "    name\n" +
            "    excerpt\n" +
            "    unitPrice\n" +
            "    billingCycle\n" +
            "    vendor {\n" +
            "      __typename\n" +
            "      uuid\n" +
            "      name\n" +
            "    }\n" +
            "  }\n" +
            "}"

    /**
     * node is marked optional, so invoke keeps readObject's result as it is instead of applying
     * !!.
     */
    private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null,
                false, null), ResponseField.forObject("node", "node", null, true, null))

    /**
     * Declared operator, so SubscriptionProductSearchResultData(reader) parses a response
     * directly.
     */
    operator fun invoke(reader: ResponseReader): SubscriptionProductSearchResultData {
      return SubscriptionProductSearchResultData(reader.readString(RESPONSE_FIELDS[0])!!,
              reader.readObject<Node>(RESPONSE_FIELDS[1]) {
        Node.invoke(it)
      })
          }

    /**
     * Entry point that turns a ResponseReader into this fragment through invoke.
     */
    fun Mapper(): ResponseFieldMapper<SubscriptionProductSearchResultData> {
      return ResponseFieldMapper { invoke(it) }
    }
  }
}
