/*
 * Builds and decodes the GraphQL registerUserV2 mutation for Apollo's Android client. The
 * constructor arguments become the operation variables. The Variables object exposes them both as
 * a plain map and through a marshaller that sends the id fields through the UUID custom scalar
 * adapter. composeRequestBody pairs those variables with the minified QUERY_DOCUMENT and
 * OPERATION_ID, and every parse overload ends in Data.invoke. Data.invoke walks RegisterUserV2
 * down into either the success branch (login, user, destination status) or the failure branch
 * (reason, code). Each nested class keeps a private RESPONSE_FIELDS array whose positions its
 * invoke and marshaller both index, so the array order and those index reads must stay in step.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.Input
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
import com.fenrotra.equiemandroid.module.network.syndicate.fragment.LogInResponse
import com.fenrotra.equiemandroid.module.network.syndicate.type.CustomType
import com.fenrotra.equiemandroid.module.network.syndicate.type.RegistrationType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Holds the mutation's input; apartmentId and companyId default to Input.absent(), which leaves
 * them out of the request, while every other argument is always sent.
 */
data class RegisterUserMutation(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val destinationId: String,
    val apartmentId: Input<String> = Input.absent(),
    val companyId: Input<String> = Input.absent(),
    val registrationType: RegistrationType,
    val acceptTermsAndConditions: Boolean,
    val subscribedToEmails: Boolean
) : Mutation<RegisterUserMutation.Data, RegisterUserMutation.Data, Operation.Variables> {
  /**
   * Not a constructor parameter, so it takes no part in the data class's equals, hashCode or copy;
   * it is marked transient so Java serialization skips it.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call from the current property values. An optional id appears
    // only when its Input is defined, and a defined Input holding null yields a key with a null
    // value, whereas an absent one yields no key. Here registrationType is stored as the enum
    // itself, not its raw string.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["email"] = email
      result["password"] = password
      result["firstName"] = firstName
      result["lastName"] = lastName
      result["destinationId"] = destinationId
      if (apartmentId.defined) {
        result["apartmentId"] = apartmentId.value
      }
      if (companyId.defined) {
        result["companyId"] = companyId.value
      }
      result["registrationType"] = registrationType
      result["acceptTermsAndConditions"] = acceptTermsAndConditions
      result["subscribedToEmails"] = subscribedToEmails
      return result
    }

    // Writes the same variables into the request body. destinationId, apartmentId and companyId
    // are plain Strings but are written as CustomType.UUID, so the UUID adapter in the
    // ScalarTypeAdapters used for the request decides their wire form.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("email", email)
      writer.writeString("password", password)
      writer.writeString("firstName", firstName)
      writer.writeString("lastName", lastName)
      writer.writeCustom("destinationId", CustomType.UUID, destinationId)
      // Same defined check as in valueMap: an absent Input means the key is not written at all, so
      // the server sees the variable as not provided rather than null.
      if (apartmentId.defined) {
        writer.writeCustom("apartmentId", CustomType.UUID, apartmentId.value)
      }
      if (companyId.defined) {
        writer.writeCustom("companyId", CustomType.UUID, companyId.value)
      }
      // The enum is sent as its rawValue, the string form the schema's RegistrationType is
      // declared with.
      writer.writeString("registrationType", registrationType.rawValue)
      writer.writeBoolean("acceptTermsAndConditions", acceptTermsAndConditions)
      writer.writeBoolean("subscribedToEmails", subscribedToEmails)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the one Variables object each time; its map and marshaller still read the properties
   * afresh on every call.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Top-level mapper the runtime uses to turn the response's data object into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data.invoke(reader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> {
    // Copies the bytes into an okio Buffer so the BufferedSource overload does the actual parsing.
    val source = Buffer().write(byteString)
    return parse(source, scalarTypeAdapters)
  }

  /**
   * The overloads without an adapter argument use ScalarTypeAdapters.DEFAULT instead of a
   * caller-supplied set.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // false turns off automatic persisted queries and true includes the query document, so this
    // body carries the complete mutation text.
    return OperationRequestBodyComposer.compose(this, false,
        true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false,
  true, ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose both flags; with autoPersistQueries true and withQueryDocument false,
   * the body carries OPERATION_ID without the query text.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries,
      withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is already the type handed to callers, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Result of registerUserV2, whose concrete type the server reports in __typename. The reader
   * returns null for an inline fragment whose type condition does not match. For a
   * SuccessfulRegistrationV2Response only asSuccessfulRegistrationV2Response is set, for a
   * FailedRegistrationV2Response only asFailedRegistrationV2Response is set, and for any other
   * type name both are null.
   */
  data class RegisterUserV2(
    val __typename: String = "RegistrationResponseV2",
    val asSuccessfulRegistrationV2Response: AsSuccessfulRegistrationV2Response?,
    val asFailedRegistrationV2Response: AsFailedRegistrationV2Response?
  ) {
    /**
     * Writes __typename and then each branch's own fields at this same level, since inline
     * fragment fields belong to the parent object rather than a nested one.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asSuccessfulRegistrationV2Response?.marshaller())
      writer.writeFragment(asFailedRegistrationV2Response?.marshaller())
    }

    companion object {
      /**
       * Both fragment entries are named __typename because the reader tests each type condition
       * against the object's type name; indexes 1 and 2 must line up with the success and failure
       * reads below.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("SuccessfulRegistrationV2Response")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("FailedRegistrationV2Response")))))

      operator fun invoke(reader: ResponseReader): RegisterUserV2 = reader.run {
        // __typename is declared non-null, so a response without it throws a NullPointerException
        // here rather than yielding a partial object.
        val __typename = readString(RESPONSE_FIELDS[0])!!

        val asSuccessfulRegistrationV2Response = readFragment<AsSuccessfulRegistrationV2Response>(RESPONSE_FIELDS[1]) { reader ->
          AsSuccessfulRegistrationV2Response.invoke(reader)
        }
        val asFailedRegistrationV2Response = readFragment<AsFailedRegistrationV2Response>(RESPONSE_FIELDS[2]) { reader ->
          AsFailedRegistrationV2Response.invoke(reader)
        }
        RegisterUserV2(
          __typename = __typename,
          asSuccessfulRegistrationV2Response = asSuccessfulRegistrationV2Response,
          asFailedRegistrationV2Response = asFailedRegistrationV2Response
        )
      }

      fun Mapper(): ResponseFieldMapper<RegisterUserV2> = ResponseFieldMapper { reader ->
        RegisterUserV2.invoke(reader)
      }
    }
  }

  /**
   * Root of the mutation result; registerUserV2 is nullable because its field is declared
   * optional, so a null from the server is passed on instead of failing.
   */
  data class Data(
    val registerUserV2: RegisterUserV2?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], registerUserV2?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors the input object in QUERY_DOCUMENT, each entry naming the
       * variable its value comes from. For destination, apartment and company the input field name
       * differs from the variable name, e.g. destination takes destinationId. Apollo resolves
       * these variable references when it keys this field, so a change to the query's input object
       * needs the same change here.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("registerUserV2", "registerUserV2", mapOf<String, Any?>("input" to mapOf<String, Any?>("email" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "email"), "password" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "password"), "firstName" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "firstName"), "lastName" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "lastName"), "destination" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "destinationId"), "apartment" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "apartmentId"), "company" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "companyId"), "acceptTermsAndConditions" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "acceptTermsAndConditions"), "registrationType" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "registrationType"), "subscribedToEmails" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "subscribedToEmails"))), true, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val registerUserV2 = readObject<RegisterUserV2>(RESPONSE_FIELDS[0]) { reader ->
          RegisterUserV2.invoke(reader)
        }
        Data(
          registerUserV2 = registerUserV2
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
      }
    }
  }

  /**
   * Common type of the two inline-fragment branches, so code holding either one can marshal it
   * without knowing which it is.
   */
  interface RegisterUserV2RegistrationResponseV2 {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Success branch: login may be null, while user and registeredDestination are required.
   */
  data class AsSuccessfulRegistrationV2Response(
    val __typename: String = "SuccessfulRegistrationV2Response",
    val login: Login?,
    val user: User,
    val registeredDestination: RegisteredDestination
  ) : RegisterUserV2RegistrationResponseV2 {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], login?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], user.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], registeredDestination.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("login", "login", null, true, null),
        ResponseField.forObject("user", "user", null, false, null),
        ResponseField.forObject("registeredDestination", "registeredDestination", null, false, null))

      operator fun invoke(reader: ResponseReader): AsSuccessfulRegistrationV2Response = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!

        // No !! here, so a null login is accepted; user and registeredDestination below are forced
        // non-null and throw a NullPointerException if the server omits them.
        val login = readObject<Login>(RESPONSE_FIELDS[1]) { reader ->
          Login.invoke(reader)
        }
        val user = readObject<User>(RESPONSE_FIELDS[2]) { reader ->
          User.invoke(reader)
        }!!
        val registeredDestination = readObject<RegisteredDestination>(RESPONSE_FIELDS[3]) { reader ->
          RegisteredDestination.invoke(reader)
        }!!
        AsSuccessfulRegistrationV2Response(
          __typename = __typename,
          login = login,
          user = user,
          registeredDestination = registeredDestination
        )
      }

      fun Mapper(): ResponseFieldMapper<AsSuccessfulRegistrationV2Response> = ResponseFieldMapper { reader ->
        AsSuccessfulRegistrationV2Response.invoke(reader)
      }
    }
  }

  /**
   * Wraps the login object; its token fields are reached through the logInResponse fragment held
   * in Fragments, not through fields of its own.
   */
  data class Login(
    val __typename: String = "LoginResponse",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into the same object as __typename, matching how the
      // query spreads ...logInResponse directly inside login.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Login = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!

        // Fragments reads from this same reader, not a nested object, because a named fragment's
        // fields sit directly on login.
        val fragments = Fragments.invoke(reader)
        Login(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Login> = ResponseFieldMapper { reader ->
        Login.invoke(reader)
      }
    }

    data class Fragments(
      val logInResponse: LogInResponse
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(logInResponse.marshaller())
      }

      companion object {
        /**
         * This fragment entry has no type condition, so it is always read; the !! below then
         * requires the fragment result to be present.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
            "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val logInResponse = readFragment<LogInResponse>(RESPONSE_FIELDS[0]) { reader ->
            LogInResponse.invoke(reader)
          }!!
          Fragments(
            logInResponse = logInResponse
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments.invoke(reader)
        }
      }
    }
  }

  /**
   * Only the user's active flag is selected; both fields are required.
   */
  data class User(
    val __typename: String = "User",
    val active: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], active)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("active", "active", null, false, null))

      operator fun invoke(reader: ResponseReader): User = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!

        // readBoolean returns a nullable value; !! enforces the non-null declaration and throws if
        // active is missing.
        val active = readBoolean(RESPONSE_FIELDS[1])!!

        User(
          __typename = __typename,
          active = active
        )
      }

      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { reader ->
        User.invoke(reader)
      }
    }
  }

  /**
   * Destination the user was registered against; its status object is required and forced non-null
   * when read.
   */
  data class RegisteredDestination(
    val __typename: String = "UserDestination",
    val status: Status
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], status.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("status", "status", null, false, null))

      operator fun invoke(reader: ResponseReader): RegisteredDestination = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!

        val status = readObject<Status>(RESPONSE_FIELDS[1]) { reader ->
          Status.invoke(reader)
        }!!
        RegisteredDestination(
          __typename = __typename,
          status = status
        )
      }

      fun Mapper(): ResponseFieldMapper<RegisteredDestination> = ResponseFieldMapper { reader ->
        RegisteredDestination.invoke(reader)
      }
    }
  }

  /**
   * message is the one nullable field on this path, read without !!, so a null message reaches
   * callers as null.
   */
  data class Status(
    val __typename: String = "UserDestinationStatusInfo",
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], message)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, true, null))

      operator fun invoke(reader: ResponseReader): Status = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!

        val message = readString(RESPONSE_FIELDS[1])

        Status(
          __typename = __typename,
          message = message
        )
      }

      fun Mapper(): ResponseFieldMapper<Status> = ResponseFieldMapper { reader ->
        Status.invoke(reader)
      }
    }
  }

  /**
   * Failure branch: reason and code are both required strings, and a missing one throws in invoke.
   */
  data class AsFailedRegistrationV2Response(
    val __typename: String = "FailedRegistrationV2Response",
    val reason: String,
    val code: String
  ) : RegisterUserV2RegistrationResponseV2 {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], reason)
      writer.writeString(RESPONSE_FIELDS[2], code)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("reason", "reason", null, false, null),
        ResponseField.forString("code", "code", null, false, null))

      operator fun invoke(reader: ResponseReader): AsFailedRegistrationV2Response = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!

        val reason = readString(RESPONSE_FIELDS[1])!!

        val code = readString(RESPONSE_FIELDS[2])!!

        AsFailedRegistrationV2Response(
          __typename = __typename,
          reason = reason,
          code = code
        )
      }

      fun Mapper(): ResponseFieldMapper<AsFailedRegistrationV2Response> = ResponseFieldMapper { reader ->
        AsFailedRegistrationV2Response.invoke(reader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); composeRequestBody includes it when autoPersistQueries is true.
     */
    const val OPERATION_ID: String =
        "5fbeea4bf8e7f5a2feb7b8e9ef789f1e6d67a8a43eeb04b8b98b94a2b550b0d1"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, trimMargin drops everything up to
     * each leading bar, and minify then collapses the remaining whitespace before the text is
     * sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation RegisterUserMutation(${'$'}email: String!, ${'$'}password: String!, ${'$'}firstName: String!, ${'$'}lastName: String!, ${'$'}destinationId: UUID!, ${'$'}apartmentId: UUID, ${'$'}companyId: UUID, ${'$'}registrationType: RegistrationType!, ${'$'}acceptTermsAndConditions: Boolean!, ${'$'}subscribedToEmails: Boolean!) {
      |  registerUserV2(input: {email: ${'$'}email, password: ${'$'}password, firstName: ${'$'}firstName, lastName: ${'$'}lastName, destination: ${'$'}destinationId, apartment: ${'$'}apartmentId, company: ${'$'}companyId, acceptTermsAndConditions: ${'$'}acceptTermsAndConditions, registrationType: ${'$'}registrationType, subscribedToEmails: ${'$'}subscribedToEmails}) {
      |    __typename
      |    ... on SuccessfulRegistrationV2Response {
      |      login {
      |        __typename
      |        ...logInResponse
      |      }
      |      user {
      |        __typename
      |        active
      |      }
      |      registeredDestination {
      |        __typename
      |        status {
      |          __typename
      |          message
      |        }
      |      }
      |    }
      |    ... on FailedRegistrationV2Response {
      |      reason
      |      code
      |    }
      |  }
      |}
      |fragment logInResponse on LoginResponse {
      |  __typename
      |  token
      |  expiry
      |  refreshToken
      |  idToken
      |}
      """.trimMargin()
    )

    /**
     * Returned by name(); it is the same operation name declared at the top of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RegisterUserMutation"
    }
  }
}
