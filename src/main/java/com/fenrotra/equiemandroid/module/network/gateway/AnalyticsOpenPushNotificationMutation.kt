/*
 * Sends a GraphQL mutation that records that a push notification was opened, through Apollo's
 * Mutation interface. The data class holds the five input variables. Its variables object gives
 * them out both as a plain map and through a marshaller that writes siteUuid and timestamp as
 * custom scalars. composeRequestBody packs the minified QUERY_DOCUMENT and those variables into a
 * request body. parse hands a response to SimpleOperationResponseParser, which calls Data.Mapper
 * to build Data and its nested AnalyticsPushTrack.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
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
import java.util.Date

/**
 * link defaults to Input.absent(), so unless a caller passes a defined Input, the link key is left
 * out of both the value map and the marshalled input; the other four variables are always sent.
 */
data class AnalyticsOpenPushNotificationMutation(
    val body: String,
    val link: Input<String> = Input.absent(),
    val siteUuid: String,
    val timestamp: Date,
    val title: String
) : Mutation<AnalyticsOpenPushNotificationMutation.Data, AnalyticsOpenPushNotificationMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The raw and wrapped data types are both Data, so the parsed value is returned unchanged.
     */
    override fun wrapData(data: Data?): AnalyticsOpenPushNotificationMutation.Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    override fun variables(): Operation.Variables = variables

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            this@AnalyticsOpenPushNotificationMutation.let {
                result["body"] = it.body
                // An absent link adds no key at all, while a defined link whose value is null adds
                // link mapped to null, so the server sees either an omitted variable or an
                // explicit null.
                if (it.link.defined) {
                    result["link"] = it.link.value
                }
                result["siteUuid"] = it.siteUuid
                result["timestamp"] = it.timestamp
                result["title"] = it.title
            }
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    this@AnalyticsOpenPushNotificationMutation.let {
                        writer.writeString("body", it.body)
                        if (it.link.defined) {
                            writer.writeString("link", it.link.value)
                        }
                        // siteUuid is held as a String but written as the UUID custom scalar, and
                        // timestamp as DATETIME, so their encoding comes from whatever adapters
                        // the given ScalarTypeAdapters has for those types. This matches the UUID!
                        // and DateTime! declarations in QUERY_DOCUMENT.
                        writer.writeCustom("siteUuid", CustomType.UUID, it.siteUuid)
                        writer.writeCustom("timestamp", CustomType.DATETIME, it.timestamp)
                        writer.writeString("title", it.title)
                    }
                }
            }
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    /**
     * All four parse overloads end here: the ByteString forms first copy the bytes into an okio
     * Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * With autoPersistQueries false and withQueryDocument true, the full query text goes into
     * every request; only the three-argument overload lets a caller change either flag.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    data class Data(
        val analyticsPushTrack: AnalyticsPushTrack
    ) : Operation.Data {
        // Writes the single analyticsPushTrack field, and the nested object writes its own fields
        // through its own marshaller.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], analyticsPushTrack.marshaller())
        }

        companion object {
            /**
             * The arguments map records that the one input argument is an object whose five
             * entries each refer to the operation variable of the same name. The false flag marks
             * the field as not optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("analyticsPushTrack", "analyticsPushTrack", mapOf<String, Any>(
                        "input" to (mapOf<String, Any>(
                            "body" to (mapOf<String, Any>(
                   "kind" to ("Variable"),
                   "variableName" to ("body"))),
                            "link" to (mapOf<String, Any>(
                   "kind" to ("Variable"),
                   "variableName" to ("link"))),
                            "siteUuid" to (mapOf<String, Any>(
                   "kind" to ("Variable"),
                   "variableName" to ("siteUuid"))),
                            "timestamp" to (mapOf<String, Any>(
                   "kind" to ("Variable"),
                   "variableName" to ("timestamp"))),
                            "title" to (mapOf<String, Any>(
                   "kind" to ("Variable"),
                   "variableName" to ("title")))
                       ))
           ), false, null)
            )

            operator fun invoke(reader: ResponseReader): AnalyticsOpenPushNotificationMutation.Data {
                // The !! throws if analyticsPushTrack is missing or null in the response, in line
                // with the field being declared non-optional.
                val analyticsPushTrack = reader.readObject<AnalyticsPushTrack>(RESPONSE_FIELDS[0]) { objectReader ->
                                            AnalyticsPushTrack(objectReader)
                                       }!!
                return Data(analyticsPushTrack)
            }

            fun Mapper(): ResponseFieldMapper<AnalyticsOpenPushNotificationMutation.Data> = object : ResponseFieldMapper<AnalyticsOpenPushNotificationMutation.Data> {
                override fun map(reader: ResponseReader): AnalyticsOpenPushNotificationMutation.Data {
                    return AnalyticsOpenPushNotificationMutation.Data.invoke(reader)
                }
            }
        }
    }

    data class AnalyticsPushTrack(
        val __typename: String = "MutationResult",
        val success: Boolean
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeBoolean(RESPONSE_FIELDS[1], success)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("success", "success", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): AnalyticsOpenPushNotificationMutation.AnalyticsPushTrack {
                return AnalyticsPushTrack(
                    reader.readString(RESPONSE_FIELDS[0])!!, reader.readBoolean(RESPONSE_FIELDS[1])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<AnalyticsOpenPushNotificationMutation.AnalyticsPushTrack> = object : ResponseFieldMapper<AnalyticsOpenPushNotificationMutation.AnalyticsPushTrack> {
                override fun map(reader: ResponseReader): AnalyticsOpenPushNotificationMutation.AnalyticsPushTrack {
                    return AnalyticsOpenPushNotificationMutation.AnalyticsPushTrack.invoke(reader)
                }
            }
        }
    }

    companion object {
        /**
         * Fixed identifier returned by operationId().
         */
        const val OPERATION_ID: String = "d8144f212971b2f126d79b54c1d130639df65cdcd05148d4b134b88644116f6e"

        /**
         * Minified once, when the companion is initialised. Its variable names must match the keys
         * written by valueMap and the marshaller, and its String, UUID and DateTime types must
         * match the writeString and writeCustom calls above.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation AnalyticsOpenPushNotificationMutation(\$body: String!, \$link: String, \$siteUuid: UUID!, \$timestamp: DateTime!, \$title: String!) {\n  analyticsPushTrack(input: {body: \$body, link: \$link, siteUuid: \$siteUuid, timestamp: \$timestamp, title: \$title}) {\n    __typename\n    success\n  }\n}")

        /**
         * Name returned by name(); it matches the operation name inside QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "AnalyticsOpenPushNotificationMutation"
        }
    }
}
