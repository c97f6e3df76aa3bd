/*
 * Describes one GraphQL mutation that records a deal view, for the Apollo Android runtime. The
 * constructor values become request variables through the private variables object. Its value map
 * and marshaller write the two required values, plus only those optional ones that are defined.
 * composeRequestBody pairs them with the minified query document. On a reply, parse hands the
 * bytes to Apollo's response parser, which uses responseFieldMapper so that Data and
 * AnalyticsViewDeal read the analyticsViewDeal object and its success flag, while their
 * marshallers write those fields back in RESPONSE_FIELDS order.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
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
 * Input.absent() leaves navPosition or navSource out of the request entirely, while
 * Input.optional(null) sends it as an explicit null. dealId is written as the UUID custom scalar
 * and timestamp as DATETIME, so the ScalarTypeAdapters given when composing decide how both are
 * encoded.
 */
data class AnalyticsViewDealMutation(
    val dealId: String,
    val navPosition: Input<Int> = Input.absent(),
    val navSource: Input<String> = Input.absent(),
    val timestamp: Date
) : Mutation<AnalyticsViewDealMutation.Data, AnalyticsViewDealMutation.Data, Operation.Variables> {

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The arguments false and true mean no automatic persisted-query mode and the full query
        // document included in the body.
        return OperationRequestBodyComposer.compose(this@AnalyticsViewDealMutation, false, true,
            scalarTypeAdapters )
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries,
            withQueryDocument, scalarTypeAdapters)
    }

    /**
     * No wrapping is done here, so the parsed Data is returned as the result unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Builds a new mapper on each call; it delegates to Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return Data.Mapper()
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into an okio Buffer, so every parse overload ends in the BufferedSource
        // version with the same parser.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Entries are added in insertion order: dealId, then the defined optional values, then
        // timestamp. For example, navPosition = Input.optional(3) with navSource absent yields
        // dealId, navPosition = 3, and timestamp, with no navSource key.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["dealId"] = dealId
            if (navPosition.defined) {
                result["navPosition"] = navPosition.value
            }
            if (navSource.defined) {
                result["navSource"] = navSource.value
            }
            result["timestamp"] = timestamp
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // This writes the same set of variables as valueMap, under the names the query
            // document declares ($dealId, $navPosition, $navSource, $timestamp), so the two must
            // change together.
            return InputFieldMarshaller { writer ->
                writer.writeCustom("dealId", CustomType.UUID, this@AnalyticsViewDealMutation.dealId)
                if (this@AnalyticsViewDealMutation.navPosition.defined) {
                    writer.writeInt("navPosition", this@AnalyticsViewDealMutation.navPosition.value)
                }
                if (this@AnalyticsViewDealMutation.navSource.defined) {
                    writer.writeString("navSource", this@AnalyticsViewDealMutation.navSource.value)
                }
                writer.writeCustom("timestamp", CustomType.DATETIME, this@AnalyticsViewDealMutation.timestamp)
            }
        }
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    data class Data(
        val analyticsViewDeal: AnalyticsViewDeal
    ) : Operation.Data {
        /**
         * Writes the nested object under RESPONSE_FIELDS[0] using the child's own marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], this@Data.analyticsViewDeal.marshaller())
            }
        }

        companion object {
            /**
             * Each server argument is bound to a variable here: dealUuid takes $dealId and timeMs
             * takes $timestamp, matching the document text. The trailing false marks the field as
             * non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("analyticsViewDeal", "analyticsViewDeal", mapOf(
                        "dealUuid" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "dealId"
                        ),
                        "navPosition" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "navPosition"
                        ),
                        "navSource" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "navSource"
                        ),
                        "timeMs" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "timestamp"
                        )
                    ), false, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                return reader.run {
                    // The !! turns a null analyticsViewDeal into a NullPointerException, matching
                    // the field's non-optional declaration.
                    val analyticsViewDeal = readObject<AnalyticsViewDeal>(RESPONSE_FIELDS[0]) { reader ->
                        AnalyticsViewDeal.invoke(reader)
                    }!!
                    Data(
                        analyticsViewDeal = analyticsViewDeal
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader -> Data.invoke(reader) }
            }
        }
    }

    /**
     * __typename defaults to MutationResult only when the object is built in code; when it is read
     * from a response, it takes the server's value.
     */
    data class AnalyticsViewDeal(
        val __typename: String = "MutationResult",
        val success: Boolean
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@AnalyticsViewDeal.__typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], this@AnalyticsViewDeal.success)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("success", "success", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): AnalyticsViewDeal {
                return reader.run {
                    // Both fields are required, so a missing or null value throws here instead of
                    // producing a partial object.
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    val success = readBoolean(RESPONSE_FIELDS[1])!!

                    AnalyticsViewDeal(
                        __typename = __typename,
                        success = success
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<AnalyticsViewDeal> {
                return ResponseFieldMapper { reader -> AnalyticsViewDeal.invoke(reader) }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() as this operation's identifier. It is not derived from
         * QUERY_DOCUMENT at runtime, so editing the document does not update it.
         */
        const val OPERATION_ID: String = "1cef46fb35318dc477e8a94a32f8afa1ccf8cc46421fed37c6eec809700796a0"

        /**
         * The document is minified once, when the companion is initialised. Each ${'$'} produces a
         * literal dollar sign for a GraphQL variable name inside the Kotlin raw string.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
                mutation AnalyticsViewDealMutation(${'$'}dealId: UUID!, ${'$'}navPosition: Int, ${'$'}navSource: String, ${'$'}timestamp: DateTime!) {
                  analyticsViewDeal(dealUuid: ${'$'}dealId, navPosition: ${'$'}navPosition, navSource: ${'$'}navSource, timeMs: ${'$'}timestamp) {
                    __typename
                    success
                  }
                }
            """
        )

        /**
         * The name returned by name() equals the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "AnalyticsViewDealMutation"
            }
        }
    }
}
