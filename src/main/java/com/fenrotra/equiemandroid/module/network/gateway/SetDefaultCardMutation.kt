/*
 * Sends a GraphQL mutation that makes the card with the given UUID the default card, and reads
 * back that card's `__typename` and `uuid`. The `cardId` goes out as a UUID custom scalar through
 * the variables marshaller. The four `parse` overloads all reach `SimpleOperationResponseParser`,
 * which builds the result through `responseFieldMapper`, then `Data.invoke`, then
 * `SetDefaultCard.invoke`. Each `RESPONSE_FIELDS` array is shared by its reader and marshaller, so
 * both must use the same index for a field.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SetDefaultCardMutation(
        val cardId: String
) : Mutation<SetDefaultCardMutation.Data, SetDefaultCardMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> = mapOf(
                "cardId" to cardId
        )

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                // Writing it as `CustomType.UUID` routes the value through whatever adapter
                // `scalarTypeAdapters` holds for UUID, matching the `$cardId: UUID!` declaration
                // in the document.
                it.writeCustom("cardId", CustomType.UUID as ScalarType, cardId)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The parser reads the JSON response and calls `responseFieldMapper`, so a change to the
        // response shape must be made in `Data` and `SetDefaultCard` as well.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The `ByteString` is written into a fresh `Buffer` so it can be read as a
        // `BufferedSource` by the overload above.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        // With no adapters supplied, `ScalarTypeAdapters.DEFAULT` is used, so a UUID needs no
        // custom adapter registration here.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The flags say not to use automatic persisted queries and to include the full query
        // document in the body.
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

    /**
     * Returns a constant identifier for this operation, used by persisted-query requests in place
     * of the document text.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * `Data` serves as both the raw and the wrapped result type, so it is passed through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(val setDefaultCard: SetDefaultCard) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], setDefaultCard.marshaller())
            }
        }

        companion object {
            /**
             * The argument map binds the field's `uuid` argument to the `cardId` variable, and
             * `false` marks the field as non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("setDefaultCard", "setDefaultCard", mapOf(
                            "uuid" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "cardId"
                            )
                    ), false, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                // `!!` throws a `NullPointerException` if the response carries a null
                // `setDefaultCard`, for example when the mutation failed and only errors were
                // returned.
                val readObject: SetDefaultCard = reader.readObject<SetDefaultCard>(RESPONSE_FIELDS[0]) {
                    SetDefaultCard(it)
                }!!
                return Data(readObject)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                Data(it)
            }
        }
    }

    data class SetDefaultCard(
            val __typename: String = "Card",
            val uuid: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                // Index 1 can be cast to `CustomTypeField` only because it was created with
                // `forCustomType`; reordering the array would break this cast.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.uuid)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID as ScalarType, null)
            )

            operator fun invoke(reader: ResponseReader): SetDefaultCard {
                return SetDefaultCard(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!)
            }

            fun Mapper(): ResponseFieldMapper<SetDefaultCard> = ResponseFieldMapper {
                SetDefaultCard(it)
            }
        }

    }

    companion object {
        const val OPERATION_ID: String = "2cbdf326741715317a597e8e5987d35138aaa128252c5b220bd7e853d2fea1fa"

        /**
         * `minify` collapses the whitespace of this text; the field and variable names inside it
         * must stay in step with `RESPONSE_FIELDS` and `valueMap`.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation setDefaultCard(\$cardId: UUID!) {\n" +
                "  setDefaultCard(uuid: \$cardId) {\n" +
                "    __typename\n" +
                "    uuid\n" +
                "  }\n" +
                "}")

        val OPERATION_NAME: OperationName = object : OperationName {
            // The name matches the operation name declared in `QUERY_DOCUMENT`.
            override fun name(): String = "setDefaultCard"
        }
    }
}
