/*
 * Holds one vendor search result, an edge with an optional vendor node, and converts it to and
 * from Apollo GraphQL response data. Reading starts at the outer companion invoke, which reads the
 * type name and passes the nested node reader to Node's invoke. Writing goes through marshaller,
 * which writes the same fields in the same order. Each class indexes its own RESPONSE_FIELDS
 * array, so the reads, the writes and that array must agree on order. FRAGMENT_DEFINITION carries
 * the query text that selects these fields.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

data class VendorSearchResultData(
    val `__typename`: String = "VendorContentEdge",
    val node: Node?
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A missing node gives a null marshaller here, in line with node being declared nullable
        // in RESPONSE_FIELDS.
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    data class Node(
        val `__typename`: String = "Vendor",
        val uuid: String,
        val image: String?,
        val name: String,
        val excerpt: String,
        val productCount: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Node.`__typename`)
            // The casts only hold because uuid and image are declared with forCustomType, as UUID
            // and URI. Changing how either field is declared makes the cast throw
            // ClassCastException.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, image)
            writer.writeString(RESPONSE_FIELDS[3], name)
            writer.writeString(RESPONSE_FIELDS[4], excerpt)
            writer.writeInt(RESPONSE_FIELDS[5], productCount)
        }

        companion object {
            /**
             * Index order is 0 type name, 1 uuid, 2 image, 3 name, 4 excerpt, 5 productCount.
             * Image is the only field marked nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                ResponseField.forCustomType("image", "image", null, true,
                    CustomType.URI, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("excerpt", "excerpt", null, false, null),
                ResponseField.forInt("productCount", "productCount", null, false, null)
            )

            /**
             * Every field except image is read with !!, so a missing value throws
             * NullPointerException instead of building a partial Node.
             */
            operator fun invoke(reader: ResponseReader): Node = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                val uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val image = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
                val name = readString(RESPONSE_FIELDS[3])!!
                val excerpt = readString(RESPONSE_FIELDS[4])!!
                val productCount = readInt(RESPONSE_FIELDS[5])!!
                Node(
                    `__typename` = `__typename`,
                    uuid = uuid,
                    image = image,
                    name = name,
                    excerpt = excerpt,
                    productCount = productCount
                )
            }

            /**
             * Lets Apollo turn a reader into a Node through the same invoke.
             */
            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        val FRAGMENT_DEFINITION: String =
            "fragment vendorSearchResultData on VendorContentEdge {\n  __typename\n  node {\n    __typename\n    uuid\n    image\n    name\n    excerpt\n    productCount\n  }\n}"

        /**
         * Index 0 is the edge type name and index 1 the nullable node object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("node", "node", null, true, null)
        )

        operator fun invoke(reader: ResponseReader): VendorSearchResultData = reader.run {
            val `__typename` = readString(RESPONSE_FIELDS[0])!!
            // The lambda runs on the nested node's reader and builds the Node from it. The result
            // stays null when the response has no node.
            val node = readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
                Node(reader)
            }
            VendorSearchResultData(
                `__typename` = `__typename`,
                node = node
            )
        }

        /**
         * Gives Apollo a mapper that parses the whole fragment through invoke.
         */
        fun Mapper(): ResponseFieldMapper<VendorSearchResultData> = ResponseFieldMapper { invoke(it)
            }
    }
}
