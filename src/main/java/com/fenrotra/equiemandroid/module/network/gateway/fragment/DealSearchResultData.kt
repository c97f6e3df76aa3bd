/*
 * Maps one deal search result edge from a GraphQL response into immutable data classes and writes
 * it back out through Apollo's response marshalling API. The data nests three levels deep: the
 * edge holds an optional Node, and each Node holds a required Vendor. Each level's companion keeps
 * a RESPONSE_FIELDS array, and both its reader (invoke) and its marshaller address fields by
 * position in that array. Reading starts at the edge and goes downward, with each object field
 * handed to the nested type's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

/**
 * A null node is a valid edge. The marshaller then writes a null object rather than failing.
 */
data class DealSearchResultData(
    val __typename: String = "DealContentEdge",
    val node: Node?
) : GraphqlFragment {
    /**
     * The indexes used here must match the order of the companion's RESPONSE_FIELDS. Reordering
     * that array without updating these calls writes values under the wrong field names.
     */
    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
        }
    }

    data class Node(
        val __typename: String = "Deal",
        val uuid: String,
        val image: String?,
        val name: String,
        val excerpt: String,
        val vendor: Vendor
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                // uuid and image are custom scalars (UUID and URI in CustomType), but this class
                // holds them as plain strings. The field entries must therefore be cast to
                // CustomTypeField to write them.
                it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, image)
                it.writeString(RESPONSE_FIELDS[3], name)
                it.writeString(RESPONSE_FIELDS[4], excerpt)
                it.writeObject(RESPONSE_FIELDS[5], vendor.marshaller())
            }
        }


        companion object {
            /**
             * Position in this array is the contract: index 0 is __typename and index 5 is vendor,
             * for both reading and writing. The boolean argument marks a field as optional, and
             * only image (index 2) is optional here, which matches its nullable property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType(
                    "uuid",
                    "uuid",
                    null,
                    false,
                    CustomType.UUID as ScalarType,
                    null
                ) as ResponseField, ResponseField.forCustomType(
                    "image",
                    "image",
                    null,
                    true,
                    CustomType.URI as ScalarType,
                    null
                ) as ResponseField, ResponseField.forString("name", "name", null, false, null), ResponseField.forString(
                    "excerpt",
                    "excerpt",
                    null,
                    false,
                    null
                ), ResponseField.forObject("vendor", "vendor", null, false, null)
            )

            /**
             * Fields are read in array order. Each required field is forced with !! or a non-null
             * cast, so a response missing uuid, name, excerpt or vendor throws instead of building
             * a partial Node.
             */
            operator fun invoke(reader: ResponseReader): Node {
                return Node(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField) as String,
                    reader.readCustomType(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField) as String?,
                    reader.readString(RESPONSE_FIELDS[3])!!,
                    reader.readString(RESPONSE_FIELDS[4])!!,
                    reader.readObject(RESPONSE_FIELDS[5]) { Vendor.invoke(it) }!!
                )
            }

            /**
             * Wraps invoke in a ResponseFieldMapper so that Apollo's parsing code can build a Node
             * from a reader.
             */
            fun Mapper(): ResponseFieldMapper<Node> {
                return ResponseFieldMapper { responseReader -> invoke(responseReader) }
            }
        }
    }

    data class Vendor(
        val __typename: String = "VendorInterface",
        val uuid: String,
        val name: String
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                it.writeString(RESPONSE_FIELDS[2], name)
            }
        }

        companion object {
            /**
             * All three vendor fields are declared non-optional. That is why invoke below forces
             * every one of them.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType(
                    "uuid",
                    "uuid",
                    null,
                    false,
                    CustomType.UUID as ScalarType,
                    null
                ) as ResponseField, ResponseField.forString("name", "name", null, false, null)
            )

            /**
             * Builds a Vendor in the same order as RESPONSE_FIELDS. A null typename, uuid or name
             * throws here.
             */
            operator fun invoke(reader: ResponseReader): Vendor {
                return Vendor(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField) as String,
                    reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Vendor> {
                return ResponseFieldMapper { responseReader -> invoke(responseReader) }
            }
        }
    }

    companion object {
        /**
         * The node field is declared optional (true), which matches the nullable node property.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("node", "node", null, true, null)
        )

        /**
         * There is no !! on the node read, so an absent node yields a DealSearchResultData with
         * node set to null. Only a missing __typename throws.
         */
        operator fun invoke(reader: ResponseReader): DealSearchResultData {
            return DealSearchResultData(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readObject(RESPONSE_FIELDS[1]) { Node.invoke(it) }
            )
        }

        fun Mapper(): ResponseFieldMapper<DealSearchResultData> {
            return ResponseFieldMapper { responseReader -> invoke(responseReader) }
        }

        /**
         * GraphQL text of the fragment sent with queries that use it. Its selection set names the
         * same fields as the three RESPONSE_FIELDS arrays, so a field added on one side must be
         * added on the other.
         */
        val FRAGMENT_DEFINITION: String =
            "fragment dealSearchResultData on DealContentEdge {\n" + "  __typename\n" + "  node {\n" + "    __typename\n" + "    uuid\n" + "    image\n" + "    name\n" + "    excerpt\n" + "    vendor {\n" + "      __typename\n" + "      uuid\n" + "      name\n" + "    }\n" + "  }\n" + "}"
    }
}
