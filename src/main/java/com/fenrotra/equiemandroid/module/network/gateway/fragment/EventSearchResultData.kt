/*
 * Maps one event search result, an edge holding an event occurrence, between a GraphQL response
 * and Kotlin data classes through the Apollo client's fragment API. Reading goes top down:
 * EventSearchResultData.invoke reads its own fields and hands the nested object to Node.invoke,
 * which hands off to EventPost.invoke, which hands off to FeaturedImage.invoke. Writing follows
 * the same nesting through each marshaller. In every class, the read path and the write path look
 * up fields by position in that class's private RESPONSE_FIELDS array, so those positions must
 * stay in the same order as the constructor reads and the writer calls.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.util.Date

/**
 * The default __typename is used only when an instance is built by hand; the invoke reader always
 * passes the value found in the response.
 */
data class EventSearchResultData (
        val __typename: String = "EventOccurrenceEdge",
        val node: Node?
) : GraphqlFragment {
    /**
     * Writes the fields in the order of RESPONSE_FIELDS, so that index 0 is the type name and
     * index 1 is the node.
     */
    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // A null node writes a null object, which matches the field being declared optional at
            // index 1.
            writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
        }
    }

    companion object {
        /**
         * The !! on __typename means a response that is missing the type name fails with a
         * null-pointer exception rather than producing an instance. A missing node just gives
         * null.
         */
        operator fun invoke(reader: ResponseReader): EventSearchResultData {
            return EventSearchResultData(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    node = reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
                        Node.invoke(reader)
                    }
            )
        }

        /**
         * Wraps invoke as a ResponseFieldMapper so that Apollo can build this fragment from a
         * ResponseReader it supplies.
         */
        fun Mapper(): ResponseFieldMapper<EventSearchResultData> {
            return ResponseFieldMapper.invoke { reader ->
                EventSearchResultData.invoke(reader)
            }
        }

        /**
         * The flags after the arguments mark whether a field may be null. Here __typename is
         * required and node is optional, which is why the reader forces one and not the other.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("node", "node", null, true, null)
        )

        /**
         * This is the GraphQL text sent for this fragment. Every field it selects must have a
         * matching entry, at the matching nesting level, in the RESPONSE_FIELDS of the class that
         * reads it.
         */
        val FRAGMENT_DEFINITION: String = "fragment eventSearchResultData on EventOccurrenceEdge {\n" +
                "  __typename\n" +
                "  node {\n" +
                "    __typename\n" +
                "    uuid\n" +
                "    title\n" +
                "    startDate\n" +
                "    endDate\n" +
                "    eventPost {\n" +
                "      __typename\n" +
                "      excerpt\n" +
                "      body\n" +
                "      featuredImage {\n" +
                "        __typename\n" +
                "        url(input: {height: 600})\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}"
    }
    /**
     * Holds the image under an event post. Its url comes from the url field queried with a height
     * argument.
     */
    data class FeaturedImage(
            val __typename: String = "Image",
            val url: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast is needed because writeCustom takes a CustomTypeField, and index 1 was
                // built with forCustomType as a URI scalar.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
            }
        }

        companion object {
            /**
             * The url is read as a custom scalar and is left nullable, because its field is
             * declared optional.
             */
            operator fun invoke(reader: ResponseReader): FeaturedImage {
                return FeaturedImage(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        url = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                )
            }

            fun Mapper(): ResponseFieldMapper<FeaturedImage> {
                return ResponseFieldMapper.invoke { reader ->
                    FeaturedImage.invoke(reader)
                }
            }

            /**
             * This argument map mirrors url(input: {height: 600}) in FRAGMENT_DEFINITION. It is
             * part of how the field is identified, so the two have to change together.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("url", "url", mapOf(
                            "input" to mapOf(
                                    "height" to "600"
                            )),
                            true, CustomType.URI, null)
            )
        }
    }

    /**
     * Holds the event's post text and image. All four fields are required, so a response null for
     * any of them fails when it is read.
     */
    data class EventPost(
            val __typename: String = "EventPost",
            val excerpt: String,
            val body: String,
            val featuredImage: FeaturedImage
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], excerpt)
                writer.writeString(RESPONSE_FIELDS[2], body)
                // featuredImage is non-null in this class, so its marshaller is always written,
                // unlike the optional node and eventPost.
                writer.writeObject(RESPONSE_FIELDS[3], featuredImage.marshaller())
            }
        }

        companion object {
            /**
             * The !! after readObject turns a null featuredImage into a failure, in line with the
             * field being declared non-optional at index 3.
             */
            operator fun invoke(reader: ResponseReader): EventPost {
                return EventPost(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        excerpt = reader.readString(RESPONSE_FIELDS[1])!!,
                        body = reader.readString(RESPONSE_FIELDS[2])!!,
                        featuredImage = reader.readObject<FeaturedImage>(RESPONSE_FIELDS[3]) { reader ->
                            FeaturedImage.invoke(reader)
                        }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<EventPost> {
                return ResponseFieldMapper.invoke { reader ->
                    EventPost.invoke(reader)
                }
            }

            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("excerpt", "excerpt", null, false, null),
                    ResponseField.forString("body", "body", null, false, null),
                    ResponseField.forObject("featuredImage", "featuredImage", null, false, null)
            )
        }
    }

    /**
     * Holds one event occurrence. uuid, startDate and endDate are custom scalars, while eventPost
     * may be absent.
     */
    data class Node(
            val __typename: String = "Occurrence",
            val uuid: String,
            val title: String,
            val startDate: Date,
            val endDate: Date,
            val eventPost: EventPost?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                writer.writeString(RESPONSE_FIELDS[2], title)
                // The Date values are written through the adapter registered for
                // CustomType.DATETIME. If no such adapter is registered, serialisation of these
                // fields cannot succeed.
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, startDate)
                writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, endDate)
                writer.writeObject(RESPONSE_FIELDS[5], eventPost?.marshaller())
            }
        }

        companion object {
            /**
             * Each custom scalar is read as the type the configured adapter yields: a String for
             * UUID and a Date for DATETIME. All of them except eventPost are forced non-null.
             */
            operator fun invoke(reader: ResponseReader): Node {
                return Node(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        title = reader.readString(RESPONSE_FIELDS[2])!!,
                        startDate = reader.readCustomType<Date>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
                        endDate = reader.readCustomType<Date>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!,
                        eventPost = reader.readObject<EventPost>(RESPONSE_FIELDS[5]) { reader ->
                            EventPost.invoke(reader)
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<Node> {
                return ResponseFieldMapper.invoke { reader ->
                    Node.invoke(reader)
                }
            }

            /**
             * The indices 0 to 5 here are the ones used by both marshaller and invoke above, so
             * inserting a field means shifting every later index in both places.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forString("title", "title", null, false, null),
                    ResponseField.forCustomType("startDate", "startDate", null, false, CustomType.DATETIME, null),
                    ResponseField.forCustomType("endDate", "endDate", null, false, CustomType.DATETIME, null),
                    ResponseField.forObject("eventPost", "eventPost", null, true, null)
            )
        }
    }
}
