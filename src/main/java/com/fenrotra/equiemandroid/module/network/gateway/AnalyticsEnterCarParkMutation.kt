/*
 * Defines a GraphQL mutation that reports a car park entry for a lane name at a given time and
 * reads back the server's success flag. Outgoing, the variables object supplies laneName and
 * timestamp to OperationRequestBodyComposer, which builds the request body together with
 * QUERY_DOCUMENT. Incoming, SimpleOperationResponseParser hands a ResponseReader to
 * responseFieldMapper, which builds Data, which in turn builds AnalyticsEnterCarpark. In each
 * nested class, the reader and the marshaller index the same RESPONSE_FIELDS array, so field order
 * must stay consistent.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.util.Date

data class AnalyticsEnterCarParkMutation (
  val laneName: String, 
  val timestamp: Date
) : Mutation<AnalyticsEnterCarParkMutation.Data, AnalyticsEnterCarParkMutation.Data, Operation.Variables> {
  /**
   * Every instance returns the same constant, whatever laneName and timestamp hold.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data serves as both the raw and the wrapped result type, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * This is the only parse overload that does real work. ByteString inputs are copied into a
   * Buffer, and the overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one fix autoPersistQueries to false and withQueryDocument to
   * true, so the full query text is always sent. Only the three-argument form lets a caller change
   * that.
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
   * This builds the same mapper that Data.Mapper() returns, delegating to the companion invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader: ResponseReader ->
    Data(responseReader)
  }

  data class Data(
    val analyticsEnterCarpark: AnalyticsEnterCarpark
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeObject(RESPONSE_FIELDS[0],analyticsEnterCarpark.marshaller())
    }

    companion object {
      /**
       * The argument map binds the field's beaconName to the laneName variable and its timeMs to
       * the timestamp variable. These variableName values must match the keys written by the
       * variables object below.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("analyticsEnterCarpark", "analyticsEnterCarpark", mapOf(
          "beaconName" to mapOf(
            "kind" to "Variable",
            "variableName" to "laneName"
        ),
          "timeMs" to mapOf(
            "kind" to "Variable",
            "variableName" to "timestamp"
        )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The field is declared non-nullable, so a null object in the response makes the !! throw
        // instead of producing a partial Data.
        val analyticsEnterCarpark = readObject<AnalyticsEnterCarpark>(RESPONSE_FIELDS[0]) { reader ->
          AnalyticsEnterCarpark.invoke(reader)
        }!!

        Data(analyticsEnterCarpark = analyticsEnterCarpark)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader: ResponseReader ->
        Data(responseReader)
      }
    }
  }

  data class AnalyticsEnterCarpark (
    val __typename: String = "MutationResult", 
    val success: Boolean
  ) {
    /**
     * Index 0 is __typename and index 1 is success, the same positions that invoke reads.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], success)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("success", "success", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AnalyticsEnterCarpark = reader.run {
        // Either read returning null throws through !!, because both fields are declared
        // non-nullable.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val success = readBoolean(RESPONSE_FIELDS[1])!!

        AnalyticsEnterCarpark(__typename = __typename, success = success)
      }

      fun Mapper(): ResponseFieldMapper<AnalyticsEnterCarpark> = ResponseFieldMapper {
        responseReader: ResponseReader -> AnalyticsEnterCarpark(responseReader)
      }
    }
  }

  /**
   * The object captures the constructor properties, so the values it reports always match this
   * instance.
   */
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["laneName"] = laneName
      result["timestamp"] = timestamp


      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("laneName", laneName)
      // The Date is converted by whatever adapter scalarTypeAdapters holds for DATETIME, whereas
      // valueMap exposes the raw Date.
      writer.writeCustom("timestamp", CustomType.DATETIME, timestamp)
    }
  }

  companion object {
    const val OPERATION_ID: String = "ea0a85a79a039633bb599499e9c8e243cbe99ec594a138d83f3eecdd73484bdc"

    /**
     * ${'$'} yields a literal dollar sign, so $laneName and $timestamp reach the server as GraphQL
     * variables rather than as Kotlin string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "mutation AnalyticsEnterCarParkMutation(${'$'}laneName: String!, ${'$'}timestamp: DateTime!) {\n" +
      "  analyticsEnterCarpark(beaconName: ${'$'}laneName, timeMs: ${'$'}timestamp) {\n" +
      "    __typename\n" +
      "    success\n" +
      "  }\n" +
      "}"
    )

    /**
     * The name() method returns this object, and its string matches the operation name in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnalyticsEnterCarParkMutation"
    }
  }
}
