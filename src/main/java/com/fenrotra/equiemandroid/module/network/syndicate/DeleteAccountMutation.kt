/*
 * Defines the GraphQL mutation that deactivates the signed-in user's own account, and maps its
 * union-shaped reply into Kotlin data classes using the Apollo runtime. The outer class supplies
 * the query text, the operation name and id, and the request body, and it has no variables.
 * Replies are parsed by a mapper that builds Data, which builds DeactivateOwnUser, which in turn
 * builds whichever of the failed or successful variants matches the reply's __typename. Each
 * class's marshaller writes the same fields back out, in the same order as its reader.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
        "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
        "RemoveExplicitSuperQualifier", "unused")
/**
 * An instance holds no state, so one instance can be reused for any number of requests; every
 * member reads from the companion constants.
 */
class DeleteAccountMutation : Mutation<DeleteAccountMutation.Data, DeleteAccountMutation.Data,
        Operation.Variables> {
    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    /**
     * The mutation takes no arguments, so the shared empty variables object is returned and
     * nothing but the document goes into the request body.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
    override fun name(): OperationName = OPERATION_NAME
    /**
     * Data is both the raw and the wrapped type here, so the parsed value is passed through
     * unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? = data
    /**
     * Each call returns a fresh mapper that delegates to Data's invoke operator, which is where
     * field-by-field reading begins.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data(responseReader)
    }
    /**
     * The parser reads the JSON reply and uses this operation's responseFieldMapper to build Data;
     * the adapters are used for any custom scalar types.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a new okio Buffer so the BufferedSource overload can do the actual
     * parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data>
            = parse(Buffer().write(byteString), scalarTypeAdapters)
    /**
     * The adapters-free overloads pass the default adapters, which are enough here because the
     * reply holds only strings and a boolean.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): com.apollographql.apollo.api.Response<Data> = parse(byteString,
        ScalarTypeAdapters.DEFAULT)
    /**
     * The positional flags mean autoPersistQueries is false and withQueryDocument is true, so the
     * body carries the full minified document rather than relying on a persisted query.
     */
    override  fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true,
            scalarTypeAdapters)
    override  fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
        ScalarTypeAdapters.DEFAULT)
    /**
     * This is the only overload that lets a caller choose both flags; the others fix them at false
     * and true.
     */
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

    /**
     * Root of the reply; deactivateOwnUser is nullable because its field is declared optional in
     * RESPONSE_FIELDS.
     */
    data class Data(
        val deactivateOwnUser: DeactivateOwnUser?
    ) : Operation.Data {
        /**
         * Passes null to writeObject when deactivateOwnUser is absent, so that case is written the
         * same way it was read.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], deactivateOwnUser?.marshaller())
        }

        companion object {
            /**
             * Index 0 is used by both the reader and the marshaller, so the array order and those
             * indexes must change together.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("deactivateOwnUser", "deactivateOwnUser", null, true, null)
                )

            /**
             * Lets Data(reader) be called like a constructor; the nested object is built only
             * through DeactivateOwnUser's own invoke.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                Data(
                    deactivateOwnUser = readObject<DeactivateOwnUser>(RESPONSE_FIELDS[0]) { reader ->
                        DeactivateOwnUser(reader)
                    }
                )
            }

            /**
             * Builds the same mapper as responseFieldMapper for callers that only have the type
             * rather than an operation instance.
             */
            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = Data(responseReader)
            }
        }
    }

    /**
     * The union result: __typename is always set, and each variant property is filled only when
     * its type condition matches.
     */
    data class DeactivateOwnUser(
        val __typename: String = "DeactivateUserResponse",
        val asFailedDeactivateUserResponse: AsFailedDeactivateUserResponse?,
        val asSuccessfulDeactivateUserResponse: AsSuccessfulDeactivateUserResponse?
    ) {
        /**
         * The type name is written first, then each variant's marshaller, with null for the
         * variant that is absent.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeFragment(asFailedDeactivateUserResponse?.marshaller())
            writer.writeFragment(asSuccessfulDeactivateUserResponse?.marshaller())
        }

        companion object {
            /**
             * Both fragment entries read the __typename key and differ only in their type
             * condition, which is what decides which variant is built.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(
                ResponseField.Condition.typeCondition(arrayOf("FailedDeactivateUserResponse"))
                )),
                ResponseField.forFragment("__typename", "__typename", listOf(
                ResponseField.Condition.typeCondition(arrayOf("SuccessfulDeactivateUserResponse"))
                ))
                )

            /**
             * The !! throws a NullPointerException when __typename is missing, so a reply without
             * it fails to parse instead of producing an untyped result.
             */
            operator fun invoke(reader: ResponseReader): DeactivateOwnUser = reader.run {
                DeactivateOwnUser(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    asFailedDeactivateUserResponse = readFragment<AsFailedDeactivateUserResponse>(RESPONSE_FIELDS[1]) { reader -> AsFailedDeactivateUserResponse(reader) },
                    asSuccessfulDeactivateUserResponse = readFragment<AsSuccessfulDeactivateUserResponse>(RESPONSE_FIELDS[2]) { reader -> AsSuccessfulDeactivateUserResponse(reader) }
                )
            }

            fun Mapper(): ResponseFieldMapper<DeactivateOwnUser> = object : ResponseFieldMapper<DeactivateOwnUser> {
                override fun map(responseReader: ResponseReader): DeactivateOwnUser = DeactivateOwnUser(responseReader)
            }
        }
    }

        /**
         * Shared type for the two variants, so code holding either one can marshal it without
         * knowing which it is.
         */
        interface DeactivateOwnUserDeactivateUserResponse {
            fun marshaller(): ResponseFieldMarshaller
        }

        /**
         * Failure variant; reason and code are both required strings, because their fields are
         * declared non-optional.
         */
        data class AsFailedDeactivateUserResponse(
            val __typename: String = "FailedDeactivateUserResponse",
            val reason: String,
            val code: String
        ) : DeactivateOwnUserDeactivateUserResponse {
            override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], reason)
                writer.writeString(RESPONSE_FIELDS[2], code)
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("reason", "reason", null, false, null),
                    ResponseField.forString("code", "code", null, false, null)
                    )

                /**
                 * Any of the three fields being null throws during parsing, so a partial failure
                 * object never reaches callers.
                 */
                operator fun invoke(reader: ResponseReader): AsFailedDeactivateUserResponse = reader.run {
                    AsFailedDeactivateUserResponse(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        reason = readString(RESPONSE_FIELDS[1])!!,
                        code = readString(RESPONSE_FIELDS[2])!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<AsFailedDeactivateUserResponse> =
                        object : ResponseFieldMapper<AsFailedDeactivateUserResponse> {
                    override fun map(responseReader: ResponseReader): AsFailedDeactivateUserResponse =
                            AsFailedDeactivateUserResponse(responseReader)
                }
            }
        }

        /**
         * Success variant; success is a required boolean, so it is read from the reply rather than
         * assumed true.
         */
        data class AsSuccessfulDeactivateUserResponse(
            val __typename: String = "SuccessfulDeactivateUserResponse",
            val success: Boolean
        ) : DeactivateOwnUserDeactivateUserResponse {
            override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], success)
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("success", "success", null, false, null)
                    )

                /**
                 * readBoolean returns a nullable value, so the !! turns a missing success field
                 * into a parse error.
                 */
                operator fun invoke(reader: ResponseReader): AsSuccessfulDeactivateUserResponse = reader.run {
                    AsSuccessfulDeactivateUserResponse(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        success = readBoolean(RESPONSE_FIELDS[1])!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<AsSuccessfulDeactivateUserResponse> =
                        object : ResponseFieldMapper<AsSuccessfulDeactivateUserResponse> {
                    override fun map(responseReader: ResponseReader): AsSuccessfulDeactivateUserResponse =
                            AsSuccessfulDeactivateUserResponse(responseReader)
                }
            }
        }

    companion object {
        /**
         * Fixed identifier returned by operationId(); it is kept as a constant so every instance
         * reports the same value.
         */
        const val OPERATION_ID: String =
                "7666865131899766c9a1c893aaf9bab3aee91a9bfd94612b037b480bf653de95"
        /**
         * Minifying compacts the whitespace of the text below once, when the companion is set up,
         * and the request body is built from that compact form.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
          mutation DeleteAccountMutation {
            deactivateOwnUser {
              __typename
              ... on FailedDeactivateUserResponse {
                reason
                code
              }
              ... on SuccessfulDeactivateUserResponse {
                success
              }
            }
          }
          """.trimIndent()
        )

        /**
         * Returned by name(); the string matches the operation name in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "DeleteAccountMutation"
        }
    }
}
