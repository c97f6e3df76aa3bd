/*
 * Fetches one destination's privacy policy and terms-and-conditions text through the Apollo
 * GraphQL API. The query holds the destination id and exposes it two ways: as a plain variables
 * map and as a UUID custom-scalar marshaller. The query text, name and id come from the companion.
 * Responses pass from the parse overloads through SimpleOperationResponseParser into Data.Mapper,
 * which hands the nested object to Destination's reader. Readers and marshallers index the same
 * RESPONSE_FIELDS arrays, so array order must match those indices.
 */
package com.fenrotra.equiemandroid.module.network.gateway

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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * destinationId is not checked for UUID format here; the UUID scalar adapter receives it as given.
 */
data class DestinationTermsConditionsQuery(
    val destinationId: String
) : Query<DestinationTermsConditionsQuery.Data, DestinationTermsConditionsQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Data is returned unchanged, which matches using Data for both the raw and the wrapped type
     * arguments.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    @Transient
    private val variables: Operation.Variables =
        object : Operation.Variables() {
            // A fresh map is built on each call, so callers can change the result without
            // affecting the query.
            override fun valueMap(): Map<String, Any> {
                val result = mutableMapOf<String, Any>()
                result["destinationId"] = destinationId
                return result
            }

            override fun marshaller(): InputFieldMarshaller {
                return InputFieldMarshaller {
                    // Written through CustomType.UUID so the UUID scalar adapter decides the wire
                    // form, matching the UUID! variable declared in QUERY_DOCUMENT.
                    it.writeCustom("destinationId", CustomType.UUID, this@DestinationTermsConditionsQuery.destinationId)
                }
            }
        }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return Data.Mapper()
    }

    /**
     * Every other parse overload ends here, and the parser uses responseFieldMapper to build Data
     * from the response's data object.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into a new Buffer so they can take the source-based path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Both short overloads send the query document with automatic persisted queries off; only the
     * three-argument overload lets callers change those two flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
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

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    data class Data(val destination: Destination) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeObject(RESPONSE_FIELDS[0], destination.marshaller())
            }
        }

        companion object {

            /**
             * The arguments map binds the field's uuid argument to the destinationId variable
             * instead of a literal, and false marks destination as non-nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject(
                "destination",
                "destination",
                mapOf("uuid" to mapOf(
                    "kind" to "Variable",
                    "variableName" to "destinationId")),
                false,
                null
            ))

            operator fun invoke(reader: ResponseReader): Data {
                // The !! throws a NullPointerException when the response holds null for
                // destination.
                return Data(destination = reader.readObject<Destination>(RESPONSE_FIELDS[0]) {
                    Destination.invoke(it)
                }!!)
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }
        }
    }

    /**
     * __typename defaults to "Destination", and both text fields keep null when the server sends
     * null.
     */
    data class Destination(
        val __typename: String = "Destination",
        val privacyPolicy: String?,
        val termsAndConditions: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], privacyPolicy)
                it.writeString(RESPONSE_FIELDS[2], termsAndConditions)
            }
        }

        companion object {

            /**
             * Positions are fixed: 0 is __typename, 1 privacyPolicy, 2 termsAndConditions. Both
             * invoke and marshaller rely on that order. Only __typename is non-nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString(
                "__typename", "__typename",
                null, false, null
            ),
            ResponseField.forString(
                "privacyPolicy", "privacyPolicy",
                null, true, null
            ),
            ResponseField.forString(
                "termsAndConditions", "termsAndConditions",
                null, true, null
            ))

            operator fun invoke(reader: ResponseReader): Destination {
                // Reads in array order. For example, privacyPolicy null and termsAndConditions
                // "text" give Destination(typename, null, "text"). A null __typename throws
                // through !!.
                return Destination(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]), reader.readString(RESPONSE_FIELDS[2]))
            }

            fun Mapper(): ResponseFieldMapper<Destination> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }
        }
    }

    companion object {
        /**
         * Minified once, when the companion is initialized. The escaped dollar signs stop Kotlin
         * from treating $destinationId as string interpolation.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query DestinationTermsConditionsQuery(\$destinationId: UUID!) {\n" +
                "  destination(uuid: \$destinationId) {\n" +
                "    __typename\n" +
                "    privacyPolicy\n" +
                "    termsAndConditions\n" +
                "  }\n" +
                "}"
        )

        /**
         * Returned by name(), and the string matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "DestinationTermsConditionsQuery"
            }
        }

        /**
         * Returned as-is by operationId(). It is not derived from QUERY_DOCUMENT here, so editing
         * one leaves the other unchanged.
         */
        const val OPERATION_ID = "9c59434b4969c652d9177173256c9b5736ae5b370bd7becbc3fe076f1e30a28e"
    }
}
