package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class VendorCategoriesQuery(
    val imageInput: Input<ImageInput> = Input.absent()
) : Query<VendorCategoriesQuery.Data, VendorCategoriesQuery.Data, Operation.Variables> {

    companion object {
        /**
         * Identifies this exact query text. Keep it in step with QUERY_DOCUMENT whenever the
         * document changes.
         */
        const val OPERATION_ID: String =
            "2cc05c6d8ad5f329185dd0f9171820a42f0f12382e297f39090c500e98935fd1"

        /**
         * The \$ escapes stop Kotlin from reading $imageInput as a string template. Minifying
         * removes the newlines and indentation before the text is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query VendorCategoriesQuery(\$imageInput: ImageInput) {\n  vendorCategories {\n    __typename\n    uuid\n    name\n    image(input: \$imageInput)\n  }\n}")

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "VendorCategoriesQuery"
            }
        }
    }

    /**
     * Kept out of Java serialization, and built from imageInput on each call to valueMap() or
     * marshaller().
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            // Only a defined input goes into the map. Input.absent() leaves the variable out of
            // the request entirely, while a defined null sends imageInput as an explicit null.
            if (imageInput.defined) {
                result["imageInput"] = imageInput.value
            }
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                if (imageInput.defined) {
                    writer.writeObject("imageInput", imageInput.value?.marshaller())
                }
            }
        }
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Identity, because the query's data type and its wrapped result are the same Data class.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Wraps the bytes in a Buffer so that every overload ends in the BufferedSource parser.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Sends the full query document without automatic persisted queries. The three-argument
        // overload lets callers choose otherwise.
        return OperationRequestBodyComposer.compose(
            this,
            false,
            true,
            scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            false,
            true,
            ScalarTypeAdapters.DEFAULT
        )
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    data class VendorCategory(
        val __typename: String = "VendorCategory",
        val uuid: String,
        val name: String,
        val image: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                writer.writeString(RESPONSE_FIELDS[2], name)
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, image)
            }
        }

        companion object {
            /**
             * The indices here must match the ones used in marshaller() and invoke(). The image
             * field binds its "input" argument to the imageInput variable and is the only field
             * declared nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType(
                    "uuid",
                    "uuid",
                    null,
                    false,
                    CustomType.UUID,
                    null
                ),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forCustomType(
                    "image",
                    "image",
                    mapOf("input" to mapOf("kind" to "Variable", "variableName" to "imageInput")),
                    true,
                    CustomType.URI,
                    null
                )
            )

            operator fun invoke(reader: ResponseReader): VendorCategory {
                // These !! assertions mirror the non-nullable declarations above. A null
                // __typename, uuid or name throws NullPointerException instead of building a
                // partial object.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                // No assertion here, because image is declared nullable and may be absent from the
                // response.
                val image = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
                return VendorCategory(
                    __typename = __typename,
                    uuid = uuid,
                    name = name,
                    image = image
                )
            }

            fun Mapper(): ResponseFieldMapper<VendorCategory> {
                return ResponseFieldMapper { responseReader -> invoke(responseReader) }
            }
        }
    }

    data class Data(
        val vendorCategories: List<VendorCategory>
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeList(
                    RESPONSE_FIELDS[0],
                    vendorCategories
                ) { items, listItemWriter ->
                    items?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList(
                    "vendorCategories",
                    "vendorCategories",
                    null,
                    false,
                    null
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                // Both the list and each item are asserted non-null. A null list or any null entry
                // throws NullPointerException, while an empty list gives an empty
                // vendorCategories.
                return Data(
                    vendorCategories = reader.readList<VendorCategory>(RESPONSE_FIELDS[0]) { listItemReader ->
                        listItemReader.readObject<VendorCategory> { vendorCategoryReader ->
                            VendorCategory.invoke(vendorCategoryReader)
                        }
                    }!!.map { it!! }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader -> invoke(responseReader) }
            }
        }
    }
}
