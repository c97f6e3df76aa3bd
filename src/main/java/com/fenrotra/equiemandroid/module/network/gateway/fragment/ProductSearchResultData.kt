/*
 * Converts one GraphQL search-result edge, with its nested product node and that node's vendor,
 * between Apollo response readers and writers and immutable Kotlin data classes. Each of the three
 * classes keeps a private RESPONSE_FIELDS array in its companion. Its invoke operator reads those
 * fields by index through a ResponseReader, and its marshaller writes them back by the same
 * indexes through a ResponseWriter. Reading descends from edge to Node to Vendor through lambdas
 * passed to readObject, and writing descends through each child's marshaller. FRAGMENT_DEFINITION
 * holds the query text whose selection the arrays mirror.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

/**
 * The node property is nullable because its response field is declared optional, so a response
 * without a node still builds an edge.
 */
data class ProductSearchResultData (
    val __typename: String = "PlainProductContentEdge",
    val node: Node?
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // When node is null, node?.marshaller() yields null and a null object is written for
            // the field.
            writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
        }

    data class Node (
        val __typename: String = "PlainProduct",
        val uuid: String,
        val image: String?,
        val name: String,
        val unitPrice: Int,
        val excerpt: String,
        val vendor: Vendor
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // UUID and URI values are kept as plain strings. The cast is needed because
                // writeCustom takes the CustomTypeField subtype, and it holds only because indexes
                // 1 and 2 are built with forCustomType.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, image)
                writer.writeString(RESPONSE_FIELDS[3], name)
                writer.writeInt(RESPONSE_FIELDS[4], unitPrice)
                writer.writeString(RESPONSE_FIELDS[5], excerpt)
                writer.writeObject(RESPONSE_FIELDS[6], vendor.marshaller())
            }

        companion object {
            /**
             * Each index here must match the positional indexes used in marshaller and invoke, so
             * inserting a field shifts every later index. Only image is flagged optional, matching
             * Node's only nullable property.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false,
                    CustomType.UUID, null),
                ResponseField.forCustomType("image", "image", null, true,
                    CustomType.URI, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forInt("unitPrice", "unitPrice", null, false, null),
                ResponseField.forString("excerpt", "excerpt", null, false, null),
                ResponseField.forObject("vendor", "vendor", null, false,  null)
            )

            /**
             * The constructor is filled positionally, so __typename comes from the response rather
             * than from the default value. Each !! throws when a required field is absent, and
             * image is the only read left nullable.
             */
            operator fun invoke(
                reader: ResponseReader
            ) = Node(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
                reader.readString(RESPONSE_FIELDS[3])!!,
                reader.readInt(RESPONSE_FIELDS[4])!!,
                reader.readString(RESPONSE_FIELDS[5])!!,
                reader.readObject<Vendor>(RESPONSE_FIELDS[6]) { reader ->
                    Vendor(reader)
                }!!
            )
            /**
             * Wraps invoke in a ResponseFieldMapper for Apollo calls that take a mapper rather
             * than a reader.
             */
            fun Mapper() = ResponseFieldMapper<Node> { reader ->
                Node(reader)
            }
        }
    }

    data class Vendor (
        val __typename: String = "Vendor",
        val uuid: String,
        val name: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // This cast is valid only while index 1 stays a forCustomType field.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                writer.writeString(RESPONSE_FIELDS[2], name)
            }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false,
                    CustomType.UUID, null),
                ResponseField.forString("name", "name", null, false, null)
            )

            /**
             * A missing uuid, name or __typename throws through !! rather than producing a partial
             * Vendor.
             */
            operator fun invoke(reader: ResponseReader) =
                Vendor(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    reader.readString(RESPONSE_FIELDS[2])!!
                )

            fun Mapper() = ResponseFieldMapper<Vendor> { reader ->
                Vendor(reader)
            }
        }
    }
    companion object {
        /**
         * Here node is flagged optional, which is why the edge reader below keeps it nullable.
         */
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("node", "node", null, true,  null)
        )

        /**
         * Unlike Node's vendor read, readObject has no !! here, so an absent node becomes null.
         */
        operator fun invoke(
            reader: ResponseReader
        ) = ProductSearchResultData(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
                Node(reader)
            }
        )
        fun Mapper() = ResponseFieldMapper<ProductSearchResultData> { reader ->
            ProductSearchResultData(reader)
        }

        /**
         * The field names and nesting in this text match the RESPONSE_FIELDS arrays, so changing
         * one without the other leaves the readers looking for fields the query never requested.
         */
        val FRAGMENT_DEFINITION: String =
            "fragment productSearchResultData on PlainProductContentEdge {\n" +
                    "  __typename\n" +
                    "  node {\n" +
                    "    __typename\n" +
                    "    uuid\n" +
                    "    image\n" +
                    "    name\n" +
                    "    unitPrice\n" +
                    "    excerpt\n" +
                    "    vendor {\n" +
                    "      __typename\n" +
                    "      uuid\n" +
                    "      name\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"
    }
}
