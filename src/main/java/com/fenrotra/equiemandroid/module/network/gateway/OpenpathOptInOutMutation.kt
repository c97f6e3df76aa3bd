/*
 * Builds a GraphQL mutation that calls openpath.userOptIn with one credential name and turns the
 * JSON reply into typed Kotlin objects through the Apollo runtime. The outer class supplies the
 * query text, operation id, single variable and request body. The nested data classes mirror the
 * reply tree Data, Openpath, UserOptIn, then either a success carrying a User or a failure. Each
 * nested type pairs a companion invoke, which reads its fields from a ResponseReader, with a
 * marshaller that writes them back; both index the same RESPONSE_FIELDS array. Parsing starts at
 * Data.Mapper.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class OpenpathOptInOutMutation(
  public val credentialName: String
) : Mutation<OpenpathOptInOutMutation.Data, OpenpathOptInOutMutation.Data, Operation.Variables> {
  /**
   * Transient so Java serialization of the mutation skips this anonymous object, which reads
   * credentialName from the enclosing instance.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call, keyed by the variable name that QUERY_DOCUMENT declares as
    // $credentialName.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["credentialName"] = credentialName
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {
        // Writes the same value into the request's variables JSON; the key must match the variable
        // declared in QUERY_DOCUMENT.
        it.writeString("credentialName", this@OpenpathOptInOutMutation.credentialName)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Reply parsing enters the tree here, starting from the top-level openpath field.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Parses a response body, using scalarTypeAdapters for scalar conversion.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so the BufferedSource overload does the parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Convenience overloads fall back to ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always embeds the full query text and disables automatic persisted queries.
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

  /**
   * Passes the caller's flags through unchanged, unlike the two overloads above.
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

  override fun operationId(): String = OPERATION_ID

  /**
   * No wrapping is needed, so data is returned as given, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The user block inside a successful opt-in reply.
   */
  data class User(
    public val __typename: String = "OpenpathUser",
    public val opal: String,
    public val userId: Int
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS order, matching the order invoke reads them.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], opal)
      writer.writeInt(RESPONSE_FIELDS[2], userId)
    }

    public companion object {
      /**
       * The fourth argument false marks every field non-null, which is why invoke asserts each
       * read with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("opal", "opal", null, false, null),
          ResponseField.forInt("userId", "userId", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): User {
        // A missing or null field throws NullPointerException here instead of producing a partial
        // User.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val opal = reader.readString(RESPONSE_FIELDS[1])!!
        val userId = reader.readInt(RESPONSE_FIELDS[2])!!
        return User(
            __typename = __typename,
            opal = opal,
            userId = userId
        )
      }

      public fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper.invoke { reader ->
        User.invoke(reader)
      }
    }
  }

  /**
   * Common type of the two outcome branches, letting UserOptIn marshal whichever one is present.
   */
  interface UserOptInOpenpathUserOptInResult {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Success branch, filled only when the reply's __typename is OpenpathUserOptInSuccess.
   */
  data class AsOpenpathUserOptInSuccess(
    public val __typename: String = "OpenpathUserOptInSuccess",
    public val setupMobileToken: String,
    public val user: User
  ) : UserOptInOpenpathUserOptInResult {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], setupMobileToken)
      // Nests the user's own marshaller so its fields are written as a child object.
      writer.writeObject(RESPONSE_FIELDS[2], user.marshaller())
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("setupMobileToken", "setupMobileToken", null, false, null),
          ResponseField.forObject("user", "user", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): AsOpenpathUserOptInSuccess {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val setupMobileToken = reader.readString(RESPONSE_FIELDS[1])!!
        // readObject hands a child reader scoped to the user object; !! rejects a null user.
        val user = reader.readObject<User>(RESPONSE_FIELDS[2]) { reader ->
          User.invoke(reader)
        }!!
        return AsOpenpathUserOptInSuccess(
            __typename = __typename,
            setupMobileToken = setupMobileToken,
            user = user
        )
      }

      public fun Mapper(): ResponseFieldMapper<AsOpenpathUserOptInSuccess> =
          ResponseFieldMapper.invoke { reader ->
        AsOpenpathUserOptInSuccess.invoke(reader)
      }
    }
  }

  /**
   * Failure branch, filled only when the reply's __typename is OpenpathUserOptInFailure.
   */
  data class AsOpenpathUserOptInFailure(
    public val __typename: String = "OpenpathUserOptInFailure",
    public val reason: String
  ) : UserOptInOpenpathUserOptInResult {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], reason)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("reason", "reason", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): AsOpenpathUserOptInFailure {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val reason = reader.readString(RESPONSE_FIELDS[1])!!
        return AsOpenpathUserOptInFailure(
            __typename = __typename,
            reason = reason
        )
      }

      public fun Mapper(): ResponseFieldMapper<AsOpenpathUserOptInFailure> =
          ResponseFieldMapper.invoke { reader ->
        AsOpenpathUserOptInFailure.invoke(reader)
      }
    }
  }

  /**
   * Each branch is non-null only when __typename matches its type condition. For example,
   * __typename OpenpathUserOptInFailure gives asOpenpathUserOptInSuccess null and
   * asOpenpathUserOptInFailure holding the reason. Both are null when the name matches neither
   * branch.
   */
  data class UserOptIn(
    public val __typename: String = "OpenpathUserOptInResult",
    public val asOpenpathUserOptInSuccess: AsOpenpathUserOptInSuccess?,
    public val asOpenpathUserOptInFailure: AsOpenpathUserOptInFailure?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Safe calls pass a null marshaller for the absent branch.
      writer.writeFragment(asOpenpathUserOptInSuccess?.marshaller())
      writer.writeFragment(asOpenpathUserOptInFailure?.marshaller())
    }

    public companion object {
      /**
       * Both fragment entries reuse the __typename key. What tells them apart is the type
       * condition, each listing one concrete type name.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
              arrayOf("OpenpathUserOptInSuccess")
          ))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
              arrayOf("OpenpathUserOptInFailure")
          )))
      )

      public operator fun invoke(reader: ResponseReader): UserOptIn {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Null unless the reply's type matches the OpenpathUserOptInSuccess condition;
        // readFragment reads the fragment's fields from the same object level.
        val asOpenpathUserOptInSuccess =
            reader.readFragment<AsOpenpathUserOptInSuccess>(RESPONSE_FIELDS[1]) { reader ->
          AsOpenpathUserOptInSuccess.invoke(reader)
        }
        val asOpenpathUserOptInFailure =
            reader.readFragment<AsOpenpathUserOptInFailure>(RESPONSE_FIELDS[2]) { reader ->
          AsOpenpathUserOptInFailure.invoke(reader)
        }
        return UserOptIn(
            __typename = __typename,
            asOpenpathUserOptInSuccess = asOpenpathUserOptInSuccess,
            asOpenpathUserOptInFailure = asOpenpathUserOptInFailure
        )
      }

      public fun Mapper(): ResponseFieldMapper<UserOptIn> = ResponseFieldMapper.invoke { reader ->
        UserOptIn.invoke(reader)
      }
    }
  }

  /**
   * The openpath namespace object wrapping the userOptIn result.
   */
  data class Openpath(
    public val __typename: String = "OpenpathMutation",
    public val userOptIn: UserOptIn
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], userOptIn.marshaller())
    }

    public companion object {
      /**
       * The argument map binds mobileCredentialName to the operation variable credentialName
       * rather than a literal. So credentialName "abc" resolves to userOptIn(mobileCredentialName:
       * "abc") when the runtime needs field arguments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject(
        "userOptIn", "userOptIn",
        mapOf<String, Any?>(
      "mobileCredentialName" to mapOf<String, Any?>(
        "kind" to "Variable",
        "variableName" to "credentialName"
      )
    ),
        false, null)
      )

      public operator fun invoke(reader: ResponseReader): Openpath {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // userOptIn is declared non-null, so a missing value throws rather than yielding an
        // Openpath without a result.
        val userOptIn = reader.readObject<UserOptIn>(RESPONSE_FIELDS[1]) { reader ->
          UserOptIn.invoke(reader)
        }!!
        return Openpath(
            __typename = __typename,
            userOptIn = userOptIn
        )
      }

      public fun Mapper(): ResponseFieldMapper<Openpath> = ResponseFieldMapper.invoke { reader ->
        Openpath.invoke(reader)
      }
    }
  }

  /**
   * Root of the reply. openpath is the only nullable level in the tree (optional flag true below).
   */
  data class Data(
    public val openpath: Openpath?
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], openpath?.marshaller())
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("openpath", "openpath", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): Data {
        // No !! here: a null or absent openpath produces Data(openpath = null) instead of
        // throwing.
        val openpath = reader.readObject<Openpath>(RESPONSE_FIELDS[0]) { reader ->
          Openpath.invoke(reader)
        }
        return Data(
            openpath = openpath
        )
      }

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
        Data.invoke(reader)
      }
    }
  }

  public companion object {
    /**
     * Identifier returned by operationId(), alongside the query text in QUERY_DOCUMENT.
     */
    public const val OPERATION_ID: String =
        "31b7cab8981cc2b3a72e2c1e68b309e7b80ecdbd5a398188eb5c53fdafd450a2"

    /**
     * Minified once when the companion initializes. ${'$'} emits a literal dollar sign because
     * Kotlin would otherwise interpolate $credentialName, and trimMargin strips the leading pipe
     * margins.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation OpenpathOptInOutMutation(${'$'}credentialName: String!) {
      |  openpath {
      |    __typename
      |    userOptIn(mobileCredentialName: ${'$'}credentialName) {
      |      __typename
      |      ... on OpenpathUserOptInSuccess {
      |        setupMobileToken
      |        user {
      |          __typename
      |          opal
      |          userId
      |        }
      |      }
      |      ... on OpenpathUserOptInFailure {
      |        reason
      |      }
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * Must stay equal to the operation name written in QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "OpenpathOptInOutMutation"
    }
  }
}
