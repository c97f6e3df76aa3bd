/*
 * Defines a GraphQL mutation for the Apollo client that sends a new email address to the server
 * field beginEmailChange and reads back a boolean under the alias "success". The newEmail input
 * reaches the request through the variables object, which hands it to OperationRequestBodyComposer
 * along with this operation. Responses go through SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data from a ResponseReader. Overloads without adapters fall back to
 * ScalarTypeAdapters.DEFAULT.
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

data class ChangeEmailMutation(
  val newEmail: String
) : Mutation<ChangeEmailMutation.Data, ChangeEmailMutation.Data,
    Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  override fun wrapData(data: Data?): Data? = data

  override
      /**
       * Delegates to Data.invoke, which reads the single success field from the reader.
       */
      fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
          Data(it)
      }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer so the BufferedSource overload does the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  override
      /**
       * Both default overloads turn automatic persisted queries off and include the full query
       * document text in the body.
       */
      fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false,
      withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this, autoPersistQueries = false, withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  override
      fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries =
      autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters =
      scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Holds exactly one entry, keyed by the variable name the query document declares.
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
      this.put("newEmail", newEmail)
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke {
      // Writes the value as the Email custom scalar to match the $newEmail: Email! declaration, so
      // whichever adapter the ScalarTypeAdapters registers for CustomType.EMAIL controls the
      // encoding.
      it.writeCustom("newEmail", CustomType.EMAIL, newEmail)
    }
  }

  data class Data(
    val success: Boolean
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeBoolean(RESPONSE_FIELDS[0], success)
    }

    companion object {
      /**
       * Maps the alias "success" to the server field beginEmailChange, with its newEmail argument
       * bound to the operation variable of that name.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forBoolean(
          responseName = "success", fieldName = "beginEmailChange", arguments = mapOf(
          "newEmail" to mapOf("kind" to "Variable", "variableName" to "newEmail")),
          optional = false, conditions = null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The !! throws if the reader yields null, which matches the field being marked
        // non-optional.
        val __success = readBoolean(RESPONSE_FIELDS[0])!!
        Data(success = __success)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
          Data.invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "6b145bb7329edf9262f86112cdb69f590e07d11593867cbb638fdc38fc852ec3"

    /**
     * The document is minified once, when the companion is initialized, and every request reuses
     * it.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation ChangeEmailMutation(\$newEmail: Email!) {\n" +
          "  success: beginEmailChange(newEmail: \$newEmail)\n" +
          "}")

    /**
     * Returns the same name the mutation declares in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ChangeEmailMutation"
    }
  }
}
