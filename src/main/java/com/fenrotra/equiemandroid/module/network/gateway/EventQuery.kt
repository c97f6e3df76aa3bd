/*
 * Defines a GraphQL query that fetches one event occurrence by its id. It also turns the response
 * into typed Kotlin objects, and can write those objects back out. The query holds only `eventId`,
 * which goes out as a `UUID` custom scalar through the variables object. Every `parse` overload
 * ends up in `SimpleOperationResponseParser`, which uses `responseFieldMapper` to build the
 * result. The read path runs `Data.invoke`, then `EventOccurrence.invoke`, then
 * `Fragments.invoke`, then `OccurenceData.invoke`. Each level's `marshaller` walks the same tree
 * in the same order to write the objects back to a `ResponseWriter`.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, its equality, hash and copy cover only `eventId`, so two queries for the same
 * id compare equal. The body-declared `variables` property is left out of these.
 */
data class EventQuery(val eventId: String) : Query<EventQuery.Data, EventQuery.Data, Operation.Variables> {

    /**
     * Returns the fixed `OPERATION_ID` constant from the companion object; no instance state is
     * involved.
     */
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * The wrapped type and the data type are both `Data`, so the parsed data passes through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Returns the single `variables` object built when this query is constructed, not a new one on
     * each call.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * The response parser calls this mapper to turn the root reader into `Data`. It does the same
     * as `Data.Mapper()`.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object: ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data.invoke(responseReader)
            }
        }
    }

    /**
     * The other three `parse` overloads funnel into this one: byte strings are wrapped in a source
     * first, and callers that give no adapters get `ScalarTypeAdapters.DEFAULT`.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * The okio `Buffer` gives the bytes a `BufferedSource` form, so the source-based overload can
     * read them.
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
     * Passes `autoPersistQueries = false` and `withQueryDocument = true`, so this default body
     * always carries the full minified query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Lets a caller choose the persisted-query and document flags; the other overloads fix them.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }


    @Transient
    private val variables : Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call, with `eventId` as its only key and the raw string as its
        // value.
        override fun valueMap(): MutableMap<String, Any?> {
            var map: MutableMap<String, Any?> = mutableMapOf()
            map["eventId"] = eventId
            return map
        }

        // Writes the id with `CustomType.UUID`, so the scalar adapters in use decide how the
        // string is encoded. The same `eventId` value is used as in `valueMap`.
        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    writer.writeCustom("eventId",
                        CustomType.UUID, eventId)
                }
            }
        }
    }

    /**
     * Root of the response. It holds the non-null `eventOccurrence` object that the query returns.
     */
    data class Data(val eventOccurrence: EventQuery.EventOccurrence): Operation.Data {
        companion object {
            /**
             * The argument map binds the field's `occurrence` argument to the `eventId` variable,
             * matching `eventOccurrence(occurrence: $eventId)` in the document. The `false` marks
             * the field as non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "eventOccurrence",
                    "eventOccurrence",
                    mapOf(
                        "occurrence" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "eventId"
                        )
                    ),
                    false,
                    null
                )
            )

            /**
             * Reads the nested object with a child reader. If the field comes back null, the `!!`
             * throws a `NullPointerException` instead of building a partial `Data`.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(reader.readObject<EventQuery.EventOccurrence>(
                    RESPONSE_FIELDS[0]
                ) { reader -> EventOccurrence.invoke(reader) }!!)
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data {
                        return EventQuery.Data.invoke(responseReader)
                    }
                }
            }
        }

        /**
         * Writes the occurrence back under the same response field, and hands its contents to the
         * occurrence's own marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeObject(
                        RESPONSE_FIELDS[0],
                        eventOccurrence.marshaller()
                    )
                }
            }
        }

    }

    /**
     * `__typename` defaults to `"Occurrence"`, the type the fragment is declared on. `invoke`
     * always replaces it with the value read from the response.
     */
    data class EventOccurrence(val __typename: String = "Occurrence", val fragments: Fragments) {
        companion object {

            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )



            /**
             * Fragment fields sit at the same level as `__typename`, so `Fragments.invoke` gets
             * this same reader and not a nested one. A missing `__typename` throws through `!!`.
             */
            operator fun invoke(reader: ResponseReader): EventOccurrence {
                return EventOccurrence(
                    reader.readString(RESPONSE_FIELDS[0])!!,

                    Fragments.invoke(reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<EventOccurrence> {
                return object : ResponseFieldMapper<EventOccurrence> {
                    override fun map(responseReader: ResponseReader): EventOccurrence {
                        return EventQuery.EventOccurrence.invoke(responseReader)
                    }
                }
            }

        }

        /**
         * Writes `__typename` first and then the fragment fields into the same writer, in the same
         * order that `invoke` reads them.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(
                        RESPONSE_FIELDS[0],
                        __typename
                    )
                    fragments.marshaller().marshal(writer)
                }
            }
        }

        /**
         * Holds the occurrence fields parsed by the `occurenceData` fragment that the query
         * document spreads.
         */
        data class Fragments(val occurenceData: OccurenceData) {
            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * `readFragment` hands the reader to `OccurenceData.invoke`. A null result throws
                 * through `!!`.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        reader.readFragment<OccurenceData>(
                            RESPONSE_FIELDS[0]
                        ) { reader -> OccurenceData.invoke(reader) }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return object : ResponseFieldMapper<Fragments> {
                        override fun map(responseReader: ResponseReader): Fragments {
                            return EventQuery.EventOccurrence.Fragments.invoke(responseReader)
                        }
                    }
                }
            }

            /**
             * `writeFragment` merges the fragment's fields into the current object and does not
             * nest them under a key.
             */
            fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
                    override fun marshal(writer: ResponseWriter) {
                        writer.writeFragment(occurenceData.marshaller())
                    }
                }
            }

        }
    }

    companion object {

        const val OPERATION_ID: String = "113d07df54184e0b9339189317a5debf948a10b25d77c44469f428094dd3af92"
        /**
         * Minified once, when the companion object is initialized. The document declares
         * `$eventId` as a non-null `UUID`, and defines the `occurenceData` fragment on
         * `Occurrence`, which in turn spreads `personData` on `Profile` for the post author. Both
         * image `url` fields ask for a height of 600.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query EventQuery(\$eventId: UUID!) {\n" +
                    "  eventOccurrence(occurrence: \$eventId) {\n" +
                    "    __typename\n" +
                    "    ...occurenceData\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment occurenceData on Occurrence {\n" +
                    "  __typename\n" +
                    "  uuid\n" +
                    "  title\n" +
                    "  eventPost {\n" +
                    "    __typename\n" +
                    "    author {\n" +
                    "      __typename\n" +
                    "      ...personData\n" +
                    "    }\n" +
                    "    body\n" +
                    "    cost\n" +
                    "    featuredImage {\n" +
                    "      __typename\n" +
                    "      url(input: {height: 600})\n" +
                    "    }\n" +
                    "    relatedInfo {\n" +
                    "      __typename\n" +
                    "      title\n" +
                    "      url\n" +
                    "    }\n" +
                    "    publishDate\n" +
                    "    images {\n" +
                    "      __typename\n" +
                    "      imageKey\n" +
                    "      url(input: {height: 600})\n" +
                    "    }\n" +
                    "  }\n" +
                    "  startDate\n" +
                    "  endDate\n" +
                    "  hasCapacity\n" +
                    "  hasRsvpTerms\n" +
                    "  pastEvent\n" +
                    "  location\n" +
                    "  likedByMe\n" +
                    "  isRsvpEnabled\n" +
                    "  rsvpedByMe\n" +
                    "  comments {\n" +
                    "    __typename\n" +
                    "    totalCount\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment personData on Profile {\n" +
                    "  __typename\n" +
                    "  uuid\n" +
                    "  avatar\n" +
                    "  displayName\n" +
                    "}"
        )
        /**
         * Returns `"EventQuery"`, the same name the query document declares.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "EventQuery"
            }
        }
    }
}
