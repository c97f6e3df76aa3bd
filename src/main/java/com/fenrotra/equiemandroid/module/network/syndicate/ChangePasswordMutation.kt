/*
 * Describes a GraphQL mutation that changes a password from an email, the current password and a
 * new password, and reads back a typed success flag. The constructor values become the operation
 * variables, and the companion supplies the minified query document, operation id and name that
 * the Apollo client needs to build a request. Responses are read through Data, which reads the
 * nested ChangePassword object. The parse and composeRequestBody overloads pass to one shared
 * implementation each, with default scalar adapters where none are given.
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
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

@Suppress("RedundantVisibilityModifier")
data class ChangePasswordMutation(
        public val email: String, 
        public val currentPassword: String, 
        public val newPassword: String
) : Mutation<ChangePasswordMutation.Data, ChangePasswordMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Each response is read by Data.invoke, which in turn reads the nested changePassword object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data.invoke(it)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are written into a new okio Buffer and passed to the BufferedSource overload, so
   * both input forms are parsed the same way.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * autoPersistQueries is false and withQueryDocument is true, so the full query document goes
   * into the body along with the variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys must match the $email, $currentPassword and $newPassword variables in
    // QUERY_DOCUMENT. A new map is built on each call.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("email", email)
      put("currentPassword", currentPassword)
      put("newPassword", newPassword)
    }

    // All three values are written as strings, matching their String! (non-null) declarations in
    // the document.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeString("email", email)
      it.writeString("currentPassword", currentPassword)
      it.writeString("newPassword", newPassword)
    }
  }

  /**
   * The "MutationResult" default is used only for objects built in code. Objects read from a
   * response take __typename from the server.
   */
  data class ChangePassword(
    val __typename: String = "MutationResult",
    val success: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeBoolean(RESPONSE_FIELDS[1], success)
    }

    companion object {
      /**
       * Both marshaller and invoke refer to these entries by index, so reordering the array means
       * updating both.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("success", "success", null, false, null)
      )

      /**
       * Both fields are declared non-optional, so !! throws a NullPointerException if the response
       * lacks either one.
       */
      operator fun invoke(reader: ResponseReader) = ChangePassword(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          success = reader.readBoolean(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<ChangePassword> = ResponseFieldMapper.invoke {
        ChangePassword(it)
      }
    }
  }

  /**
   * changePassword is nullable because its field is declared optional (true). The marshaller then
   * writes null for it.
   */
  data class Data(
    val changePassword: ChangePassword?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], changePassword?.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the server argument existingPassword to the variable
       * currentPassword. Renaming either one needs a matching change here and in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("changePassword", "changePassword", mapOf("email" to mapOf("kind" to "Variable", "variableName" to "email"), "existingPassword" to mapOf("kind" to "Variable", "variableName" to "currentPassword"), "newPassword" to mapOf("kind" to "Variable", "variableName" to "newPassword")), true, null)
      )

      operator fun invoke(reader: ResponseReader) = Data(
          changePassword = reader.readObject<ChangePassword>(RESPONSE_FIELDS[0]) {
            ChangePassword(it)
          }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data(it)
      }
    }
  }

  
  companion object {
    const val OPERATION_ID: String = "ea294cf0b4d07b8caa8d283311a36676dd42c58b6eb7a5dd9528d64dbb5ee4fb"
    /**
     * trimMargin strips the leading "|" markers, and ${'$'} writes a literal dollar sign, since a
     * bare $ would start Kotlin string interpolation. The document is minified once, when the
     * companion is initialized.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation ChangePasswordMutation(${'$'}email: String!, ${'$'}currentPassword: String!, ${'$'}newPassword: String!) {
          |  changePassword(email: ${'$'}email, existingPassword: ${'$'}currentPassword, newPassword: ${'$'}newPassword) {
          |    __typename
          |    success
          |  }
          |}
          """.trimMargin()
        )


    /**
     * The name returned here matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName  = object : OperationName {
          override fun name(): String  = "ChangePasswordMutation"
        }

  }
}
