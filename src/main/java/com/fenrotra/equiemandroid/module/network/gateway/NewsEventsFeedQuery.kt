/*
 * Builds a paged GraphQL query for one feed that mixes news posts and event occurrences, using the
 * Apollo Android runtime API. The query object holds the optional `first` and `after` variables
 * and exposes the fixed query text and operation name. It hands request-body building and response
 * parsing to Apollo helpers. Parsing goes from Data to ContentFeed, then to PageInfo and a list of
 * Edge objects, and each Edge builds only the typed variant whose condition matches its
 * `__typename`. Every nested type also has a marshaller that writes the same shape back, using its
 * own RESPONSE_FIELDS array in the same order as its reader.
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
 * NAME_SHADOWING and NestedLambdaShadowedImplicitParameter cover the nested lambdas below, each of
 * which names its parameter reader or value again.
 */
@Suppress(
    "KDocUnresolvedReference",
    "NAME_SHADOWING",
    "NestedLambdaShadowedImplicitParameter",
    "ObjectPropertyName",
    "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName",
    "SpellCheckingInspection",
    "UnnecessaryOptInAnnotation",
    "unused"
)
/**
 * Both inputs default to Input.absent(), so NewsEventsFeedQuery() sends no variables at all.
 * Because this is a data class, two queries built with equal inputs compare equal. Data serves as
 * both the raw and the wrapped result type.
 */
