/*
 * Sends a GraphQL mutation that passes eventId as the UUID variable $eventId to cancelRsvpV2 and
 * reads the result, aliased success, into Data. The Operation methods hand Apollo the fixed
 * document, name and id from the companion object. The variables object supplies eventId both as a
 * plain map and through a marshaller. Every parse overload ends in SimpleOperationResponseParser,
 * which builds Data through responseFieldMapper.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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

data class CancelEventRsvpMutation(val eventId: String) : Mutation<CancelEventRsvpMutation.Data, CancelEventRsvpMutation.Data, Operation.Variables> {

    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables() = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
    }

    /**
     * Data is both the raw and the wrapped result type, so the value passes through unchanged,
     * null included.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun name() = OPERATION_NAME

    override fun operationId() = OPERATION_ID

    override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so that byte input takes the same BufferedSource
     * parsing path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun composeRequestBody() = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Defaults to no automatic persisted queries and to sending the full query document text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) = composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Marked transient, so JVM serialization skips this field; valueMap builds a fresh map from
     * eventId on each call.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        override fun valueMap(): MutableMap<String, Any?> {
            return mutableMapOf<String, Any?>().also { map ->
                map["eventId"] = eventId
            }
        }

        // Writes eventId with the UUID custom type so the configured scalar adapter serializes it.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeCustom("eventId", CustomType.UUID, eventId)
            }
        }
    }

    data class Data(val success: Boolean) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeBoolean(RESPONSE_FIELDS[0], success)
            }
        }

        companion object {
            /**
             * Holds one non-optional Boolean field. The response key success aliases cancelRsvpV2,
             * and its occurrenceUuid argument refers to the eventId variable rather than to a
             * literal.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forBoolean("success", "cancelRsvpV2", mapOf("occurrenceUuid" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "eventId"
                    )), false, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                // The !! throws NullPointerException when the reader yields null for success, so a
                // null result fails parsing instead of producing Data.
                return Data((reader.readBoolean(RESPONSE_FIELDS[0]))!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader ->
                    Data.invoke(responseReader)
                }
            }
        }
    }

    companion object {
        const val OPERATION_ID = "5c45bd284627354d3604df00365fb290f4b1b7fc47386c360c4088ed6f10e8c2"

        /**
         * The escaped dollar signs keep $eventId literal in the Kotlin string, and minify
         * collapses the whitespace.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
                "mutation CancelEventRsvpMutation(\$eventId: UUID!) {\n" +
                "  success: cancelRsvpV2(occurrenceUuid:\$eventId)\n" +
                "}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "CancelEventRsvpMutation"
            }
        }
    }
}
