/*
 * Defines a GraphQL query that fetches one news post by its identifier and turns the JSON response
 * into typed Kotlin objects. The postId given to the constructor is exposed through variables(),
 * written as a UUID custom scalar when a request body is composed, and bound to the newsPost
 * field's "uuid" argument. On the way back, SimpleOperationResponseParser receives this query, and
 * responseFieldMapper builds Data, which builds NewsPost, whose Fragments reads the shared
 * newsData fragment into NewsData. The marshaller methods walk the same chain to write these
 * objects back out.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import okio.BufferedSource
import okio.ByteString

data class NewsPostQuery(
    val postId: String
) : Query<NewsPostQuery.Data, NewsPostQuery.Data, Operation.Variables> {
    /**
     * The field is transient at the JVM level, and because it is declared outside the constructor
     * it takes no part in the data class's equals, hashCode or copy, which depend on postId alone.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a fresh map on each call with a single "postId" entry, matching the $postId
        // variable declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["postId"] = postId
            return result
        }

        // postId goes through the UUID custom scalar, so the ScalarTypeAdapters handed to
        // composeRequestBody decide how the string is encoded in the request JSON.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeCustom("postId", CustomType.UUID, this@NewsPostQuery.postId)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data(responseReader) }
    }

    /**
     * Every other parse overload ends up here: the ByteString forms wrap the bytes in a new okio
     * Buffer, and the forms without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data> {
        return parse(okio.Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): com.apollographql.apollo.api.Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): com.apollographql.apollo.api.Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Both shorter overloads always send the full query text with automatic persisted queries off.
     * Only the three-argument form lets a caller change this, for example autoPersistQueries=true
     * with withQueryDocument=false to send operationId without the document.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
    }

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
     * Returns a fixed constant; nothing here derives it from QUERY_DOCUMENT at runtime.
     */
    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * Data passes through unchanged, which is why Data serves as both the data type and the
     * wrapped result type of this query.
     */
    override fun wrapData(data: Data?): Data? = data

    companion object {
        const val OPERATION_ID: String = "d80383b428ad8e1d51711b4116c6474b7ec9127396618ad30e04e5e6eb6cafee"

        /**
         * Minified once, when the companion object is initialised. The document declares the query
         * along with the newsData and personData fragments it spreads, and asks for image urls at
         * height 600.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query NewsPostQuery(\$postId: UUID!) {\n  newsPost(uuid: \$postId) {\n    __typename\n    ...newsData\n  }\n}\nfragment newsData on NewsPost {\n  __typename\n  uuid\n  title\n  body\n  excerpt\n  publishDate\n  likedByMe\n  featured\n  relatedInfo {\n    __typename\n    title\n    url\n  }\n  downloads {\n    __typename\n    url\n    description\n    displayCaption\n  }\n  author {\n    __typename\n    ...personData\n  }\n  comments {\n    __typename\n    totalCount\n  }\n  featuredImage {\n    __typename\n    url(input: {height: 600})\n  }\n  images {\n    __typename\n    imageKey\n    url(input: {height: 600})\n  }\n}\nfragment personData on Profile {\n  __typename\n  uuid\n  avatar\n  displayName\n}")

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "NewsPostQuery"
            }
        }
    }

    data class Data(
        val newsPost: NewsPost
    ) : Operation.Data {

        /**
         * Writes newsPost under RESPONSE_FIELDS[0], the same field definition used when reading,
         * so a written object has the same shape that was parsed.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], newsPost.marshaller()) }
        }

        companion object {
            /**
             * The argument map marks "uuid" as a Variable named postId, which ties this field to
             * variables() at request time. The false argument declares the field non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("newsPost", "newsPost", mapOf<String, Any>(
                "uuid" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "postId"
                )
            ), false, null))

            /**
             * The result of readObject is forced with !!, so a response whose newsPost is null
             * throws a NullPointerException instead of producing Data.
             */
            operator fun invoke(reader: ResponseReader)= run {
                Data(
                    reader.readObject<NewsPost>(RESPONSE_FIELDS[0]) { reader_ ->
                        NewsPost(reader_)
                    }!!
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper, so code that expects a mapper can parse a
             * Data object on its own.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader -> invoke(responseReader) }
            }
        }
    }

    data class NewsPost(
        val __typename: String = "NewsPost",
        val fragments: Fragments
    ) {

        /**
         * Writes __typename and then the fragment's fields onto the same writer, so together they
         * form one flat object.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads __typename and then passes the same reader to Fragments. The fragment's fields
             * therefore come from this same JSON object and not from a nested one.
             */
            operator fun invoke(reader: ResponseReader)= run {
                NewsPost(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    Fragments(reader)
                )
            }

            /**
             * Offers the same invoke as a ResponseFieldMapper, for callers that map a NewsPost
             * directly.
             */
            fun Mapper(): ResponseFieldMapper<NewsPost> {
                return ResponseFieldMapper { responseReader -> invoke(responseReader) }
            }
        }

        data class Fragments(
            val newsData: NewsData
        ) {

            fun marshaller(): ResponseFieldMarshaller {
                // writeFragment merges newsData's fields into the enclosing newsPost object,
                // instead of writing them under a key of their own.
                return ResponseFieldMarshaller { writer -> writer.writeFragment(newsData.marshaller()) }
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null))

                /**
                 * readFragment is given the __typename field definition. A null result is forced
                 * with !!, so this throws if NewsData is not produced.
                 */
                operator fun invoke(reader: ResponseReader)= run {
                    Fragments(
                        reader.readFragment<NewsData>(RESPONSE_FIELDS[0]) { reader_ ->
                            NewsData(
                                reader_
                            )
                        }!!

                    )
                }

                /**
                 * Offers the same invoke as a ResponseFieldMapper for parsing Fragments on its
                 * own.
                 */
                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { responseReader -> invoke(responseReader) }
                }
            }
        }
    }
}