data class NewsEventsFeedQuery(
  val first: Input<Int> = Input.absent(),
  val after: Input<String> = Input.absent()
) : Query<NewsEventsFeedQuery.Data, NewsEventsFeedQuery.Data, Operation.Variables> {
  /**
   * The variables object keeps no values of its own. On every call it reads first and after from
   * the enclosing query.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs get a key, and an absent one adds nothing. For example, first defined as
    // 10 with after absent gives {"first": 10}. A defined input holding null is put as an explicit
    // null.
    override fun valueMap(): Map<String, Any?> = buildMap {
      if (this@NewsEventsFeedQuery.first.defined) {
        put("first", this@NewsEventsFeedQuery.first.value)
      }
      if (this@NewsEventsFeedQuery.after.defined) {
        put("after", this@NewsEventsFeedQuery.after.value)
      }
    }

    // This must follow the same defined-only rule as valueMap. If the two diverge, the variables
    // written to the request and the map view of them would disagree.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (this@NewsEventsFeedQuery.first.defined) {
        writer.writeInt("first", this@NewsEventsFeedQuery.first.value)
      }
      if (this@NewsEventsFeedQuery.after.defined) {
        writer.writeString("after", this@NewsEventsFeedQuery.after.value)
      }
    }
  }

  /**
   * Returns the text minified once in the companion object, not rebuilt on each call.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the same Variables instance on every call.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Parsing of the data payload starts here: Data reads contentFeed, and each level then builds
   * its children from the same reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper.invoke { reader ->
      NewsEventsFeedQuery.Data(reader)
    }
  }

  /**
   * SimpleOperationResponseParser reads the response JSON from the source and sends its data
   * object through responseFieldMapper() to build the Response.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer so the BufferedSource overload can read them. The
   * parse then consumes that buffer.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The overloads without adapters use ScalarTypeAdapters.DEFAULT. Any custom scalar mapping must
   * therefore go through the two-argument forms.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Puts the full query text in the body and leaves out the persisted-query extension.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Builds the same body as the overload above, with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller choose. autoPersistQueries true with withQueryDocument false sends the
   * OPERATION_ID-based extension without the query text.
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
   * Returns a fixed string, so it does not change when QUERY_DOCUMENT is edited.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns its input unchanged, because the raw and wrapped result types are both Data.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Pagination information for the edges returned in the response.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then lets the fragment write its fields into the same object, which
     * matches the ...pageInfoData spread in the query.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    public companion object {
      /**
       * Index 0 is the __typename field that invoke and marshaller use.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The !! throws if __typename is missing. Fragments then reads from the same reader, because
       * the fragment's fields sit beside __typename in one JSON object.
       */
      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return PageInfo(
          __typename = __typename,
          fragments = fragments
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
       */
      fun Mapper(): ResponseFieldMapper<PageInfo> {
        return ResponseFieldMapper.invoke { reader ->
          NewsEventsFeedQuery.PageInfo(reader)
        }
      }
    }

    /**
     * Holds the spread pageInfoData fragment. Its endCursor and hasNextPage fields drive the next
     * request's after value.
     */
    data class Fragments(
      val pageInfoData: PageInfoData
    ) {
      /**
       * writeFragment merges the fragment's fields into the current object instead of nesting them
       * under a key.
       */
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(pageInfoData.marshaller())}

      public companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * This fragment field has no type condition, so it is expected on every PageInfo. The !!
         * throws if the reader gives back null.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val pageInfoData = reader.readFragment<PageInfoData>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoData(reader)
          }!!
          return Fragments(
            pageInfoData = pageInfoData
          )
        }

        /**
         * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper.invoke { reader ->
            NewsEventsFeedQuery.PageInfo.Fragments(reader)
          }
        }
      }
    }
  }

  /**
   * Content of an edge in the content feed.
   */
  interface EdgeContentUnion {
    /**
     * Gives both edge variants one common marshaller type.
     */
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Node is the NewsPost node of a news edge. The default "NewsPost" applies only when the class
   * is built by hand, because invoke always passes the value it read.
   */
  data class Node(
    val __typename: String = "NewsPost",
    val fragments: Fragments
  ) {
    /**
     * Writes the node's __typename and then merges the newsData fields into the same object.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The !! throws if __typename is missing. The newsData fragment is then read from the same
       * object.
       */
      operator fun invoke(reader: ResponseReader): Node {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Node(
          __typename = __typename,
          fragments = fragments
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
       */
      fun Mapper(): ResponseFieldMapper<Node> {
        return ResponseFieldMapper.invoke { reader ->
          NewsEventsFeedQuery.Node(reader)
        }
      }
    }

    /**
     * Holds the spread newsData fragment. It has no type condition, so every Node must carry it.
     */
    data class Fragments(
      val newsData: NewsData
    ) {
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(newsData.marshaller())}

      public companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! throws if the reader gives back no newsData for this node.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val newsData = reader.readFragment<NewsData>(RESPONSE_FIELDS[0]) { reader ->
            NewsData(reader)
          }!!
          return Fragments(
            newsData = newsData
          )
        }

        /**
         * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper.invoke { reader ->
            NewsEventsFeedQuery.Node.Fragments(reader)
          }
        }
      }
    }
  }

  /**
   * An edge that contains news content. Its node may be null.
   */
  data class AsNewsEdge(
    val __typename: String = "NewsEdge",
    val node: Node?
  ) : EdgeContentUnion {
    /**
     * When node is null, a null marshaller is passed for the field, which matches its nullable
     * declaration.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    public companion object {
      /**
       * The node field is flagged optional, so a null node in the response is accepted.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * Unlike the fragment reads, there is no !! here, so a null node gives an AsNewsEdge with
       * node = null.
       */
      operator fun invoke(reader: ResponseReader): AsNewsEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          NewsEventsFeedQuery.Node(reader)
        }
        return AsNewsEdge(
          __typename = __typename,
          node = node
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
       */
      fun Mapper(): ResponseFieldMapper<AsNewsEdge> {
        return ResponseFieldMapper.invoke { reader ->
          NewsEventsFeedQuery.AsNewsEdge(reader)
        }
      }
    }
  }

  /**
   * Node1 is the Occurrence node of an event edge. It has the same shape as Node but reads the
   * occurenceData fragment.
   */
  data class Node1(
    val __typename: String = "Occurrence",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then merges the occurenceData fields into the same object.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The !! throws if __typename is missing. The fragment is then read from the same object.
       */
      operator fun invoke(reader: ResponseReader): Node1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Node1(
          __typename = __typename,
          fragments = fragments
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
       */
      fun Mapper(): ResponseFieldMapper<Node1> {
        return ResponseFieldMapper.invoke { reader ->
          NewsEventsFeedQuery.Node1(reader)
        }
      }
    }

    /**
     * Holds the spread occurenceData fragment, which is required on every Node1.
     */
    data class Fragments(
      val occurenceData: OccurenceData
    ) {
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(occurenceData.marshaller())}

      public companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! throws if the reader gives back no occurenceData for this node.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val occurenceData = reader.readFragment<OccurenceData>(RESPONSE_FIELDS[0]) { reader ->
            OccurenceData(reader)
          }!!
          return Fragments(
            occurenceData = occurenceData
          )
        }

        /**
         * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper.invoke { reader ->
            NewsEventsFeedQuery.Node1.Fragments(reader)
          }
        }
      }
    }
  }

  /**
   * An edge that contains event occurrence content.
   */
  data class AsEventOccurrenceEdge(
    val __typename: String = "EventOccurrenceEdge",
    val node: Node1?
  ) : EdgeContentUnion {
    /**
     * A null node writes a null node field, as in AsNewsEdge.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    public companion object {
      /**
       * The node field is optional, so an event edge without a node still parses.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * readObject has no !!, so a missing node gives node = null.
       */
      operator fun invoke(reader: ResponseReader): AsEventOccurrenceEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node1>(RESPONSE_FIELDS[1]) { reader ->
          NewsEventsFeedQuery.Node1(reader)
        }
        return AsEventOccurrenceEdge(
          __typename = __typename,
          node = node
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
       */
      fun Mapper(): ResponseFieldMapper<AsEventOccurrenceEdge> {
        return ResponseFieldMapper.invoke { reader ->
          NewsEventsFeedQuery.AsEventOccurrenceEdge(reader)
        }
      }
    }
  }

  /**
   * An edge of the content feed, holding either a news edge or an event occurrence edge.
   */
  data class Edge(
    val __typename: String = "ContentUnion",
    val asNewsEdge: AsNewsEdge?,
    val asEventOccurrenceEdge: AsEventOccurrenceEdge?
  ) {
    /**
     * Both writeFragment calls run. The variant that is null passes a null marshaller, so only the
     * variant that was built writes its fields.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asNewsEdge?.marshaller())
      writer.writeFragment(asEventOccurrenceEdge?.marshaller())
    }

    public companion object {
      /**
       * The type conditions choose the variant by __typename. An edge typed "EventOccurrenceEdge"
       * gives asNewsEdge = null and a filled asEventOccurrenceEdge, and an edge of any other type
       * leaves both null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("NewsEdge")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("EventOccurrenceEdge"))))
      )

      /**
       * Both inline fragments are read from the same reader, because their fields sit in the
       * edge's own JSON object.
       */
      operator fun invoke(reader: ResponseReader): Edge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asNewsEdge = reader.readFragment<AsNewsEdge>(RESPONSE_FIELDS[1]) { reader ->
          AsNewsEdge(reader)
        }
        val asEventOccurrenceEdge = reader.readFragment<AsEventOccurrenceEdge>(RESPONSE_FIELDS[2]) { reader ->
          AsEventOccurrenceEdge(reader)
        }
        return Edge(
          __typename = __typename,
          asNewsEdge = asNewsEdge,
          asEventOccurrenceEdge = asEventOccurrenceEdge
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
       */
      fun Mapper(): ResponseFieldMapper<Edge> {
        return ResponseFieldMapper.invoke { reader ->
          NewsEventsFeedQuery.Edge(reader)
        }
      }
    }
  }

  /**
   * The root of a feed. Returns a content union in edges.
   */
  data class ContentFeed(
    val __typename: String = "ContentConnection",
    /**
     * Pagination information for the edges returned in the response.
     */
    val pageInfo: PageInfo,
    /**
     * The list of returned edges in the feed.
     */
    val edges: List<Edge>
  ) {
    /**
     * Writes __typename, then pageInfo, then the edges list, with each edge written as an object.
     * The list writer's callback gets a nullable list, which is why value?. is used.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
      writer.writeList(RESPONSE_FIELDS[2], edges) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    public companion object {
      /**
       * All three fields are declared non-optional, and invoke enforces this with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forList("edges", "edges", null, false, null)
      )

      /**
       * A missing pageInfo, a missing edges list or any null list entry throws a
       * NullPointerException. The final map turns List<Edge?> into List<Edge>, and an empty edges
       * array gives an empty list.
       */
      operator fun invoke(reader: ResponseReader): ContentFeed {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
          NewsEventsFeedQuery.PageInfo(reader)
        }!!
        val edges = reader.readList<Edge>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Edge> { reader ->
            NewsEventsFeedQuery.Edge(reader)
          }!!
        }!!.map { it!! }
        return ContentFeed(
          __typename = __typename,
          pageInfo = pageInfo,
          edges = edges
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
       */
      fun Mapper(): ResponseFieldMapper<ContentFeed> {
        return ResponseFieldMapper.invoke { reader ->
          NewsEventsFeedQuery.ContentFeed(reader)
        }
      }
    }
  }

  /**
   * Data is the root of the response data, and contentFeed is required in it.
   */
  data class Data(
    val contentFeed: ContentFeed
  ) : Operation.Data {
    /**
     * Writes contentFeed as the only top-level field.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], contentFeed.marshaller())
    }

    public companion object {
      /**
       * These arguments mirror the contentFeed arguments in QUERY_DOCUMENT. first and after are
       * variable references taken from variables(), while filters are literals. Keep both places
       * in step, because the Apollo normalized cache builds field keys from these arguments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("contentFeed", "contentFeed", mapOf<String, Any>(
          "first" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "first"
          ),
          "after" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "after"
          ),
          "filters" to mapOf<String, Any>(
            "contentTypes" to listOf("NEWS_POST", "EVENT_POST"),
            "restrictionLevel" to "COMBINED",
            "featuredLevel" to "COMBINED"
          )
        ), false, null)
      )

      /**
       * The !! throws if the response data has no contentFeed.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val contentFeed = reader.readObject<ContentFeed>(RESPONSE_FIELDS[0]) { reader ->
          NewsEventsFeedQuery.ContentFeed(reader)
        }!!
        return Data(
          contentFeed = contentFeed
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need that interface.
       */
      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { reader ->
          NewsEventsFeedQuery.Data(reader)
        }
      }
    }
  }

  public companion object {
    /**
     * A fixed id, sent only in the persisted-query extension when composeRequestBody is asked for
     * it.
     */
    const val OPERATION_ID: String =
        "735778c84c25677be8cbe3558d0dc1142fa23b752036b9843eba144788ce842e"

    /**
     * ${'$'} produces a literal dollar sign so that $first is not read as a Kotlin template, and
     * trimMargin strips the | prefixes. All four fragments are appended so the server gets one
     * self-contained document, and personData is shared by newsData and occurenceData. The text is
     * minified once, when the companion object is initialised.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query NewsEventsFeedQuery(${'$'}first: Int, ${'$'}after: String) {
      |  contentFeed(first: ${'$'}first, after: ${'$'}after, filters: {contentTypes: [NEWS_POST, EVENT_POST], restrictionLevel: COMBINED, featuredLevel: COMBINED}) {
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
      |      ... on EventOccurrenceEdge {
      |        node {
      |          __typename
      |          ...occurenceData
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
      """.trimMargin()
    )

    /**
     * Must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "NewsEventsFeedQuery"
    }
  }
}
