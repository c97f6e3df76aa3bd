/*
 * Defines a GraphQL query with no variables that asks for the current viewer's profile and the
 * passes reached through the viciniteeData fragment, then turns the JSON reply into typed Kotlin
 * objects. Parsing goes through SimpleOperationResponseParser, which uses responseFieldMapper to
 * build Data. Data reads a required viewer, the viewer reads an optional profile, and the profile
 * reads its __typename and then a Fragments holding ViciniteeData. Each nested class pairs an
 * invoke reader with a marshaller that writes the same fields back in the same order, both indexed
 * into its own RESPONSE_FIELDS array. Request bodies are built from the minified QUERY_DOCUMENT,
 * OPERATION_NAME and OPERATION_ID in the companion object.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ViciniteeData

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Data is both the parsed and the wrapped result type, and the plain Operation.Variables type is
 * used because the query declares no arguments.
 */
class FetchViciniteePassQuery : Query<FetchViciniteePassQuery.Data, FetchViciniteePassQuery.Data, Operation.Variables> {

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        // The query text has no variable definitions, so a composed request carries no variable
        // values.
        return Operation.EMPTY_VARIABLES
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // Starts the reader chain: the parser hands this mapper a reader on the top-level data
        // object, and Data.invoke descends from there.
        return ResponseFieldMapper.invoke<Data> { reader -> Data.invoke(reader) }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<FetchViciniteePassQuery.Data> {
        // The other parse overloads all end up here, and scalarTypeAdapters decides how custom
        // scalar values are converted.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<FetchViciniteePassQuery.Data> {
        // Wraps the bytes in an okio Buffer so the BufferedSource overload does the actual
        // parsing.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<FetchViciniteePassQuery.Data> {
        // Falls back to the default adapters when the caller supplies none.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<FetchViciniteePassQuery.Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Passes false for autoPersistQueries and true for withQueryDocument, so the body includes
        // the full document text.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // Lets the caller choose both flags that the two other overloads fix at false and true.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun wrapData(data: Data?): Data? {
        // Data needs no wrapping, so the input is returned as is, and null stays null.
        return data
    }

    /**
     * The __typename default only applies when a Profile is built in code, because invoke always
     * takes it from the response.
     */
    data class Profile(
        val __typename: String = "Profile",
        val fragments: Fragments
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Fragment fields are written after __typename, in the same order that invoke
                // reads them.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Maps the reader's current value into a Profile instance
             *
             * @param reader the [ResponseReader] used to read the response
             */
            operator fun invoke(reader: ResponseReader): Profile {
                // The !! throws if __typename is missing or null, because the field is declared
                // non-null. Fragments then reads from the same reader at this level, not from a
                // nested object.
                return Profile(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments(reader)
                )
            }

            /**
             * Creates a [ResponseFieldMapper] that delegates to [invoke]
             *
             * @return a [ResponseFieldMapper] that delegates to [invoke]
             */
            fun Mapper(): ResponseFieldMapper<Profile> {
                // Wraps invoke for APIs that expect a mapper rather than a function.
                return ResponseFieldMapper.invoke<Profile> { responseReader ->
                    Profile.invoke(responseReader)
                }
            }
        }

        /**
         * Holds the fragment spreads of Profile, which here is only viciniteeData.
         */
        data class Fragments(
            val viciniteeData: ViciniteeData
        ) {

            fun marshaller(): ResponseFieldMarshaller {
                // writeFragment merges the fragment's own fields into the enclosing profile object
                // instead of nesting them under a key.
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(viciniteeData.marshaller())
                }
            }

            companion object {
                /**
                 * The single fragment entry is keyed on __typename and has null type conditions.
                 */
                private val RESPONSE_FIELDS = arrayOf(
                    com.apollographql.apollo.api.ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * Maps the reader's current value into a Fragments instance
                 *
                 * @param reader the [ResponseReader] used to read the response
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    // The !! makes parsing throw if readFragment yields null, so every parsed
                    // Profile carries a ViciniteeData.
                    return Fragments(
                        viciniteeData = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                            ViciniteeData(reader)
                        }!!
                    )
                }

