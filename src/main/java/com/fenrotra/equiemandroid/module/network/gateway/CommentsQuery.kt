/*
 * Fetches one page of comments for a content item over GraphQL and maps the reply into nested
 * immutable classes. The three constructor values become the operation variables, and the request
 * body is composed from them together with QUERY_DOCUMENT. The JSON response is parsed into Data,
 * then CommentsForContent, then PageInfo and a list of Edge, each Edge holding a Node. Each level
 * has a companion invoke that reads its fields by index from RESPONSE_FIELDS, and a marshaller
 * that writes them back in the same order. Field lists shared with other queries are delegated to
 * the PageInfoData and CommentParentData fragments.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.CommentParentData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * maxItems and after default to Input.absent(), so their keys are left out of the variables
 * entirely rather than sent as null. Because this is a data class, two queries with equal
 * arguments compare equal.
 */
data class CommentsQuery(
  val contentId: String,
  val maxItems: Input<Int> = Input.absent(),
  val after: Input<String> = Input.absent()
) : Query<CommentsQuery.Data, CommentsQuery.Data, Operation.Variables> {

  /**
   * Kept out of Java serialization. The object reads the three properties through
   * this@CommentsQuery each time it is used, so it holds no copy of its own.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // contentId is always present, and the other two keys appear only when their Input is defined.
    // For example, CommentsQuery("x", Input.fromNullable(20)) yields contentId and maxItems but no
    // after key, while an Input that is defined but holds null adds its key with a null value.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put("contentId", this@CommentsQuery.contentId)
        if (this@CommentsQuery.maxItems.defined) {
          put("maxItems", this@CommentsQuery.maxItems.value)
        }
        if (this@CommentsQuery.after.defined) {
          put("after", this@CommentsQuery.after.value)
        }
    }

    // contentId is written through the UUID custom scalar, so a matching adapter must be reachable
    // through the ScalarTypeAdapters. It must also match the $contentId: UUID! declaration in
    // QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer->
      writer.writeCustom("contentId", CustomType.UUID, this@CommentsQuery.contentId)
      if (this@CommentsQuery.maxItems.defined) {
        writer.writeInt("maxItems", this@CommentsQuery.maxItems.value)
      }
      if (this@CommentsQuery.after.defined) {
        writer.writeString("after", this@CommentsQuery.after.value)
      }
    }
  }

  /**
   * Used in place of the document text when the request body is composed with autoPersistQueries
   * set.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is returned unchanged because the raw and wrapped data types are the same here.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Gives the parser its entry point: the root ResponseReader is handed to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { response -> Data(response) }

  /**
   * All four parse overloads end here. A ByteString is first wrapped in a Buffer, and a missing
   * adapter set is replaced by ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Persisted queries are off and the full document is included, so the body carries the document
   * text plus the variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    val commentsForContent: CommentsForContent
  ) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], commentsForContent.marshaller())
    }

    companion object {
      /**
       * The argument map ties each server argument to a variable: contentUuid to contentId, first
       * to maxItems, and after to after. The false marks commentsForContent as non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("commentsForContent", "commentsForContent", mapOf<String, Any>("contentUuid" to mapOf<String, Any>("kind" to "Variable",	"variableName" to "contentId"), "first" to mapOf<String, Any>("kind" to "Variable",	"variableName" to "maxItems"), "after" to mapOf<String, Any>("kind" to "Variable",	"variableName" to "after")), false, null))

      /**
       * The !! turns a null commentsForContent in the response into a NullPointerException during
       * parsing.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(commentsForContent = reader.readObject<CommentsForContent>(
            RESPONSE_FIELDS[0]) { reader ->
          CommentsQuery.CommentsForContent.invoke(reader)
        }!!)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }
    }
  }

  /**
   * The __typename default applies only when an instance is built by hand. invoke always passes
   * the value read from the response.
   */
  data class CommentsForContent(
    val __typename: String = "CommentConnection",
    val totalCount: Int,
    val pageInfo: PageInfo,
    val edges: List<Edge?>
  ) {

    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], totalCount)
      writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
      // Each edge is written as an object, and a null edge is written as a null element.
      writer.writeList(RESPONSE_FIELDS[3], edges) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
    }

    companion object {
      /**
       * The order is significant: invoke and marshaller both address the fields as indexes 0 to 3.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forInt("totalCount", "totalCount", null, false, null), ResponseField.forObject("pageInfo", "pageInfo", null, false, null), ResponseField.forList("edges", "edges", null, false, null))

      operator fun invoke(reader: ResponseReader): CommentsForContent = reader.run {
        // __typename, totalCount, pageInfo and the edges list itself are all asserted non-null.
        // Individual list elements may still be null.
        CommentsForContent(__typename = reader.readString(RESPONSE_FIELDS[0])!!,totalCount = reader.readInt(RESPONSE_FIELDS[1])!!,pageInfo = reader.readObject<PageInfo>(
            RESPONSE_FIELDS[2]) { reader ->
          CommentsQuery.PageInfo.invoke(reader)
        }!!,edges = reader.readList<Edge>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Edge> { reader ->
            CommentsQuery.Edge.invoke(reader)
          }
        }!!)
      }

      fun Mapper(): ResponseFieldMapper<CommentsForContent> = ResponseFieldMapper { reader -> CommentsForContent(reader) }
    }
  }

  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {

    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes its fields into this same writer, so they land flat on the pageInfo
      // object rather than nested inside it.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pageInfoData: PageInfoData
    ) {

      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        writer ->
        val _pageInfoData = pageInfoData.marshaller()
        writer.writeFragment(_pageInfoData)
      }

      companion object {
        /**
         * Paired with readFragment, which uses the __typename of the current object. The !! below
         * throws if no PageInfoData comes back.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(pageInfoData = reader.readFragment<PageInfoData>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoData.invoke(reader)
          }!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader -> Fragments(reader) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        // Fragments.invoke is given this same reader, so PageInfoData reads endCursor and
        // hasNextPage from the pageInfo object itself.
        PageInfo(__typename = reader.readString(RESPONSE_FIELDS[0])!!,fragments = CommentsQuery.PageInfo.Fragments.invoke(reader))
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { reader -> PageInfo(reader) }
    }
  }

  /**
   * node may be null, both in RESPONSE_FIELDS (true) and in invoke, where no !! is applied. A null
   * node in the response gives an Edge whose node is null.
   */
  data class Edge(
    val __typename: String = "CommentEdge",
    val node: Node?
  ) {

    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null node is written as a null object.
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("node", "node", null, true, null))

      operator fun invoke(reader: ResponseReader): Edge = reader.run {
        Edge(__typename = reader.readString(RESPONSE_FIELDS[0])!!,node = reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          CommentsQuery.Node.invoke(reader)
        })
      }

      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { reader -> Edge(reader) }
    }
  }

  data class Node(
    val __typename: String = "Comment",
    val fragments: Fragments
  ) {

    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // As in PageInfo, the comment fields from CommentParentData are merged into this node's own
      // object.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val commentParentData: CommentParentData
    ) {

      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        writer ->
        val _commentParentData = commentParentData.marshaller()
        writer.writeFragment(_commentParentData)
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! makes parsing fail if the node yields no CommentParentData.
          Fragments(commentParentData = reader.readFragment<CommentParentData>(RESPONSE_FIELDS[0]) { reader ->
            CommentParentData.invoke(reader)
          }!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader -> Fragments(reader) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Node = reader.run {
        // Fragments reuses the node's reader, so CommentParentData sees uuid, body, author, parent
        // and the replies at this level.
        Node(__typename = reader.readString(RESPONSE_FIELDS[0])!!,fragments = CommentsQuery.Node.Fragments.invoke(reader))
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { reader -> Node(reader) }
    }
  }

  companion object {
    /**
     * Sent as the persisted-query identifier, so it has to stay in step with QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String = "3cca436b18329046e2c8dd35f355c3e20d53dcae101b855b5a1b0a41fe8c86ef"

    /**
     * trimMargin strips the | prefixes, ${'$'} puts a literal $ into the raw string, and minify
     * compacts the text. All three fragment definitions must be present because pageInfoData and
     * commentParentData are spread in the query, and commentData is spread inside
     * commentParentData both for a comment and for its comments.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query CommentsQuery(${'$'}contentId: UUID!, ${'$'}maxItems: Int, ${'$'}after: String) {
        |  commentsForContent(contentUuid: ${'$'}contentId, first:${'$'}maxItems, after: ${'$'}after) {
        |    __typename
        |    totalCount
        |    pageInfo {
        |      __typename
        |      ...pageInfoData
        |    }
        |    edges {
        |      __typename
        |      node {
        |        __typename
        |        ...commentParentData
        |      }
        |    }
        |  }
        |}
        |fragment pageInfoData on PageInfo {
        |  __typename
        |  endCursor
        |  hasNextPage
        |}
        |fragment commentParentData on Comment {
        |  __typename
        |  ...commentData
        |  comments {
        |    __typename
        |    ...commentData
        |  }
        |}
        |fragment commentData on Comment {
        |  __typename
        |  uuid
        |  body
        |  created
        |  author {
        |    __typename
        |    uuid
        |    displayName
        |    avatar
        |  }
        |  parent {
        |    __typename
        |    uuid
        |  }
        |}
        """.trimMargin())

    /**
     * This name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CommentsQuery"
    }
  }
}
