/*
 * Defines an Apollo GraphQL mutation that sends one AcceptDestinationTermsInput and reads back the
 * single non-null Boolean acceptTermsForDestination. The class supplies the minified query text,
 * operation name, operation id and a variables object that wraps input. Request bodies are built
 * by OperationRequestBodyComposer. Responses go through SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data from a ResponseReader. Every parse and composeRequestBody
 * overload ends in the fully parameterised form, and the shorter ones default to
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
import com.fenrotra.equiemandroid.module.network.gateway.type.AcceptDestinationTermsInput

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AcceptTermsAndConditionsMutation(
	val input: AcceptDestinationTermsInput
) : Mutation<AcceptTermsAndConditionsMutation.Data, AcceptTermsAndConditionsMutation.Data, Operation.Variables> {

	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		// Holds exactly one entry, keyed "input", matching the $input variable in QUERY_DOCUMENT.
		override fun valueMap(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
			this["input"] = this@AcceptTermsAndConditionsMutation.input
		}

		// The input object writes its own fields through its marshaller, nested under the "input"
		// key.
		override fun marshaller() = InputFieldMarshaller {
			writer ->
			writer.writeObject("input", this@AcceptTermsAndConditionsMutation.input.marshaller())
		}
	}

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Each call returns a new mapper that hands the reader to Data.invoke.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
		reader ->
		Data(reader)
	}

	override fun parse(
		source: BufferedSource,
		scalarTypeAdapters: ScalarTypeAdapters
	): Response<Data> = SimpleOperationResponseParser.parse(source, this,
			scalarTypeAdapters)

	/**
	 * Wraps the bytes in an okio Buffer so the BufferedSource overload does the parsing.
	 */
	override fun parse(
		byteString: ByteString,
		scalarTypeAdapters: ScalarTypeAdapters
	): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource): Response<Data> =
			parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> =
			parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * The arguments false and true turn off automatic persisted queries and include the full query
	 * document in the body.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
			OperationRequestBodyComposer.compose(this, false, true,
			scalarTypeAdapters)

	override fun composeRequestBody(): ByteString =
			OperationRequestBodyComposer.compose(this, false, true,
			ScalarTypeAdapters.DEFAULT)

	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries,
			withQueryDocument, scalarTypeAdapters)

	override fun operationId(): String = OPERATION_ID

	/**
	 * Data is both the raw and the exposed result type, so it is returned unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	data class Data(
		val acceptTermsForDestination: Boolean
	) : Operation.Data {
		override fun marshaller() = ResponseFieldMarshaller {
			writer ->
			writer.writeBoolean(RESPONSE_FIELDS[0], acceptTermsForDestination)
		}

		companion object {
			/**
			 * The field is declared non-nullable (false), and its argument input is bound to the
			 * $input variable; both the writer and the reader use index 0.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forBoolean("acceptTermsForDestination", "acceptTermsForDestination",
					mapOf<String, Any>("input" to mapOf<String, Any>("kind" to "Variable",
					"variableName" to "input")), false, null)
			)

			/**
			 * The !! makes a missing or null boolean throw instead of producing Data.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				return Data(
					reader.readBoolean(RESPONSE_FIELDS[0])!!
				)
			}

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
				reader ->
				invoke(reader)
			}
		}
	}

	companion object {
		const val OPERATION_ID: String =
				"3c53246dcc12d0d88eb48377a181d744d0f19482b5456f8015bb4c6df52c372e"

		/**
		 * Minified once, when the companion object is initialised; the ${'$'} escape puts a
		 * literal $ into the GraphQL text.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
			"""
      |mutation AcceptTermsAndConditionsMutation(${'$'}input: AcceptDestinationTermsInput!) {
      |  acceptTermsForDestination(input: ${'$'}input)
      |}
    """.trimMargin()
		)

		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "AcceptTermsAndConditionsMutation"
		}
	}
}
