package com.fenrotra.equiemandroid.module.network.gateway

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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BookableProductSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealVendorSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.EventSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ProductSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionProductSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.VendorSearchResultData
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The single constructor value becomes the GraphQL $term variable, so two queries with the same
 * term compare equal as data classes.
 */
data class SearchQuery(val term: String) : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
  override fun queryDocument(): String  = QUERY_DOCUMENT

  override fun variables(): Operation.Variables  = variables

  override fun name(): OperationName  = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data>  = object :
      ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      return Data(responseReader)
    }
  }

  /**
   * All other parse overloads end here with the scalar adapters given or DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>  =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the source-based parser can read them.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>  =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data>  = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data>  = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query document and never takes the persisted-query path; use the
   * three-argument overload to choose otherwise.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString  =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString  = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * The caller decides whether to send the document text, the persisted id, or both.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString  = OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * Returns the fixed constant from the companion object; nothing here derives it from
   * QUERY_DOCUMENT.
   */
  override fun operationId(): String  = OPERATION_ID

  /**
   * Data is both the raw and wrapped type in this query's Query signature, so no conversion is
   * needed.
   */
  override fun wrapData(data: Data?): Data?  = data

  /**
   * This field is not a constructor property, so it takes no part in data class equals, hashCode
   * or copy. It is also excluded from Java serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "term" must match $term in QUERY_DOCUMENT and the variableName in Data's contentFeed
    // arguments.
    override fun valueMap(): Map<String, Any?>  = mapOf(
        "term" to this@SearchQuery.term
    )

    override fun marshaller(): InputFieldMarshaller  =
        InputFieldMarshaller { writer ->
      writer.writeString("term", this@SearchQuery.term)
    }
  }

  /**
   * Represents the 'PageInfo'
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {
    /**
     * __typename is written before the fragment fields, and both go at the same object level, the
     * same way invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      this@PageInfo.fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null), 
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      @Suppress("NAME_SHADOWING", "USELESS_CAST")
      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        // __typename is non-optional, so a missing value fails here with a NullPointerException
        // instead of producing a partial PageInfo.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The fragment reads from the same reader, not a nested object, because the fragment's
        // fields are spread into pageInfo.
        val fragments = Fragments(reader)
        PageInfo(__typename = __typename, fragments = fragments)
      }

      fun Mapper(): ResponseFieldMapper<PageInfo>  = object : ResponseFieldMapper<PageInfo> {
        override fun map(responseReader: ResponseReader): PageInfo {
          return PageInfo(responseReader)
        }
      }
    }

    data class Fragments(
      val pageInfoData: PageInfoData
    ) {
      fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.pageInfoData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        @Suppress("NAME_SHADOWING", "USELESS_CAST")
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // This fragment entry has no type condition, so it always applies and the result is
          // asserted non-null.
          val pageInfoData = readFragment(RESPONSE_FIELDS[0]) { reader ->
                PageInfoData(reader)
              }!!
          Fragments(pageInfoData = pageInfoData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments>  = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): Fragments {
            return Fragments(responseReader)
          }
        }
      }
    }
  }

  /**
   * Represents the 'ContentUnion'
   */
  data class Edge(
    val __typename: String = "ContentUnion",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Edge.__typename)
      this@Edge.fragments.marshaller().marshal(writer)
    }

    /**
     * Only index 0 is read or written by this class.
     */
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null), 
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      @Suppress("NAME_SHADOWING", "USELESS_CAST")
      operator fun invoke(reader: ResponseReader): Edge = reader.run {
        // Reading __typename first gives the concrete edge type that decides which Fragments
        // entries are filled.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        Edge(__typename = __typename, fragments = fragments)
      }

      fun Mapper(): ResponseFieldMapper<Edge>  = object : ResponseFieldMapper<Edge> {
        override fun map(responseReader: ResponseReader): Edge {
          return Edge(responseReader)
        }
      }
    }

    /**
     * At most the fragment whose type condition matches the edge's __typename is non-null. An edge
     * type outside the nine listed leaves all of them null.
     */
    data class Fragments(
      val bookableProductSearchResultData: BookableProductSearchResultData?,
      val buildingInfoSearchResultData: BuildingInfoSearchResultData?,
      val dealSearchResultData: DealSearchResultData?,
      val dealVendorSearchResultData: DealVendorSearchResultData?,
      val eventSearchResultData: EventSearchResultData?,
      val newsSearchResultData: NewsSearchResultData?,
      val productSearchResultData: ProductSearchResultData?,
      val vendorSearchResultData: VendorSearchResultData?,
      val subscriptionProductSearchResultData: SubscriptionProductSearchResultData?
    ) {
      /**
       * The write order follows RESPONSE_FIELDS so that marshalling mirrors invoke.
       */
      fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.bookableProductSearchResultData?.marshaller())
        writer.writeFragment(this@Fragments.buildingInfoSearchResultData?.marshaller())
        writer.writeFragment(this@Fragments.dealSearchResultData?.marshaller())
        writer.writeFragment(this@Fragments.dealVendorSearchResultData?.marshaller())
        writer.writeFragment(this@Fragments.eventSearchResultData?.marshaller())
        writer.writeFragment(this@Fragments.newsSearchResultData?.marshaller())
        writer.writeFragment(this@Fragments.productSearchResultData?.marshaller())
        writer.writeFragment(this@Fragments.vendorSearchResultData?.marshaller())
        writer.writeFragment(this@Fragments.subscriptionProductSearchResultData?.marshaller())
      }

      companion object {
        /**
         * Each entry's type condition is the GraphQL edge type for one fragment. The array index
         * is what invoke uses, so reordering entries here means reordering the reads below.
         */
        private val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("BookableProductContentEdge")))), 
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("BuildingInfoEdge")))), 
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("DealContentEdge")))), 
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("DealVendorContentEdge")))), 
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("EventOccurrenceEdge")))), 
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("NewsEdge")))), 
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("PlainProductContentEdge")))), 
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("VendorContentEdge")))), 
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("SubscriptionProductContentEdge"))))
        )

        @Suppress("NAME_SHADOWING", "USELESS_CAST")
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // None of these reads is asserted non-null, because non-matching fragments are expected
          // to come back null.
          val bookableProductSearchResultData = readFragment(RESPONSE_FIELDS[0]) { reader ->
                BookableProductSearchResultData(reader)
              }
          val buildingInfoSearchResultData = readFragment(RESPONSE_FIELDS[1]) { reader ->
                BuildingInfoSearchResultData(reader)
              }
          val dealSearchResultData = readFragment(RESPONSE_FIELDS[2]) { reader ->
                DealSearchResultData(reader)
              }
          val dealVendorSearchResultData = readFragment(RESPONSE_FIELDS[3]) { reader ->
                DealVendorSearchResultData(reader)
              }
          val eventSearchResultData = readFragment(RESPONSE_FIELDS[4]) { reader ->
                EventSearchResultData(reader)
              }
          val newsSearchResultData = readFragment(RESPONSE_FIELDS[5]) { reader ->
                NewsSearchResultData(reader)
              }
          val productSearchResultData = readFragment(RESPONSE_FIELDS[6]) { reader ->
                ProductSearchResultData(reader)
              }
          val vendorSearchResultData = readFragment(RESPONSE_FIELDS[7]) { reader ->
                VendorSearchResultData(reader)
              }
          val subscriptionProductSearchResultData = readFragment(RESPONSE_FIELDS[8]) { reader ->
                SubscriptionProductSearchResultData(reader)
              }
          Fragments(bookableProductSearchResultData = bookableProductSearchResultData,
              buildingInfoSearchResultData = buildingInfoSearchResultData,
              dealSearchResultData = dealSearchResultData, dealVendorSearchResultData =
              dealVendorSearchResultData, eventSearchResultData = eventSearchResultData,
              newsSearchResultData = newsSearchResultData, productSearchResultData =
              productSearchResultData, vendorSearchResultData = vendorSearchResultData,
              subscriptionProductSearchResultData = subscriptionProductSearchResultData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments>  = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): Fragments {
            return Fragments(responseReader)
          }
        }
      }
    }
  }

  /**
   * Represents the 'ContentConnection'
   */
  data class ContentFeed(
    val __typename: String = "ContentConnection",
    val pageInfo: PageInfo,
    val edges: List<Edge>
  ) {
    fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ContentFeed.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@ContentFeed.pageInfo.marshaller())
      // Each edge is written as an object using its own marshaller, which keeps the list shape
      // that invoke expects.
      writer.writeList(RESPONSE_FIELDS[2], this@ContentFeed.edges) { value, listItemWriter ->
          value?.forEach { value -> listItemWriter.writeObject(value.marshaller())
              }
            }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null), 
          ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
          ResponseField.forList("edges", "edges", null, false, null)
      )

      @Suppress("NAME_SHADOWING", "USELESS_CAST")
      operator fun invoke(reader: ResponseReader): ContentFeed = reader.run {
        // __typename, pageInfo and edges are all declared non-optional, and each is asserted
        // non-null on read.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
              PageInfo(reader)
            }!!
        // Both the list and every element are asserted non-null, so a single null edge makes the
        // whole response fail to parse.
        val edges = readList<Edge>(RESPONSE_FIELDS[2]) { reader ->
                reader.readObject { reader ->
                    Edge(reader)
                  }
              }!!.map { it!! }
        ContentFeed(__typename = __typename, pageInfo = pageInfo, edges = edges)
      }

      fun Mapper(): ResponseFieldMapper<ContentFeed>  = object : ResponseFieldMapper<ContentFeed> {
        override fun map(responseReader: ResponseReader): ContentFeed {
          return ContentFeed(responseReader)
        }
      }
    }
  }

  /**
   * Represents the '<< operation >>'
   */
  data class Data(
    val contentFeed: ContentFeed
  ) : Operation.Data {
    /**
     * contentFeed is the only root field and is written under the argument-bearing ResponseField
     * below.
     */
    override fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.contentFeed.marshaller())
    }

    companion object {
      /**
       * These arguments mirror the contentFeed filters in QUERY_DOCUMENT and have to be edited
       * together with it. searchTerm is a Variable reference to "term" instead of a literal, so
       * its value comes from variables().
       */
      private val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forObject(
          responseName = "contentFeed", fieldName = "contentFeed",
          arguments = mapOf("filters" to mapOf(
                "contentTypes" to listOf("BOOKABLE_PRODUCT", "BUILDING_INFO_POST", "DEAL_PRODUCT",
                "DEAL_VENDOR", "EVENT_POST", "NEWS_POST", "PLAIN_PRODUCT", "SUBSCRIPTION_PRODUCT",
                "VENDOR"), "restrictionLevel" to "COMBINED", "featuredLevel" to "COMBINED",
                "searchTerm" to mapOf("kind" to "Variable", "variableName" to "term"), "sort" to
                "RELEVANCE")), optional = false, conditions = null)
      )

      @Suppress("NAME_SHADOWING", "USELESS_CAST")
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // contentFeed is declared non-optional, so an absent or null feed throws instead of
        // yielding empty Data.
        val contentFeed = readObject<ContentFeed>(RESPONSE_FIELDS[0]) { reader ->
              ContentFeed(reader)
            }!!
        Data(contentFeed = contentFeed)
      }

      fun Mapper(): ResponseFieldMapper<Data>  = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
          return Data(responseReader)
        }
      }
    }
  }

  companion object {
    /**
     * Sent as the operation id whenever persisted queries are requested through
     * composeRequestBody.
     */
    const val OPERATION_ID: String = "b47aaaa037b448fd38f80f8f828a8f7b65552b906453af683afa1b200198e0c2"

    /**
     * Built once when the companion object is initialised. trimMargin strips the leading '|'
     * markers, and the minifier then compacts the text before it is sent. ${'$'} produces a
     * literal '$' so that Kotlin does not treat $term as string interpolation.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query SearchQuery(${'$'}term: String!) {
        |  contentFeed(filters: {contentTypes: [BOOKABLE_PRODUCT, BUILDING_INFO_POST, DEAL_PRODUCT, DEAL_VENDOR, EVENT_POST, NEWS_POST, PLAIN_PRODUCT, SUBSCRIPTION_PRODUCT, VENDOR], restrictionLevel: COMBINED, featuredLevel: COMBINED, searchTerm: ${'$'}term, sort: RELEVANCE}) {
        |    __typename
        |    pageInfo {
        |      __typename
        |      ...pageInfoData
        |    }
        |    edges {
        |      __typename
        |      ...bookableProductSearchResultData
        |      ...buildingInfoSearchResultData
        |      ...dealSearchResultData
        |      ...dealVendorSearchResultData
        |      ...eventSearchResultData
        |      ...newsSearchResultData
        |      ...productSearchResultData
        |      ...vendorSearchResultData
        |      ...subscriptionProductSearchResultData
        |    }
        |  }
        |}
        |fragment pageInfoData on PageInfo {
        |  __typename
        |  endCursor
        |  hasNextPage
        |}
        |fragment bookableProductSearchResultData on BookableProductContentEdge {
        |  __typename
        |  node {
        |    __typename
        |    uuid
        |    name
        |    image
        |    unitPrice
        |    excerpt
        |    vendor {
        |      __typename
        |      uuid
        |      name
        |    }
        |  }
        |}
        |fragment buildingInfoSearchResultData on BuildingInfoEdge {
        |  __typename
        |  node {
        |    __typename
        |    uuid
        |    featuredImage {
        |      __typename
        |      url
        |    }
        |    title
        |    excerpt
        |    body
        |  }
        |}
        |fragment dealSearchResultData on DealContentEdge {
        |  __typename
        |  node {
        |    __typename
        |    uuid
        |    image
        |    name
        |    excerpt
        |    vendor {
        |      __typename
        |      uuid
        |      name
        |    }
        |  }
        |}
        |fragment dealVendorSearchResultData on DealVendorContentEdge {
        |  __typename
        |  node {
        |    __typename
        |    uuid
        |    image
        |    name
        |    excerpt
        |    productCount
        |  }
        |}
        |fragment eventSearchResultData on EventOccurrenceEdge {
        |  __typename
        |  node {
        |    __typename
        |    uuid
        |    title
        |    startDate
        |    endDate
        |    eventPost {
        |      __typename
        |      excerpt
        |      body
        |      featuredImage {
        |        __typename
        |        url(input: {height: 600})
        |      }
        |    }
        |  }
        |}
        |fragment newsSearchResultData on NewsEdge {
        |  __typename
        |  node {
        |    __typename
        |    uuid
        |    excerpt
        |    featuredImage {
        |      __typename
        |      url(input: {height: 600})
        |    }
        |    title
        |    excerpt
        |    body
        |  }
        |}
        |fragment productSearchResultData on PlainProductContentEdge {
        |  __typename
        |  node {
        |    __typename
        |    uuid
        |    image
        |    name
        |    unitPrice
        |    excerpt
        |    vendor {
        |      __typename
        |      uuid
        |      name
        |    }
        |  }
        |}
        |fragment vendorSearchResultData on VendorContentEdge {
        |  __typename
        |  node {
        |    __typename
        |    uuid
        |    image
        |    name
        |    excerpt
        |    productCount
        |  }
        |}
        |fragment subscriptionProductSearchResultData on SubscriptionProductContentEdge {
        |  __typename
        |  node {
        |    __typename
        |    uuid
        |    image
        |    name
        |    excerpt
        |    unitPrice
        |    billingCycle
        |    vendor {
        |      __typename
        |      uuid
        |      name
        |    }
        |  }
        |}
        """.trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      // This must match the operation name after "query" in QUERY_DOCUMENT.
      override fun name(): String  = "SearchQuery"
    }
  }
}
