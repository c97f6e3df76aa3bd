/*
 * Defines an Apollo GraphQL query that fetches the terms and conditions text for one event
 * occurrence, chosen by eventId. The query object supplies the minified document, the operation
 * name and id, and a variables object that writes eventId as a UUID custom scalar;
 * OperationRequestBodyComposer builds request bodies from these. Responses go through
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data, then
 * EventOccurrence, then an optional EventPost from a ResponseReader. Each nested class pairs a
 * RESPONSE_FIELDS array with an invoke reader and a marshaller writer that use the same indexes,
 * so field order must stay aligned across all three.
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

import java.util.LinkedHashMap

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class EventTermsConditionsQuery(
    val eventId: String
) : Query<EventTermsConditionsQuery.Data, EventTermsConditionsQuery.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = ({
        object : Operation.Variables() {
            override fun valueMap(): Map<String, Any> {
                // LinkedHashMap keeps insertion order, so the map lists variables in declaration
                // order, here only eventId.
                val map = LinkedHashMap<String, Any>()
                map.put("eventId", eventId)
                return map
            }

            /**
             * The marshaller writes eventId through the UUID custom type so scalar adapters can
             * encode it, while valueMap exposes the raw string.
             */
            override fun marshaller(): InputFieldMarshaller {
                return InputFieldMarshaller { inputFieldWriter ->
                    inputFieldWriter.writeCustom("eventId", CustomType.UUID, eventId)
                }
            }
        }
    }).invoke()

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Parsing flows from parse through SimpleOperationResponseParser into this mapper, which reads
     * the top-level data object.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { reader -> Data.invoke(reader) }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * ByteString input is copied into an okio Buffer so both byte forms share the BufferedSource
     * path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * Overloads without an adapters argument fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * compose(this, false, true, ...) sends the full query document and does not request automatic
     * persisted queries; the three-argument overload lets callers choose both flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * Returns the parsed Data unchanged, since this query declares Data as both its data type and
     * its wrapped type.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    data class Data(val eventOccurrence: EventOccurrence) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                // Index 0 is the only field, eventOccurrence; the nested object is written by
                // EventOccurrence.marshaller.
                writer -> writer.writeObject(RESPONSE_FIELDS[0], eventOccurrence.marshaller())
            }
        }

        companion object {
            /**
             * The argument map marks occurrence as a Variable reference to eventId, so the server
             * takes its value from the variables rather than from a literal.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("eventOccurrence", "eventOccurrence", mapOf<String, Any>(
                    "occurrence" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "eventId")), false, null))

            /**
             * The !! throws a NullPointerException if the response lacks eventOccurrence, matching
             * the field being declared non-optional (false).
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    eventOccurrence = reader.readObject<EventOccurrence>(RESPONSE_FIELDS[0]) { reader ->
                        EventOccurrence.invoke(reader)
                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper {
                        reader -> Data.invoke(reader)
                }
            }
        }
    }

    data class EventOccurrence(
        val __typename: String = "Occurrence",
        val uuid: String,
        val eventPost: EventPost?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast is needed because writeCustom takes a CustomTypeField, and only
                // RESPONSE_FIELDS[1] is built with forCustomType; reordering the array would break
                // it.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                // eventPost may be null; the null-safe call then writes a null object.
                writer.writeObject(RESPONSE_FIELDS[2], eventPost?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                ResponseField.forObject("eventPost", "eventPost", null, true, null))

            /**
             * __typename and uuid use !! because their fields are non-optional; eventPost is
             * nullable, so a missing eventPost yields null rather than an exception.
             */
            operator fun invoke(reader: ResponseReader): EventOccurrence {
                return EventOccurrence(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    eventPost = reader.readObject<EventPost>(RESPONSE_FIELDS[2]) { reader -> EventPost.invoke(reader) }
                )
            }

            fun Mapper(): ResponseFieldMapper<EventOccurrence> {
                return ResponseFieldMapper { reader ->
                    EventOccurrence.invoke(reader)
                }
            }
        }
    }

    data class EventPost(
        val __typename: String = "EventPost",
        val termsAndConditions: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // termsAndConditions is optional and may be written as null.
                writer.writeString(RESPONSE_FIELDS[1], termsAndConditions)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("termsAndConditions", "termsAndConditions", null, true, null))

            /**
             * Only __typename is forced non-null; termsAndConditions passes through as null when
             * absent.
             */
            operator fun invoke(reader: ResponseReader): EventPost {
                return EventPost(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    termsAndConditions = reader.readString(RESPONSE_FIELDS[1])
                )
            }

            fun Mapper(): ResponseFieldMapper<EventPost> {
                return ResponseFieldMapper { reader ->
                    EventPost.invoke(reader)
                }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId().
         */
        const val OPERATION_ID: String = "5ac7e7a7cafc9ba0420c2361c15ad6c16310b70c2ea3355226c2c896ae18d5cc"

        /**
         * The minifier compacts the query text once, at class load; each $ is escaped so Kotlin
         * does not treat $eventId as string interpolation.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query EventTermsConditionsQuery(\$eventId: UUID!) {\n" +
                    "  eventOccurrence(occurrence: \$eventId) {\n" +
                    "    __typename\n" +
                    "    uuid\n" +
                    "    eventPost {\n" +
                    "      __typename\n" +
                    "      termsAndConditions\n" +
                    "    }\n" +
                    "  }\n" +
                    "}")

        /**
         * Returned by name(); the string matches the operation name declared inside
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "EventTermsConditionsQuery"
            }
        }
    }
}
