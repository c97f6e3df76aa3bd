/*
 * Defines a GraphQL mutation that sends an OwnDeviceInput as the variable input and expects one
 * non-null Boolean, deregisterDevice, back. Requests are built by OperationRequestBodyComposer
 * from the document, name, ID and variables; responses go through SimpleOperationResponseParser,
 * which builds Data via responseFieldMapper and Data.invoke. The parse and composeRequestBody
 * overloads each funnel into one implementation, filling in ScalarTypeAdapters.DEFAULT or fixed
 * flags.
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
import com.fenrotra.equiemandroid.module.network.gateway.type.OwnDeviceInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Mutation to deregister a device
 */
data class DeregisterDeviceMutation(
    val input: OwnDeviceInput
) : Mutation<DeregisterDeviceMutation.Data, DeregisterDeviceMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

        override fun name(): OperationName = OPERATION_NAME

        /**
         * Each call makes a new mapper delegating to Data.invoke, so a response missing
         * deregisterDevice fails inside that factory.
         */
        override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
            Data.invoke(it)
        }

        /**
         * Data is both the raw and the wrapped result type, so the parsed value is returned as is.
         */
        override fun wrapData(data: Data?): Data? = data

        override fun variables(): Operation.Variables = variables

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so the BufferedSource overload does the actual parsing.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Overloads without an adapters argument fall back to ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The flags false, true mean no automatic persisted query and the full query document
     * included; only the adapters vary.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * General form behind the other two overloads, which call the same composer with fixed flags.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
            scalarTypeAdapters)

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The key must match the $input variable in QUERY_DOCUMENT; a fresh map is built on every
        // call.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
                this["input"] = input
        }

        // Nests the input object using OwnDeviceInput's own marshaller.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeObject("input", input.marshaller())
            }
        }
    }

    /**
     * Data from the response after executing this GraphQL operation
     */
    data class Data(
        val deregisterDevice: Boolean
    ) : Operation.Data {
        /**
         * Writes with the same field description used for reading, so reading and writing stay
         * symmetric.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeBoolean(RESPONSE_FIELDS[0], deregisterDevice)
            }
        }

        companion object {
            /**
             * One field, deregisterDevice, whose argument device is bound to the variable input;
             * the false flag declares it non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forBoolean("deregisterDevice", "deregisterDevice", mapOf<String, Any?>(
                        "device" to mapOf<String, Any?>(
                                "kind" to "Variable",
                                "variableName" to "input"
                        )
                ), false, null)
            )

            /**
             * readBoolean yields a nullable value; the !! throws NullPointerException when it is
             * absent, so Data never holds null.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    deregisterDevice = reader.readBoolean(RESPONSE_FIELDS[0])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
                invoke(it)
            }
        }
    }

    /**
     * QUERY_DOCUMENT is minified once on first use; each ${'$'} yields a literal $ inside the raw
     * string.
     */
    companion object {
        /**
         * The GraphQL query document to be used for execution
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |mutation DeregisterDeviceMutation(${'$'}input: OwnDeviceInput!) {
            |  deregisterDevice(device: ${'$'}input)
            |}
            """.trimMargin()
        )

        /**
         * Must match the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "DeregisterDeviceMutation"
            }
        }

        const val OPERATION_ID: String = "2e0d8e849ef5182524cf98724ab86e541d8592df28145df29022d41c9bbcb956"
    }
}
