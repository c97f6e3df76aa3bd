/*
 * Defines a GraphQL query with no variables that fetches the featured content feed through the
 * Apollo Android runtime, together with the typed model its response is read into and written back
 * from. A response body goes through parse, which passes the JSON to SimpleOperationResponseParser
 * along with this query's field mapper. Data.Mapper then reads featuredContentFeed, which reads
 * pageInfo and every edge. Each edge picks its event or news variant by type condition and hands
 * its node to a shared fragment reader. Marshallers walk the same tree in the other direction, and
 * each nested type indexes its own RESPONSE_FIELDS array by position.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Data serves as both the raw and the wrapped result type, because wrapData returns its argument
 * unchanged and variables() is always the empty set.
 */
class FeaturedFeedQuery : Query<FeaturedFeedQuery.Data, FeaturedFeedQuery.Data, Operation.Variables> {

    /**
     * Returns the document minified once when the companion is initialised, so repeated calls
     * build no new string.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * Every parse overload ends here, so this query's responseFieldMapper, and through it
     * Data.Mapper, decides how each response is read.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer, which is itself a BufferedSource, and delegates;
     * the two overloads below supply ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The false and true turn automatic persisted queries off and keep the query document in the
     * body, so the default request carries the full text; the three-argument overload lets callers
     * choose both flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    override fun wrapData(data: Data?): Data? = data

    /**
     * Root of the response, holding one non-optional object field.
     */
    data class Data(
        val featuredContentFeed: FeaturedContentFeed
    ) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // Uses RESPONSE_FIELDS[0], the same descriptor invoke reads, so the written key
                // matches the key that was parsed.
                writer.writeObject(RESPONSE_FIELDS[0], this@Data.featuredContentFeed.marshaller())
            }
        }

        companion object {
            /**
             * The arguments to forObject are response name, field name, no arguments, optional
             * false and no conditions.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("featuredContentFeed", "featuredContentFeed", null, false, null))

            operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.Data {
                // The !! throws NullPointerException when featuredContentFeed comes back null,
                // which matches its non-optional declaration.
                return FeaturedFeedQuery.Data(reader.readObject<FeaturedContentFeed>(RESPONSE_FIELDS[0]) { reader -> FeaturedContentFeed.invoke(reader) }!!)
            }

            /**
             * Builds a new stateless mapper on each call; it only forwards the reader to invoke.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader -> FeaturedFeedQuery.Data.invoke(reader) }
            }

        }

    }

    /**
     * The __typename default applies only when the object is built in code; invoke always passes
     * the value it read.
     */
    data class FeaturedContentFeed(
        val __typename: String = "ContentConnection",
        val pageInfo: PageInfo,
        val edges: List<Edge>
    ) {

        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@FeaturedContentFeed.__typename)
                writer.writeObject(RESPONSE_FIELDS[1], this@FeaturedContentFeed.pageInfo.marshaller())
                // Writes each edge through its own marshaller, in list order; a null list makes
                // the lambda write no items.
                writer.writeList(RESPONSE_FIELDS[2], this@FeaturedContentFeed.edges,
                        { list: List<Edge>?, listItemWriter: ResponseWriter.ListItemWriter ->
                            list?.forEach { listItemWriter.writeObject(it.marshaller()) }
                        })
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("pageInfo", "pageInfo", null, false, null), ResponseField.forList("edges", "edges", null, false, null))

            operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.FeaturedContentFeed {
                // Reads __typename, pageInfo and edges in array order. The list must be non-null,
                // and map { it!! } forces every element to be non-null, so a response with edges
                // [e1, null] throws instead of dropping the null entry.
                return FeaturedFeedQuery.FeaturedContentFeed(reader.readString(RESPONSE_FIELDS[0])!!, reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader -> PageInfo.invoke(reader) }!!, reader.readList<Edge>(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Edge> { reader -> Edge.invoke(reader) } }!!.map { it!! })
            }

            fun Mapper(): ResponseFieldMapper<FeaturedContentFeed> {
                return ResponseFieldMapper { reader -> FeaturedFeedQuery.FeaturedContentFeed.invoke(reader) }
            }

        }

    }

    /**
     * Models a union edge. At most one of the two variant fields is filled when an edge is read,
     * and both are null when its __typename matches neither condition.
     */
    data class Edge(
        val __typename: String = "ContentUnion",
        val asEventOccurrenceEdge: AsEventOccurrenceEdge?,
        val asNewsEdge: AsNewsEdge?
    ) {

        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@Edge.__typename)
                // Only the variant that was read supplies a marshaller here; the other contributes
                // null, so one edge writes a single variant's fields beside its __typename.
                writer.writeFragment(this@Edge.asEventOccurrenceEdge?.marshaller())
                writer.writeFragment(this@Edge.asNewsEdge?.marshaller())
            }
        }

        companion object {
            /**
             * Entries 1 and 2 are fragment descriptors with the type conditions
             * EventOccurrenceEdge and NewsEdge. For example, an edge whose __typename is NewsEdge
             * is read as asEventOccurrenceEdge null and asNewsEdge filled. Reordering this array
             * would break the index-based reads in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("EventOccurrenceEdge")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("NewsEdge")))))

            operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.Edge {
                // Neither readFragment result is forced with !!, so an edge of an unlisted type
                // still builds, with both variants null.
                return FeaturedFeedQuery.Edge(reader.readString(RESPONSE_FIELDS[0])!!, reader.readFragment<AsEventOccurrenceEdge>(RESPONSE_FIELDS[1]) { reader -> AsEventOccurrenceEdge.invoke(reader) }, reader.readFragment<AsNewsEdge>(RESPONSE_FIELDS[2]) { reader -> AsNewsEdge.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<Edge> {
                return ResponseFieldMapper { reader -> FeaturedFeedQuery.Edge.invoke(reader) }
            }

        }

    }

    /**
     * Lets code handle either edge variant through its marshaller without knowing which concrete
     * type it has.
     */
    interface EdgeContentUnion {

        fun marshaller(): ResponseFieldMarshaller

    }

    /**
     * Event variant of an edge. Its node is optional, matching the true optional flag on
     * RESPONSE_FIELDS[1].
     */
    data class AsEventOccurrenceEdge(
        val __typename: String = "EventOccurrenceEdge",
        val node: Node?
    ) : FeaturedFeedQuery.EdgeContentUnion {

        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@AsEventOccurrenceEdge.__typename)
                // A null node passes a null marshaller, so the node key is written with no object
                // behind it.
                writer.writeObject(RESPONSE_FIELDS[1], this@AsEventOccurrenceEdge.node?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("node", "node", null, true, null))

            operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.AsEventOccurrenceEdge {
                // Reads node without !!, so a null node in the response produces null here instead
                // of an exception.
                return FeaturedFeedQuery.AsEventOccurrenceEdge(reader.readString(RESPONSE_FIELDS[0])!!, reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader -> Node.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<AsEventOccurrenceEdge> {
                return ResponseFieldMapper { reader -> FeaturedFeedQuery.AsEventOccurrenceEdge.invoke(reader) }
            }

        }

    }

    /**
     * News variant of an edge, read and written in the same way as the event variant but holding a
     * Node1.
     */
    data class AsNewsEdge(
        val __typename: String = "NewsEdge",
        val node: Node1?
    ) : FeaturedFeedQuery.EdgeContentUnion {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@AsNewsEdge.__typename)
                writer.writeObject(RESPONSE_FIELDS[1], this@AsNewsEdge.node?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("node", "node", null, true, null))

            operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.AsNewsEdge {
                // As in the event variant, a missing node gives null and not an error.
                return FeaturedFeedQuery.AsNewsEdge(reader.readString(RESPONSE_FIELDS[0])!!, reader.readObject<Node1>(RESPONSE_FIELDS[1]) { reader -> Node1.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<AsNewsEdge> {
                return ResponseFieldMapper { reader -> FeaturedFeedQuery.AsNewsEdge.invoke(reader) }
            }

        }

    }

    /**
     * Node carries an occurrence's fields through its Fragments. The fragment fields sit beside
     * __typename in the same JSON object, so they come from the node's own reader and not from a
     * nested field.
     */
    data class Node(
        val __typename: String = "Occurrence",
        val fragments: Node.Fragments
    ) {

        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
                // Writes the fragment into the same writer and not under a separate key, so its
                // fields end up flattened into the node's object, mirroring how they were read.
                this@Node.fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.Node {
                // Reads __typename first, then builds Fragments from the same reader positioned on
                // this node.
                return FeaturedFeedQuery.Node(reader.readString(RESPONSE_FIELDS[0])!!, FeaturedFeedQuery.Node.Fragments.invoke(reader))
            }

            fun Mapper(): ResponseFieldMapper<Node> {
                return ResponseFieldMapper { reader -> FeaturedFeedQuery.Node.invoke(reader) }
            }

        }


        /**
         * Holds the OccurenceData fragment of an event node. Its required field means an
         * occurrence node cannot be built without it.
         */
        data class Fragments(
            val occurenceData: OccurenceData
        ) {

            fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeFragment(this@Fragments.occurenceData.marshaller())
                }
            }

            companion object {
                /**
                 * A fragment descriptor with null conditions, so the fragment is read whatever the
                 * node's __typename is.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.Node.Fragments {
                    // The !! turns a null fragment result into a NullPointerException and not a
                    // Fragments holding null.
                    return FeaturedFeedQuery.Node.Fragments(reader.readFragment<OccurenceData>(RESPONSE_FIELDS[0]) { reader -> OccurenceData.invoke(reader) }!!)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { reader -> FeaturedFeedQuery.Node.Fragments.invoke(reader) }
                }

            }

        }

    }

    /**
     * Node1 mirrors Node for news posts, with its fields supplied by the NewsData fragment.
     */
    data class Node1(
        val __typename: String = "NewsPost",
        val fragments: Node1.Fragments
    ) {

        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@Node1.__typename)
                this@Node1.fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.Node1 {
                // Uses the same reader for __typename and for the NewsData fragment, because both
                // belong to one JSON object.
                return FeaturedFeedQuery.Node1(reader.readString(RESPONSE_FIELDS[0])!!, FeaturedFeedQuery.Node1.Fragments.invoke(reader))
            }

            fun Mapper(): ResponseFieldMapper<Node1> {
                return ResponseFieldMapper { reader -> FeaturedFeedQuery.Node1.invoke(reader) }
            }

        }


        /**
         * Holds the NewsData fragment of a news node, which is required in the same way as the
         * occurrence fragment.
         */
        data class Fragments(
            val newsData: NewsData
        ) {

            fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeFragment(this@Fragments.newsData.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.Node1.Fragments {
                    // Fails with NullPointerException if the fragment read yields null.
                    return FeaturedFeedQuery.Node1.Fragments(reader.readFragment<NewsData>(RESPONSE_FIELDS[0]) { reader -> NewsData.invoke(reader) }!!)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { reader -> FeaturedFeedQuery.Node1.Fragments.invoke(reader) }
                }

            }

        }

    }

    /**
     * Paging information for the feed. Per the document, its pageInfoData fragment selects
     * endCursor and hasNextPage, which a caller needs to request later pages.
     */
    data class PageInfo(
        val __typename: String = "PageInfo",
        val fragments: FeaturedFeedQuery.PageInfo.Fragments
    ) {

        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
                // Flattens the fragment's fields into the pageInfo object beside __typename, the
                // same layout invoke reads.
                this@PageInfo.fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.PageInfo {
                return FeaturedFeedQuery.PageInfo(reader.readString(RESPONSE_FIELDS[0])!!, FeaturedFeedQuery.PageInfo.Fragments.invoke(reader))
            }

            fun Mapper(): ResponseFieldMapper<PageInfo> {
                return ResponseFieldMapper { reader -> FeaturedFeedQuery.PageInfo.invoke(reader) }
            }

        }


        data class Fragments(
            val pageInfoData: PageInfoData
        ) {

            fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeFragment(this@Fragments.pageInfoData.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                operator fun invoke(reader: ResponseReader): FeaturedFeedQuery.PageInfo.Fragments {
                    // Like the other Fragments readers, this one forces a non-null PageInfoData.
                    return FeaturedFeedQuery.PageInfo.Fragments(reader.readFragment<PageInfoData>(RESPONSE_FIELDS[0]) { reader -> PageInfoData.invoke(reader) }!!)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { reader -> FeaturedFeedQuery.PageInfo.Fragments.invoke(reader) }
                }

            }

        }

    }

    companion object {

        /**
         * Returned unchanged by operationId(); this code does not derive it from the document.
         */
        const val OPERATION_ID = "e08688187b3bd8663d214b9a8f10aa617e61b79f3aa3ce0b36d75928231a5820"

        /**
         * The raw text is trimmed of its indent and then minified once. Both occurenceData and
         * newsData spread personData, so it is declared a single time and shared. Every image url
         * is requested with height 600, so changing that size means editing each url(input)
         * selection.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(

                """
      query FeaturedFeedQuery {
        featuredContentFeed {
          __typename
          pageInfo {
            __typename
            ...pageInfoData
          }
          edges {
            __typename
            ... on EventOccurrenceEdge {
              node {
                __typename
                ...occurenceData
              }
            }
            ... on NewsEdge {
              node {
                __typename
                ...newsData
              }
            }
          }
        }
      }
      fragment pageInfoData on PageInfo {
        __typename
        endCursor
        hasNextPage
      }
      fragment occurenceData on Occurrence {
        __typename
        uuid
        title
        eventPost {
          __typename
          author {
            __typename
            ...personData
          }
          body
          cost
          featuredImage {
            __typename
            url(input: {height: 600})
          }
          relatedInfo {
            __typename
            title
            url
          }
          publishDate
          images {
            __typename
            imageKey
            url(input: {height: 600})
          }
        }
        startDate
        endDate
        hasCapacity
        hasRsvpTerms
        pastEvent
        location
        likedByMe
        isRsvpEnabled
        rsvpedByMe
        comments {
          __typename
          totalCount
        }
      }
      fragment personData on Profile {
        __typename
        uuid
        avatar
        displayName
      }
      fragment newsData on NewsPost {
        __typename
        uuid
        title
        body
        excerpt
        publishDate
        likedByMe
        featured
        relatedInfo {
          __typename
          title
          url
        }
        downloads {
          __typename
          url
          description
          displayCaption
        }
        author {
          __typename
          ...personData
        }
        comments {
          __typename
          totalCount
        }
        featuredImage {
          __typename
          url(input: {height: 600})
        }
        images {
          __typename
          imageKey
          url(input: {height: 600})
        }
      }""".trimIndent())

        /**
         * Returns the same name the document gives its query, FeaturedFeedQuery, so the reported
         * operation name and the document agree.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "FeaturedFeedQuery"
        }
    }
}
