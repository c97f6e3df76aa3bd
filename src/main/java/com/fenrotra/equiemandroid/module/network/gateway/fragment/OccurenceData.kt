/*
 * Converts one Occurrence result of the occurenceData GraphQL fragment to and from Kotlin objects
 * using Apollo's reader and marshaller API. Reading starts at the companion invoke(reader), which
 * reads each field in RESPONSE_FIELDS order and passes nested objects to EventPost, Comments,
 * Author, FeaturedImage, RelatedInfo and Image. Each of those nested classes follows the same
 * pattern with its own private field table. Writing runs the other way: marshaller() emits the
 * same fields by the same indexes and hands nested objects to their own marshallers. The field
 * tables, the constructor parameters and FRAGMENT_DEFINITION must change together, because a wrong
 * index reads or writes the wrong key.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.util.Date

/**
 * Immutable snapshot of one occurrence. The nullable properties are the fields marked nullable
 * (fourth argument true) in RESPONSE_FIELDS, and every other property is required, so invoke
 * throws rather than build a partial object. The __typename default only matters when an instance
 * is built by hand, since invoke always passes the value read from the response.
 */
data class OccurenceData(
    val __typename: String = "Occurrence",
    val uuid: String,
    val title: String,
    val eventPost: EventPost?,
    val startDate: Date,
    val endDate: Date,
    val hasCapacity: Boolean,
    val hasRsvpTerms: Boolean,
    val pastEvent: Boolean,
    val location: String?,
    val likedByMe: Boolean,
    val isRsvpEnabled: Boolean,
    val rsvpedByMe: Boolean,
    val comments: Comments
) : GraphqlFragment {
  /**
   * The returned lambda writes nothing until marshal is called with a writer. It then emits fields
   * at indexes 0 to 13, and each value is paired with the RESPONSE_FIELDS entry of the same index.
   */
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // uuid is held as a String but written through the UUID custom type, so the writer's adapter
      // for CustomType.UUID decides its serialized form. The cast is required because writeCustom
      // only accepts a CustomTypeField.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], title)
      // A null eventPost passes a null marshaller, which writes the field as null. This matches
      // the nullable entry at index 3.
      writer.writeObject(RESPONSE_FIELDS[3], eventPost?.marshaller())
      // The dates go through the DATETIME custom type at indexes 4 and 5. Swapping those indexes
      // would write startDate under the endDate key.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, startDate)
      writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, endDate)
      writer.writeBoolean(RESPONSE_FIELDS[6], hasCapacity)
      writer.writeBoolean(RESPONSE_FIELDS[7], hasRsvpTerms)
      writer.writeBoolean(RESPONSE_FIELDS[8], pastEvent)
      writer.writeString(RESPONSE_FIELDS[9], location)
      writer.writeBoolean(RESPONSE_FIELDS[10], likedByMe)
      writer.writeBoolean(RESPONSE_FIELDS[11], isRsvpEnabled)
      writer.writeBoolean(RESPONSE_FIELDS[12], rsvpedByMe)
      // comments is required, so its marshaller is called directly without a null check.
      writer.writeObject(RESPONSE_FIELDS[13], comments.marshaller())
    }
  }

  /**
   * Post attached to an occurrence. relatedInfo and images are required lists whose items must
   * also be non-null, which invoke checks element by element.
   */
  data class EventPost(
      val __typename: String = "EventPost",
      val author: Author?,
      val body: String,
      val cost: String?,
      val featuredImage: FeaturedImage,
      val relatedInfo: List<RelatedInfo>,
      val publishDate: Date,
      val images: List<Image>
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], author?.marshaller())
        writer.writeString(RESPONSE_FIELDS[2], body)
        writer.writeString(RESPONSE_FIELDS[3], cost)
        writer.writeObject(RESPONSE_FIELDS[4], featuredImage.marshaller())
        // writeList gives the list back to the lambda, and value?.forEach writes no items if it is
        // null. Each element writes itself as an object through its own marshaller.
        writer.writeList(RESPONSE_FIELDS[5], relatedInfo) { value, listItemWriter ->
          value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
        }
        writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, publishDate)
        writer.writeList(RESPONSE_FIELDS[7], images) { value, listItemWriter ->
          value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
        }
      }
    }

    companion object {
      /**
       * This table is private to EventPost, so RESPONSE_FIELDS inside EventPost resolves here
       * rather than to the outer table. Indexes 0 to 7 line up with the marshaller and with invoke
       * below.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("author", "author", null, true, null),
          ResponseField.forString("body", "body", null, false, null),
          ResponseField.forString("cost", "cost", null, true, null),
          ResponseField.forObject("featuredImage", "featuredImage", null, false, null),
          ResponseField.forList("relatedInfo", "relatedInfo", null, false, null),
          ResponseField.forCustomType("publishDate", "publishDate", null, false, CustomType.DATETIME, null),
          ResponseField.forList("images", "images", null, false, null)
      )

      /**
       * Builds an EventPost from a reader positioned on an eventPost object, reading fields in
       * table order. Each !! turns a missing required field into a NullPointerException, while
       * author and cost may come back null.
       */
      operator fun invoke(reader: ResponseReader): EventPost {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val author = reader.readObject<Author>(RESPONSE_FIELDS[1]) { reader ->
          Author(reader)
        }
        val body = reader.readString(RESPONSE_FIELDS[2])!!
        val cost = reader.readString(RESPONSE_FIELDS[3])
        val featuredImage = reader.readObject<FeaturedImage>(RESPONSE_FIELDS[4]) { reader ->
          FeaturedImage(reader)
        }!!
        // readList calls the lambda once per element, and map { it!! } then rejects any null
        // element. For example, a list [link, null] throws on the second item instead of yielding
        // a one-item list.
        val relatedInfo = reader.readList<RelatedInfo>(RESPONSE_FIELDS[5]) { reader ->
          val value = reader.readObject<RelatedInfo> { reader ->
            RelatedInfo(reader)
          }
          value
        }!!.map { it!! }
        // publishDate is required, and the Date comes from the reader's DATETIME adapter.
        val publishDate = reader.readCustomType<Date>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!
        val images = reader.readList<Image>(RESPONSE_FIELDS[7]) { reader ->
          val value = reader.readObject<Image> { reader ->
            Image(reader)
          }
          value
        }!!.map { it!! }
        return EventPost(
            __typename = __typename,
            author = author,
            body = body,
            cost = cost,
            featuredImage = featuredImage,
            relatedInfo = relatedInfo,
            publishDate = publishDate,
            images = images
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper, the type Apollo's reading API takes.
       */
      fun Mapper(): ResponseFieldMapper<EventPost> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Holds the author's __typename plus the personData fragment. The profile fields themselves are
   * parsed by PersonData from this same author object, not from a nested key.
   */
  data class Author(
      val __typename: String = "Profile",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The fragment's fields go into the same writer as __typename, so they stay at the author
        // object's level.
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Author {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments receives the same reader, so PersonData reads its fields directly from this
        // author object.
        val fragments = Fragments(reader)
        return Author(
            __typename = __typename,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Author> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }

    data class Fragments(
        val personData: com.fenrotra.equiemandroid.module.network.gateway.fragment.PersonData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(personData.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! means a null fragment result throws, so every non-null author must yield a
          // PersonData.
          val personData = reader.readFragment<com.fenrotra.equiemandroid.module.network.gateway.fragment.PersonData>(RESPONSE_FIELDS[0]) { reader ->
            com.fenrotra.equiemandroid.module.network.gateway.fragment.PersonData(reader)
          }!!
          return Fragments(
              personData = personData
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }
  }

  /**
   * Carries only the number of comments, not the comments themselves. totalCount is a required
   * Int, and a missing value throws in invoke.
   */
  data class Comments(
      val __typename: String = "CommentConnection",
      val totalCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], totalCount)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("totalCount", "totalCount", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Comments {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val totalCount = reader.readInt(RESPONSE_FIELDS[1])!!
        return Comments(
            __typename = __typename,
            totalCount = totalCount
        )
      }

      fun Mapper(): ResponseFieldMapper<Comments> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * url is nullable, so an image without a URL reads as FeaturedImage(url = null) rather than
   * failing the whole post. featuredImage itself is still required by EventPost.
   */
  data class FeaturedImage(
      val __typename: String = "Image",
      val url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("url", "url", mapOf(
                "input" to mapOf(
                        "height" to "600"
            )
        ), true, CustomType.URI, null)
      )

      operator fun invoke(reader: ResponseReader): FeaturedImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The value produced for the URI custom type is taken as a String, and it may be null.
        val url = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return FeaturedImage(
            __typename = __typename,
            url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<FeaturedImage> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * A titled link. All three fields are required, so a link missing its title or url makes the
   * whole EventPost fail to parse.
   */
  data class RelatedInfo(
      val __typename: String = "Link",
      val title: String,
      val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], title)
        writer.writeString(RESPONSE_FIELDS[2], url)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): RelatedInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return RelatedInfo(
            __typename = __typename,
            title = title,
            url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<RelatedInfo> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Unlike FeaturedImage, this also has imageKey. Both imageKey and url may be null, and url
   * carries the same height argument.
   */
  data class Image(
      val __typename: String = "Image",
      val imageKey: String?,
      val url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], imageKey)
        // imageKey at index 1 is written as a plain string, while url at index 2 goes through the
        // URI custom type.
        writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, url)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("imageKey", "imageKey", null, true, null),
          ResponseField.forCustomType("url", "url", mapOf(
                "input" to mapOf(
                        "height" to "600"
            )
        ), true, CustomType.URI, null)
      )

      operator fun invoke(reader: ResponseReader): Image {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val imageKey = reader.readString(RESPONSE_FIELDS[1])
        val url = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
        return Image(
            __typename = __typename,
            imageKey = imageKey,
            url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<Image> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  companion object {
    /**
     * GraphQL text of this fragment. Its selection set must stay in step with every
     * RESPONSE_FIELDS table, because the reader only looks for keys the tables name and the server
     * only returns keys this text asks for. It spreads ...personData under author, so the document
     * it is sent in must also define the personData fragment.
     */
    val FRAGMENT_DEFINITION: String = "fragment occurenceData on Occurrence {\n" +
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
        "}"

    /**
     * Indexes 0 to 13 follow the constructor order. The fourth argument of each entry marks
     * whether the field may be null, and invoke omits !! exactly for those entries.
     */
    private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forObject("eventPost", "eventPost", null, true, null),
        ResponseField.forCustomType("startDate", "startDate", null, false, CustomType.DATETIME, null),
        ResponseField.forCustomType("endDate", "endDate", null, false, CustomType.DATETIME, null),
        ResponseField.forBoolean("hasCapacity", "hasCapacity", null, false, null),
        ResponseField.forBoolean("hasRsvpTerms", "hasRsvpTerms", null, false, null),
        ResponseField.forBoolean("pastEvent", "pastEvent", null, false, null),
        ResponseField.forString("location", "location", null, true, null),
        ResponseField.forBoolean("likedByMe", "likedByMe", null, false, null),
        ResponseField.forBoolean("isRsvpEnabled", "isRsvpEnabled", null, false, null),
        ResponseField.forBoolean("rsvpedByMe", "rsvpedByMe", null, false, null),
        ResponseField.forObject("comments", "comments", null, false, null)
    )

    /**
     * Reads one occurrence in table order, and required fields end in !!. For example, a response
     * with title null throws a NullPointerException, while a null location or eventPost simply
     * gives a null property.
     */
    operator fun invoke(reader: ResponseReader): OccurenceData {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // The UUID custom type is read into a String, so the uuid is kept as text.
      val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val title = reader.readString(RESPONSE_FIELDS[2])!!
      val eventPost = reader.readObject<EventPost>(RESPONSE_FIELDS[3]) { reader ->
        EventPost(reader)
      }
      val startDate = reader.readCustomType<Date>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
      val endDate = reader.readCustomType<Date>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!
      val hasCapacity = reader.readBoolean(RESPONSE_FIELDS[6])!!
      val hasRsvpTerms = reader.readBoolean(RESPONSE_FIELDS[7])!!
      val pastEvent = reader.readBoolean(RESPONSE_FIELDS[8])!!
      val location = reader.readString(RESPONSE_FIELDS[9])
      val likedByMe = reader.readBoolean(RESPONSE_FIELDS[10])!!
      val isRsvpEnabled = reader.readBoolean(RESPONSE_FIELDS[11])!!
      val rsvpedByMe = reader.readBoolean(RESPONSE_FIELDS[12])!!
      // comments is required, so a missing connection object throws even though only its count is
      // used.
      val comments = reader.readObject<Comments>(RESPONSE_FIELDS[13]) { reader ->
        Comments(reader)
      }!!
      return OccurenceData(
          __typename = __typename,
          uuid = uuid,
          title = title,
          eventPost = eventPost,
          startDate = startDate,
          endDate = endDate,
          hasCapacity = hasCapacity,
          hasRsvpTerms = hasRsvpTerms,
          pastEvent = pastEvent,
          location = location,
          likedByMe = likedByMe,
          isRsvpEnabled = isRsvpEnabled,
          rsvpedByMe = rsvpedByMe,
          comments = comments
      )
    }

    /**
     * Exposes invoke as a ResponseFieldMapper so this fragment can be parsed through Apollo's
     * mapper-based API.
     */
    fun Mapper(): ResponseFieldMapper<OccurenceData> = ResponseFieldMapper { reader ->
      OccurenceData.invoke(reader)
    }
  }
}
