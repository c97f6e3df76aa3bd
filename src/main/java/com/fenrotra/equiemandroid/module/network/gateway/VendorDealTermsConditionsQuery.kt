/*
 * Defines a GraphQL query that fetches one record's terms-and-conditions text by UUID, building
 * the request and parsing the reply through the Apollo runtime. A caller constructs it with a deal
 * id, and the private variables object supplies that id both as a plain map and as a UUID custom
 * scalar when the request body is composed. Replies go through the parse overloads down to
 * SimpleOperationResponseParser, where the mapper from responseFieldMapper builds Data, which
 * builds a nested Deal from the field descriptors in each companion. The marshallers run the
 * reverse path, writing fields in the same index order the descriptors declare.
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

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class VendorDealTermsConditionsQuery(
    val dealId: String
) : Query<VendorDealTermsConditionsQuery.Data, VendorDealTermsConditionsQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * All parse overloads end here. Byte strings are first wrapped in a Buffer, and the forms
     * without adapters pass ScalarTypeAdapters.DEFAULT, so custom scalars decode with the default
     * adapters unless the caller supplies others.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload and the next always send the full query document and never ask for automatic
     * persisted queries; only the three-argument form lets the caller change either flag.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): okio.ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): okio.ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): okio.ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Data(it) resolves to the companion invoke operator rather than the primary constructor,
     * because it is given a ResponseReader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Data is both the raw and the wrapped type, so wrapping returns its argument unchanged,
     * including null.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(
        val deal: Deal?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                // When deal is null, a null marshaller is written for the object field.
                it.writeObject(RESPONSE_FIELDS.get(0), deal?.marshaller())
            }

        companion object {
            /**
             * The deal field takes its uuid argument from the operation variable dealId rather
             * than a literal. The true flag marks the field optional, which matches the nullable
             * deal property.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forObject("deal", "deal", mapOf(
      "uuid" to mapOf(
        "kind" to "Variable",
        "variableName" to "dealId"
      )
    ), true, null)
            )

            /**
             * readObject hands a nested reader to Deal.invoke, and a null field in the reply
             * leaves deal null.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                deal = reader.readObject<Deal>(RESPONSE_FIELDS.get(0)) {
                    Deal.invoke(it)
                }
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Deal(
        val __typename: String = "Deal",
        val termsAndConditions: String?
    ) {
        /**
         * Fields are written in the same index order as RESPONSE_FIELDS: index 0 is __typename and
         * index 1 is the terms text.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS.get(0), __typename)
                it.writeString(RESPONSE_FIELDS.get(1), termsAndConditions)
            }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("termsAndConditions", "termsAndConditions", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Deal {
                // __typename is declared non-optional, so a reply without it throws
                // NullPointerException here instead of building a Deal.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!

                // The terms text is optional and stays null when the reply omits it.
                val termsAndConditions = reader.readString(RESPONSE_FIELDS[1])

                return Deal(
                    __typename = __typename, termsAndConditions = termsAndConditions
                )
            }

            fun Mapper(): ResponseFieldMapper<Deal> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        /**
         * operationId returns this fixed value for every instance, whatever dealId holds.
         */
        const val OPERATION_ID: String = "7d41b7da3980de270b6a693beff33678371c06a698f9546be8a2b0a8b877ba0d"

        /**
         * Minification strips the newlines and indentation before the document is sent. The dollar
         * signs are escaped so that Kotlin keeps $dealId literal instead of interpolating it.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query VendorDealTermsConditionsQuery(\$dealId: UUID!) {\n  deal(uuid: \$dealId) {\n    __typename\n    termsAndConditions\n  }\n}")

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "VendorDealTermsConditionsQuery"
        }
    }

    /**
     * Transient keeps this anonymous object out of Java serialization. It reads dealId from the
     * enclosing instance on each call, so both views always match the constructor argument.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
                this["dealId"] = this@VendorDealTermsConditionsQuery.dealId
              }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
                // The id is written as the UUID custom scalar, so the adapter registered for that
                // type formats it.
                it.writeCustom("dealId", CustomType.UUID, this@VendorDealTermsConditionsQuery.dealId)
              }
    }
}
