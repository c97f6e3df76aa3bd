/*
 * Sends a single analytics mutation that records a news post being viewed, then reads back one
 * boolean success flag. The caller builds the mutation from a content id, a timestamp and two
 * optional navigation inputs. The nested variables object turns these into the request variables.
 * The request body is composed from the shared query document, and the response parser reads the
 * reply into Data through the field mapper.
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
import java.io.IOException
import java.util.Date
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AnalyticsViewNewsPostMutation(
        val contentId: String,
        val navPosition: Input<Int> = Input.absent(),
        val navSource: Input<String> = Input.absent(),
        val timestamp: Date
) : Mutation<AnalyticsViewNewsPostMutation.Data, AnalyticsViewNewsPostMutation.Data, Operation.Variables> {
  /**
   * The backing field is skipped by Java serialization of the data class, and the object refers
   * back to the enclosing instance's properties.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Optional inputs are only sent when they were explicitly set
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["contentId"] = this@AnalyticsViewNewsPostMutation.contentId
      // An Input left absent leaves its key out of the map, while an Input set to null still adds
      // the key with a null value.
      if (this@AnalyticsViewNewsPostMutation.navPosition.defined) {
        this["navPosition"] = this@AnalyticsViewNewsPostMutation.navPosition.value
      }
      if (this@AnalyticsViewNewsPostMutation.navSource.defined) {
        this["navSource"] = this@AnalyticsViewNewsPostMutation.navSource.value
      }
      this["timestamp"] = this@AnalyticsViewNewsPostMutation.timestamp
    }

    // Writes the same four variables in typed form: contentId goes through the UUID custom scalar
    // adapter and timestamp through DATETIME, and the optional pair follows the same defined check
    // as valueMap.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("contentId", CustomType.UUID, contentId)
      if (navPosition.defined) {
        writer.writeInt("navPosition", navPosition.value)
      }
      if (navSource.defined) {
        writer.writeString("navSource", navSource.value)
      }
      writer.writeCustom("timestamp", CustomType.DATETIME, timestamp)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped type here, so the value passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      return Data.invoke(responseReader)
    }
  }

  /**
   * SimpleOperationResponseParser reads the JSON and calls responseFieldMapper, which builds Data
   * through Data.invoke, so both ByteString overloads end here after copying into a Buffer.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
          SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
          parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The flags false and true compose a body without automatic persisted queries that carries the
   * full query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
          OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
          OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
          autoPersistQueries: Boolean,
          withQueryDocument: Boolean,
          scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
          val success: Boolean) : Operation.Data {
    // Writes success under the alias "success" so that the output matches what RESPONSE_FIELDS
    // describes for reading.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { it.writeBoolean(RESPONSE_FIELDS[0], success) }

    companion object {
      /**
       * The single field reads response key "success" from server field analyticsViewNewsPost. The
       * contentId variable is bound to the input key contentUuid, and false marks the field as
       * non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forBoolean("success", "analyticsViewNewsPost", mapOf(
                      "input" to mapOf(
                              "contentUuid" to mapOf(
                                      "kind" to "Variable",
                                      "variableName" to "contentId"
                              ),
                              "navPosition" to mapOf(
                                      "kind" to "Variable",
                                      "variableName" to "navPosition"
                              ),
                              "navSource" to mapOf(
                                      "kind" to "Variable",
                                      "variableName" to "navSource"
                              ),
                              "timestamp" to mapOf(
                                      "kind" to "Variable",
                                      "variableName" to "timestamp"
                              )
                      )
              ), false, null)
      )

      /**
       * The !! throws a NullPointerException if the reply carries a null or missing success value.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
              success = reader.readBoolean(Data.RESPONSE_FIELDS[0])!!
      )

      /**
       * Builds Data the same way as the mapper returned by responseFieldMapper, for callers that
       * need only the data mapper.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnalyticsViewNewsPostMutation"
    }

    /**
     * ${'$'} puts a literal dollar sign into each variable name, and the minifier collapses the
     * whitespace of the multi-line text before it is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation AnalyticsViewNewsPostMutation(${'$'}contentId: UUID!, ${'$'}navPosition: Int, ${'$'}navSource: String, ${'$'}timestamp: DateTime!) {\n"
                    + "  success: analyticsViewNewsPost(input: {contentUuid: ${'$'}contentId, navPosition: ${'$'}navPosition, navSource: ${'$'}navSource, timestamp: ${'$'}timestamp})\n"
                    + "}"
    )

    /**
     * Returned by operationId() as this document's identifier, for example for persisted-query
     * lookups that send an id instead of the text.
     */
    const val OPERATION_ID: String = "4288e3fcece28f8f5ecce9208447b783ffc8b76faedb536740d58721afd18ad9"
  }
}
