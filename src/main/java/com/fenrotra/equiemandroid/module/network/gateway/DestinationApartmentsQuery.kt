/*
 * Builds an Apollo GraphQL query that fetches one page of a destination's apartments, which can be
 * filtered by a search term and paged by a count and a cursor. OperationRequestBodyComposer builds
 * the request body from the minified document, the variables and OPERATION_ID.
 * SimpleOperationResponseParser reads a response through Data.invoke, and each nested type's
 * invoke reads its own fields by position from its RESPONSE_FIELDS. The marshaller methods write
 * the same tree back out using the same field descriptors, so a reader and its writer stay in step
 * only while both index the same array. Each page returns endCursor and hasNextPage alongside the
 * edges, and after is sent as the cursor argument.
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
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * destinationId is required and always sent. The three Input properties default to absent, and an
 * absent Input is left out of both the variable map and the written variables. An Input that is
 * defined with a null value is still written, and the server receives it as an explicit null.
 */
data class DestinationApartmentsQuery(
  val destinationId: String,
  val searchTerm: Input<String> = Input.absent(),
  val first: Input<Int> = Input.absent(),
  val after: Input<String> = Input.absent()
) : Query<DestinationApartmentsQuery.Data, DestinationApartmentsQuery.Data, Operation.Variables>
{
  /**
   * Marks the backing field transient so Java serialization skips it. The object holds no state of
   * its own and reads the constructor properties whenever it is called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables()
  {
    // Keys must match the $-variable names in QUERY_DOCUMENT. For example, destinationId "d1" with
    // first defined as 20 and the other two absent gives {destinationId=d1, first=20}.
    override fun valueMap(): Map<String, Any?>
    {
      val result = mutableMapOf<String, Any?>()
      result["destinationId"] = destinationId
      if (searchTerm.defined)
      {
        result["searchTerm"] = searchTerm.value
      }
      if (first.defined)
      {
        result["first"] = first.value
      }
      if (after.defined)
      {
        result["after"] = after.value
      }
      return result
    }

    // Writes the same variables as valueMap, but typed. destinationId goes through the UUID custom
    // scalar adapter from the active ScalarTypeAdapters, and the others are written as plain
    // strings and ints. Any key added here must also be added to valueMap and to the query
    // document.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer ->
      writer.writeCustom("destinationId", CustomType.UUID, destinationId)
      if (searchTerm.defined)
      {
        writer.writeString("searchTerm", searchTerm.value)
      }
      if (first.defined)
      {
        writer.writeInt("first", first.value)
      }
      if (after.defined)
      {
        writer.writeString("after", after.value)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data.invoke is the root of the reading tree, and each nested invoke is reached from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  /**
   * The parser reads the JSON body with this operation's response mapper and uses the adapters to
   * turn custom scalars such as UUID into Kotlin values.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
          SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are written into a fresh Buffer so that parsing reuses the BufferedSource path
   * above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
          parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full document text and no persisted-query hash.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
          OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets a caller choose automatic persisted queries, where OPERATION_ID stands for the document,
   * and choose whether the document text is included.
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

  override fun operationId(): String = OPERATION_ID

  /**
   * Data serves as both the response and the wrapped type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val destination: Destination
  ) : Operation.Data
  {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeObject(RESPONSE_FIELDS[0], destination.marshaller())
    }

    companion object
    {
      // The argument map binds the uuid argument of destination to the destinationId variable, and
      // the false flag marks the field as non-nullable.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("destination", "destination", mapOf<String, Any>(
        "uuid" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "destinationId"
        )
      ), false, null)
      )

      // The !! throws if the response carries a null destination, which fails the whole parse.
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val destination = readObject<Destination>(RESPONSE_FIELDS[0]) {
                reader -> Destination.invoke(reader)
        }!!

        Data(
                destination = destination
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * paginatedApartments is nullable, matching the true optional flag on its descriptor below, so a
   * missing connection yields null rather than an error.
   */
  data class Destination(
    val __typename: String = "Destination",
    val paginatedApartments: PaginatedApartments?
  )
  {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // When there is no connection, a null marshaller is passed so the field is written as null.
      writer.writeObject(RESPONSE_FIELDS[1], paginatedApartments?.marshaller())
    }

    companion object
    {
      // The GraphQL argument named search takes its value from the searchTerm variable. first and
      // after keep their own names.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("paginatedApartments", "paginatedApartments", mapOf<String, Any>(
        "first" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "first"
        ),
        "after" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "after"
        ),
        "search" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "searchTerm"
        )
      ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Destination = reader.run {
        // __typename is required here, so a response without it throws.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val paginatedApartments = readObject<PaginatedApartments>(RESPONSE_FIELDS[1]) {
                reader -> PaginatedApartments.invoke(reader)
        }

        Destination(
                __typename = __typename,
                paginatedApartments = paginatedApartments
        )
      }

      fun Mapper(): ResponseFieldMapper<Destination> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class PaginatedApartments(
    val __typename: String = "ApartmentConnection",
    val edges: List<Edge>,
    val pageInfo: PageInfo
  )
  {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The lambda receives the edges list and writes each edge through that edge's own
      // marshaller.
      writer.writeList(RESPONSE_FIELDS[1], edges) {
        values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
    }

    companion object
    {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PaginatedApartments = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Both the list and every element in it are required. The !! on the list and map { it!! }
        // throw if the list or any entry is null; for example, edges [e1, null] fails the parse. A
        // null node inside an edge is still allowed.
        val edges = readList<Edge>(RESPONSE_FIELDS[1]) {
                reader -> reader.readObject<Edge> {
                  reader -> Edge.invoke(reader)
        }
        }!!.map { it!! }

        // pageInfo is required and throws when absent.
        val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[2]) {
                reader -> PageInfo.invoke(reader)
        }!!

        PaginatedApartments(
                __typename = __typename,
                edges = edges,
                pageInfo = pageInfo
        )
      }

      fun Mapper(): ResponseFieldMapper<PaginatedApartments> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * node is nullable, so an edge can exist without an apartment.
   */
  data class Edge(
    val __typename: String = "ApartmentEdge",
    val node: Node?
  )
  {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object
    {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Edge = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val node = readObject<Node>(RESPONSE_FIELDS[1]) {
                reader -> Node.invoke(reader)
        }

        Edge(
                __typename = __typename,
                node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Node(
    val __typename: String = "Apartment",
    val uuid: String,
    val name: String
  )
  {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because writeCustom takes a CustomTypeField while the array is typed as
      // plain ResponseField. Index 1 must stay the forCustomType entry, or the cast throws
      // ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }

    companion object
    {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Node = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The UUID adapter turns the scalar into a String, and the !! requires it to be present.
        val uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(RESPONSE_FIELDS[2])!!

        Node(
                __typename = __typename,
                uuid = uuid,
                name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * hasNextPage is always present. endCursor can be null, for example when the page is empty.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val endCursor: String?,
    val hasNextPage: Boolean
  )
  {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], endCursor)
      writer.writeBoolean(RESPONSE_FIELDS[2], hasNextPage)
    }

    companion object
    {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("endCursor", "endCursor", null, true, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // No !! here, because the descriptor marks endCursor as optional.
        val endCursor = readString(RESPONSE_FIELDS[1])
        val hasNextPage = readBoolean(RESPONSE_FIELDS[2])!!

        PageInfo(
                __typename = __typename,
                endCursor = endCursor,
                hasNextPage = hasNextPage
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  companion object
  {
    // Returned by operationId(); it is used when persisted queries are requested.
    const val OPERATION_ID: String =
            "92e5f3105614bd8b3300ffd15a4261fc5eb65e19edcdbf92d8d0b020c89066d6"

    // ${'$'} puts a literal dollar sign inside the Kotlin raw string, and trimMargin strips
    // everything up to each leading '|'. Minifying collapses whitespace so that a smaller document
    // is sent.
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
    |query DestinationApartmentsQuery(${'$'}destinationId: UUID!, ${'$'}searchTerm: String, ${'$'}first: Int, ${'$'}after: String) {
    |  destination(uuid: ${'$'}destinationId) {
    |    __typename
    |    paginatedApartments(first: ${'$'}first, after: ${'$'}after, search: ${'$'}searchTerm) {
    |      __typename
    |      edges {
    |        __typename
    |        node {
    |          __typename
    |          uuid
    |          name
    |        }
    |      }
    |      pageInfo {
    |        __typename
    |        endCursor
    |        hasNextPage
    |      }
    |    }
    |  }
    |}
    """.trimMargin()
        )

    // Reports the operation's name, which matches the name in the query document.
    val OPERATION_NAME: OperationName = object : OperationName
    {
      override fun name(): String = "DestinationApartmentsQuery"
    }
  }
}
