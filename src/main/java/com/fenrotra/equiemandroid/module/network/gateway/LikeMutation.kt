/*
 * Describes a GraphQL mutation that likes one content item, given its UUID and content type, and
 * reads back a single boolean. The operation gives Apollo its minified document, persisted id and
 * variables. Replies pass through SimpleOperationResponseParser into Data, which reads success
 * through the descriptor in RESPONSE_FIELDS. Each parse and composeRequestBody overload leads into
 * one fuller overload and supplies ScalarTypeAdapters.DEFAULT or fixed flags.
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
import com.fenrotra.equiemandroid.module.network.gateway.type.ContentType
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class LikeMutation(val contentId: String, val contentType: ContentType) :
        Mutation<LikeMutation.Data, LikeMutation.Data, Operation.Variables> {

    /**
     * The field is built once per instance from the constructor values, and its backing field is
     * marked transient, so serializers that honour that skip this derived object.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mapOf(
                "contentId" to contentId, "contentType" to contentType)

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller({ writer ->
            writer.writeCustom("contentId", CustomType.UUID, contentId)
            writer.writeString("contentType", contentType.rawValue)
        })
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * The operation's data type and its wrapped type are both Data here, so the value is returned
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun name(): OperationName = OPERATION_NAME

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Suppress("UNCHECKED_CAST")
    data class Data(val success: Boolean) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeBoolean(RESPONSE_FIELDS[0], success)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
                    ResponseField.forBoolean("success", "like", mapOf("contentUuid" to mapOf("kind" to "Variable", "variableName" to "contentId"), "contentType" to mapOf("kind" to "Variable", "variableName" to "contentType")), false, null))

            operator fun invoke(
                    reader: ResponseReader): Data {
                // The !! throws a NullPointerException if success is absent or null, which matches
                // the non-optional descriptor.
                return Data(success = reader.readBoolean(RESPONSE_FIELDS[0])!!)
            }

            /**
             * Named like a class, so callers write Data.Mapper(); each call returns a new mapper
             * that delegates to invoke.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
                invoke(reader)
            }
        }
    }

    companion object {
        /**
         * Minified once, when the companion is initialised; the escaped dollar signs keep the
         * GraphQL variable markers from being read as Kotlin string templates.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation LikeMutation(\$contentId: UUID!, \$contentType: ContentType!) {\n" +
                        "  success: like(contentUuid:\$contentId, contentType:\$contentType)\n" +
                        "}")

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "LikeMutation"
        }

        /**
         * Fixed identifier returned by operationId(), so every instance reports the same id no
         * matter what its variables are.
         */
        const val OPERATION_ID: String = "304f3e3541824044d999c7574f00bf8617646e2b05422246083a52b736e3e5de"
    }
}
