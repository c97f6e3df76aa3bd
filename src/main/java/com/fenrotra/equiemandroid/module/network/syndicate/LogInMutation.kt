/*
 * Builds the GraphQL login mutation for the Apollo client: an instance holds the email, password
 * and optional scopes, exposes them as request variables, and turns a JSON response back into
 * typed data. composeRequestBody hands this operation to OperationRequestBodyComposer. Every parse
 * overload ends in SimpleOperationResponseParser, which reads the response through the mapper that
 * responseFieldMapper supplies. The response nests Data, Login and Fragments. Each level is read
 * by its companion invoke from a ResponseReader and written back by its marshaller, using the same
 * RESPONSE_FIELDS entries.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.syndicate.fragment.LogInResponse
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * scopes defaults to Input.absent(), so no scopes variable is sent unless a defined Input is
 * passed. A defined Input holding null still sends a scopes entry whose value is null.
 */
data class LogInMutation(
		val email: String,
		val password: String,
		val scopes: Input<List<String>> = Input.absent()
) : Mutation<LogInMutation.Data, LogInMutation.Data, Operation.Variables> {
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * The raw and wrapped data types are both Data, so no conversion is needed.
	 */
	override fun wrapData(data: Data?): Data? = data

	override fun variables(): Operation.Variables = variables

	override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * Copies the bytes into a fresh okio Buffer so the BufferedSource path does the parsing.
	 */
	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			parse(Buffer().write(byteString), scalarTypeAdapters)

	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Defaults to no automatic query persistence and includes the query text, so the full
	 * QUERY_DOCUMENT goes into the body.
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
		override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
			put("email", email)
			put("password", password)
			// When scopes is absent no key is written at all, which differs from writing a null
			// value.
			if (scopes.defined) {
				put("scopes", scopes.value)
			}
		}

		override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
			writer.writeString("email", email)
			writer.writeString("password", password)
			if (scopes.defined) {
				// If scopes is defined with a null value, let yields null and writeList receives
				// null. Otherwise each string is written in list order.
				writer.writeList("scopes", scopes.value?.let { value ->
					object : InputFieldWriter.ListWriter {
						override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
							value.forEach { listItemWriter.writeString(it) }
						}
					}
				})
			}
		}
	}

	data class Data(
			val login: Login?
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeObject(RESPONSE_FIELDS[0], login?.marshaller())
		}

		companion object {
			/**
			 * The argument map binds login's email, password and scopes arguments to the variables
			 * of the same names. The true flag lets login be null in the response.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("login",
					"login", mutableMapOf<String, Any>(
					"email" to mutableMapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "email"
					),
					"password" to mutableMapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "password"
					),
					"scopes" to mutableMapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "scopes"
					)
			), true, null))

			/**
			 * Reads the login object with a nested reader and builds a Login from it.
			 */
			operator fun invoke(reader: ResponseReader): Data = Data(
					login = reader.readObject<Login>(RESPONSE_FIELDS[0]) { reader ->
						Login(reader)
					}
			)

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
				invoke(reader)
			}
		}
	}

	data class Login(
			val __typename: String = "LoginResponse",
			val fragments: Fragments
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			fragments.marshaller().marshal(writer)
		}

		companion object {
			/**
			 * Both invoke and marshaller use only index 0 of this array.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
					"__typename", null, false, null), ResponseField.forString("__typename",
					"__typename", null, false, null))

			operator fun invoke(reader: ResponseReader): Login = Login(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					fragments = Fragments(reader)
			)

			fun Mapper(): ResponseFieldMapper<Login> = ResponseFieldMapper { reader ->
				invoke(reader)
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
				 * The fragment is read through the __typename field, and its fields come from the
				 * same object as Login.
				 */
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
						"__typename", null))

				operator fun invoke(reader: ResponseReader): Fragments = Fragments(
						logInResponse = reader.readFragment<LogInResponse>(RESPONSE_FIELDS[0]) { reader ->
							LogInResponse(reader)
						}!!
				)

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
					invoke(reader)
				}
			}
		}
	}

	companion object {
		const val OPERATION_ID: String = "3a9067e0ad47cb8a0e5db383c5380f6b3dda72b9cb0766a3bf698b8baa2390a5"

		/**
		 * ${'$'} puts a literal dollar sign in the raw string instead of starting a template.
		 * trimMargin strips everything up to each '|'. Minification runs once, when the companion
		 * is initialised.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
      |mutation LogInMutation(${'$'}email: String!, ${'$'}password: String!, ${'$'}scopes: [String!]) {
      |  login(email: ${'$'}email, password: ${'$'}password, scopes: ${'$'}scopes) {
      |    __typename
      |    ...logInResponse
      |  }
      |}
      |fragment logInResponse on LoginResponse {
      |  __typename
      |  token
      |  expiry
      |  refreshToken
      |  idToken
      |}
      """.trimMargin())

		val OPERATION_NAME: OperationName = object : OperationName {
			// Returns the same name that the mutation declares in QUERY_DOCUMENT.
			override fun name(): String = "LogInMutation"
		}
	}
}
