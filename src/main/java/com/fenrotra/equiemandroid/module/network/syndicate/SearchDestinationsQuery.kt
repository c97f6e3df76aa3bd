/*
 * Apollo GraphQL query that sends a search term as the "term" variable and turns the server's
 * searchDestinations list into typed objects. Request bodies are built from the query document,
 * the operation id and the variables. Responses go through SimpleOperationResponseParser, which
 * uses responseFieldMapper to build Data, then each SearchDestination, then its Fragments holding
 * a DestinationData. The marshallers walk the same chain to write the objects back out. Each
 * nested type keeps its own RESPONSE_FIELDS array, read by position, so readers and writers must
 * use the same indices as those arrays.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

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
import com.fenrotra.equiemandroid.module.network.syndicate.fragment.DestinationData

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries with the same term are equal and have equal hash codes.
 */
data class SearchDestinationsQuery(
  val term: String
) : Query<SearchDestinationsQuery.Data, SearchDestinationsQuery.Data,
    Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("term", term)
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("term", term)
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { Data(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer and hands them to the BufferedSource overload, so all
   * four parse overloads end in SimpleOperationResponseParser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text and never asks for a persisted query. The overload at the end
   * lets the caller choose both flags.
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
   * Data is both the operation's data type and the wrapped type in the Query generics, so it is
   * returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val searchDestinations: List<SearchDestination>
  ) : Operation.Data {
    /**
     * Each list item is written through its own SearchDestination marshaller. A null list writes
     * no items.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], searchDestinations) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * The arguments map name to the variable term and type to the literal PORTAL, matching
       * searchDestinations(name: $term, type: PORTAL) in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("searchDestinations", "searchDestinations", mapOf<String, Any>(
          "name" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "term"
          ),
          "type" to "PORTAL"
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readList returns a nullable list of nullable items. The first !! throws
        // NullPointerException when the field is absent, and map { it!! } throws on any null
        // element, so Data never holds nulls.
        val searchDestinations = readList<SearchDestination>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<SearchDestination> {
            SearchDestination.invoke(it)
          }
        }!!.map { it!! }
        Data(
          searchDestinations = searchDestinations
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * The "Destination" default only applies when the object is built in code. The reader always
   * passes the __typename it read.
   */
  data class SearchDestination(
    val __typename: String = "Destination",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields go into the same writer after __typename, not into a nested object.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): SearchDestination = reader.run {
        // Reads index 0 only. A missing __typename throws NullPointerException.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Passing the same reader means the fragment's fields come from the same JSON object as
        // __typename.
        val fragments = Fragments.invoke(this)
        SearchDestination(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<SearchDestination> = ResponseFieldMapper.invoke {
        invoke(it)
      }
    }

    data class Fragments(
      val destinationData: DestinationData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(destinationData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The lambda builds DestinationData from the reader for that fragment. If no fragment is
          // produced, the !! below throws.
          val destinationData = reader.readFragment<DestinationData>(RESPONSE_FIELDS[0]) {
            DestinationData.invoke(it)
          }
          Fragments(
            destinationData = destinationData!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          invoke(it)
        }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). The composers here send it together with the full query text.
     */
    const val OPERATION_ID: String =
        "939fa7acdedcc1d2d197285c413f787f91a4426a1a2262008ba3d0072fc10437"

    /**
     * Minified once, when the companion is initialised. trimMargin strips the leading "|" margins,
     * and ${'$'} inserts a literal $ so that Kotlin does not read $term as a string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query SearchDestinationsQuery(${'$'}term: String!) {
      |  searchDestinations(name: ${'$'}term, type: PORTAL) {
      |    __typename
      |    ...destinationData
      |  }
      |}
      |fragment destinationData on Destination {
      |  __typename
      |  uuid
      |  type
      |  name
      |  email
      |  privacyPolicy
      |  termsAndConditions
      |  webAppUrl
      |  address
      |  latitude
      |  longitude
      |  active
      |  gatewayEndpoint
      |  marketingOptinDefault
      |  marketingOptinLabel
      |  settings {
      |    __typename
      |    registration {
      |      __typename
      |      commercialSignupEnabled
      |      commercialSignupCTA
      |      residentialSignupEnabled
      |      residentialSignupCTA
      |      visitorSignupEnabled
      |      visitorSignupCTA
      |      visitorCanSubscribeToEmails
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * Returned by name() for every instance, whatever the term.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SearchDestinationsQuery"
    }
  }
}
