/*
 * Defines one GraphQL query that fetches a page of upcoming event occurrences and turns the JSON
 * response into typed Kotlin objects. The query object holds an optional page size and cursor. Its
 * variables object puts only the defined ones into both the variable map and the request body.
 * Parsing runs top-down: Data reads the feed, the feed reads each Edge, an Edge reads its
 * EventOccurrenceEdge part only when the type matches, and a Node hands the occurrence fields to
 * the OccurenceData fragment. Each marshaller walks the same tree back out in the same field
 * order.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both arguments default to absent, so a bare UpcomingEventFeedQuery() carries no variables at
 * all; equality and hashing of the query come from these two Input values.
 */
data class UpcomingEventFeedQuery(
    val first: Input<Int> = Input.absent(), 
    val after: Input<String> = Input.absent()
) : Query<UpcomingEventFeedQuery.Data, UpcomingEventFeedQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables()  {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            // Testing defined rather than null keeps absent apart from explicit null:
            // Input.absent() leaves the key out, while a defined input whose value is null puts
            // "first" mapped to null into the map.
            if (first.defined) {
                result["first"] = first.value  
            }
            if (after.defined) {
                result["after"] = after.value  
            }
            return result
        }

        // Writes the same two variables, under the same names and in the same order, as valueMap;
        // the two methods must be kept in step when a variable is added.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer -> 
                if (first.defined) {
                    writer.writeInt("first", first.value)
                }
                if (after.defined) {
                    writer.writeString("after", after.value)
                }
            }
        }
    }

    /**
     * QUERY_DOCUMENT is minified once when the companion loads, so every call returns the same
     * string.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Root of parsing: the mapper builds Data from the top-level reader, and Data recurses into
     * the feed, edges, nodes and fragment.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    /**
     * The other parse overloads funnel into this one: a ByteString is first written into a fresh
     * okio Buffer, and calls without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
    SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
    parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> =
    parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
    parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * With autoPersistQueries false and withQueryDocument true, the full query text is placed in
     * the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
    OperationRequestBodyComposer.compose(
            operation = this@UpcomingEventFeedQuery,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString =
    OperationRequestBodyComposer.compose(
            operation = this@UpcomingEventFeedQuery,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    /**
     * Lets a caller choose persisted-query mode and whether the query text is included, instead of
     * the fixed choices of the two overloads above.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters): ByteString =
    OperationRequestBodyComposer.compose(
            operation = this@UpcomingEventFeedQuery,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun operationId(): String = OPERATION_ID

    /**
     * Data needs no wrapping, so the parsed value is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Implemented only by AsEventOccurrenceEdge here; Edge calls this marshaller when the edge
     * matched that type.
     */
    interface EdgeContentUnion {
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * The __typename default applies only when a Node is built by hand; the reader path always
     * fills it from the response.
     */
    data class Node(
        val __typename: String = "Occurrence",
        val fragments: Fragments
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer -> 
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment writes its fields into the same writer, so the node's JSON object holds
            // __typename and the occurrence fields side by side.
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val occurenceData: OccurenceData
        ) {
            fun marshaller() = ResponseFieldMarshaller { writer -> 
                writer.writeFragment(occurenceData.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The fragment field carries no type condition, so it is always read; the !!
                 * throws a NullPointerException if the fragment reader yields null.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        occurenceData = reader.readFragment(RESPONSE_FIELDS[0]) { OccurenceData.invoke(it) }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { Fragments(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                        null),
                ResponseField.forString("__typename", "__typename", null, false,
                        null)
            )

            /**
             * __typename is required: a missing or null value in the response throws through !!.
             */
            operator fun invoke(reader: ResponseReader): Node = Node(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!, 
                fragments = Fragments.invoke(reader)
            )

            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { Node(it) }
        }
    }

    data class AsEventOccurrenceEdge(
        val __typename: String = "EventOccurrenceEdge",
        val node: Node?
    ) : EdgeContentUnion {
        override fun marshaller() = ResponseFieldMarshaller { writer -> 
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                        null),
                ResponseField.forObject("node", "node", null, true, null)
            )

            /**
             * node is nullable: a null or missing node in the edge gives node = null, and the
             * marshaller then writes null for that field.
             */
            operator fun invoke(reader: ResponseReader): AsEventOccurrenceEdge =
                    AsEventOccurrenceEdge(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!, 
                    node = reader.readObject<Node>(RESPONSE_FIELDS[1]) {
                Node(it)
            }
            )

            fun Mapper(): ResponseFieldMapper<AsEventOccurrenceEdge> = ResponseFieldMapper.invoke {
                    AsEventOccurrenceEdge(it) }
        }
    }

    data class Edge(
        val __typename: String = "ContentUnion",
        val asEventOccurrenceEdge: AsEventOccurrenceEdge?
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer -> 
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // When asEventOccurrenceEdge is null, a null marshaller is passed and only __typename
            // ends up in the edge object.
            writer.writeFragment(asEventOccurrenceEdge?.marshaller())
        }

        companion object {
            /**
             * The second field is a fragment guarded by a type condition on EventOccurrenceEdge,
             * so for an edge whose __typename is any other name, readFragment skips the block and
             * asEventOccurrenceEdge stays null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(
                        ResponseField.Condition.typeCondition(arrayOf("EventOccurrenceEdge"))
                        )
                    )
            )

            operator fun invoke(reader: ResponseReader): Edge = Edge(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!, 
                asEventOccurrenceEdge = reader.readFragment<AsEventOccurrenceEdge>(RESPONSE_FIELDS[1]) {
                    AsEventOccurrenceEdge(it) }
            )

            fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke { Edge(it) }
        }
    }

    data class UpcomingEventsContentFeed(
        val __typename: String = "ContentConnection",
        val edges: List<Edge>
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer -> 
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Each Edge becomes one object item in the list, in the order held in edges.
            writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter -> 
                value?.forEach { value -> 
                    listItemWriter.writeObject(value.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("edges", "edges", null, false, null)
            )

            /**
             * edges is required and so are its items: a null list or a null item throws through
             * !!, while an empty list gives an empty edges.
             */
            operator fun invoke(reader: ResponseReader): UpcomingEventsContentFeed =
                    UpcomingEventsContentFeed(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!, 
                edges = reader.readList(RESPONSE_FIELDS[1]) { it.readObject<Edge> { Edge(it) }
                    }!!.map { it!! }
            )

            fun Mapper(): ResponseFieldMapper<UpcomingEventsContentFeed> = ResponseFieldMapper.invoke { UpcomingEventsContentFeed(it) }
        }
    }

    data class Data(
        val upcomingEventsContentFeed: UpcomingEventsContentFeed
    ) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller { writer -> 
            writer.writeObject(RESPONSE_FIELDS[0], upcomingEventsContentFeed.marshaller())
        }

        companion object {
            /**
             * The arguments refer to the query variables first and after rather than fixed values,
             * and are resolved from variables() when the field is read or written.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("upcomingEventsContentFeed", "upcomingEventsContentFeed",
                        mapOf("first" to mapOf("kind" to "Variable", "variableName" to "first"),
                            "after" to mapOf("kind" to "Variable", "variableName" to "after")), false, null)
            )

            /**
             * The feed is required: a null or missing upcomingEventsContentFeed throws through !!,
             * so a response without it cannot produce a Data.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                upcomingEventsContentFeed = reader.readObject<UpcomingEventsContentFeed>(RESPONSE_FIELDS[0]) {
                    UpcomingEventsContentFeed(it)
                }!!
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
        }
    }

    companion object {
        /**
         * Sent as the query's identifier when a request is composed in persisted-query mode, in
         * place of or alongside the full text.
         */
        const val OPERATION_ID: String =
                "0b804ace6c86fe87e9ce1b25add2d4398ac54793b1a78bc76dcf5ac1c9680521"

        /**
         * The document carries the occurenceData and personData fragment definitions because the
         * query spreads occurenceData, which in turn spreads personData; both image urls are
         * requested with height 600, and minify strips the whitespace before sending.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
        |query UpcomingEventFeedQuery(${'$'}first: Int, ${'$'}after: String) {
        |  upcomingEventsContentFeed(first: ${'$'}first, after: ${'$'}after) {
        |    __typename
        |    edges {
        |      __typename
        |      ... on EventOccurrenceEdge {
        |        node {
        |          __typename
        |          ...occurenceData
        |        }
        |      }
        |    }
        |  }
        |}
        |fragment occurenceData on Occurrence {
        |  __typename
        |  uuid
        |  title
        |  eventPost {
        |    __typename
        |    author {
        |      __typename
        |      ...personData
        |    }
        |    body
        |    cost
        |    featuredImage {
        |      __typename
        |      url(input: {height: 600})
        |    }
        |    relatedInfo {
        |      __typename
        |      title
        |      url
        |    }
        |    publishDate
        |    images {
        |      __typename
        |      imageKey
        |      url(input: {height: 600})
        |    }
        |  }
        |  startDate
        |  endDate
        |  hasCapacity
        |  hasRsvpTerms
        |  pastEvent
        |  location
        |  likedByMe
        |  isRsvpEnabled
        |  rsvpedByMe
        |  comments {
        |    __typename
        |    totalCount
        |  }
        |}
        |fragment personData on Profile {
        |  __typename
        |  uuid
        |  avatar
        |  displayName
        |}
        """.trimMargin()
        )

        /**
         * Returns the operation name exactly as written after the query keyword in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "UpcomingEventFeedQuery"
        }
    }
}
