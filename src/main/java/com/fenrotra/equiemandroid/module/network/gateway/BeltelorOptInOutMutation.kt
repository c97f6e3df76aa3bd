/*
 * Defines a GraphQL mutation for the Apollo client that sends one Boolean `enabled` variable to
 * setUserBeltelorEnabled and models its union-shaped result. The outer class supplies the
 * document, variables, name and operation id, composes the request body, and parses response bytes
 * through SimpleOperationResponseParser, which calls responseFieldMapper and so Data.invoke.
 * Reading then descends from Data to SetUserBeltelorEnabled to one of three typed variants, and
 * the activated variant nests Credentials. Each type's marshaller writes the same fields, in the
 * same order, that its invoke reads, and each type keeps its field descriptors in a private
 * RESPONSE_FIELDS array indexed by position.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class BeltelorOptInOutMutation(
  val enabled: Boolean
) : Mutation<BeltelorOptInOutMutation.Data, BeltelorOptInOutMutation.Data, Operation.Variables> {
  /**
   * This is not a constructor property, so data-class equals, hashCode and copy depend only on
   * `enabled`. The key "enabled" used here must match the `$enabled` variable in QUERY_DOCUMENT
   * and the variableName in Data's argument map.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["enabled"] = this@BeltelorOptInOutMutation.enabled
      return result
    }

    // Writes the same value that valueMap returns, as a JSON Boolean inside the request's
    // variables object.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeBoolean("enabled", this@BeltelorOptInOutMutation.enabled)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for reading a response. The parser passes its root ResponseReader here, and
   * Data.invoke reads the rest of the tree from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  /**
   * Data is both the raw and the wrapped type, so the value passes through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The other parse overloads all end here. The source-only and ByteString forms supply
   * ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into a new okio Buffer so they can be read as a BufferedSource.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The body carries the full text of QUERY_DOCUMENT and does not ask for persisted-query
   * handling.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose both flags. With withQueryDocument set to false, the document text is
   * left out of the body.
   */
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
   * Root of the response, holding the single required setUserBeltelorEnabled object.
   */
  data class Data(
    val setUserBeltelorEnabled: SetUserBeltelorEnabled) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], this.setUserBeltelorEnabled.marshaller())
    }

    companion object {
      /**
       * The "setUserBeltelorEnabled" argument refers to the operation variable by name rather than
       * carrying a literal. The value is resolved from variables() when the field is read or
       * written.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("setUserBeltelorEnabled",
          "setUserBeltelorEnabled", mapOf<String, Any>("enabled" to mapOf<String, Any>("kind" to "Variable",
          "variableName" to "enabled")), false, null))

      /**
       * The `!!` throws NullPointerException when the field is missing or null, which matches the
       * non-optional flag (false) on its descriptor.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          reader.readObject<SetUserBeltelorEnabled>(RESPONSE_FIELDS[0]) { SetUserBeltelorEnabled(it) }!!)

      /**
       * Produces the same result as the operation's responseFieldMapper, because both go through
       * invoke.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }

  /**
   * __typename is read from the response; its default applies only when an instance is built by
   * hand. The three variant properties are nullable, so callers find the concrete result by
   * testing which one is non-null.
   */
  data class SetUserBeltelorEnabled(
    val __typename: String = "BeltelorStatusChangeResult",
    val asBeltelorUserActivated: AsBeltelorUserActivated?,
    val asBeltelorUserDeactivated: AsBeltelorUserDeactivated?,
    val asBeltelorStatusChangeFailure: AsBeltelorStatusChangeFailure?) {
    /**
     * Variants that are null pass a null marshaller, so only the concrete type's fields follow
     * __typename.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this.__typename)
      it.writeFragment(this.asBeltelorUserActivated?.marshaller())
      it.writeFragment(this.asBeltelorUserDeactivated?.marshaller())
      it.writeFragment(this.asBeltelorStatusChangeFailure?.marshaller())
    }

    companion object {
      /**
       * Index 0 is the plain __typename. Indexes 1 to 3 are fragment slots in the same order as
       * the constructor parameters, and each is keyed on __typename with one type condition. If
       * this array is reordered without also reordering invoke, a variant is handed to the wrong
       * class.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forFragment("__typename", "__typename",
          listOf(ResponseField.Condition.typeCondition(arrayOf("BeltelorUserActivated")))), ResponseField.forFragment("__typename", "__typename",
          listOf(ResponseField.Condition.typeCondition(arrayOf("BeltelorUserDeactivated")))), ResponseField.forFragment("__typename", "__typename",
          listOf(ResponseField.Condition.typeCondition(arrayOf("BeltelorStatusChangeFailure")))))

      /**
       * Each readFragment is gated by its type condition. For example, `__typename`
       * "BeltelorUserDeactivated" fills only asBeltelorUserDeactivated. The other two stay null.
       */
      operator fun invoke(reader: ResponseReader): SetUserBeltelorEnabled = SetUserBeltelorEnabled(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readFragment<AsBeltelorUserActivated>(RESPONSE_FIELDS[1]) { AsBeltelorUserActivated(it) },
          reader.readFragment<AsBeltelorUserDeactivated>(RESPONSE_FIELDS[2]) {
              AsBeltelorUserDeactivated(it) },
          reader.readFragment<AsBeltelorStatusChangeFailure>(RESPONSE_FIELDS[3]) {
              AsBeltelorStatusChangeFailure(it) })

      fun Mapper(): ResponseFieldMapper<SetUserBeltelorEnabled> = ResponseFieldMapper {
          SetUserBeltelorEnabled(it) }
    }
  }

  /**
   * Shared marshaller contract for the three variants. SetUserBeltelorEnabled stores them under
   * their concrete types rather than under this interface.
   */
  interface SetUserBeltelorEnabledBeltelorStatusChangeResult {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Failure variant. reason is non-optional, so a null reason makes invoke throw.
   */
  data class AsBeltelorStatusChangeFailure(
    val __typename: String = "BeltelorStatusChangeFailure",
    val reason: String) : SetUserBeltelorEnabledBeltelorStatusChangeResult {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this.__typename)
      it.writeString(RESPONSE_FIELDS[1], this.reason)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("reason", "reason", null,
          false, null))

      /**
       * Reads in descriptor order: index 0 is __typename and index 1 is reason.
       */
      operator fun invoke(reader: ResponseReader): AsBeltelorStatusChangeFailure =
          AsBeltelorStatusChangeFailure(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readString(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<AsBeltelorStatusChangeFailure> = ResponseFieldMapper {
          AsBeltelorStatusChangeFailure(it) }
    }
  }

  /**
   * Deactivation result. It carries only success and no credentials.
   */
  data class AsBeltelorUserDeactivated(
    val __typename: String = "BeltelorUserDeactivated",
    val success: Boolean) : SetUserBeltelorEnabledBeltelorStatusChangeResult {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this.__typename)
      it.writeBoolean(RESPONSE_FIELDS[1], this.success)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forBoolean("success", "success", null,
          false, null))

      /**
       * Both fields are required, so a null success throws at its `!!` instead of defaulting to
       * false.
       */
      operator fun invoke(reader: ResponseReader): AsBeltelorUserDeactivated =
          AsBeltelorUserDeactivated(reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readBoolean(RESPONSE_FIELDS[1])!!)

      fun Mapper(): ResponseFieldMapper<AsBeltelorUserDeactivated> = ResponseFieldMapper {
          AsBeltelorUserDeactivated(it) }
    }
  }

  /**
   * Activation result. It returns credentials together with success.
   */
  data class AsBeltelorUserActivated(
    val __typename: String = "BeltelorUserActivated",
    val credentials: Credentials,
    val success: Boolean) : SetUserBeltelorEnabledBeltelorStatusChangeResult {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this.__typename)
      it.writeObject(RESPONSE_FIELDS[1], this.credentials.marshaller())
      it.writeBoolean(RESPONSE_FIELDS[2], this.success)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forObject("credentials", "credentials", null,
          false, null), ResponseField.forBoolean("success", "success", null, false, null))

      /**
       * Reads indexes 0 to 2 in order. credentials is read as a nested object through
       * Credentials.invoke, and a missing object or a missing success throws at its `!!`.
       */
      operator fun invoke(reader: ResponseReader): AsBeltelorUserActivated = AsBeltelorUserActivated(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readObject<Credentials>(RESPONSE_FIELDS[1]) { Credentials(it) }!!,
          reader.readBoolean(RESPONSE_FIELDS[2])!!
      )

      fun Mapper(): ResponseFieldMapper<AsBeltelorUserActivated> = ResponseFieldMapper {
          AsBeltelorUserActivated(it) }
    }
  }

  /**
   * Nested object that is read only inside the activated variant. Its __typename is requested
   * explicitly in the query.
   */
  data class Credentials(
    val __typename: String = "BeltelorUser",
    val id: Int,
    val authenticationToken: String) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this.__typename)
      it.writeInt(RESPONSE_FIELDS[1], this.id)
      it.writeString(RESPONSE_FIELDS[2], this.authenticationToken)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("authenticationToken", "authenticationToken", null, false,
          null))

      /**
       * id comes through readInt as an Int. If any of the three fields is missing or null, the
       * `!!` on that field throws.
       */
      operator fun invoke(reader: ResponseReader): Credentials = Credentials(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readInt(RESPONSE_FIELDS[1])!!,
          reader.readString(RESPONSE_FIELDS[2])!!
      )

      fun Mapper(): ResponseFieldMapper<Credentials> = ResponseFieldMapper { Credentials(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId(). It is an opaque constant and is not computed from QUERY_DOCUMENT
     * at runtime.
     */
    const val OPERATION_ID: String =
        "ee8763b6486b98823ae678fa2a875d8bb90107434c23c7bfe965c681d70b9148"

    /**
     * Built once, when the companion is initialised. In the raw string, `${'$'}` yields a literal
     * dollar sign, trimMargin strips each line up to its leading '|', and minify then collapses
     * the whitespace. The fragment order here matches the RESPONSE_FIELDS order in
     * SetUserBeltelorEnabled.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |mutation BeltelorOptInOutMutation(${'$'}enabled: Boolean!) {
        |  setUserBeltelorEnabled(enabled: ${'$'}enabled) {
        |    __typename
        |    ... on BeltelorUserActivated {
        |      credentials {
        |        __typename
        |        id
        |        authenticationToken
        |      }
        |      success
        |    }
        |    ... on BeltelorUserDeactivated {
        |      success
        |    }
        |    ... on BeltelorStatusChangeFailure {
        |      reason
        |    }
        |  }
        |}
        """.trimMargin()
        )

    /**
     * Matches the name in the mutation header of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "BeltelorOptInOutMutation"
    }
  }
}
