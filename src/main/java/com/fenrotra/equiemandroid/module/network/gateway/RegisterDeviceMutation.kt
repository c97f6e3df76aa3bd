/*
 * Defines the device registration mutation for the Apollo client: it holds an OwnDeviceInput,
 * supplies the fixed query text, operation id and name, and turns its input into request
 * variables. Request bodies are built by OperationRequestBodyComposer from this operation, and
 * responses are parsed by SimpleOperationResponseParser into Data, which reads a registerDevice
 * object holding __typename and registrationId. Data and RegisterDevice each pair a reader factory
 * with a marshaller that writes the same fields back in the same order, so reading and writing
 * index the same RESPONSE_FIELDS arrays.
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
import com.fenrotra.equiemandroid.module.network.gateway.type.OwnDeviceInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class RegisterDeviceMutation(
  val input: OwnDeviceInput
) : Mutation<RegisterDeviceMutation.Data, RegisterDeviceMutation.Data, Operation.Variables> {
  /**
   * Marked transient so the JVM field is left out of Java serialization; it is created once per
   * instance from input.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call with the single key input, the same name the query document
    // declares as its variable.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        this["input"] = this@RegisterDeviceMutation.input
    }

    override fun marshaller(): InputFieldMarshaller {
      // Writes input as a nested object through OwnDeviceInput's own marshaller; input is
      // non-null, so no null check is made.
      return InputFieldMarshaller { writer ->
        writer.writeObject("input", input.marshaller())
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Same mapping as Data.Mapper(): each response is read through Data's invoke factory.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * The other three parse overloads all end here: ByteString input is first copied into an okio
   * Buffer, and missing adapters default to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data>
      = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data>
      = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text with persisted queries off; the no-argument overload below
   * does the same with default adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString
      = OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  /**
   * Only this overload lets callers turn on automatic persisted queries or drop the query
   * document; the other two fix those flags at false and true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString
      = OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * Data is returned unchanged because the mutation's wrapped data type is Data itself.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val registerDevice: RegisterDevice
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller =
        ResponseFieldMarshaller({ writer ->
          writer.writeObject(RESPONSE_FIELDS[0], registerDevice.marshaller())
        })

    companion object {
      // registerDevice takes one argument, device, whose value is a reference to the input
      // variable rather than a literal; the false marks the field as not optional.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("registerDevice", "registerDevice", mapOf<String, Any>(
              "device" to mapOf<String, Any>(
                  "kind" to "Variable", 
                  "variableName" to "input"
              )
          ), false, null)
      )

      // The !! enforces the required field: a response without registerDevice throws
      // NullPointerException here instead of yielding a Data.
      operator fun invoke(reader: ResponseReader): Data = Data(
          registerDevice = reader.readObject<RegisterDevice>(RESPONSE_FIELDS[0]) { reader ->
              RegisterDevice(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }

  data class RegisterDevice(
    val __typename: String = "Device",
    val registrationId: String
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order, the same order invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller({ writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], registrationId)
    })

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("registrationId", "registrationId", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): RegisterDevice {
          // Both fields are required; a missing value throws at the !! rather than building a
          // partial object.
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          val registrationId = reader.readString(RESPONSE_FIELDS[1])!!
          return RegisterDevice(
          __typename = __typename,
          registrationId = registrationId
          )
      }

      fun Mapper(): ResponseFieldMapper<RegisterDevice> = ResponseFieldMapper { RegisterDevice(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId(); the value is a fixed constant and is not computed from
     * QUERY_DOCUMENT here.
     */
    const val OPERATION_ID: String =
        "c8f765f3d57663477179be7a17731d15a4c61b6dce7c17dad99797b14457b6b6"

    /**
     * Minified once when the companion loads; ${'$'} yields a literal dollar sign so $input
     * reaches the server as a GraphQL variable instead of Kotlin interpolation, and trimMargin
     * strips the leading bars.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation RegisterDeviceMutation(${'$'}input: OwnDeviceInput!) {
      |  registerDevice(device: ${'$'}input) {
      |    __typename
      |    registrationId
      |  }
      |}
      """.trimMargin()
    )

    /**
     * The returned name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME = object : OperationName {
      override fun name(): String = "RegisterDeviceMutation"
    }
  }
}
