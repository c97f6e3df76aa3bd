/*
 * Describes the GraphQL addComment mutation for the Apollo client. The data class holds the four
 * input variables and writes them out through its variables object. It also supplies the query
 * text, id and name used to build request bodies. A server response is parsed by passing this
 * operation to SimpleOperationResponseParser, which maps the data through responseFieldMapper:
 * Data reads AddComment, which reads Comment and the optional Parent, and each of these unwraps
 * one fragment. Every nested type also has a marshaller that writes fields back in the order its
 * RESPONSE_FIELDS array lists them, so readers, writers and the query document must change
 * together.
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
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.CommentData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.CommentParentData
import com.fenrotra.equiemandroid.module.network.gateway.type.ContentType
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Arguments for one addComment call: contentId and parentId travel as the UUID custom scalar,
 * contentType as its rawValue and comment as a plain string. parentId defaults to Input.absent(),
 * so a caller adding a top-level comment can simply leave it out.
 */
data class AddCommentMutation(
  val contentId: String,
  val contentType: ContentType,
  val parentId: Input<String> = Input.absent(),
  val comment: String
) : Mutation<AddCommentMutation.Data, AddCommentMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped type, so it is passed through unchanged, null included.
   */
  override fun wrapData(data: AddCommentMutation.Data?): AddCommentMutation.Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Builds Data from the top-level reader; a missing required field anywhere below ends in a
   * NullPointerException from the !! checks.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<AddCommentMutation.Data> {
    return ResponseFieldMapper { Data(it) }
  }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Reads the whole JSON response from source, using scalarTypeAdapters for custom scalars such as
   * UUID.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<AddCommentMutation.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer and delegates to the source overload, so every parse
   * path shares one parser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<AddCommentMutation.Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Convenience overload using ScalarTypeAdapters.DEFAULT; it goes through the adapter-taking
   * overload above.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<AddCommentMutation.Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<AddCommentMutation.Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Fixes autoPersistQueries to false and withQueryDocument to true, so the full query text is
   * sent with every request.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Forwards both flags unchanged, letting a caller choose whether the query text is included; the
   * two shorter overloads fix them at false and true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  // parentId is only sent when it was explicitly set
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call. contentType is stored here as the enum object, while the
    // marshaller below writes its rawValue.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["contentId"] = contentId
      result["contentType"] = contentType
      // A defined Input that holds null still adds the key with a null value, which is not the
      // same as leaving the key out.
      if (parentId.defined) {
        result["parentId"] = parentId.value
      }
      result["comment"] = comment
      return result
    }

    // Writes the request variables JSON. The keys must match the variable names declared in
    // QUERY_DOCUMENT, or the server will not bind them.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("contentId", CustomType.UUID, contentId)
        writer.writeString("contentType", contentType.rawValue)
        if (parentId.defined) {
          writer.writeCustom("parentId", CustomType.UUID, parentId.value)
        }
        writer.writeString("comment", comment)
      }
    }
  }

  /**
   * The newly created comment. Its fields beyond __typename come entirely from the commentData
   * fragment held in Fragments.
   */
  data class Comment(
    val __typename: String = "Comment",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first, then lets the fragment write its fields into the same object,
     * mirroring the order invoke reads them.
     */
    fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
      return com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then hands the same reader to Fragments so the fragment fields come from
       * this object rather than a nested one; a null __typename throws at the !! check.
       */
      operator fun invoke(reader: ResponseReader): AddCommentMutation.Comment {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val fragments = Fragments(reader)
        return AddCommentMutation.Comment(
          __typename = __typename!!,
          fragments = fragments
        )
      }

      /**
       * Exposes invoke as a ResponseFieldMapper for callers that need the mapper form.
       */
      fun Mapper(): ResponseFieldMapper<AddCommentMutation.Comment> {
        return ResponseFieldMapper { invoke(it) }
      }
    }

    /**
     * Holds the commentData fragment; the !! in invoke makes it required.
     */
    data class Fragments(val commentData: CommentData) {
      fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
        return com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
          writer.writeFragment(commentData.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): AddCommentMutation.Comment.Fragments {
          // If readFragment yields null, the !! below throws, so the response object must carry
          // the commentData fields.
          val commentData = reader.readFragment(RESPONSE_FIELDS[0]) {
            CommentData(it)
          }
          return AddCommentMutation.Comment.Fragments(
            commentData = commentData!!
          )
        }

        fun Mapper(): ResponseFieldMapper<AddCommentMutation.Comment.Fragments> {
          return ResponseFieldMapper { invoke(it) }
        }
      }
    }
  }

  /**
   * The comment being replied to, filled by commentParentData, which repeats commentData and adds
   * that comment's list of child comments.
   */
  data class Parent(
    val __typename: String = "Comment",
    val fragments: Fragments
  ) {
    fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
      return com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Same two-step read as Comment: __typename first, then the fragment from the same reader.
       */
      operator fun invoke(reader: ResponseReader): AddCommentMutation.Parent {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val fragments = Fragments(reader)
        return AddCommentMutation.Parent(
          __typename = __typename!!,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<AddCommentMutation.Parent> {
        return ResponseFieldMapper { invoke(it) }
      }
    }

    /**
     * Holds the commentParentData fragment; as with Comment.Fragments, invoke requires it to be
     * present.
     */
    data class Fragments(val commentParentData: CommentParentData) {
      fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
        return com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
          writer.writeFragment(commentParentData.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): AddCommentMutation.Parent.Fragments {
          val commentParentData = reader.readFragment(RESPONSE_FIELDS[0]) {
            CommentParentData(it)
          }
          return AddCommentMutation.Parent.Fragments(
            commentParentData = commentParentData!!
          )
        }

        fun Mapper(): ResponseFieldMapper<AddCommentMutation.Parent.Fragments> {
          return ResponseFieldMapper { invoke(it) }
        }
      }
    }
  }

  /**
   * Result of the mutation: the content's comment count, the created comment and, for a reply, its
   * parent. parent is the only nullable field.
   */
  data class AddComment(
    val __typename: String = "AddCommentResult",
    val contentCommentCount: Int,
    val comment: Comment,
    val parent: Parent?
  ) {
    /**
     * Writes fields by index in RESPONSE_FIELDS order; when parent is null, parent?.marshaller()
     * writes a null object.
     */
    fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
      return com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], contentCommentCount)
        writer.writeObject(RESPONSE_FIELDS[2], comment.marshaller())
        writer.writeObject(RESPONSE_FIELDS[3], parent?.marshaller())
      }
    }

    companion object {
      /**
       * Index order is what marshaller and invoke rely on: 0 __typename, 1 contentCommentCount, 2
       * comment, 3 parent. Only parent is declared optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("contentCommentCount", "contentCommentCount", null,
            false, null),
        ResponseField.forObject("comment", "comment", null, false, null),
        ResponseField.forObject("parent", "parent", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AddCommentMutation.AddComment {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // The count is required; a null value throws here instead of defaulting to zero.
        val contentCommentCount = reader.readInt(RESPONSE_FIELDS[1])!!
        val comment = reader.readObject<AddCommentMutation.Comment>(RESPONSE_FIELDS[2]) { reader ->
          AddCommentMutation.Comment.invoke(reader)
        }
        // A top-level comment comes back with parent null, and that null is kept instead of
        // failing the parse.
        val parent = reader.readObject<AddCommentMutation.Parent>(RESPONSE_FIELDS[3]) { reader ->
          AddCommentMutation.Parent.invoke(reader)
        }
        return AddCommentMutation.AddComment(
          __typename = __typename!!,
          contentCommentCount = contentCommentCount,
          comment = comment!!,
          parent = parent
        )
      }

      fun Mapper(): ResponseFieldMapper<AddCommentMutation.AddComment> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Root of the response, holding the single addComment field.
   */
  data class Data(val addComment: AddComment) : Operation.Data {
    override fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
      return com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], addComment.marshaller())
      }
    }

    companion object {
      /**
       * The argument map links each server argument name (contentUuid, contentType, parentUuid,
       * body) to the client variable that fills it. Renaming a variable means updating both this
       * map and QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("addComment", "addComment", mapOf<String, Any>(
            "contentUuid" to mapOf("kind" to "Variable", "variableName" to "contentId"),
            "contentType" to mapOf("kind" to "Variable", "variableName" to "contentType"),
            "parentUuid" to mapOf("kind" to "Variable", "variableName" to "parentId"),
            "body" to mapOf("kind" to "Variable", "variableName" to "comment")), false, null)
      )

      /**
       * Reads the top-level addComment object; a null value throws at the !! check.
       */
      operator fun invoke(reader: ResponseReader): AddCommentMutation.Data {
        val addComment = reader.readObject<AddCommentMutation.AddComment>(RESPONSE_FIELDS[0]) {
          reader ->
          AddCommentMutation.AddComment.invoke(reader)
        }
        return AddCommentMutation.Data(
          addComment = addComment!!
        )
      }

      fun Mapper(): ResponseFieldMapper<AddCommentMutation.Data> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "d49987209f51b6ae9f5f6673992ecd475f656cb71e1bdacff510c1a6d5b74c6f"

    /**
     * The mutation and both fragment definitions it spreads are margin-trimmed and then minified.
     * The ${'$'} escapes put literal GraphQL dollar signs inside the Kotlin raw string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |mutation AddCommentMutation(${'$'}contentId: UUID!, ${'$'}contentType: ContentType!, ${'$'}parentId: UUID, ${'$'}comment: String!) {
        |  addComment(contentUuid:${'$'}contentId, contentType:${'$'}contentType, parentUuid:${'$'}parentId, body: ${'$'}comment) {
        |    __typename
        |    contentCommentCount
        |    comment {
        |      __typename
        |      ...commentData
        |    }
        |    parent {
        |      __typename
        |      ...commentParentData
        |    }
        |  }
        |}
        |fragment commentData on Comment {
        |  __typename
        |  uuid
        |  body
        |  created
        |  author {
        |    __typename
        |    uuid
        |    displayName
        |    avatar
        |  }
        |  parent {
        |    __typename
        |    uuid
        |  }
        |}
        |fragment commentParentData on Comment {
        |  __typename
        |  ...commentData
        |  comments {
        |    __typename
        |    ...commentData
        |  }
        |}
        """.trimMargin()
        )

    /**
     * Returned by name(); it matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AddCommentMutation"
    }
  }
}
