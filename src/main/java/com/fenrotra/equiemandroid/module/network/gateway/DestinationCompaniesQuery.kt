/*
 * Defines a GraphQL query that fetches one page of the companies attached to a destination,
 * optionally filtered by a search term and paged by count and cursor. The query object holds the
 * four variables and turns them into both a plain value map and a marshaller that writes typed
 * values. Parsing runs top-down through each nested type's companion invoke (Data, then
 * Destination, CompaniesV2, Edge, Node, Validation, and PageInfo), and each marshaller() writes
 * the same tree back out. Every nested type keeps a RESPONSE_FIELDS array, and its index order
 * must match both its reads and its writes and the selections in QUERY_DOCUMENT.
 */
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * destinationId is always sent. The other three default to Input.absent() and are left out of the
 * request until the caller sets them.
 */
data class DestinationCompaniesQuery(
    val destinationId: String,
    val searchTerm: Input<String> = Input.absent(),
    val first: Input<Int> = Input.absent(),
    val after: Input<String> = Input.absent()
) : Query<DestinationCompaniesQuery.Data, DestinationCompaniesQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // A key is added only when its Input is defined. A defined Input holding null still puts
        // the key with a null value. For example, ("d1", first = Input.fromNullable(20)) gives
        // {destinationId=d1, first=20}, while Input.fromNullable(null) leaves first out entirely.
        override fun valueMap() = mutableMapOf<String, Any?>().apply {
            put("destinationId", destinationId)
            if (searchTerm.defined) {
                put("searchTerm", searchTerm.value)
            }
            if (first.defined) {
                put("first", first.value)
            }
            if (after.defined) {
                put("after", after.value)
            }
        }

        // Writes the same keys under the same conditions as valueMap, so a new variable must be
        // added to both. destinationId goes through CustomType.UUID, so whichever scalar adapter
        // is registered for UUID encodes it. The others are written as plain strings and ints.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                it.writeCustom("destinationId", CustomType.UUID, destinationId)
                if (searchTerm.defined) {
                    it.writeString("searchTerm", searchTerm.value)
                }
                if (first.defined) {
                    it.writeInt("first", first.value)
                }
                if (after.defined) {
                    it.writeString("after", after.value)
                }
            }
        }
    }

    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables() = variables

    override fun name() = OPERATION_NAME

    /**
     * Entry point for the reader chain: Data.invoke reads destination, which in turn reads every
     * nested object.
     */
    override fun responseFieldMapper() = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader) = Data.invoke(responseReader)
    }

    /**
     * The other three parse overloads all funnel into this one. A ByteString is wrapped in a
     * Buffer, and a missing adapter set becomes ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The false and true arguments are autoPersistQueries and withQueryDocument, so by default the
     * request body carries the full query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId() = OPERATION_ID

    /**
     * The wrapped type is Data itself, so the parsed data passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * companiesV2 is nullable here, so a destination without a connection still parses. Its
     * marshaller then writes a null object.
     */
    data class Destination(
        val __typename: String = "Destination",
        val companiesV2: CompaniesV2?
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeObject(RESPONSE_FIELDS[1], companiesV2?.marshaller())
        }

        companion object {
            /**
             * The argument map mirrors the companiesV2 call in QUERY_DOCUMENT. Note that the field
             * argument is named search but is bound to the variable searchTerm, so renaming either
             * side breaks the link.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject(
                    "companiesV2", "companiesV2", mapOf<String, Any>(
                        "first" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "first"
                        ),
                        "after" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "after"
                        ),
                        "search" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "searchTerm"
                        )
                    ), true, null
                )
            )

            /**
             * Reads fields in RESPONSE_FIELDS index order. The !! on __typename throws if the
             * response omits it.
             */
            fun invoke(reader: ResponseReader) = Destination(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readObject<CompaniesV2>(RESPONSE_FIELDS[1]) { CompaniesV2.invoke(it) }
            )

            fun Mapper() = object : ResponseFieldMapper<Destination> {
                override fun map(responseReader: ResponseReader) = Destination.invoke(responseReader)
            }
        }
    }

    /**
     * Holds one page of results. edges is a non-null list of non-null Edge, and pageInfo is
     * required.
     */
    data class CompaniesV2(
        val __typename: String = "CompanyV2Connection",
        val edges: List<Edge>,
        val pageInfo: PageInfo
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // The lambda's list parameter is nullable in the writer callback's signature, hence
            // the safe call, even though edges itself can't be null.
            it.writeList(RESPONSE_FIELDS[1], edges) { list, listItemWriter ->
                list?.forEach {
                    listItemWriter.writeObject(it.marshaller())
                }
            }
            it.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("edges", "edges", null, false, null),
                ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
            )

            /**
             * A null edges list, a null element inside it, or a null pageInfo all throw
             * NullPointerException at the !! calls. A response with zero edges parses to an empty
             * list.
             */
            fun invoke(reader: ResponseReader) = CompaniesV2(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readList<Edge>(RESPONSE_FIELDS[1]) { listItemReader ->
                    listItemReader.readObject<Edge> { Edge.invoke(it) }
                }!!.map { it!! },
                reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) { PageInfo.invoke(it) }!!
            )

            fun Mapper() = object : ResponseFieldMapper<CompaniesV2> {
                override fun map(responseReader: ResponseReader) = CompaniesV2.invoke(responseReader)
            }
        }
    }

    /**
     * node is nullable, so an edge whose node is null survives parsing. Code reading edges has to
     * handle that case.
     */
    data class Edge(
        val __typename: String = "CompanyV2Edge",
        val node: Node?
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("node", "node", null, true, null)
            )

            fun invoke(reader: ResponseReader) = Edge(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readObject<Node>(RESPONSE_FIELDS[1]) { Node.invoke(it) }
            )

            fun Mapper() = object : ResponseFieldMapper<Edge> {
                override fun map(responseReader: ResponseReader) = Edge.invoke(responseReader)
            }
        }
    }

    /**
     * uuid arrives as the UUID custom scalar but is held as a String. validation is optional and
     * may be null.
     */
    data class Node(
        val __typename: String = "CompanyV2",
        val uuid: String,
        val name: String,
        val validation: Validation?
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // writeCustom needs a CustomTypeField, but the array is typed as ResponseField. Index
            // 1 must therefore stay a forCustomType entry, or this cast throws ClassCastException.
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
            it.writeString(RESPONSE_FIELDS[2], name)
            it.writeObject(RESPONSE_FIELDS[3], validation?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forObject("validation", "validation", null, true, null)
            )

            fun invoke(reader: ResponseReader) = Node(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                reader.readString(RESPONSE_FIELDS[2])!!,
                reader.readObject<Validation>(RESPONSE_FIELDS[3]) { Validation.invoke(it) }
            )

            fun Mapper() = object : ResponseFieldMapper<Node> {
                override fun map(responseReader: ResponseReader) = Node.invoke(responseReader)
            }
        }
    }

    /**
     * message is nullable, and the whole Validation is optional on Node, so both levels can be
     * null.
     */
    data class Validation(
        val __typename: String = "AssociationValidation",
        val message: String?
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], message)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("message", "message", null, true, null)
            )

            fun invoke(reader: ResponseReader) = Validation(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readString(RESPONSE_FIELDS[1])
            )

            fun Mapper() = object : ResponseFieldMapper<Validation> {
                override fun map(responseReader: ResponseReader) = Validation.invoke(responseReader)
            }
        }
    }

    /**
     * Follows the usual connection paging shape. Passing endCursor back as the after variable,
     * while hasNextPage is true, asks companiesV2 for the following page. endCursor can be null,
     * for example on an empty page.
     */
    data class PageInfo(
        val __typename: String = "PageInfo",
        val endCursor: String?,
        val hasNextPage: Boolean
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], endCursor)
            it.writeBoolean(RESPONSE_FIELDS[2], hasNextPage)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("endCursor", "endCursor", null, true, null),
                ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null)
            )

            /**
             * hasNextPage is non-null in the schema selection. A null there throws at the !!
             * rather than defaulting to false.
             */
            fun invoke(reader: ResponseReader) = PageInfo(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readString(RESPONSE_FIELDS[1]),
                reader.readBoolean(RESPONSE_FIELDS[2])!!
            )

            fun Mapper() = object : ResponseFieldMapper<PageInfo> {
                override fun map(responseReader: ResponseReader) = PageInfo.invoke(responseReader)
            }
        }
    }

    /**
     * Root of the response. destination is non-null, so a response whose destination comes back
     * null makes invoke throw at the !!.
     */
    data class Data(
        val destination: Destination
    ) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], destination.marshaller())
        }

        companion object {
            /**
             * The uuid argument of destination is bound to the destinationId variable, matching
             * destination(uuid: $destinationId) in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "destination", "destination", mapOf<String, Any>(
                        "uuid" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "destinationId"
                        )
                    ), false, null
                )
            )

            fun invoke(reader: ResponseReader) = Data(
                reader.readObject<Destination>(RESPONSE_FIELDS[0]) { Destination.invoke(it) }!!
            )

            fun Mapper() = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader) = Data.invoke(responseReader)
            }
        }
    }

    companion object {
        const val OPERATION_ID = "b94539ce3c8eea6ba714597c7f1501480f0b87233bf43943626b8c4256a0db4d"

        /**
         * In the raw string, ${"$"} produces a literal dollar sign, because a bare $ would start a
         * Kotlin template. Minifying collapses the whitespace before the text is sent. Any
         * selection added here also needs a matching RESPONSE_FIELDS entry, a matching read in
         * invoke and a matching write in marshaller().
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
          query DestinationCompaniesQuery(${"$"}destinationId: UUID!, ${"$"}searchTerm: String, ${"$"}first: Int, ${"$"}after: String) {
            destination(uuid: ${"$"}destinationId) {
              __typename
              companiesV2(first: ${"$"}first, after: ${"$"}after, search: ${"$"}searchTerm) {
                __typename
                edges {
                  __typename
                  node {
                    __typename
                    uuid
                    name
                    validation {
                      __typename
                      message
                    }
                  }
                }
                pageInfo {
                  __typename
                  endCursor
                  hasNextPage
                }
              }
            }
          }
        """.trimIndent()
        )

        /**
         * Returned by name(), and it matches the operation name declared at the top of
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name() = "DestinationCompaniesQuery"
        }
    }
}
