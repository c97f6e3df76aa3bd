/*
 * Describes one GraphQL mutation for the Apollo client that reports a view of building info
 * content, carrying a content UUID, an optional navigation position and source, and a timestamp. A
 * caller builds an instance with those values, and the variables object hands them over both as a
 * plain map and through a marshaller that writes the UUID and DateTime custom scalars. Request
 * bodies are composed from this operation, its minified query text and its variables. Responses
 * are parsed back into Data, whose single Boolean comes from the field aliased as success. The
 * parse and composeRequestBody overloads each funnel into one implementation, using
 * ScalarTypeAdapters.DEFAULT when no adapters are given.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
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

/**
 * The Input.absent() defaults leave navPosition and navSource out of the variables unless the
 * caller supplies them, while contentId and timestamp are always sent.
 */
data class AnalyticsViewBuildingInfoPostMutation(
    val contentId: String,
    val navPosition: Input<Int> = Input.absent(),
    val navSource: Input<String> = Input.absent(),
    val timestamp: Date
) : Mutation<AnalyticsViewBuildingInfoPostMutation.Data, AnalyticsViewBuildingInfoPostMutation.Data, Operation.Variables>
{

  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * The anonymous object reads the outer constructor properties on every call, so the map and the
   * marshaller always agree with the instance's values.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["contentId"] = contentId
      // A key is added only for a defined input, so an absent input sends no key at all, while one
      // defined with a null value is sent as null.
      if (navPosition.defined) {
        result["navPosition"] = navPosition.value
      }
      if (navSource.defined) {
        result["navSource"] = navSource.value
      }
      result["timestamp"] = timestamp
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          // contentId is held as a String but written as CustomType.UUID, so the adapter for that
          // scalar decides its wire form; timestamp goes through DATETIME the same way.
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
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return Data.Mapper()
  }

  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The bytes are copied into a fresh okio Buffer so that they take the BufferedSource parsing
    // path.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(): ByteString {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // By default, no persisted query hash is used and the full query text is included in the body.
    return composeRequestBody(false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  /**
   * success holds the Boolean returned by analyticsViewBuildingInfoPost, which the query aliases
   * to success.
   */
  data class Data(val success: Boolean) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer -> writer.writeBoolean(RESPONSE_FIELDS[0], success) }
    }

    companion object {
      /**
       * The arguments map sends the contentId variable under the input key contentUuid, which
       * mirrors the query text; the false marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forBoolean("success", "analyticsViewBuildingInfoPost", mapOf("input" to
              mapOf("contentUuid" to mapOf("kind" to "Variable", "variableName" to "contentId"),
          "navPosition" to mapOf("kind" to "Variable", "variableName" to "navPosition"),
          "navSource" to mapOf("kind" to "Variable", "variableName" to "navSource"),
          "timestamp" to mapOf("kind" to "Variable", "variableName" to "timestamp")))  , false,
              null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws NullPointerException if the reader yields null for success, rather than
        // building Data with a missing value.
        return Data(reader.readBoolean(RESPONSE_FIELDS[0])!!)
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
          override fun map(reader: ResponseReader): Data {
            return Data.invoke(reader)
          }
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "5ac46466e3c8b8168f0212ac16d4c891ee139ad63185e6d858fa34b95d6fbbd4"

    /**
     * Minified once, when the companion is initialised; its variable names must match the keys
     * used in valueMap and the marshaller.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation AnalyticsViewBuildingInfoPostMutation(${'$'}contentId: UUID!, ${'$'}navPosition: Int, ${'$'}navSource: String, ${'$'}timestamp: DateTime!) {\n"
              +
              "  success: analyticsViewBuildingInfoPost(input: {contentUuid: ${'$'}contentId, navPosition: ${'$'}navPosition, navSource: ${'$'}navSource, timestamp: ${'$'}timestamp})\n"
              +
              "}"
          )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "AnalyticsViewBuildingInfoPostMutation"
      }
    }
  }
}
