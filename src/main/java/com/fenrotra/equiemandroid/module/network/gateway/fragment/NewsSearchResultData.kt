/*
 * Converts one news search result edge between Apollo's response reader and writer and nested
 * Kotlin data classes, with a fragment text in FRAGMENT_DEFINITION that asks for the same fields.
 * Reading goes top down: the outer invoke reads __typename and an optional node, Node's invoke
 * reads its fields and hands featuredImage to FeaturedImage, and each marshaller writes the same
 * tree back. Each class keeps its own RESPONSE_FIELDS array, and readers and writers both reach
 * fields by index, so array order, read order and write order must stay aligned.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

/**
 * node is nullable because its response field is built with the optional flag set to true.
 */
data class NewsSearchResultData(
    val __typename: String = "NewsEdge",
    val node: Node?
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // When node is null, the safe call passes null, so the writer records a null object
        // instead of calling Node's marshaller.
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
        /**
         * Index 0 is __typename and index 1 is node in both invoke and marshaller, so inserting a
         * field shifts every positional reference.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("node", "node", null, true, null)
        )

        /**
         * The url argument here, height 600, matches the argument map stored on FeaturedImage's
         * url field.
         */
        val FRAGMENT_DEFINITION: String = "fragment newsSearchResultData on NewsEdge {\n" +
                "  __typename\n" +
                "  node {\n" +
                "    __typename\n" +
                "    uuid\n" +
                "    excerpt\n" +
                "    featuredImage {\n" +
                "      __typename\n" +
                "      url(input: {height: 600})\n" +
                "    }\n" +
                "    title\n" +
                "    excerpt\n" +
                "    body\n" +
                "  }\n" +
                "}"

        /**
         * A missing __typename throws through !!, while a null node is kept as null.
         */
        operator fun invoke(reader: ResponseReader): NewsSearchResultData = reader.run {
            NewsSearchResultData(
                __typename = readString(RESPONSE_FIELDS[0])!!,
                node = readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
                    Node(reader)
                }
            )
        }

        /**
         * Mapper wraps invoke so the object can be handed over as a ResponseFieldMapper.
         */
        @Suppress("unused", "USELESS_CAST")
        fun Mapper(): ResponseFieldMapper<NewsSearchResultData> = ResponseFieldMapper { reader ->
            NewsSearchResultData(reader)
        }
    }

    /**
     * Every field is non-null, and invoke enforces this with !!, so any single missing value fails
     * the whole Node parse.
     */
    data class Node(
        val __typename: String = "NewsPost",
        val uuid: String,
        val excerpt: String,
        val featuredImage: FeaturedImage,
        val title: String,
        val body: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // uuid is declared as CustomType.UUID, so it goes through writeCustom; the cast is
            // needed because RESPONSE_FIELDS holds the base ResponseField type.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
            writer.writeString(RESPONSE_FIELDS[2], excerpt)
            writer.writeObject(RESPONSE_FIELDS[3], featuredImage.marshaller())
            writer.writeString(RESPONSE_FIELDS[4], title)
            writer.writeString(RESPONSE_FIELDS[5], body)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                ResponseField.forString("excerpt", "excerpt", null, false, null),
                ResponseField.forObject("featuredImage", "featuredImage", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("body", "body", null, false, null)
            )

            /**
             * featuredImage is required here, so readObject's nullable result is forced with !!; a
             * null image throws instead of producing a Node.
             */
            operator fun invoke(reader: ResponseReader): Node = reader.run {
                Node(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    excerpt = readString(RESPONSE_FIELDS[2])!!,
                    featuredImage = readObject<FeaturedImage>(RESPONSE_FIELDS[3]) { reader ->
                        FeaturedImage(reader)
                    }!!,
                    title = readString(RESPONSE_FIELDS[4])!!,
                    body = readString(RESPONSE_FIELDS[5])!!
                )
            }

            /**
             * Mapper wraps Node's invoke in the same way as the outer class.
             */
            @Suppress("unused", "USELESS_CAST")
            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { reader ->
                Node(reader)
            }
        }
    }

    /**
     * url is the only nullable field in this tree below node, matching its optional flag of true.
     */
    data class FeaturedImage(
        val __typename: String = "Image",
        val url: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
        }

        companion object {
            /**
             * The url field carries the argument map input with height "600", which pairs with
             * url(input: {height: 600}) in the fragment text.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType(
                    "url",
                    "url",
                    mapOf("input" to mapOf("height" to "600")),
                    true,
                    CustomType.URI,
                    null
                )
            )

            /**
             * url is read without !!, so an absent url yields a FeaturedImage whose url is null.
             */
            operator fun invoke(reader: ResponseReader): FeaturedImage = reader.run {
                FeaturedImage(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    url = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                )
            }

            /**
             * Mapper wraps FeaturedImage's invoke for use as a ResponseFieldMapper.
             */
            @Suppress("unused", "USELESS_CAST")
            fun Mapper(): ResponseFieldMapper<FeaturedImage> = ResponseFieldMapper { reader ->
                FeaturedImage(reader)
            }
        }
    }
}
