/*
 * Defines the GraphQL mutation that trades a refresh token for a fresh login response, in the form
 * the Apollo client expects. Each instance holds its variables. Apollo asks the instance for the
 * minified query document, the operation id and a request body, which the composer builds from the
 * variables marshaller. Response JSON goes through parse into Data, which reads the optional
 * refreshLogin object and then reads its __typename and logInResponse fragment from the same
 * reader. The marshallers write the same fields back out in the same order.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * token is always sent. scopes is sent only when defined, so the default Input.absent() leaves the
 * key out entirely, while a defined Input holding null sends an explicit null.
 */
data class RefreshTokenMutation(
	val token: String,
	val scopes: Input<List<String>> = Input.absent()
) : Mutation<RefreshTokenMutation.Data, RefreshTokenMutation.Data, Operation.Variables> {
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	override fun responseFieldMapper(): ResponseFieldMapper<Data> {
		return object : ResponseFieldMapper<Data> {
			override fun map(responseReader: ResponseReader): Data {
				return Data(responseReader)
			}
		}
	}

	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	}

	/**
	 * Wraps the bytes in an okio Buffer so that every parse overload ends in the BufferedSource
	 * version.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
		parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * The defaults send the full query document and do not use automatic persisted queries.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString	{
		return composeRequestBody(false, true, scalarTypeAdapters)
	}

	override fun composeRequestBody(): ByteString	{
		return composeRequestBody(ScalarTypeAdapters.DEFAULT)
	}

	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString {
		return OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )
	}

	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		override fun valueMap(): Map<String, Any?> {
			val result = mutableMapOf<String, Any?>()
			result["token"] = token
			// valueMap and the marshaller must make the same choice. With Input.absent() the map
			// is {"token": t}. With a defined list ["a"] the map is {"token": t, "scopes": ["a"]}.
			if (scopes.defined) {
				result["scopes"] = scopes.value
			}
			return result
		}

		override fun marshaller(): InputFieldMarshaller {
			return object : InputFieldMarshaller {
				override fun marshal(writer: InputFieldWriter) {
					writer.writeString("token", token)
					if (scopes.defined) {
						val scopeValues = scopes.value
						// A null list is written as null
						writer.writeList("scopes",  scopeValues?.let { values -> object : InputFieldWriter.ListWriter {
							override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
								for (item in values) {
									listItemWriter.writeString(item)
								}
							}
						} })
					}
				}
			}
		}
	}

  /**
   * Data is returned unchanged, which is why the operation's data and wrapped data types are the
   * same.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  /**
   * refreshLogin is null when the server returns null for this optional field.
   */
  data class Data(val refreshLogin: RefreshLogin?) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				it.writeObject(RESPONSE_FIELDS[0], refreshLogin?.marshaller())
			}
		}

		companion object {
			/**
			 * The argument map links refreshToken and scopes to the operation variables by name,
			 * and these names must match the query document.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject(
              fieldName = "refreshLogin",
              responseName = "refreshLogin",
              arguments = mapOf(
                        "refreshToken" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "token"
                        ),
                        "scopes" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "scopes"
                        )
                ),
              optional = true,
              conditions = null
            ))

			/**
			 * The lambda builds a RefreshLogin from the nested object's reader.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				return Data(reader.readObject(RESPONSE_FIELDS[0]) { reader ->
					RefreshLogin(reader)
				})
			}

			fun Mapper(): ResponseFieldMapper<Data> {
				return ResponseFieldMapper { reader ->
					Data.invoke(reader)
				}
			}
		}
	}

	data class RefreshLogin(
		val __typename: String = "LoginResponse",
		val fragments: Fragments
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				it.writeString(RESPONSE_FIELDS[0], __typename)
				// Writes __typename and then the fragment's fields into the same object, mirroring
				// the order in which they are read.
				fragments.marshaller().marshal(it)
			}
		}

		companion object {
			/**
			 * Both entries are identical, and only index 0 is used.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("__typename", "__typename", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): RefreshLogin {
				// __typename is declared non-optional, so the !! throws if the response lacks it.
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// The fragment is read from the same reader and the same object, after __typename.
				val fragments = Fragments.invoke(reader)
				return RefreshLogin(__typename, fragments)
			}

			fun Mapper(): ResponseFieldMapper<RefreshLogin> {
				return ResponseFieldMapper { reader ->
					RefreshLogin.invoke(reader)
				}
			}
		}

		data class Fragments(val logInResponse: LogInResponse) {
			fun marshaller(): ResponseFieldMarshaller {
				return ResponseFieldMarshaller {
					it.writeFragment(logInResponse.marshaller())
				}
			}

			companion object {
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

				/**
				 * The !! turns a null fragment result into an exception rather than a Fragments
				 * with no logInResponse.
				 */
				operator fun invoke(reader: ResponseReader): Fragments {
					return Fragments(
						reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
							LogInResponse.invoke(reader)
						}!!
					)
				}

				fun Mapper(): ResponseFieldMapper<Fragments> {
					return ResponseFieldMapper { reader ->
						Fragments.invoke(reader)
					}
				}
			}
		}
	}

	companion object {
		const val OPERATION_ID: String = "ca403a697b3d5204bafe072de9f63bcedd9d5654d4317bdc363271229c846bbb"

		/**
		 * The document is minified once, when the companion is initialised, and every instance
		 * shares the result.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
			"mutation RefreshTokenMutation(\$token: String!, \$scopes: [String!]) {\n  refreshLogin(refreshToken: \$token, scopes: \$scopes) {\n    __typename\n    ...logInResponse\n  }\n}\nfragment logInResponse on LoginResponse {\n  __typename\n  token\n  expiry\n  refreshToken\n  idToken\n}"
		)
		/**
		 * name() returns this object, whose name matches the operation name in the query document.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "RefreshTokenMutation"
		}
	}
}
