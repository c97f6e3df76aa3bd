/*
 * Defines a GraphQL mutation that asks the server to send a password-reset email to one address
 * and reads back a success flag, built on Apollo's Android runtime API. The outer class holds the
 * email as its only variable and exposes it both as a value map and through an input marshaller.
 * Responses go through SimpleOperationResponseParser, which calls responseFieldMapper to build
 * Data, and Data in turn reads the nested SendResetPasswordEmail object. The marshallers on Data
 * and SendResetPasswordEmail write their fields back in the same order as their RESPONSE_FIELDS
 * arrays.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SendResetPasswordEmailMutation(
  public val email: String
) : Mutation<SendResetPasswordEmailMutation.Data, SendResetPasswordEmailMutation.Data,
    Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "email" must match the $email variable declared in QUERY_DOCUMENT, or the server
    // will not bind the value.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("email", email)
    }

    // Writes the same variable as a string when the request body is composed.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("email", email)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { Data.invoke(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does the actual
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The no-adapter overloads fall back to ScalarTypeAdapters.DEFAULT, since the query uses only
   * built-in String and Boolean scalars.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one both pass autoPersistQueries=false and
   * withQueryDocument=true, so the body carries the full query text plus variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Data serves as its own wrapper type, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    public val sendResetPasswordEmail: SendResetPasswordEmail
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller =
        ResponseFieldMarshaller.invoke { writer ->
          writer.writeObject(RESPONSE_FIELDS[0], sendResetPasswordEmail.marshaller())
        }

    companion object {
      /**
       * The arguments map tells Apollo that the field's email argument comes from the operation
       * variable named "email". The false flag marks the field as non-null.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("sendResetPasswordEmail", "sendResetPasswordEmail",
            mapOf<String, Any?>("email" to mapOf<String, Any?>("kind" to "Variable",
            "variableName" to "email")), false, null)
        )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws NullPointerException if the reader yields null for this field, for example
        // in an error-only response.
        val sendResetPasswordEmail = reader.readObject<SendResetPasswordEmail>(RESPONSE_FIELDS[0]) { reader ->
          SendResetPasswordEmail(reader)
        }!!

        return Data(sendResetPasswordEmail = sendResetPasswordEmail)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    }
  }

  data class SendResetPasswordEmail(
    public val __typename: String = "MutationResult",
    public val success: Boolean
  ) {
    /**
     * Indexes must match RESPONSE_FIELDS: 0 is __typename and 1 is success, written in that order.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], success)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("success", "success", null, false, null)
        )

      operator fun invoke(reader: ResponseReader): SendResetPasswordEmail {
        // Both reads use !!, so a missing __typename or success aborts parsing with
        // NullPointerException instead of building a partial object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val success = reader.readBoolean(RESPONSE_FIELDS[1])!!

        return SendResetPasswordEmail(
          __typename = __typename,
          success = success
        )
      }

      fun Mapper(): ResponseFieldMapper<SendResetPasswordEmail> = ResponseFieldMapper.invoke {
          SendResetPasswordEmail(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "4315f338a98fed20ff3112dd080bdc15fb75374b90c6005f3fdb4a7214eb5568"

    /**
     * The ${'$'} emits a literal dollar sign, because a bare $ would start a Kotlin string
     * template. trimMargin strips the leading pipes before minifying.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation SendResetPasswordEmailMutation(${'$'}email: String!) {
        |  sendResetPasswordEmail(email: ${'$'}email) {
        |    __typename
        |    success
        |  }
        |}
        """.trimMargin()
        )

    /**
     * The name returned here matches the mutation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SendResetPasswordEmailMutation"
    }
  }
}
