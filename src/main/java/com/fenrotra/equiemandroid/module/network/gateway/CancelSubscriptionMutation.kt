/*
 * Defines a GraphQL mutation on Apollo's Mutation interface that cancels one subscription by its
 * UUID and maps the server's reply into typed objects. The single constructor value feeds both the
 * variables map and the marshaller that writes it as the UUID custom scalar. The
 * composeRequestBody overloads hand this operation to OperationRequestBodyComposer, which reads
 * its query document, name and variables. On the way back, the parse overloads funnel into
 * SimpleOperationResponseParser, which builds Data through responseFieldMapper; Data then reads
 * the nested CancelSubscription using that class's own RESPONSE_FIELDS.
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

data class CancelSubscriptionMutation(
  val subscriptionUuid: String
) : Mutation<CancelSubscriptionMutation.Data, CancelSubscriptionMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The key must match the $subscriptionUuid variable declared in QUERY_DOCUMENT.
      result["subscriptionUuid"] = subscriptionUuid
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // Writing through CustomType.UUID lets the supplied ScalarTypeAdapters decide how the value
      // is encoded.
      return InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("subscriptionUuid", CustomType.UUID, subscriptionUuid)        }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Does the same mapping as Data.Mapper(); the parser passes in a reader for the response's data
   * object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
      Data(reader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wrapping the bytes in an okio Buffer routes them through the BufferedSource overload, so every
   * parse path ends in the same parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text and never uses automatic persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this@CancelSubscriptionMutation,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this@CancelSubscriptionMutation,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  /**
   * This is the only overload that lets the caller turn on persisted queries or leave out the
   * query text.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this@CancelSubscriptionMutation,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is returned unchanged; no wrapping takes place.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val cancelSubscription: CancelSubscription
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], cancelSubscription.marshaller())
    }

    companion object {
      /**
       * The argument map tells Apollo to fill cancelSubscription's subscriptionUuid argument from
       * the variable of the same name. The false value marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("cancelSubscription", "cancelSubscription",
              mapOf<String, Any>(
                  "subscriptionUuid" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "subscriptionUuid"
                  )
              ), false, null)
      )

      /**
       * The !! throws NullPointerException if the response lacks cancelSubscription or holds null
       * for it.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          cancelSubscription = reader.readObject<CancelSubscription>(RESPONSE_FIELDS[0])  { reader ->
              CancelSubscription(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
          Data(reader)
      }
    }
  }

  /**
   * Mirrors the selection set in QUERY_DOCUMENT. __typename defaults to ProductSubscription when
   * the object is built directly.
   */
  data class CancelSubscription(
    val __typename: String = "ProductSubscription",
    val uuid: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is required because writeCustom takes a CustomTypeField, and it holds because
      // index 1 is created with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
          uuid)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null)
      )

      /**
       * Index 0 is read as __typename and index 1 as uuid. If either is missing or null, !!
       * throws.
       */
      operator fun invoke(reader: ResponseReader): CancelSubscription = CancelSubscription(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      )

      fun Mapper(): ResponseFieldMapper<CancelSubscription> = ResponseFieldMapper.invoke { reader ->
          CancelSubscription(reader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "b9f517314abeb684b602f5c9f48f1d53524eeafe338756c7ca2618befcaa3cc1"

    /**
     * Minified once when the companion loads. ${'$'} produces a literal dollar sign, so Kotlin
     * does not treat $subscriptionUuid as a string template, and trimMargin removes the |
     * prefixes.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation CancelSubscriptionMutation(${'$'}subscriptionUuid: UUID!) {
          |  cancelSubscription(subscriptionUuid: ${'$'}subscriptionUuid) {
          |    __typename
          |    uuid
          |  }
          |}
          """.trimMargin()
      )

    /**
     * name() returns this value. It matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CancelSubscriptionMutation"
    }
  }
}
