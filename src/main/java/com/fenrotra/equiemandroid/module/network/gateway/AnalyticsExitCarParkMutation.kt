/*
 * Apollo GraphQL mutation that sends a lane name and a timestamp to the server's
 * analyticsExitCarpark field and reads back a typename and a success flag. The outer class holds
 * the two inputs and exposes them as Operation.Variables for composing the request, along with the
 * minified query document, the operation name and the ID. SimpleOperationResponseParser parses the
 * response through responseFieldMapper, which builds Data by reading the nested
 * AnalyticsExitCarpark object. Each nested type pairs a reader-based invoke with a marshaller that
 * writes its RESPONSE_FIELDS back out by index, so both sides depend on the order of those arrays.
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

/**
 * The two constructor values become the query's $laneName and $timestamp variables, and as a data
 * class two mutations with equal inputs compare equal.
 */
data class AnalyticsExitCarParkMutation (
    val laneName:String,
    val timestamp:Date
) :
    Mutation<AnalyticsExitCarParkMutation.Data, AnalyticsExitCarParkMutation.Data, Operation.Variables>
{

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables()
        {
            // A new map is built on each call, keyed by the variable names used in QUERY_DOCUMENT,
            // so changes a caller makes to the returned map do not reach the mutation.
            override fun valueMap(): MutableMap<String, Any?> {
             val valueMap = mutableMapOf<String, Any?>()
                valueMap["laneName"] = this@AnalyticsExitCarParkMutation.laneName
                valueMap["timestamp"] = this@AnalyticsExitCarParkMutation.timestamp
                return valueMap
            }

            override fun marshaller(): InputFieldMarshaller {
                return InputFieldMarshaller {
                    writer ->
                        writer.writeString("laneName", this@AnalyticsExitCarParkMutation.laneName)
                        // The Date goes through the DATETIME custom type rather than a built-in
                        // writer, so its wire form depends on the adapter the supplied
                        // ScalarTypeAdapters provide for that type.
                        writer.writeCustom("timestamp", CustomType.DATETIME, this@AnalyticsExitCarParkMutation.timestamp)
                }
            }
        }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper {
                reader -> Data.invoke(reader)
        }
    }

    /**
     * Every parse overload ends here: a ByteString is first wrapped in an okio Buffer and a
     * missing adapter set becomes ScalarTypeAdapters.DEFAULT, then SimpleOperationResponseParser
     * reads the body using responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) : Response<Data> {
        return this.parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return this.parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return this.parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // autoPersistQueries false with withQueryDocument true means the default request carries
        // the full query text rather than only OPERATION_ID.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return this.composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Callers wanting a persisted-query request use this overload, for example autoPersistQueries
     * true with withQueryDocument false to send just the hash.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * The parsed Data is returned unchanged because the operation declares the same type for its
     * data and its wrapped data.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    data class Data(val analyticsExitCarpark : AnalyticsExitCarpark) :
        Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                    writer -> writer.writeObject(
                    RESPONSE_FIELDS[0], this@Data.analyticsExitCarpark.marshaller())
            }
        }

        companion object {

            /**
             * The argument map binds the server arguments beaconName and timeMs to the variables
             * laneName and timestamp, matching QUERY_DOCUMENT; the false marks the field as
             * non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forObject(
                    "analyticsExitCarpark",
                    "analyticsExitCarpark", mapOf(
                        Pair("beaconName", mapOf(Pair("kind", "Variable"), Pair("variableName", "laneName"))), Pair(
                            "timeMs", mapOf(Pair(
                                "kind", "Variable"), Pair("variableName", "timestamp")))
                    ), false, null
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                // The !! makes a null analyticsExitCarpark in the response throw a
                // NullPointerException instead of yielding a Data without a result.
                return com.fenrotra.equiemandroid.module.network.gateway.AnalyticsExitCarParkMutation.Data(reader.readObject<AnalyticsExitCarpark>(RESPONSE_FIELDS[0]) {
                    reader -> AnalyticsExitCarpark.invoke(reader)
                }!! )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper {
                        reader -> Data.invoke(reader)
                }
            }
        }

    }
    /**
     * __typename defaults to "MutationResult" only when built directly; when parsed, the value
     * read from the server is used.
     */
    data class AnalyticsExitCarpark(val __typename:String = "MutationResult",
        val success : Boolean

    )
    {

        fun marshaller() : ResponseFieldMarshaller
        {
            return ResponseFieldMarshaller {writer ->
                writer.writeString(AnalyticsExitCarpark.RESPONSE_FIELDS[0], this@AnalyticsExitCarpark.__typename)
                writer.writeBoolean(AnalyticsExitCarpark.RESPONSE_FIELDS[1], this@AnalyticsExitCarpark.success)
            }
        }
        companion object
        {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("success", "success", null, false, null)
            )

             operator fun invoke(reader : ResponseReader) : AnalyticsExitCarpark
            {
                // Both fields are declared non-optional, and !! throws if the response leaves
                // either one out or sends null.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val success = reader.readBoolean(RESPONSE_FIELDS[1])!!
                 return AnalyticsExitCarpark(
                     __typename,
                     success
                 )

            }

            fun Mapper() : ResponseFieldMapper<AnalyticsExitCarpark>  {
                return ResponseFieldMapper.invoke {
                        reader : ResponseReader -> AnalyticsExitCarpark.invoke(reader)
                }

            }

        }
    }

    companion object {
        /**
         * Identifies this exact query text for persisted-query requests, so it belongs with
         * QUERY_DOCUMENT and is what composeRequestBody can send in place of the text.
         */
        const val OPERATION_ID = "fdcb7e88a6267d026db88c797cd4b9ffd16214149dc5fc244b94eeca6e4d3685"
        /**
         * Minifying drops the newlines and indentation before sending, and the \$ escapes stop
         * Kotlin from reading $laneName and $timestamp as string templates.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation AnalyticsExitCarParkMutation(\$laneName: String!, \$timestamp: DateTime!) {\n" +
                    "  analyticsExitCarpark(beaconName: \$laneName, timeMs: \$timestamp) {\n" +
                    "    __typename\n" +
                    "    success\n" +
                    "  }\n" +
                    "}"
        )

        val OPERATION_NAME = object : OperationName {
            override fun name(): String {
                return "AnalyticsExitCarParkMutation"
            }
        }
    }
}
