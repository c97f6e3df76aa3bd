/*
 * Describes one GraphQL mutation that reports a vendor view and reads back whether it succeeded.
 * The caller builds an instance from a vendor id, an optional navigation position and source, and
 * a timestamp. The variables object exposes those values both as a map and as a typed marshaller
 * for the request body. On the way back, SimpleOperationResponseParser drives responseFieldMapper,
 * which builds Data and then the nested AnalyticsViewVendor from the reader. The query text,
 * operation id and name are fixed companion values shared by every instance.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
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
import java.util.Date
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * navPosition and navSource default to Input.absent(), so a caller who omits them sends no value
 * for those variables at all.
 */
data class AnalyticsViewVendorMutation(val vendorId: String, val navPosition: Input<Int> = Input.absent(), val navSource: Input<String> = Input.absent(), val timestamp: Date) : Mutation<AnalyticsViewVendorMutation.Data, AnalyticsViewVendorMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Sends the full query text and no persisted-query hash, using the caller's scalar adapters for
   * UUID and DateTime.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same as the overload above, but with the default adapters, so custom scalars are encoded with
   * the defaults.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Here the caller chooses both flags, so it can send the hash alone and drop the query text.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Data is both the raw and the wrapped result type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
      Data(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer and hands off to the BufferedSource overload. Every parse
   * path therefore ends in SimpleOperationResponseParser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The anonymous object reads the outer properties each time it is called, so its map and
   * marshaller always match the instance's fields.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().also {
           it["vendorId"] = this@AnalyticsViewVendorMutation.vendorId
           // An absent input is left out of the map, while a defined input is written even if its
           // value is null.
           if (navPosition.defined) {
             it["navPosition"] = navPosition.value
           }
           if (navSource.defined) {
             it["navSource"] = navSource.value
           }
           it["timestamp"] = this@AnalyticsViewVendorMutation.timestamp
         }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("vendorId", CustomType.UUID, this@AnalyticsViewVendorMutation.vendorId)
      if (navPosition.defined) {
        writer.writeInt("navPosition", this@AnalyticsViewVendorMutation.navPosition.value)
      }
      if (navSource.defined) {
        writer.writeString("navSource", this@AnalyticsViewVendorMutation.navSource.value)
      }
      writer.writeCustom("timestamp", CustomType.DATETIME, this@AnalyticsViewVendorMutation.timestamp)
    }
  }

  /**
   * Holds the mutation's result: the GraphQL type name and the success flag.
   */
  data class AnalyticsViewVendor(
    val __typename: String = "MutationResult",
    val success: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AnalyticsViewVendor.__typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], this@AnalyticsViewVendor.success)
    }

    companion object {
      /**
       * The order of this array fixes the indices the marshaller and the reader use: 0 is
       * __typename and 1 is success.
       */
      private val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("success", "success", null, false, null)
      )

      /**
       * Both fields are declared non-null, so !! throws if the response leaves either one out.
       */
      operator fun invoke(reader: ResponseReader): AnalyticsViewVendor = AnalyticsViewVendor(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          success = reader.readBoolean(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<AnalyticsViewVendor> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  data class Data(
    val analyticsViewVendor: AnalyticsViewVendor
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.analyticsViewVendor.marshaller())
    }
    companion object {
      /**
       * Maps the server's argument names to this operation's variables: vendorUuid takes vendorId
       * and timeMs takes timestamp, as in the query document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forObject("analyticsViewVendor", "analyticsViewVendor", mapOf<String, Any>(
          "vendorUuid" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "vendorId"
              ),
          "navPosition" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "navPosition"
              ),
          "navSource" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "navSource"
              ),
          "timeMs" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "timestamp"
              )
          ), false, null)
      )

      /**
       * Reads the nested object through AnalyticsViewVendor's reader constructor, and !! throws if
       * the response has no analyticsViewVendor.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          analyticsViewVendor = reader.readObject<AnalyticsViewVendor>(RESPONSE_FIELDS[0]) { reader ->
            AnalyticsViewVendor(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  companion object {
    /**
     * operationId() returns this constant, which is only sent in place of the query text when
     * persisted queries are turned on.
     */
    const val OPERATION_ID: String = "4da761f9862e9731d54ae4b989caac428cdd3797b10895a12603a6065575ac6a"
    /**
     * ${'$'} puts a literal dollar sign in the text, and minify shortens the whitespace before it
     * is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation AnalyticsViewVendorMutation(${'$'}vendorId: UUID!, ${'$'}navPosition: Int, ${'$'}navSource: String, ${'$'}timestamp: DateTime!) {\n"
          + "  analyticsViewVendor(vendorUuid: ${'$'}vendorId, navPosition: ${'$'}navPosition, navSource: ${'$'}navSource, timeMs: ${'$'}timestamp) {\n"
          + "    __typename\n"
          + "    success\n"
          + "  }\n"
          + "}"
        )
    /**
     * This name must match the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnalyticsViewVendorMutation"
    }
  }
}
