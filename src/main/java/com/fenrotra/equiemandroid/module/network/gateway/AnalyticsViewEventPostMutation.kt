/*
 * Describes one GraphQL mutation that records a content view and reads back a single boolean. The
 * constructor values become request variables in two parallel forms: valueMap lists them as a
 * plain map, and the marshaller writes them with typed writers, with contentId and timestamp going
 * through the custom UUID and DATETIME scalars. OperationRequestBodyComposer builds request bodies
 * from this object's id, minified document and variables. SimpleOperationResponseParser reads
 * replies, using responseFieldMapper to build Data from the aliased "success" field.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

import java.util.Date

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * navPosition and navSource default to Input.absent(), so callers that leave them out send no key
 * at all; contentId and timestamp are required, matching the non-null UUID! and DateTime!
 * variables in the document.
 */
data class AnalyticsViewEventPostMutation(
  val contentId: String,
  val navPosition: Input<Int> = Input.absent(),
  val navSource: Input<String> = Input.absent(),
  val timestamp: Date
) : Mutation<AnalyticsViewEventPostMutation.Data, AnalyticsViewEventPostMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = this.variables

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      override fun valueMap(): Map<String, Any?> {
          // LinkedHashMap keeps insertion order, so keys come out as contentId, navPosition,
          // navSource, timestamp.
          val map: LinkedHashMap<String, Any?> = LinkedHashMap<String, Any?>()
          map.put("contentId", this@AnalyticsViewEventPostMutation.contentId)
          // Optional inputs are only sent when explicitly defined
          if (this@AnalyticsViewEventPostMutation.navPosition.defined)
          {
              // A defined input whose value is null is still put here, as an explicit null, which
              // differs from leaving the key out.
              map.put("navPosition", this@AnalyticsViewEventPostMutation.navPosition.value)
          }
          if (this@AnalyticsViewEventPostMutation.navSource.defined)
          {
              map.put("navSource", this@AnalyticsViewEventPostMutation.navSource.value)
          }
          map.put("timestamp", this@AnalyticsViewEventPostMutation.timestamp)
          return (map)
      }

      // This writer must cover the same four fields, under the same conditions, as valueMap;
      // change both together.
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller({ writer: InputFieldWriter ->
          writer.writeCustom("contentId", (CustomType.UUID as ScalarType), contentId)
          if (navPosition.defined)
          {
              writer.writeInt("navPosition", (navPosition.value as kotlin.Int?))
          }
          if (navSource.defined)
          {
              writer.writeString("navSource", (navSource.value as kotlin.String?))
          }
          writer.writeCustom("timestamp", (CustomType.DATETIME as ScalarType), timestamp)
      })

  }

  /**
   * Gives the same result as Data.Mapper(); both delegate to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)

  }

  /**
   * Data doubles as the wrapped type, so no conversion happens.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Uses the default adapters; callers needing their own handling of the UUID or DateTime scalars
   * should use the overloads that take adapters.
   */
  override fun parse(source: BufferedSource): Response<AnalyticsViewEventPostMutation.Data> = this.parse(source, ScalarTypeAdapters.DEFAULT )

  override fun parse(byteString: ByteString): Response<AnalyticsViewEventPostMutation.Data> = this.parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<AnalyticsViewEventPostMutation.Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * An okio Buffer is itself a BufferedSource, so copying the bytes into one lets this overload
   * reuse the stream parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<AnalyticsViewEventPostMutation.Data> {
    val buffer: Buffer = Buffer()
    return this.parse(buffer.write(byteString), scalarTypeAdapters)
  }

  /**
   * false and true mean no automatic persisted query and the full query document included in the
   * body.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(val success: Boolean) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller({ writer: ResponseWriter ->
        writer.writeBoolean(RESPONSE_FIELDS[0], this.success)
      }
    )

    companion object {
      // The one field reads the server field analyticsViewEventPost under the alias "success"; the
      // arguments map mirrors the document's input object, binding contentUuid to the contentId
      // variable.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forBoolean(responseName = "success", fieldName = "analyticsViewEventPost", arguments = mapOf("input" to mapOf("contentUuid" to mapOf("kind" to "Variable", "variableName" to "contentId"), "navPosition" to mapOf("kind" to "Variable", "variableName" to "navPosition"), "navSource" to mapOf("kind" to "Variable", "variableName" to "navSource"), "timestamp" to mapOf("kind" to "Variable", "variableName" to "timestamp"))), optional = false, conditions = null))

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws NullPointerException if the reply holds null or lacks the field, since
        // success is non-optional.
        val success: Boolean = reader.readBoolean(RESPONSE_FIELDS[0])!!
        return com.fenrotra.equiemandroid.module.network.gateway.AnalyticsViewEventPostMutation.Data(success = success)
      }

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)

      }

    }

  }

  companion object {
    /**
     * Returned by operationId(); it is a fixed constant, so editing QUERY_DOCUMENT does not change
     * it here.
     */
    const val OPERATION_ID: String = "cb4af9dadd8f6664a58f67ab0b3cbcc546d3931d74d7396071e9bb1bd4f4db62"

    /**
     * Minified once when the companion loads; the escaped dollar signs stop Kotlin from treating
     * the variables as string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation AnalyticsViewEventPostMutation(\$contentId: UUID!, \$navPosition: Int, \$navSource: String, \$timestamp: DateTime!) {\n  success: analyticsViewEventPost(input: {contentUuid: \$contentId, navPosition: \$navPosition, navSource: \$navSource, timestamp: \$timestamp})\n}")

    val OPERATION_NAME: OperationName = object : OperationName {
      // Must match the operation name written in QUERY_DOCUMENT.
      override fun name(): String = "AnalyticsViewEventPostMutation"

    }

  }

}
