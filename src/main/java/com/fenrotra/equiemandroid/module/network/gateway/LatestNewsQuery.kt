/*
 * Models one paged news-feed GraphQL query: it turns optional page-size and cursor variables into
 * a request body, and turns the JSON reply into nested typed objects. The client sends
 * composeRequestBody, then hands the reply to parse, which calls SimpleOperationResponseParser;
 * that calls responseFieldMapper and so Data.invoke. Reading runs top down: Data reads
 * newsContentFeed, which reads pageInfo and every edge, and an edge only yields a news part when
 * its type is NewsEdge. Each nested type also has a marshaller that writes it back in the same
 * field order, driven by its companion RESPONSE_FIELDS array.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both variables default to Input.absent(), which leaves them out of the request entirely rather
 * than sending null. Only first and after take part in the data-class equals and hashCode, because
 * variables is declared in the body, not the constructor.
 */
data class LatestNewsQuery(
        val first: Input<Int> = Input.absent(),
        val after: Input<String> = Input.absent()
) : Query<LatestNewsQuery.Data, LatestNewsQuery.Data, Operation.Variables> {
    /**
     * This minified text goes into the request body whenever withQueryDocument is true.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = this.variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * A fresh mapper is built on each call, and it delegates to Data.invoke, so all response
     * reading starts at the root Data type.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
    }

    /**
     * Every other parse overload ends here: ByteString input is first copied into an okio Buffer,
     * and ScalarTypeAdapters.DEFAULT fills in when no adapters are given.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            this.parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> =
            parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
            this.parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full query text and turns persisted queries off, using the caller's scalar
     * adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    /**
     * Same body as the overload above, but with the default scalar adapters.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Lets the caller decide whether to include the query text and whether to flag persisted
     * queries; OPERATION_ID is the value this query reports as its identity in that case.
     */
    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Returns the fixed constant from the companion.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * Passes data through unchanged, since the query's raw and wrapped data types are both Data.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Root of the parsed reply; it holds the single required newsContentFeed object.
     */
    data class Data(
            val newsContentFeed: NewsContentFeed
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // Index 0 of RESPONSE_FIELDS is the newsContentFeed field, so this array and the
                // read in invoke must stay in step.
                writer.writeObject(RESPONSE_FIELDS[0], newsContentFeed.marshaller())
            }
        }

        companion object {
            /**
             * The arguments name the query variables with kind Variable instead of fixed values,
             * so the field's arguments follow whatever first and after hold for this query
             * instance.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject(
                            responseName = "newsContentFeed",
                            fieldName = "newsContentFeed",
                            arguments = mapOf(
                                    "first" to mapOf(
                                            "kind" to "Variable",
                                            "variableName" to "first"
                                    ),
                                    "after" to mapOf(
                                            "kind" to "Variable",
                                            "variableName" to "after"
                                    )
                            ),
                            optional = false,
                            conditions = null
                    )
            )

            operator fun invoke(reader: ResponseReader): Data {
                // The !! throws a NullPointerException when newsContentFeed is null or missing,
                // which matches the field's optional = false.
                val newsContentFeed = reader.readObject<NewsContentFeed>(RESPONSE_FIELDS[0]) {
                    NewsContentFeed.invoke(it)
                }!!

                return Data(
                        newsContentFeed = newsContentFeed
                )
            }

            /**
             * Gives the same mapping as the query's responseFieldMapper, for callers that hold
             * only the Data type.
             */
            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
            }
        }
    }

    /**
     * One page of the feed: pagination state in pageInfo plus the list of edges, where each edge
     * may or may not be a news item.
     */
    data class NewsContentFeed(
            val __typename: String = "ContentConnection",
            val pageInfo: PageInfo,
            val edges: List<Edge>
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
                // Each edge writes itself through its own marshaller; the null check on _list only
                // guards the callback, since edges itself cannot be null.
                writer.writeList(RESPONSE_FIELDS[2], edges) { _list, listItemWriter ->
                    _list?.forEach { listItemValue ->
                        listItemWriter.writeObject(listItemValue.marshaller())
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null),
                    ResponseField.forObject(responseName = "pageInfo", fieldName = "pageInfo", arguments = null, optional = false, conditions = null),
                    ResponseField.forList(responseName = "edges", fieldName = "edges", arguments = null, optional = false, conditions = null)
            )

            operator fun invoke(reader: ResponseReader): NewsContentFeed {
                // __typename is required, so a missing value throws here.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) {
                    PageInfo.invoke(it)
                }!!
                // Each list item is read as an object through Edge.invoke. A null list, or any
                // null item, throws through the !! operators, while an empty edges array gives an
                // empty list.
                val edges = reader.readList<Edge>(RESPONSE_FIELDS[2]) {
                    it.readObject<Edge>() {
                        Edge.invoke(it)
                    }
                }!!.map { it!! }

                return NewsContentFeed(
                        __typename = __typename,
                        pageInfo = pageInfo,
                        edges = edges
                )
            }

            fun Mapper(): ResponseFieldMapper<NewsContentFeed> = object : ResponseFieldMapper<NewsContentFeed> {
                override fun map(responseReader: ResponseReader): NewsContentFeed =
                        NewsContentFeed.invoke(responseReader)
            }
        }
    }

    /**
     * The pagination fields come from the pageInfoData fragment, which sits on the same JSON
     * object as __typename rather than under a child key.
     */
    data class PageInfo(
            val __typename: String = "PageInfo",
            val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Writes the fragment's fields into the same writer, so they land next to
                // __typename instead of in a nested object.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null),
                    ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null)
            )

            operator fun invoke(reader: ResponseReader): PageInfo {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Reuses the same reader because the fragment's fields belong to this object, not
                // to a child field.
                val fragments = Fragments.invoke(reader)

                return PageInfo(
                        __typename = __typename,
                        fragments = fragments
                )
            }

            fun Mapper(): ResponseFieldMapper<PageInfo> = object : ResponseFieldMapper<PageInfo> {
                override fun map(responseReader: ResponseReader): PageInfo = PageInfo.invoke(responseReader)
            }
        }

        data class Fragments(
                val pageInfoData: PageInfoData
        ) {
            fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeFragment(pageInfoData.marshaller())
                }
            }

            companion object {
                /**
                 * A fragment field with no conditions, so the fragment is read for every PageInfo.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(responseName = "__typename", fieldName = "__typename", conditions = null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // Throws if the fragment reader returns null for the pageInfoData part.
                    val pageInfoData = reader.readFragment<PageInfoData>(RESPONSE_FIELDS[0]) {
                        PageInfoData.invoke(it)
                    }!!

                    return Fragments(
                            pageInfoData = pageInfoData
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
                    override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
                }
            }
        }
    }

    /**
     * An edge whose concrete type is known only at run time; asNewsEdge is null for any type other
     * than NewsEdge.
     */
    data class Edge(
            val __typename: String = "ContentUnion",
            val asNewsEdge: AsNewsEdge?
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Passes null when the edge is not a NewsEdge, so only __typename is written for
                // such edges.
                writer.writeFragment(asNewsEdge?.marshaller())
            }
        }

        companion object {
            /**
             * The second entry carries a type condition. For example, an edge whose __typename is
             * "NewsEdge" is read into AsNewsEdge, while an edge of any other type gives a null
             * asNewsEdge.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null),
                    ResponseField.forFragment(
                            responseName = "__typename",
                            fieldName = "__typename",
                            conditions = listOf(
                                    ResponseField.Condition.typeCondition(arrayOf("NewsEdge"))
                            )
                    )
            )

            operator fun invoke(reader: ResponseReader): Edge {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // There is no !! here because a null result is the expected outcome for non-news
                // edges.
                val asNewsEdge = reader.readFragment<AsNewsEdge>(RESPONSE_FIELDS[1]) {
                    AsNewsEdge.invoke(it)
                }

                return Edge(
                        __typename = __typename,
                        asNewsEdge = asNewsEdge
                )
            }

            fun Mapper(): ResponseFieldMapper<Edge> = object : ResponseFieldMapper<Edge> {
                override fun map(responseReader: ResponseReader): Edge = Edge.invoke(responseReader)
            }
        }
    }

    /**
     * The NewsEdge branch of an edge; it is the member of EdgeContentUnion shown here.
     */
    data class AsNewsEdge(
            val __typename: String = "NewsEdge",
            val node: Node?
    ) : EdgeContentUnion {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
            }
        }

        companion object {
            /**
             * node is declared optional = true, so a null or missing node is accepted.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null),
                    ResponseField.forObject(responseName = "node", fieldName = "node", arguments = null, optional = true, conditions = null)
            )

            operator fun invoke(reader: ResponseReader): AsNewsEdge {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // A null node stays null instead of throwing, which differs from the required
                // fields above.
                val node = reader.readObject<Node>(RESPONSE_FIELDS[1]) {
                    Node.invoke(it)
                }

                return AsNewsEdge(
                        __typename = __typename,
                        node = node
                )
            }

            fun Mapper(): ResponseFieldMapper<AsNewsEdge> = object : ResponseFieldMapper<AsNewsEdge> {
                override fun map(responseReader: ResponseReader): AsNewsEdge = AsNewsEdge.invoke(responseReader)
            }
        }
    }

    /**
     * A news post whose actual fields are read through the newsData fragment on the same JSON
     * object.
     */
    data class Node(
            val __typename: String = "NewsPost",
            val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Like PageInfo, it writes the fragment's fields into this object's own writer.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null),
                    ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null)
            )

            operator fun invoke(reader: ResponseReader): Node {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Reads the fragment from the same reader, because its fields sit beside
                // __typename.
                val fragments = Fragments.invoke(reader)

                return Node(
                        __typename = __typename,
                        fragments = fragments
                )
            }

            fun Mapper(): ResponseFieldMapper<Node> = object : ResponseFieldMapper<Node> {
                override fun map(responseReader: ResponseReader): Node = Node.invoke(responseReader)
            }
        }

        data class Fragments(
                val newsData: NewsData
        ) {
            fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeFragment(newsData.marshaller())
                }
            }

            companion object {
                /**
                 * The fragment field has no condition, so newsData is read for every Node.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(responseName = "__typename", fieldName = "__typename", conditions = null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // Throws if the newsData fragment cannot be built for this node.
                    val newsData = reader.readFragment<NewsData>(RESPONSE_FIELDS[0]) {
                        NewsData.invoke(it)
                    }!!

                    return Fragments(
                            newsData = newsData
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
                    override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
                }
            }
        }
    }

    /**
     * A shared marshaller contract for union branches, so a branch can be written without knowing
     * its concrete type.
     */
    interface EdgeContentUnion {
        fun marshaller(): ResponseFieldMarshaller
    }

    companion object {
        /**
         * The value returned by operationId, kept as an opaque fixed string.
         */
        const val OPERATION_ID: String = "19a26f08e9c897207d0e27b028f18b9a68461198c3329229be22ebefc01a21d6"

        /**
         * trimMargin strips the "|" margins before QueryDocumentMinifier.minify compacts the
         * whitespace, and ${'$'} puts in a literal dollar sign, since a bare $ would start a
         * Kotlin string template. The pageInfoData, newsData and personData fragments are declared
         * below the query because the query and newsData use them by name.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
        |query LatestNewsQuery(${'$'}first: Int, ${'$'}after: String) {
        |  newsContentFeed(first: ${'$'}first, after: ${'$'}after) {
        |    __typename
        |    pageInfo {
        |      __typename
        |      ...pageInfoData
        |    }
        |    edges {
        |      __typename
        |      ... on NewsEdge {
        |        node {
        |          __typename
        |          ...newsData
        |        }
        |      }
        |    }
        |  }
        |}
        |fragment pageInfoData on PageInfo {
        |  __typename
        |  endCursor
        |  hasNextPage
        |}
        |fragment newsData on NewsPost {
        |  __typename
        |  uuid
        |  title
        |  body
        |  excerpt
        |  publishDate
        |  likedByMe
        |  featured
        |  relatedInfo {
        |    __typename
        |    title
        |    url
        |  }
        |  downloads {
        |    __typename
        |    url
        |    description
        |    displayCaption
        |  }
        |  author {
        |    __typename
        |    ...personData
        |  }
        |  comments {
        |    __typename
        |    totalCount
        |  }
        |  featuredImage {
        |    __typename
        |    url(input: {height: 600})
        |  }
        |  images {
        |    __typename
        |    imageKey
        |    url(input: {height: 600})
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
         * The name the client reports for this operation; it matches the name after the query
         * keyword in the document.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "LatestNewsQuery"
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            // Only defined inputs become keys. For example, first = Input.fromNullable(10) with
            // after left absent gives {"first": 10}, while a defined input holding null is kept as
            // a null entry.
            if (first.defined) {
                result["first"] = first.value
            }
            if (after.defined) {
                result["after"] = after.value
            }
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // Holds the outer query, because inside the nested object literal "this" refers to the
            // marshaller rather than the query.
            val _this = this@LatestNewsQuery
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // Uses the same defined checks as valueMap, so the written request variables
                    // match the map entry for entry.
                    if (_this.first.defined) {
                        writer.writeInt("first", _this.first.value)
                    }
                    if (_this.after.defined) {
                        writer.writeString("after", _this.after.value)
                    }
                }
            }
        }
    }
}