                /**
                 * Creates a [ResponseFieldMapper] that delegates to [invoke]
                 *
                 * @return a [ResponseFieldMapper] that delegates to [invoke]
                 */
                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper.invoke<Fragments> { responseReader ->
                        Fragments.invoke(responseReader)
                    }
                }
            }
        }
    }

    /**
     * The __typename default is "User". profile is nullable to match its field, which is marked
     * optional.
     */
    data class Viewer(
        val __typename: String = "User",
        val profile: Profile?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // When there is no profile, null is passed, so the profile field is written as
                // null.
                writer.writeObject(RESPONSE_FIELDS[1], profile?.marshaller())
            }
        }

        companion object {
            /**
             * The true flag on profile marks it nullable, while __typename stays required.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("profile", "profile", null, true, null)
            )

            /**
             * Maps the reader's current value into a Viewer instance
             *
             * @param reader the [ResponseReader] used to read the response
             */
            operator fun invoke(reader: ResponseReader): Viewer {
                // A null profile in the response makes readObject return null, leaving profile
                // null instead of throwing.
                return Viewer(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    profile = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
                        Profile(reader)
                    }
                )
            }

            /**
             * Creates a [ResponseFieldMapper] that delegates to [invoke]
             *
             * @return a [ResponseFieldMapper] that delegates to [invoke]
             */
            fun Mapper(): ResponseFieldMapper<Viewer> {
                // Wraps invoke as a mapper, like the other Mapper functions.
                return ResponseFieldMapper.invoke<Viewer> { responseReader ->
                    Viewer.invoke(responseReader)
                }
            }
        }
    }

    /**
     * Root of the parsed result, holding only the required viewer.
     */
    data class Data(
        val viewer: Viewer
    ) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                viewer.marshaller().let { writer.writeObject(RESPONSE_FIELDS[0], it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forObject("viewer", "viewer", null, false, null)
            )

            /**
             * Maps the reader's current value into a Data instance
             *
             * @param reader the [ResponseReader] used to read the response
             */
            operator fun invoke(reader: ResponseReader): Data {
                // The !! makes a missing or null viewer fail the whole parse instead of producing
                // a Data.
                return Data(
                    viewer = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                        Viewer(reader)
                    }!!
                )
            }

            /**
             * Creates a [ResponseFieldMapper] that delegates to [invoke]
             *
             * @return a [ResponseFieldMapper] that delegates to [invoke]
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                // Same shape as responseFieldMapper on the query, so either can start parsing.
                return ResponseFieldMapper.invoke<Data> { responseReader ->
                    Data.invoke(responseReader)
                }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() and given to OperationRequestBodyComposer along with the rest
         * of the operation.
         */
        const val OPERATION_ID: String =
                "bc2daaeb173a686279894053e3b45cd4685fd2285b358bb032247684757077d6"

        /**
         * Minified once when the companion is initialised, which collapses the whitespace. The
         * fragment definition sits in the same document so that ...viciniteeData can be resolved.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query fetchViciniteePassQuery {\n" +
                "  viewer {\n" +
                "    __typename\n" +
                "    profile {\n" +
                "      __typename\n" +
                "      ...viciniteeData\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment viciniteeData on Profile {\n" +
                "  __typename\n" +
                "  vicinitee {\n" +
                "    __typename\n" +
                "    passes {\n" +
                "      __typename\n" +
                "      uuid\n" +
                "      name\n" +
                "      barcode\n" +
                "      grantsAccessTo {\n" +
                "        __typename\n" +
                "        uuid\n" +
                "        name\n" +
                "      }\n" +
                "      startDate\n" +
                "      endDate\n" +
                "      usageDate\n" +
                "      company\n" +
                "      logo\n" +
                "      address\n" +
                "      meetingDate\n" +
                "      meetingWith\n" +
                "    }\n" +
                "  }\n" +
                "}"
        )

        /**
         * Returns the same name that follows the query keyword in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "fetchViciniteePassQuery"
            }
        }
    }
}
