/*
 * Sends a GraphQL mutation that carries a product UUID, an optional navigation position and
 * source, and a timestamp, and reads back a type name and a success flag. The mutation class
 * supplies the Apollo runtime with its variables, its query text and its request-body builders.
 * Responses go through SimpleOperationResponseParser, which calls responseFieldMapper: Data reads
 * its one object field, then AnalyticsViewProduct reads the two scalars. Data and
 * AnalyticsViewProduct can also write themselves back out through their marshallers, using the
 * same RESPONSE_FIELDS.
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
 * productId and timestamp are required. The two nav inputs default to Input.absent(), so they are
 * left out of the request; Input.fromNullable(null) would instead send an explicit null.
 */
data class AnalyticsViewProductMutation(
  val productId: String,
  val navPosition: Input<Int> = Input.absent(),
  val navSource: Input<String> = Input.absent(),
  val timestamp: Date
) : Mutation<AnalyticsViewProductMutation.Data, AnalyticsViewProductMutation.Data, Operation.Variables> {
  /**
   * Transient keeps Java serialization from writing this anonymous object. It reads the
   * constructor properties each time it is called, so it always matches them.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["productId"] = productId
      // Only defined inputs get a key. With both nav inputs absent, the map holds just productId
      // and timestamp, so the server sees those variables as unset rather than null.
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
      return InputFieldMarshaller {
        // productId and timestamp go through the custom-scalar path, so they are converted by the
        // adapters mapped to CustomType.UUID and CustomType.DATETIME rather than written as plain
        // strings.
        it.writeCustom("productId", CustomType.UUID, productId)
        if (navPosition.defined) {
          it.writeInt("navPosition", navPosition.value)
        }
        if (navSource.defined) {
          it.writeString("navSource", navSource.value)
        }
        it.writeCustom("timestamp", CustomType.DATETIME, timestamp)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser invokes this mapper with a reader positioned at the response's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is wrapped in a Buffer, so both overloads share the BufferedSource parse path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * These defaults always embed the full query text and never take the persisted-query route.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * With autoPersistQueries set, OPERATION_ID identifies the query. withQueryDocument false then
   * lets the body omit the query text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries,
        withQueryDocument, scalarTypeAdapters)
  }

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type here, so it is passed through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val analyticsViewProduct: AnalyticsViewProduct
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], analyticsViewProduct.marshaller())
      }
    }

    companion object {
      /**
       * This argument map links server argument names to variable names, for example productUuid
       * to productId and timeMs to timestamp. The false marks the field non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("analyticsViewProduct", "analyticsViewProduct", mapOf<String, Any>(
              "productUuid" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "productId"
              ),
              "navPosition" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "navPosition"
              ),
              "navSource" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "navSource"
              ),
              "timeMs" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "timestamp"
              )
          ), false, null)
      )

      /**
       * The !! makes parsing throw if the response holds a null analyticsViewProduct instead of
       * producing Data with a null field.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          analyticsViewProduct = reader.readObject<AnalyticsViewProduct> (RESPONSE_FIELDS[0])
          { AnalyticsViewProduct(it) }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AnalyticsViewProduct(
    val __typename: String = "MutationResult",

    val success: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], success)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("success", "success", null, false, null)
      )

      /**
       * Both fields are non-null in the schema, so a missing __typename or success throws a
       * NullPointerException here.
       */
      operator fun invoke(reader: ResponseReader): AnalyticsViewProduct = AnalyticsViewProduct(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          success = reader.readBoolean(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<AnalyticsViewProduct> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * The operation is identified by this hash when its query text is not sent.
     */
    const val OPERATION_ID: String = "77635b022f42de8b6a06c27fc430c9d9e6904d86e5860f837765f93f71c70204"

    /**
     * The text is minified once, when the companion is initialized. The dollar signs are escaped
     * so Kotlin does not treat them as string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation AnalyticsViewProductMutation(\$productId: UUID!, \$navPosition: Int, \$navSource: String, \$timestamp: DateTime!) {\n" +
          "  analyticsViewProduct(productUuid: \$productId, navPosition: \$navPosition, navSource: \$navSource, " +
          "timeMs: \$timestamp) {\n" +
          "    __typename\n" +
          "    success\n" +
          "  }\n" +
          "}"
        )
    /**
     * This returns the operation name declared in the query text, which Apollo reports as the
     * operation's name.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnalyticsViewProductMutation"
    }
  }
}
