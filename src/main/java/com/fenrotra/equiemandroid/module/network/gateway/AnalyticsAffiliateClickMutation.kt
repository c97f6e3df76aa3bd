/*
 * Sends one analytics click for a deal as a GraphQL mutation and reads back whether the server
 * reported success. The constructor's dealId and timestamp feed the variables object, which writes
 * them as UUID and DATETIME custom scalars next to QUERY_DOCUMENT when composeRequestBody builds
 * the request. On the way back, every parse overload ends in SimpleOperationResponseParser, which
 * calls responseFieldMapper, then Data.invoke, then AnalyticsAffiliateClick.invoke. The
 * RESPONSE_FIELDS arrays are shared by reading and marshalling, so their indexes must stay in
 * step.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import java.util.Date

data class AnalyticsAffiliateClickMutation(
  val dealId: String,
  val timestamp: Date
) : Mutation<AnalyticsAffiliateClickMutation.Data, AnalyticsAffiliateClickMutation.Data, Operation.Variables> {
  /**
   * Marked transient, so Java serialization skips this field; it is built once per instance and
   * reads the constructor values each time it is used.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      // These keys must match the $dealId and $timestamp names declared in QUERY_DOCUMENT and the
      // variableName entries in Data.RESPONSE_FIELDS.
      result["dealId"] = dealId
      result["timestamp"] = timestamp
      return result
    }

    // Because both values go through writeCustom, the ScalarTypeAdapters given to
    // composeRequestBody decide how the UUID string and the Date are encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("dealId", CustomType.UUID, dealId)
      writer.writeCustom("timestamp", CustomType.DATETIME, timestamp)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  /**
   * The other three parse overloads end here: a ByteString is first copied into an okio Buffer,
   * and the overloads without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next always send the full document text and never ask for a persisted
   * query.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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

  /**
   * Only this overload lets the caller drop the document text or turn on persisted queries, which
   * are keyed by operationId().
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun operationId(): String = OPERATION_ID

  /**
   * The data is returned unchanged, so the parsed and exposed types are both Data.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val analyticsAffiliateClick: AnalyticsAffiliateClick
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], analyticsAffiliateClick.marshaller())
    }

    companion object {
      /**
       * The argument map binds the server arguments dealUuid and timeMs to the mutation variables
       * dealId and timestamp; false marks the field as non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          "analyticsAffiliateClick",
          "analyticsAffiliateClick",
          mapOf<String, Any>(
            "dealUuid" to mapOf(
              "kind" to "Variable",
              "variableName" to "dealId"
            ),
            "timeMs" to mapOf(
              "kind" to "Variable",
              "variableName" to "timestamp"
            )
          ),
          false,
          null
        )
      )

      /**
       * The !! makes a null analyticsAffiliateClick throw NullPointerException instead of
       * producing a Data.
       */
      operator fun invoke(reader: ResponseReader): Data = with(reader) {
          Data(
              readObject<AnalyticsAffiliateClick>(RESPONSE_FIELDS[0]) { reader ->
                  AnalyticsAffiliateClick(reader)
              }!!
          )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AnalyticsAffiliateClick(
    val __typename: String = "MutationResult",
    val success: Boolean
  ) {
    /**
     * The writes use the same indexes as invoke reads: 0 for __typename and 1 for success.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], success)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("success", "success", null, false, null)
      )

      /**
       * Both reads are forced with !!, so a missing __typename or success throws instead of
       * falling back to a default.
       */
      operator fun invoke(reader: ResponseReader): AnalyticsAffiliateClick = with(reader) {
          AnalyticsAffiliateClick(
              readString(RESPONSE_FIELDS[0])!!,
              readBoolean(RESPONSE_FIELDS[1])!!
          )
      }

      fun Mapper(): ResponseFieldMapper<AnalyticsAffiliateClick> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId(); it matters only when persisted queries are
     * enabled.
     */
    const val OPERATION_ID: String = "0f8c044d4186547742cc94f9af33bc21a5727ab4e2063f158eebf0f5e4dba9ce"

    /**
     * Inside the raw string, ${'$'} produces a literal dollar sign, since a bare $ would start a
     * Kotlin template; minify then collapses the whitespace before sending.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation AnalyticsAffiliateClickMutation(${'$'}dealId: UUID!, ${'$'}timestamp: DateTime!) {
        analyticsAffiliateClick(dealUuid: ${'$'}dealId, timeMs: ${'$'}timestamp) {
          __typename
          success
        }
      }
      """
    )

    /**
     * The name returned here matches the mutation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnalyticsAffiliateClickMutation"
    }
  }
}
