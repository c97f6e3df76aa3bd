/*
 * Defines a GraphQL query that fetches one building info post by its UUID and turns the JSON
 * response into typed Kotlin objects. The query carries a single postId variable, and the request
 * body is built from the minified query document, those variables and the operation id. On parse,
 * SimpleOperationResponseParser calls the Data mapper, which reads the buildingInfoPost object;
 * that object reads __typename and hands the remaining fields to the BuildingInfoPostData
 * fragment. The marshallers walk the same tree in reverse to write the data back out.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoPostData
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class BuildingInfoPostQuery(
  val postId: String
) : Query<BuildingInfoPostQuery.Data, BuildingInfoPostQuery.Data, Operation.Variables> {

  /**
   * Built once per instance from postId. The JVM transient flag keeps this anonymous object out of
   * Java serialization of the data class.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // linkedMapOf keeps insertion order, so the variables map has a predictable order. With a
    // single entry it is just {"postId": postId}.
    override fun valueMap(): Map<String, Any> = linkedMapOf(
      "postId" to postId
    )

    // Writing postId through CustomType.UUID makes the UUID scalar adapter in the active
    // ScalarTypeAdapters produce its JSON value, matching the UUID! type declared in the document.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
          writer.writeCustom("postId", CustomType.UUID, postId)
        }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader -> Data(responseReader) }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer and defers to the BufferedSource overload. The
   * adapter-less overloads below fall back to ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Here autoPersistQueries is false and withQueryDocument is true, so the full query text is
   * always included in the body, not just the operation id.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type, so the parsed value is passed through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class BuildingInfoPost(
    val __typename: String = "BuildingInfoPost",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes its fields into the same writer, so they sit beside __typename at the
      // same object level.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): BuildingInfoPost {
        // The __typename field is declared non-optional. If the response omits it, !! throws a
        // NullPointerException, and parsing fails.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)

        return BuildingInfoPost(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<BuildingInfoPost> = ResponseFieldMapper {
          responseReader -> invoke(responseReader)
      }
    }

    data class Fragments(val buildingInfoPostData: BuildingInfoPostData) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(buildingInfoPostData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
      // Reads the fields selected by the buildingInfoPostData spread into a BuildingInfoPostData.
      // Here !! throws when the reader returns no fragment.
      return Fragments(reader.readFragment(
              RESPONSE_FIELDS[0]) { it -> BuildingInfoPostData(it) }!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> =
          ResponseFieldMapper { responseReader -> invoke(responseReader) }
      }
    }
  }

  data class Data(val buildingInfoPost: BuildingInfoPost) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], buildingInfoPost.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the field's uuid argument to the postId variable, so the reader
       * and the cache key resolve it against this query's variables. The false marks the field as
       * non-optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("buildingInfoPost", "buildingInfoPost",
            mapOf(
                "uuid" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "postId"
                )
            ), false, null))

      operator fun invoke(reader: ResponseReader): Data {
        // A null buildingInfoPost in the response makes !! throw, so a missing post surfaces as a
        // parse failure rather than as a null Data.
        val buildingInfoPost = reader.readObject<BuildingInfoPost>(RESPONSE_FIELDS[0]) {
            it -> BuildingInfoPost(it)
        }!!

        return Data(buildingInfoPost)
      }

      fun Mapper(): ResponseFieldMapper<Data> =
          ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  companion object {
    /**
     * Returned by operationId() and used by the request composer to identify this operation. Keep
     * it in step with QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "ad325b7466f4646b9fa15adab44c9186448496be466c046962a9edca9896cc08"

    /**
     * Minified once when the companion is initialised. ${'$'} yields a literal dollar sign inside
     * the raw string, and trimMargin strips everything up to each leading |.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query BuildingInfoPostQuery(${'$'}postId: UUID!) {
        |  buildingInfoPost(uuid: ${'$'}postId) {
        |    __typename
        |    ...buildingInfoPostData
        |  }
        |}
        |fragment buildingInfoPostData on BuildingInfoPost {
        |  __typename
        |  uuid
        |  title
        |  excerpt
        |  body
        |  featuredImage {
        |    __typename
        |    url
        |  }
        |  publishDate
        |  downloads {
        |    __typename
        |    url
        |    description
        |    displayCaption
        |  }
        |  relatedInfo {
        |    __typename
        |    title
        |    url
        |  }
        |}
      """.trimMargin()
    )

    /**
     * Must match the operation name in QUERY_DOCUMENT, BuildingInfoPostQuery.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "BuildingInfoPostQuery"
    }
  }
}
