/*
 * Fetches one page of building-info posts through the GraphQL contentFeed field and maps the JSON
 * reply into Kotlin objects. An instance holds three optional inputs. The variables object turns
 * the defined inputs into request variables, and composeRequestBody sends them along with
 * QUERY_DOCUMENT. On a reply, parse hands the body to SimpleOperationResponseParser, which uses
 * responseFieldMapper to read the tree Data, ContentFeed, PageInfo and Edge, AsBuildingInfoEdge,
 * Node, where each companion invoke reads its own RESPONSE_FIELDS. The marshaller methods walk the
 * same tree to write the objects back out.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoPostData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Every input defaults to Input.absent(), which leaves that variable out of the request. A defined
 * Input is sent even when it holds null. Because this is a data class, two queries with equal
 * inputs compare equal. The query selects endCursor and hasNextPage, so a cursor-paged caller can
 * build the next page as a copy with after set.
 */
data class BuildingInfoPostFeedQuery(
    val first: Input<Int> = Input.absent(),
    val after: Input<String> = Input.absent(),
    val categoryId: Input<String> = Input.absent()
    ) : Query<BuildingInfoPostFeedQuery.Data, BuildingInfoPostFeedQuery.Data, Operation.Variables> {

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Builds Data from the root reader of the response's data object, starting the descent through
   * the nested companion invoke functions.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so that both byte forms go through the single BufferedSource
   * path above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(source = Buffer().write(byteString), scalarTypeAdapters = scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The positional arguments are autoPersistQueries = false and withQueryDocument = true, so this
   * overload always sends the full query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries true, the body carries operationId as the persisted-query hash. With
   * withQueryDocument false, the query text is left out.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
      ): ByteString = OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Excluded from Java serialization. It is built from the constructor properties, and equals
   * ignores it, since data class equality covers only the constructor parameters.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs become keys. For example, first = Input.fromNullable(20) with the other
    // two left absent gives {"first": 20}, and after = Input.fromNullable(null) adds "after" with
    // a null value.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (this@BuildingInfoPostFeedQuery.first.defined) {
        result["first"] = this@BuildingInfoPostFeedQuery.first.value
      }
      if (this@BuildingInfoPostFeedQuery.after.defined) {
        result["after"] = this@BuildingInfoPostFeedQuery.after.value
      }
      if (this@BuildingInfoPostFeedQuery.categoryId.defined) {
        result["categoryId"] = this@BuildingInfoPostFeedQuery.categoryId.value
      }
      return result
    }

    // Writes the same keys as valueMap, but as typed JSON values, so the request body and valueMap
    // agree on which variables exist.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (first.defined) {
        writer.writeInt("first", first.value)
      }
      if (after.defined) {
        writer.writeString("after", after.value)
      }
      if (categoryId.defined) {
        // categoryId is a UUID scalar on the server. It is converted by whatever adapter the
        // scalarTypeAdapters given to composeRequestBody holds for CustomType.UUID.
        writer.writeCustom("categoryId", CustomType.UUID, categoryId.value)
      }
      }
    }

  /**
   * Data is both the parsed type and the returned type, so nothing needs wrapping.
   */
  override fun wrapData(data: Data?): BuildingInfoPostFeedQuery.Data? = data

  /**
   * The pageInfo object. Its endCursor and hasNextPage live in the PageInfoData fragment rather
   * than as fields here.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        this.fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val pageInfoData: PageInfoData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          val `$pageInfoData` = this.pageInfoData
          // writeFragment merges the fragment's fields into the current JSON object instead of
          // nesting them, which matches how the fragment was spread in the query.
          writer.writeFragment(`$pageInfoData`.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
          )

        /**
         * Reads the fragment from the same reader as the parent object. The !! throws a
         * NullPointerException if PageInfoData cannot be built, so pageInfoData is never null.
         */
        operator fun invoke(reader: ResponseReader): Fragments =
            reader.readFragment(RESPONSE_FIELDS[0]) { reader1 ->
          Fragments(
              pageInfoData = PageInfoData.invoke(reader1)!!
              )
          }!!

        fun Mapper(): ResponseFieldMapper<Fragments> =
            ResponseFieldMapper { responseReader -> Fragments.invoke(responseReader) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
        )

      /**
       * __typename must be present, or the !! throws. Fragments then reads the remaining fields
       * from the same reader, not from a child object.
       */
      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return PageInfo(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> =
          ResponseFieldMapper { responseReader -> PageInfo.invoke(responseReader) }
    }
  }

  /**
   * Common marshalling type for the concrete edge shapes. In this file, AsBuildingInfoEdge is its
   * only implementer.
   */
  interface EdgeContentUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Holds one BuildingInfoPost. Its fields come from the BuildingInfoPostData fragment, read and
   * written the same way PageInfo handles PageInfoData.
   */
  data class Node(
    val __typename: String = "BuildingInfoPost",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        this.fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val buildingInfoPostData: BuildingInfoPostData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          val `$buildingInfoPostData` = this.buildingInfoPostData
          writer.writeFragment(`$buildingInfoPostData`.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
          )

        /**
         * The !! makes a failed BuildingInfoPostData read throw rather than produce a Node without
         * post data.
         */
        operator fun invoke(reader: ResponseReader): Fragments =
            reader.readFragment(RESPONSE_FIELDS[0]) { reader1 ->
          Fragments(
              buildingInfoPostData = BuildingInfoPostData.invoke(reader1)!!
              )
          }!!

        fun Mapper(): ResponseFieldMapper<Fragments> =
            ResponseFieldMapper { responseReader -> Fragments.invoke(responseReader) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
        )

      operator fun invoke(reader: ResponseReader): Node {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Node(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> =
          ResponseFieldMapper { responseReader -> Node.invoke(responseReader) }
    }
  }

  /**
   * The fields an edge has when its __typename is BuildingInfoEdge. node is nullable because its
   * ResponseField is declared optional.
   */
  data class AsBuildingInfoEdge(
    val __typename: String = "BuildingInfoEdge",
    val node: Node?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        // A null node passes a null marshaller, which writes node as JSON null.
        writer.writeObject(RESPONSE_FIELDS[1], this.node?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
        )

      operator fun invoke(reader: ResponseReader): AsBuildingInfoEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // readObject returns null for a JSON null node, without calling Node.invoke.
        val node = reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          Node.invoke(reader)
        }
        return AsBuildingInfoEdge(
          __typename = __typename,
          node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<AsBuildingInfoEdge> =
          ResponseFieldMapper { responseReader -> AsBuildingInfoEdge.invoke(responseReader) }
    }
  }

  /**
   * One entry of edges. asBuildingInfoEdge is filled only when the edge's type matches the inline
   * fragment in the query; any other edge type keeps just __typename.
   */
  data class Edge(
    val __typename: String = "ContentUnion",
    val asBuildingInfoEdge: AsBuildingInfoEdge?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        // When asBuildingInfoEdge is null, only __typename is written for this edge.
        writer.writeFragment(this.asBuildingInfoEdge?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("BuildingInfoEdge"))))
        )

      operator fun invoke(reader: ResponseReader): Edge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The type condition on RESPONSE_FIELDS[1] limits this read to BuildingInfoEdge. For other
        // typenames, the reader returns null here.
        val asBuildingInfoEdge = reader.readFragment<AsBuildingInfoEdge>(RESPONSE_FIELDS[1]) { reader ->
          AsBuildingInfoEdge.invoke(reader)
        }
        return Edge(
          __typename = __typename,
          asBuildingInfoEdge = asBuildingInfoEdge
        )
      }

      fun Mapper(): ResponseFieldMapper<Edge> =
          ResponseFieldMapper { responseReader -> Edge.invoke(responseReader) }
    }
  }

  /**
   * The paged result: the cursor state in pageInfo plus the edges of the current page, in server
   * order.
   */
  data class ContentFeed(
    val __typename: String = "ContentConnection",
    val pageInfo: PageInfo,
    val edges: List<Edge>
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeObject(RESPONSE_FIELDS[1], this.pageInfo.marshaller())
        writer.writeList(RESPONSE_FIELDS[2], this.edges, { value, listItemWriter ->
          listItemWriter.apply {
            // Each edge is written as its own object in list order, so reading the output back
            // gives the same sequence.
            value?.forEach{ edge -> writeObject(edge.marshaller()) }
          }
        })
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forList("edges", "edges", null, false, null)
        )

      operator fun invoke(reader: ResponseReader): ContentFeed {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
          PageInfo.invoke(reader)
        }!!
        // Both the list and each item are required. A null edges field or a null entry throws a
        // NullPointerException through the !!, so an empty page arrives as an empty list.
        val edges = reader.readList<Edge>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge.invoke(reader)
          }
        }!!.map { it!! }
        return ContentFeed(
          __typename = __typename,
          pageInfo = pageInfo,
          edges = edges
        )
      }

      fun Mapper(): ResponseFieldMapper<ContentFeed> =
          ResponseFieldMapper { responseReader -> ContentFeed.invoke(responseReader) }
    }
  }

  /**
   * Root of the parsed response. It holds exactly one field, contentFeed, which is required.
   */
  data class Data(
    val contentFeed: ContentFeed
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this.contentFeed.marshaller())
      }
    }

    companion object {
      /**
       * The argument map mirrors the contentFeed call in QUERY_DOCUMENT. Entries of kind Variable
       * name keys of valueMap() whose values are substituted when arguments are resolved, so each
       * different first, after or categoryId gives a different set of field arguments. The filters
       * are fixed values.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("contentFeed", "contentFeed", mapOf("first" to mapOf("kind" to "Variable", "variableName" to "first"), "after" to mapOf("kind" to "Variable", "variableName" to "after"), "filters" to mapOf("contentTypes" to listOf("BUILDING_INFO_POST"), "restrictionLevel" to "COMBINED", "featuredLevel" to "COMBINED", "buildingInfoCategory" to mapOf("kind" to "Variable", "variableName" to "categoryId"))), false, null)
        )

      /**
       * A missing or null contentFeed throws through the !!, so every Data built here has a feed.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          contentFeed = reader.readObject<ContentFeed>(RESPONSE_FIELDS[0]) { reader ->
        ContentFeed.invoke(reader)
        }!!
          )

      fun Mapper(): ResponseFieldMapper<Data> =
          ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
    }
  }

  companion object {
    /**
     * The operation's name, returned by name(). It matches the name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String =
        "BuildingInfoPostFeedQuery"
    }

      /**
       * ${'$'} puts a literal dollar sign in the raw string. trimMargin removes the leading bars,
       * and minify then compacts the text before it is sent. The fragments are appended after the
       * query because the request must carry every fragment it spreads.
       */
      val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query BuildingInfoPostFeedQuery(${'$'}first: Int, ${'$'}after: String, ${'$'}categoryId: UUID) {
          |  contentFeed(first: ${'$'}first, after: ${'$'}after, filters: {contentTypes: [BUILDING_INFO_POST], restrictionLevel: COMBINED, featuredLevel: COMBINED, buildingInfoCategory: ${'$'}categoryId}) {
          |    __typename
          |    pageInfo {
          |      __typename
          |      ...pageInfoData
          |    }
          |    edges {
          |      __typename
          |      ... on BuildingInfoEdge {
          |        node {
          |          __typename
          |          ...buildingInfoPostData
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
          |fragment buildingInfoPostData on BuildingInfoPost {
          |  __typename
          |  uuid
          |  title
          |  excerpt
          |  body
          |  featuredImage {
          |    __typename
          |    url
          |  }
          |  publishDate
          |  downloads {
          |    __typename
          |    url
          |    description
          |    displayCaption
          |  }
          |  relatedInfo {
          |    __typename
          |    title
          |    url
          |  }
          |}
          """.trimMargin()
          )

    /**
     * Returned by operationId(). Being const, it is the same for every instance, whatever the
     * variables.
     */
    const val OPERATION_ID: String =
        "2fc2485181af6c96e3b74114afad8f495be7267420d2c32bc5b086da8a7214fb"
  }
}
