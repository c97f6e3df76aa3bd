/*
 * Converts a GraphQL Comment fragment between Apollo's response reader and writer and Kotlin data
 * classes; the fragment holds one comment, its commentData fields, and one level of child
 * comments. Reading starts at the companion invoke, which reads __typename, then the child list
 * (each child built by Comment.invoke), then the fragment fields through Fragments.invoke and
 * CommentData. Writing follows the same order through the marshaller lambdas. Each level keeps its
 * own RESPONSE_FIELDS array, read by position, so the indices must match the order of the reads.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class CommentParentData(
    val __typename: String = "Comment",
    val comments: List<Comment>,
    val fragments: Fragments
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null list makes the callback write no items; otherwise each child is written as an
      // object through its own marshaller.
      writer.writeList(RESPONSE_FIELDS[1], comments) { value, listItemWriter ->
        if (value != null) {
          for (value_ in value) {
            listItemWriter.writeObject(value_.marshaller())
          }
        }
      }
      // The fragment is marshalled into the same writer rather than as a nested object, so
      // commentData's fields sit beside __typename and comments.
      fragments.marshaller().marshal(writer)
    }
  }

  /**
   * A child comment carries only its typename and commentData fields, with no comments list of its
   * own, matching the inner block of FRAGMENT_DEFINITION.
   */
  data class Comment(
    val __typename: String = "Comment",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val commentData: CommentData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(commentData.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! throws a NullPointerException if the reader returns no commentData for this
          // object, so Fragments is never built without it.
          val commentData = reader.readFragment<CommentData>(RESPONSE_FIELDS[0]) { reader ->
            CommentData(reader)
          }!!
          return Fragments(
            commentData = commentData
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { reader ->
            Fragments.invoke(reader)
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Comment {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as __typename, so the commentData fields come from
        // this child's own object.
        val fragments = Fragments.invoke(reader)
        return Comment(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Comment> {
        return ResponseFieldMapper { reader ->
          Comment.invoke(reader)
        }
      }
    }
  }

  /**
   * Same shape as Comment.Fragments but a separate class, used for the parent comment's
   * commentData.
   */
  data class Fragments(
    val commentData: CommentData
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeFragment(commentData.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forFragment("__typename", "__typename", null)
      )

      operator fun invoke(reader: ResponseReader): Fragments {
        val commentData = reader.readFragment<CommentData>(RESPONSE_FIELDS[0]) { reader ->
          CommentData(reader)
        }!!
        return Fragments(
          commentData = commentData
        )
      }

      fun Mapper(): ResponseFieldMapper<Fragments> {
        return ResponseFieldMapper { reader ->
          Fragments.invoke(reader)
        }
      }
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String = "fragment commentParentData on Comment {\n" +
        "  __typename\n" +
        "  ...commentData\n" +
        "  comments {\n" +
        "    __typename\n" +
        "    ...commentData\n" +
        "  }\n" +
        "}"

    /**
     * invoke reads only positions 0 and 1; reordering these entries changes which field each read
     * uses.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
    ResponseField.forString("__typename", "__typename", null, false, null),
    ResponseField.forList("comments", "comments", null, false, null),
    ResponseField.forString("__typename", "__typename", null, false, null)
    )

    operator fun invoke(reader: ResponseReader): CommentParentData {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // Both the list and each item are forced non-null, so a missing list or null entry throws;
      // an empty list gives an empty comments list, and two entries give two Comment objects in
      // the same order.
      val comments = reader.readList<Comment>(RESPONSE_FIELDS[1]) { reader ->
        reader.readObject<Comment> { reader ->
          Comment(reader)
        }
      }!!.map { it!! }
      val fragments = Fragments.invoke(reader)
      return CommentParentData(
        __typename = __typename,
        comments = comments,
        fragments = fragments
      )
    }

    /**
     * Wraps invoke as a ResponseFieldMapper so Apollo can build CommentParentData from a reader.
     */
    fun Mapper(): ResponseFieldMapper<CommentParentData> {
      return ResponseFieldMapper { reader ->
        CommentParentData.invoke(reader)
      }
    }
  }
}
