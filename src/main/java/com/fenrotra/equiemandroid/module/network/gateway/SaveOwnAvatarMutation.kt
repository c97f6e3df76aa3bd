/*
 * Wraps the GraphQL mutation that saves an avatar URL as an Apollo Mutation and reads back a
 * Boolean success flag. The avatarUrl property feeds the variables object, which lists it in
 * valueMap and writes it as a URI custom scalar. Request bodies carry the full query document, and
 * every parse overload funnels into SimpleOperationResponseParser, which builds Data through
 * responseFieldMapper.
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

data class SaveOwnAvatarMutation(
  val avatarUrl: String
) : Mutation<SaveOwnAvatarMutation.Data, SaveOwnAvatarMutation.Data,
    Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Data is also the wrapped type, so the parsed data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override
      /**
       * Builds Data through the companion invoke of Data, which requires the success field.
       */
      fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
          Data(it)
      }

  /**
   * All the other parse overloads end here, so this is the one place where the body becomes a
   * Response<Data>.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so the BufferedSource overload does the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  override
      /**
       * Without persisted queries, the full query document always goes in the body.
       */
      fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false,
      withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this, autoPersistQueries = false, withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  /**
   * Passes the caller's persisted-query and query-document choices straight through; the other two
   * overloads fix them to false and true.
   */
  override
      fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries =
      autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters =
      scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A LinkedHashMap keeps the variables in insertion order.
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
      this.put("avatarUrl", avatarUrl)
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke {
      // Written as the URI custom scalar to match the $avatarUrl: URI! declaration in
      // QUERY_DOCUMENT.
      it.writeCustom("avatarUrl", CustomType.URI, avatarUrl)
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
       * The reply key "success" is an alias for the saveOwnAvatar field.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forBoolean(
          responseName = "success", fieldName = "saveOwnAvatar", arguments = mapOf(
          "avatarUrl" to mapOf("kind" to "Variable", "variableName" to "avatarUrl")),
          optional = false, conditions = null))

      /**
       * The !! throws when success is absent, matching its optional = false field, so the non-null
       * property is never given a null.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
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
        "0065be86cce4a24ea55369c7099dba41a41fe4b5917e94f746ac0f55e2a8fc3c"

    /**
     * Minified once when the companion is initialised; the variable name and the success alias
     * here must stay in step with variables and RESPONSE_FIELDS.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation SaveOwnAvatarMutation(\$avatarUrl: URI!) {\n" +
          "  success: saveOwnAvatar(avatarUrl: \$avatarUrl)\n" +
          "}")

    /**
     * Equals the operation name inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SaveOwnAvatarMutation"
    }
  }
}
