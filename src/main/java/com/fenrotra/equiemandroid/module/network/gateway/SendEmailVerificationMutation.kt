/*
 * Wraps the argument-free GraphQL mutation that requests an email-verification send, and reads
 * back an optional result object that holds an optional error string. Parsing goes through
 * SimpleOperationResponseParser into Data, whose companion reads the nullable sendEmailVerifyEmail
 * object and, inside it, the required __typename and the nullable error. Request bodies carry the
 * full query document, unless the three-argument composeRequestBody overload is told otherwise.
 * Data and SendEmailVerifyEmail each pair a private RESPONSE_FIELDS array with a reader and a
 * marshaller that use the same indices.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class SendEmailVerificationMutation : Mutation<SendEmailVerificationMutation.Data,
    SendEmailVerificationMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The mutation takes no arguments, so the shared empty variables object is returned.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun wrapData(data: Data?): Data? = data

  override
      /**
       * Delegates to the companion invoke of Data, which reads the one optional object field.
       */
      fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
          Data(it)
      }

  /**
   * Every other parse overload ends here.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so that the BufferedSource overload does the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Default scalar adapters are enough, because the response holds only string fields.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Persisted queries are off and the full document is included, the same choice the no-argument
   * overload makes.
   */
  override
      fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false,
      withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this, autoPersistQueries = false, withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  /**
   * This is the only overload that lets the caller turn persisted queries on or leave the document
   * out.
   */
  override
      fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries =
      autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters =
      scalarTypeAdapters)

  /**
   * error is null when the verification email was sent.
   */
  data class SendEmailVerifyEmail(
    val __typename: String = "SendEmailVerifyEmailResult",
    val error: String?
  ) {
    // Writes the fields in RESPONSE_FIELDS index order, and a null error is written as null.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], error)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("error", "error", null, true, null))

      /**
       * The !! enforces the non-optional __typename; error stays nullable, so a reply without it
       * gives error = null.
       */
      operator fun invoke(reader: ResponseReader): SendEmailVerifyEmail = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val error = readString(RESPONSE_FIELDS[1])
        SendEmailVerifyEmail(__typename = __typename, error = error)
      }

      fun Mapper(): ResponseFieldMapper<SendEmailVerifyEmail> = ResponseFieldMapper.invoke {
          SendEmailVerifyEmail.invoke(it)
      }
    }
  }

  /**
   * sendEmailVerifyEmail is null when the reply has null for that field, which is marked optional.
   */
  data class Data(
    val sendEmailVerifyEmail: SendEmailVerifyEmail?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      // A null result writes a null object instead of calling a nested marshaller.
      it.writeObject(RESPONSE_FIELDS[0], sendEmailVerifyEmail?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject(
          responseName = "sendEmailVerifyEmail", fieldName = "sendEmailVerifyEmail",
          arguments = null, optional = true, conditions = null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // A null field gives a null property; otherwise the nested reader builds
        // SendEmailVerifyEmail from the object's fields.
        val sendEmailVerifyEmail = readObject<SendEmailVerifyEmail>(RESPONSE_FIELDS[0]) { reader ->
          SendEmailVerifyEmail(reader)
        }
        Data(sendEmailVerifyEmail = sendEmailVerifyEmail)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
          Data.invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "e42fa12d52d39a9a91a0cd25b29ba1037795f2a7fc17d4f2dae97008f34cb696"

    /**
     * Minified once in the companion; its selection must match the two RESPONSE_FIELDS arrays,
     * field for field.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation SendEmailVerificationMutation {\n" +
          "  sendEmailVerifyEmail {\n" +
          "    __typename\n" +
          "    error\n" +
          "  }\n" +
          "}")

    /**
     * Equals the operation name inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SendEmailVerificationMutation"
    }
  }
}
