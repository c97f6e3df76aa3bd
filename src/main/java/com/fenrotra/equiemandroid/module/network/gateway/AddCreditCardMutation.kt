/*
 * Wraps a GraphQL mutation that saves a card from an OwnCardInput and reads the saved card back
 * through the cardData fragment, for the Apollo client. The card given to the constructor becomes
 * the single "card" variable, which the value map and the marshaller both write.
 * composeRequestBody pairs that variable with the minified query document. parse hands the
 * response to the Apollo parser, which builds Data, then SaveOwnCard, then Fragments through their
 * invoke(reader) functions. Each nested class marshals itself back in the same shape it reads, and
 * the companion holds the shared document, name and id.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.CardData
import com.fenrotra.equiemandroid.module.network.gateway.type.OwnCardInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AddCreditCardMutation(val card: OwnCardInput) : Mutation<AddCreditCardMutation.Data, AddCreditCardMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call, so changing the returned map does not touch the stored
        // card; the key "card" matches $card in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["card"] = card
            return result
        }

        // Writes the card as a nested input object through its own marshaller, under the same
        // "card" name the document declares.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeObject("card", card.marshaller())
        }
    }

    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables() = variables

    override fun name() = OPERATION_NAME

    /**
     * Each call wraps the top-level response reader in Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into a new okio Buffer so that the BufferedSource overload does the
        // parsing.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * With autoPersistQueries false and withQueryDocument true, the body carries the full query
     * text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody() = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun operationId() = OPERATION_ID

    /**
     * Returns data unchanged because the operation's raw and wrapped data types are both Data.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(val saveOwnCard: SaveOwnCard) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], saveOwnCard.marshaller())
        }

        companion object {
            /**
             * The argument map tells the reader that saveOwnCard takes its card argument from the
             * variable named "card" rather than from a literal; false marks the field as non-null.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "saveOwnCard",
                    "saveOwnCard",
                    mapOf(
                        "card" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "card"
                        )
                    ),
                    false,
                    null
                )
            )

            /**
             * The !! throws a NullPointerException if the response has no saveOwnCard object, in
             * line with the non-null field.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                saveOwnCard = reader.readObject<SaveOwnCard>(RESPONSE_FIELDS[0]) { reader ->
                    SaveOwnCard.invoke(reader)
                }!!
            )

            fun Mapper() = ResponseFieldMapper.invoke { Data.invoke(it) }
        }
    }

    /**
     * __typename defaults to "Card", the type that the cardData fragment is declared on.
     */
    data class SaveOwnCard(val __typename: String = "Card", val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment's fields go into the same writer as __typename, so they sit flat in
            // this object rather than nested under a key.
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename first, then lets Fragments read the card fields from the same
             * reader.
             */
            operator fun invoke(reader: ResponseReader): SaveOwnCard = SaveOwnCard(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                fragments = Fragments.invoke(reader)
            )

            fun Mapper() = ResponseFieldMapper.invoke { SaveOwnCard.invoke(it) }
        }

        data class Fragments(val cardData: CardData) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeFragment(cardData.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The !! throws if readFragment returns null for this object instead of a
                 * CardData.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                    cardData = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        CardData.invoke(reader)
                    }!!
                )

                fun Mapper() = ResponseFieldMapper.invoke { Fragments.invoke(it) }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId(); it identifies the operation when a body is composed with
         * autoPersistQueries set.
         */
        const val OPERATION_ID: String = "52c606178122633a670c4eba1b40f963fb6ffcab96bd69d32b0a4c945c73745d"

        /**
         * Minified once when the companion loads; the fragment text must be sent with the mutation
         * because the mutation spreads ...cardData.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation AddCreditCardMutation(\$card: OwnCardInput!) {\n" +
                "  saveOwnCard(card:\$card) {\n" +
                "    __typename\n" +
                "    ...cardData\n" +
                "  }\n" +
                "}\n" +
                "fragment cardData on Card {\n" +
                "  __typename\n" +
                "  uuid\n" +
                "  brand\n" +
                "  last4\n" +
                "  description\n" +
                "  paymentGatewayCardId\n" +
                "}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            // Must match the operation name written in QUERY_DOCUMENT.
            override fun name() = "AddCreditCardMutation"
        }
    }
}
