/*
 * Defines the Apollo GraphQL mutation that sends a content UUID to the server's unlike field and
 * reads back one boolean under the alias "success". The variables object exposes the same
 * contentId two ways: as a plain map, and through a marshaller that writes it as the UUID custom
 * scalar. The parse overloads all end in SimpleOperationResponseParser, which reads the response
 * with Data.invoke through responseFieldMapper. The composeRequestBody overloads all end in
 * OperationRequestBodyComposer. The companion object holds the minified document, the operation id
 * and the operation name.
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

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UnLikeMutation(val contentId: String) : Mutation<UnLikeMutation.Data, UnLikeMutation.Data, Operation.Variables> {
    /**
     * The field is left out of Java serialization, and because it is not a constructor property it
     * also plays no part in the data class's equality or copy.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["contentId"] = this@UnLikeMutation.contentId

            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // The value goes out as the UUID custom scalar to match the document's $contentId:
            // UUID! declaration, whereas valueMap above returns the raw string.
            return InputFieldMarshaller { writer -> writer.writeCustom("contentId", CustomType.UUID, this@UnLikeMutation.contentId)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { it -> Data.invoke(it) }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source,this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into a fresh okio Buffer so that the BufferedSource overload does all
        // of the parsing.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Passes autoPersistQueries false and withQueryDocument true, so the default body carries
        // the full document rather than relying on a persisted id.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun operationId(): String = OPERATION_ID

    /**
     * Data is both the raw and the wrapped type, so nothing is converted.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    data class Data(val success: Boolean) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer -> writer.writeBoolean(Data.RESPONSE_FIELDS[0], success)
            }
        }

        companion object {
            /**
             * Maps the response key "success" to the unlike field, binding its contentUuid
             * argument to the contentId variable. The field is non-optional and has no conditions.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forBoolean("success", "unlike", mapOf("contentUuid" to mapOf(
                "kind" to "Variable",
                "variableName" to "contentId"
            )), false, null))
            operator fun invoke(reader: ResponseReader): Data {
                // The !! asserts that the non-optional field is present. A null or missing value
                // throws a NullPointerException instead of yielding a Data object.
                return Data(success = reader.readBoolean(RESPONSE_FIELDS[0])!!)
            }

            fun Mapper(): ResponseFieldMapper<UnLikeMutation.Data> {
                return ResponseFieldMapper { it -> invoke(it) }
            }
        }
    }

    companion object {
        /**
         * This id is what gets sent in place of the document when a body is composed with
         * autoPersistQueries set.
         */
        const val OPERATION_ID: String = "44aa6bc8480bcc81ad2c441ac9e7fc60f2118668f3927b8c96682d6606d0382c"

        /**
         * Built once when the class loads. trimMargin strips the "|" margins and ${'$'} emits a
         * literal dollar sign, and then the whitespace is minified.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
      |mutation UnLikeMutation(${'$'}contentId: UUID!) {
      |  success: unlike(contentUuid:${'$'}contentId)
      |}""".trimMargin())

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "UnLikeMutation"
        }
    }
}
