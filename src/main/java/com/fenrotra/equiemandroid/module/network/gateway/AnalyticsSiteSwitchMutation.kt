/*
 * Defines a GraphQL mutation for the Apollo client that reports a switch to the site given by
 * siteId, sending a timestamp with it, and reads back a typename and success flag. Request
 * building runs from the constructor values through the variables object, whose marshaller writes
 * siteId as UUID and timestamp as DATETIME custom scalars, into composeRequestBody alongside
 * QUERY_DOCUMENT. Parsing runs the other way: SimpleOperationResponseParser uses this operation's
 * responseFieldMapper, which builds Data and then the nested AnalyticsSiteSwitch from
 * RESPONSE_FIELDS. The marshaller methods write parsed objects back out field by field in the same
 * order.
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
import java.util.Date
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AnalyticsSiteSwitchMutation(
        val siteId: String,
        val timestamp: Date
) : Mutation<AnalyticsSiteSwitchMutation.Data, AnalyticsSiteSwitchMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data is both the raw and the wrapped type here, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(
            val analyticsSiteSwitch: AnalyticsSiteSwitch?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], analyticsSiteSwitch?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("analyticsSiteSwitch", "analyticsSiteSwitch", mapOf("input" to mapOf("siteUuid" to mapOf("kind" to "Variable", "variableName" to "siteId"), "timestamp" to mapOf("kind" to "Variable", "variableName" to "timestamp"))), true, null)
            )

            /**
             * readObject calls the nested builder only when the field is present, otherwise
             * analyticsSiteSwitch is null.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                    analyticsSiteSwitch = reader.readObject<AnalyticsSiteSwitch>(RESPONSE_FIELDS[0]) { reader ->
                        AnalyticsSiteSwitch(reader)
                    }
            )

            fun Mapper() = ResponseFieldMapper<Data> {
                invoke(it)
            }
        }
    }

    data class AnalyticsSiteSwitch(
            val __typename: String = "MutationResult",
            val success: Boolean
    ) {
        /**
         * Writes fields in RESPONSE_FIELDS order, index 0 the typename and index 1 the success
         * flag.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], success)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("success", "success", null, false, null)
            )

            /**
             * Both fields are declared non-null, so a null from the server makes the !! throw a
             * NullPointerException and the parse fails.
             */
            operator fun invoke(reader: ResponseReader) = AnalyticsSiteSwitch(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    success = reader.readBoolean(RESPONSE_FIELDS[1])!!
            )

            fun Mapper() = ResponseFieldMapper<AnalyticsSiteSwitch> {
                invoke(it)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Derived from the constructor values; it is not a constructor parameter, so it plays no part
     * in the data class's equals, hashCode or copy, and the transient mark keeps JVM serialization
     * from writing it.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Exposes the raw values under the same keys the marshaller below uses.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("siteId", siteId)
            put("timestamp", timestamp)
        }

        // The custom scalar types let the supplied ScalarTypeAdapters encode the Date and the
        // String; a type with no adapter fails at this point.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeCustom("siteId", CustomType.UUID, this@AnalyticsSiteSwitchMutation.siteId)
            writer.writeCustom("timestamp", CustomType.DATETIME, this@AnalyticsSiteSwitchMutation.timestamp)
        }
    }

    override fun responseFieldMapper() = ResponseFieldMapper<Data> {
        Data.invoke(it)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * The ByteString overload copies bytes into a Buffer and defers to the source overload, and
     * the overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload always sends the full query document and never requests automatic persisted
     * queries.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean,
                                    withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = autoPersistQueries,
                    withQueryDocument = withQueryDocument,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    companion object {
        const val OPERATION_ID: String = "5b9be870ce4a89d5c484a1ce5a3b5b08fef0fb6c239ee2fc8ef2343a9116f867"

        // ${'$'} yields a literal dollar sign inside the raw string, where a bare $ would start a
        // Kotlin template; minify then compacts the whitespace once, when the companion loads.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
        mutation AnalyticsSiteSwitchMutation(${'$'}siteId: UUID!, ${'$'}timestamp: DateTime!) {
          analyticsSiteSwitch(input: {siteUuid: ${'$'}siteId, timestamp: ${'$'}timestamp}) {
            __typename
            success
          }
        }
        """)

        val OPERATION_NAME: OperationName = object : OperationName {
            // Matches the operation name declared in QUERY_DOCUMENT.
            override fun name(): String = "AnalyticsSiteSwitchMutation"
        }
    }
}
