/*
 * Fetches one product's terms and conditions over GraphQL with Apollo, sending productId as a UUID
 * custom scalar and reading the reply into Data, which holds an optional Product. Data and Product
 * each read and write their fields through a RESPONSE_FIELDS array indexed by position, so those
 * arrays, the readers and the marshallers must keep the same order. All parse overloads end in the
 * BufferedSource parser, and all request-body overloads go through one composer.
 */
package com.fenrotra.equiemandroid.module.network.gateway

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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class VendorProductTermsConditionsQuery(
  val productId: String
) : Query<VendorProductTermsConditionsQuery.Data, VendorProductTermsConditionsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Apollo uses this mapper to build the result; it hands the reader to the Data invoke operator,
   * which reads the product field.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["productId"] = productId
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("productId", CustomType.UUID, productId)
    }
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is wrapped in a fresh Buffer so parsing ends in the BufferedSource overload.
   * The overloads without adapters supply ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, so the full query text is
   * sent. The three-argument overload lets callers choose otherwise.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    val product: Product?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], product?.marshaller())
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Data = Data(
          reader.readObject(RESPONSE_FIELDS[0]) { reader -> Product(reader) }
      )

      /**
       * uuid is bound to the productId variable, so its value comes from variables() at request
       * time. The true flag marks product nullable, so a missing product gives Data(null).
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("product", "product", mapOf(
              "uuid" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "productId"
              )
          ), true, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }

  data class Product(
    val __typename: String = "Product",
    val termsAndConditions: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], termsAndConditions)
    }

    companion object {
      /**
       * __typename is declared non-nullable and asserted with !!, so a response lacking it throws
       * NullPointerException. termsAndConditions may be null.
       */
      operator fun invoke(reader: ResponseReader): Product = Product(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readString(RESPONSE_FIELDS[1])
      )

      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("termsAndConditions", "termsAndConditions", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper { Product(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId() and used by the composer when autoPersistQueries is true.
     */
    const val OPERATION_ID: String =
        "41e35bfcba8b0135183048654474932721ba7c5743249c14bb32fbb4bda9de28"

    /**
     * The text is trimmed and minified once, when the companion initialises. ${'$'} emits a
     * literal dollar sign so that $productId stays a GraphQL variable.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
      |query VendorProductTermsConditionsQuery(${'$'}productId: UUID!) {
      |  product(uuid: ${'$'}productId) {
      |    __typename
      |    termsAndConditions
      |  }
      |}
      """.trimMargin())

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "VendorProductTermsConditionsQuery"
    }
  }
}
