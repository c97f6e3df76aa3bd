/*
 * Defines a GraphQL query for the trending content feed, limited to news and event posts, with an
 * optional page size and cursor, and maps the JSON response into nested immutable data classes.
 * The query object gives the Apollo runtime the document text, variables, name and id, and its
 * parse and composeRequestBody overloads each pass their defaults on to one fuller variant.
 * Parsing starts at Data.invoke, which reads trendingContentFeed, then PageInfo and each Edge. An
 * Edge reads its type name and then tries the event and news branches, whose nodes leave most
 * fields to the OccurenceData, NewsData and PageInfoData fragment classes. Each class pairs a
 * private RESPONSE_FIELDS array with an invoke reader and a marshaller writer that walk the same
 * fields in the same order.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Constructor arguments become the query variables. Both default to Input.absent(), so
 * TrendingFeedQuery() sends no variables at all. As a data class, two queries with equal inputs
 * compare equal.
 */
@Suppress("FoldInitializerAndIfToElvis") data class TrendingFeedQuery(
  val first: Input<Int> = Input.absent(),
  val after: Input<String> = Input.absent()
) : Query<TrendingFeedQuery.Data, TrendingFeedQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs get a key. Example: first = Input.fromNullable(20) with after left
    // absent gives {"first": 20}. A defined input whose value is null still gets a key that maps
    // to null.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (this@TrendingFeedQuery.first.defined) {
        result["first"] = this@TrendingFeedQuery.first.value
      }
      if (this@TrendingFeedQuery.after.defined) {
        result["after"] = this@TrendingFeedQuery.after.value
      }
      return result
    }

    // Follows the same defined-only rule when writing the variables. The writeInt and writeString
    // calls must keep matching the Int and String types declared for $first and $after in
    // QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke {
        if (this@TrendingFeedQuery.first.defined) {
          it.writeInt("first", this@TrendingFeedQuery.first.value)
        }
        if (this@TrendingFeedQuery.after.defined) {
          it.writeString("after", this@TrendingFeedQuery.after.value)
        }
      }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the same variables object on every call rather than building a new one.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point that turns a response reader into Data by handing it to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { Data.invoke(it) }

  /**
   * Every parse overload ends here, and the parser reads through this query's responseFieldMapper,
   * so the result takes the shape of Data.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is written into an okio Buffer so it can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without an adapters argument use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next one always send the full document text and turn off automatic
   * persisted queries. Only the three-argument form lets a caller change either setting.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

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
   * Returns the fixed OPERATION_ID string from the companion.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the response type and the wrapped type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val trendingContentFeed: TrendingContentFeed
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeObject(RESPONSE_FIELDS[0], this@Data.trendingContentFeed.marshaller())
    }

    companion object {
      /**
       * first and after are variable references, filled from variables() when the request is made.
       * contentTypes is fixed to NEWS_POST and EVENT_POST, which matches the query document and
       * the two Edge branches. The false marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("trendingContentFeed", "trendingContentFeed", mapOf<String, Any>(
              "first" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "first"
            ),
              "after" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "after"
            ),
              "contentTypes" to listOf("NEWS_POST", "EVENT_POST")
        ),false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! turns a missing or null feed into a NullPointerException instead of a Data
        // holding null.
        val _trendingContentFeed = reader.readObject<TrendingContentFeed>(RESPONSE_FIELDS[0]){ reader ->
          TrendingContentFeed.invoke(reader)
        }!!

        return Data(_trendingContentFeed)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data.invoke(it)
      }
    }
  }

  data class TrendingContentFeed(
    val __typename: String = "ContentConnection",
    val pageInfo: PageInfo,
    val edges: List<Edge>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], this@TrendingContentFeed.__typename)
      it.writeObject(RESPONSE_FIELDS[1], this@TrendingContentFeed.pageInfo.marshaller())
      // The list callback receives a nullable value, so forEach is called null-safely. Each edge
      // then writes itself through its own marshaller.
      it.writeList(RESPONSE_FIELDS[2], this@TrendingContentFeed.edges) { value_, listItemWriter ->
        value_?.forEach { edge ->
          listItemWriter.writeObject(edge.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forList("edges", "edges", null, false, null)
      )

      /**
       * Reads the fields in RESPONSE_FIELDS order: __typename, then pageInfo, then edges. Each
       * required field throws through !! if it is null.
       */
      operator fun invoke(reader: ResponseReader): TrendingContentFeed {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val _pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]){ reader ->
          PageInfo.invoke(reader)
        }!!

        // Each list element is read as an object. map { it!! } throws if any edge is null, so the
        // resulting list never holds nulls. An empty JSON array gives an empty list.
        val _edges = reader.readList<Edge>(RESPONSE_FIELDS[2]){ reader ->
          reader.readObject<Edge> { reader ->
            Edge.invoke(reader)
          }
        }!!.map { it!! }

        return TrendingContentFeed(__typename, _pageInfo, _edges)
      }

      fun Mapper(): ResponseFieldMapper<TrendingContentFeed> = ResponseFieldMapper.invoke {
        TrendingContentFeed.invoke(it)
      }
    }
  }

  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      // The fragment's marshaller writes into this same writer, so the PageInfoData fields sit on
      // this object rather than being nested under a key.
      this@PageInfo.fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * After reading __typename, the same reader is handed to Fragments, so the fragment fields
       * come from this same JSON object.
       */
      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val _fragments = Fragments.invoke(reader)
        return PageInfo(__typename, _fragments)
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke {
        PageInfo.invoke(it)
      }
    }

    data class Fragments(
      val pageInfoData: PageInfoData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        it.writeFragment(this@Fragments.pageInfoData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // This fragment entry has no type condition, so it is read for every PageInfo. A null
          // result throws through !!.
          val _pageInfoData = reader.readFragment<PageInfoData>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoData.invoke(reader)
          }!!



          return Fragments(_pageInfoData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }
  }

  /**
   * __typename holds the concrete type from the response. The two type conditions name different
   * types, so at most one branch is filled, and both stay null for any other type name.
   */
  data class Edge(
    val __typename: String = "ContentUnion",
    val asEventOccurrenceEdge: AsEventOccurrenceEdge?,
    val asNewsEdge: AsNewsEdge?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], this@Edge.__typename)
      it.writeFragment(this@Edge.asEventOccurrenceEdge?.marshaller())
      it.writeFragment(this@Edge.asNewsEdge?.marshaller())
    }

    companion object {
      /**
       * The type conditions on the fragment entries decide which branch reader runs. Example: a
       * __typename of "NewsEdge" fills asNewsEdge and leaves asEventOccurrenceEdge null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("EventOccurrenceEdge")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("NewsEdge"))))
      )

      operator fun invoke(reader: ResponseReader): Edge {
        // The type name is read first because the branch choice depends on it.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val _asEventOccurrenceEdge = reader.readFragment<AsEventOccurrenceEdge>(RESPONSE_FIELDS[1]) {
          reader ->
          AsEventOccurrenceEdge.invoke(reader)
        }

        // No !! here, unlike the other fragment reads, because a non-matching branch is expected
        // to come back null.
        val _asNewsEdge = reader.readFragment<AsNewsEdge>(RESPONSE_FIELDS[2]) { reader ->
          AsNewsEdge.invoke(reader)
        }

        return Edge(__typename, _asEventOccurrenceEdge, _asNewsEdge)
      }

      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke { Edge.invoke(it) }
    }
  }

  /**
   * node is marked optional (true) in RESPONSE_FIELDS, so a null node becomes a null property
   * instead of an exception.
   */
  data class AsEventOccurrenceEdge(
    val __typename: String = "EventOccurrenceEdge",
    val node: Node?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], this@AsEventOccurrenceEdge.__typename)
      // A null node is written as a null object.
      it.writeObject(RESPONSE_FIELDS[1], this@AsEventOccurrenceEdge.node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AsEventOccurrenceEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val _node = reader.readObject<Node>(RESPONSE_FIELDS[1]){ reader ->
          Node.invoke(reader)
        }

        return AsEventOccurrenceEdge(__typename, _node)
      }

      fun Mapper(): ResponseFieldMapper<AsEventOccurrenceEdge> = ResponseFieldMapper.invoke {
        AsEventOccurrenceEdge.invoke(it)
      }
    }
  }

  /**
   * The news branch: the same shape as AsEventOccurrenceEdge, but its node is Node1, which carries
   * NewsData.
   */
  data class AsNewsEdge(
    val __typename: String = "NewsEdge",
    val node: Node1?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], this@AsNewsEdge.__typename)
      it.writeObject(RESPONSE_FIELDS[1], this@AsNewsEdge.node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AsNewsEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val _node = reader.readObject<Node1>(RESPONSE_FIELDS[1]){ reader ->
          Node1.invoke(reader)
        }

        return AsNewsEdge(__typename, _node)
      }

      fun Mapper(): ResponseFieldMapper<AsNewsEdge> = ResponseFieldMapper.invoke {
        AsNewsEdge.invoke(it)
      }
    }
  }

  /**
   * Implemented by both branch classes, so callers can marshal whichever branch is present without
   * knowing its type.
   */
  interface EdgeContentUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The news-post node. Its fragments hold the NewsData fields read from the same JSON object.
   */
  data class Node1(
    val __typename: String = "NewsPost",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], this@Node1.__typename)
      this@Node1.fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Node1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads NewsData from the reader that already read __typename, so both come from
        // one node object.
        val _fragments = Fragments.invoke(reader)
        return Node1(__typename, _fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper.invoke {
        Node1.invoke(it)
      }
    }

    data class Fragments(
      val newsData: NewsData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        it.writeFragment(this@Fragments.newsData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // No type condition applies, so NewsData is read for every news node. A null result
          // throws through !!.
          val _newsData = reader.readFragment<NewsData>(RESPONSE_FIELDS[0]) { reader ->
            NewsData.invoke(reader)
          }!!



          return Fragments(_newsData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }
  }

  /**
   * The occurrence node under EventOccurrenceEdge. Its fragments hold the OccurenceData fields.
   */
  data class Node(
    val __typename: String = "Occurrence",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      this@Node.fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Node {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val _fragments = Fragments.invoke(reader)
        return Node(__typename, _fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke {
        Node.invoke(it)
      }
    }

    data class Fragments(
      val occurenceData: OccurenceData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        it.writeFragment(this@Fragments.occurenceData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // Like the news case, this fragment is read without a type condition, and a null result
          // throws through !!.
          val _occurenceData = reader.readFragment<OccurenceData>(RESPONSE_FIELDS[0]) { reader ->
            OccurenceData.invoke(reader)
          }!!



          return Fragments(_occurenceData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }
  }

  companion object {
    /**
     * A compile-time constant that operationId() returns.
     */
    const val OPERATION_ID: String =
        "a08ad69625367fc5af1fb1ad45ede5d4491e886dd4f27422e720a93634f0dfb9"

    /**
     * trimMargin strips the leading "|" and indentation, and ${'$'} yields a literal $ inside the
     * raw string. minify then collapses whitespace once, when the companion is initialised. Field
     * and fragment names here must stay in step with the RESPONSE_FIELDS arrays and the fragment
     * classes, or parsing no longer lines up. Image URLs request a fixed height of 600.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query TrendingFeedQuery(${'$'}first: Int, ${'$'}after: String) {
        |  trendingContentFeed(first: ${'$'}first, after: ${'$'}after, contentTypes: [NEWS_POST, EVENT_POST]) {
        |    __typename
        |    pageInfo {
        |      __typename
        |      ...pageInfoData
        |    }
        |    edges {
        |      __typename
        |      ... on EventOccurrenceEdge {
        |        node {
        |          __typename
        |          ...occurenceData
        |        }
        |      }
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
        """.trimMargin()
        )

    /**
     * Must equal the operation name in the header of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "TrendingFeedQuery"
    }
  }
}
