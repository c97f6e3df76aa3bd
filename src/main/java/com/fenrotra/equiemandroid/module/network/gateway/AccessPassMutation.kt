/*
 * Defines an Apollo GraphQL mutation that reports an access pass event for a user at a site and
 * reads back a success flag. The constructor arguments become the operation variables, which the
 * private variables object exposes both as a plain map and through a marshaller that writes them
 * into the request; the three Input fields are sent only when defined. Request bodies are built by
 * OperationRequestBodyComposer from this operation, and responses are parsed by
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data and its nested
 * AccessPassMetric from each companion's RESPONSE_FIELDS.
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
import com.fenrotra.equiemandroid.module.network.gateway.type.AccessPassMethod
import com.fenrotra.equiemandroid.module.network.gateway.type.AccessPassSystem
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.OpeningType
import java.io.IOException
import java.util.Date
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The five required arguments are always sent, while readerId, passMethod and openingType default
 * to Input.absent() so they are left out of the variables unless the caller supplies them.
 */
data class AccessPassMutation(
    val userId: String,
    val siteId: String,
    val communicationWasSuccessful: Boolean,
    val integrationSystem: AccessPassSystem,
    val readerId: Input<String> = Input.absent(),
    val passMethod: Input<AccessPassMethod> = Input.absent(),
    val openingType: Input<OpeningType> = Input.absent(),
    val timestamp: Date
) : Mutation<AccessPassMutation.Data, AccessPassMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Delegates to Data.invoke, which reads the accessPassMetric object and fails with a
     * NullPointerException if it is missing.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader: ResponseReader ->
        Data.invoke(responseReader)
    }

    /**
     * Data is both the parsed and the wrapped type, so the parsed value is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(
            source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so that byte input reuses the BufferedSource parsing
     * path.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
            = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * These overloads fill in ScalarTypeAdapters.DEFAULT when the caller gives no adapters.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data>
            = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data>
            = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * With autoPersistQueries false and withQueryDocument true, the body carries the full query
     * text rather than relying on a persisted query.
     */
    override fun composeRequestBody(): ByteString
            = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
            = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = autoPersistQueries,
                    withQueryDocument = withQueryDocument,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    /**
     * Holds the selection set of accessPassMetric; the typename defaults to MutationResult when
     * built in code, but parsing takes whatever the server returns.
     */
    data class AccessPassMetric(
        val __typename: String = "MutationResult",
        val success: Boolean
        ) {
        // Writes fields by position in RESPONSE_FIELDS, so index 0 must stay __typename and index
        // 1 must stay success.
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], this.success)
            }
        }

        companion object {
            /**
             * Both fields are declared non-optional, matching the non-null assertions in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("success", "success", null, false, null)
            )
            /**
             * The non-null assertions make a null or missing __typename or success throw instead
             * of producing a partial object.
             */
            operator fun invoke(reader: ResponseReader): AccessPassMetric = AccessPassMetric(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                success = reader.readBoolean(RESPONSE_FIELDS[1])!!
            )

            fun Mapper(): ResponseFieldMapper<AccessPassMetric> = ResponseFieldMapper { responseReader ->
                Companion.invoke(responseReader)
            }
        }
    }

    /**
     * Root of the response; the server's result object is read from the accessPassMetric field.
     */
    data class Data(
        val accessPassMetric: AccessPassMetric
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], this.accessPassMetric.marshaller())
        }

        companion object {
            /**
             * The argument map tells Apollo that the input object is built from variables,
             * renaming userId to userUuid and siteId to siteUuid; each variableName must match a
             * key written by the variables object.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject(
                            "accessPassMetric",
                            "accessPassMetric",
                            mapOf(
                "input" to mapOf(
                        "userUuid" to mapOf(
                                "kind" to "Variable", "variableName" to "userId"),
                        "siteUuid" to mapOf(
                                "kind" to "Variable", "variableName" to "siteId"),
                        "communicationWasSuccessful" to mapOf(
                                "kind" to "Variable", "variableName" to "communicationWasSuccessful"),
                        "integrationSystem" to mapOf(
                                "kind" to "Variable", "variableName" to "integrationSystem"),
                        "openingType" to mapOf(
                                "kind" to "Variable", "variableName" to "openingType"),
                        "timestamp" to mapOf(
                                "kind" to "Variable", "variableName" to "timestamp"),
                        "passMethod" to mapOf(
                                "kind" to "Variable", "variableName" to "passMethod"),
                        "readerId" to mapOf(
                                "kind" to "Variable", "variableName" to "readerId")
                            )), false, null)
            )

            /**
             * Reads the nested object with a reader scoped to it and hands that reader to
             * AccessPassMetric.invoke.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                accessPassMetric = reader.readObject<AccessPassMetric>(RESPONSE_FIELDS[0]) { reader ->
                    AccessPassMetric.invoke(reader)
                }!!
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
                Companion.invoke(responseReader)
            }
        }
    }

    /**
     * Marked transient so the JVM skips this anonymous object when the mutation is serialized; as
     * a body property it also takes no part in the data class equals and hashCode.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Builds a fresh map on each call; enum values are stored as the enum objects here,
        // whereas the marshaller writes their raw strings.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["userId"] = this@AccessPassMutation.userId
            result["siteId"] = this@AccessPassMutation.siteId
            result["communicationWasSuccessful"] = this@AccessPassMutation.communicationWasSuccessful
            result["integrationSystem"] = this@AccessPassMutation.integrationSystem
            // A defined Input holding null is still added with a null value, while an absent Input
            // is left out entirely; for example, a mutation built without readerId has no readerId
            // key.
            if (readerId.defined) result["readerId"] = this@AccessPassMutation.readerId.value
            if (passMethod.defined) result["passMethod"] = this@AccessPassMutation.passMethod.value
            if (openingType.defined) result["openingType"] = this@AccessPassMutation.openingType.value
            result["timestamp"] = this@AccessPassMutation.timestamp
            return result
        }

        // Writes the variables in the shape the query document declares; string and enum values
        // are written with writeString.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("userId", this@AccessPassMutation.userId)
            writer.writeString("siteId", this@AccessPassMutation.siteId)
            writer.writeBoolean("communicationWasSuccessful", this@AccessPassMutation.communicationWasSuccessful)
            // Enums travel as their rawValue, the string form the server's enum type expects.
            writer.writeString("integrationSystem", this@AccessPassMutation.integrationSystem.rawValue)
            if (readerId.defined) writer.writeString("readerId", this@AccessPassMutation.readerId.value)
            // The safe call lets a defined but null passMethod or openingType be written as an
            // explicit null.
            if (passMethod.defined) writer.writeString("passMethod", this@AccessPassMutation.passMethod.value?.rawValue)
            if (openingType.defined) writer.writeString("openingType", this@AccessPassMutation.openingType.value?.rawValue)
            // The timestamp goes through the adapter registered for the DATETIME custom type in
            // the ScalarTypeAdapters used when composing the body.
            writer.writeCustom("timestamp", CustomType.DATETIME, this@AccessPassMutation.timestamp)
        }
    }

    companion object {
        /**
         * Returned by operationId() to identify this operation.
         */
        val OPERATION_ID: String =
                "6a068c8851a89dce1eaf22937ccfc123e07fac5b9e13805c5c4286908a156844"

        /**
         * Both ${'$'} and ${"$"} insert a literal dollar sign, so the raw string keeps the GraphQL
         * variable markers instead of treating them as Kotlin templates; the minifier then strips
         * the extra whitespace.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
      mutation AccessPassMutation(${"$"}userId: String!, ${"$"}siteId: String!, ${"$"}communicationWasSuccessful: Boolean!, ${"$"}integrationSystem: AccessPassSystem!, ${'$'}readerId: String, ${"$"}passMethod: AccessPassMethod, ${"$"}openingType: OpeningType, ${"$"}timestamp: DateTime!) {
        accessPassMetric(input: {userUuid: ${'$'}userId, siteUuid: ${'$'}siteId, communicationWasSuccessful: ${"$"}communicationWasSuccessful, integrationSystem: ${"$"}integrationSystem, openingType: ${"$"}openingType, timestamp: ${"$"}timestamp, passMethod: ${"$"}passMethod, readerId: ${"$"}readerId}) {
          __typename
          success
        }
      }
      """
        )

        /**
         * Returned by name() so the client can identify the operation by name.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "AccessPassMutation"
        }
    }
}
