/*
 * Builds and reads a GraphQL mutation that deletes a card, using methodId as the card's UUID, and
 * turns the server's Boolean reply into Data. On the way out, composeRequestBody combines
 * QUERY_DOCUMENT with the variables object, which writes methodId as a UUID custom scalar. On the
 * way in, every parse overload ends in SimpleOperationResponseParser, which calls
 * responseFieldMapper, and that reads the single deleteOwnCard field through Data.invoke.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class RemovePaymentMethodMutation(
  val methodId: String
) : Mutation<RemovePaymentMethodMutation.Data, RemovePaymentMethodMutation.Data, Operation.Variables> {
  /**
   * Returns the shared OPERATION_ID constant, so every instance reports the same id whatever its
   * methodId.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the raw and the wrapped type, so the value passes through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> {
    Data(it)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer and hands it to the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so a UUID adapter set up elsewhere has no effect on this
   * path.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one always send the full query document and never
   * auto-persist; only the three-argument overload lets the caller choose.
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

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The key has to match the $methodId variable name in QUERY_DOCUMENT.
      result["methodId"] = methodId
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // The value is tagged as CustomType.UUID, so the adapters decide how it is written; nothing
      // here checks the string's format.
      return InputFieldMarshaller { writer ->
          writer.writeCustom("methodId", CustomType.UUID, methodId)
      }
    }
  }

  data class Data(
    val deleteOwnCard: Boolean
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller =
    ResponseFieldMarshaller {
      it.writeBoolean(RESPONSE_FIELDS[0], deleteOwnCard)
    }

    companion object {
      /**
       * The argument map binds cardUuid to the methodId variable. The false flag marks the field
       * as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forBoolean("deleteOwnCard", "deleteOwnCard", mapOf("cardUuid" to mapOf("kind" to "Variable", "variableName" to "methodId")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws a NullPointerException if the response holds null or omits deleteOwnCard.
        val deleteOwnCard = reader.readBoolean(RESPONSE_FIELDS[0])!!
        return Data(deleteOwnCard)
      }

      /**
       * Builds the same mapping as responseFieldMapper, for callers that need a mapper without a
       * mutation instance.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> {
        invoke(it)
      }
    }

  }

  companion object {
    const val OPERATION_ID: String = "82a63795401f48c0a2e9f6764ded374dec57e3b8d01f35ab96dfa26bf4b2d146"

    /**
     * Minified once, when the companion object is first loaded, and shared by every instance.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation RemovePaymentMethodMutation(\$methodId: UUID!) {\n"
          + "  deleteOwnCard(cardUuid: \$methodId)\n"
          + "}"
      )

    /**
     * The name returned here matches the mutation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "RemovePaymentMethodMutation"
      }
    }
  }
}
