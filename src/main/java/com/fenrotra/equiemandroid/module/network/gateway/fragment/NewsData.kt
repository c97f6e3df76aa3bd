/*
 * Maps one GraphQL news post, shaped by the newsData fragment selection, between Apollo's response
 * reader and writer and immutable Kotlin data classes. Each class keeps a private RESPONSE_FIELDS
 * array. Its companion invoke reads fields by index into a new instance, and its marshaller writes
 * the same indices back, so array order, reader order and writer order must stay in step. Nested
 * classes repeat this pattern for the post's links, files, author, comment count and images, and
 * the outer reader and writer hand off to them for each object or list element. The author's
 * content comes from a separate personData fragment that is read and written at the same level as
 * the author's __typename.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.util.Date

/**
 * Every field except author, featuredImage.url and the Image members is non-null, so a null for
 * any of them in a response makes invoke throw rather than return a partial post. The __typename
 * default applies only when a post is built by hand; invoke always takes the value from the
 * response.
 */
data class NewsData(
    val __typename: String = "NewsPost",
    val uuid: String,
    val title: String,
    val body: String,
    val excerpt: String,
    val publishDate: Date,
    val likedByMe: Boolean,
    val featured: Boolean,
    val relatedInfo: List<RelatedInfo>,
    val downloads: List<Download>,
    val author: Author?,
    val comments: Comments,
    val featuredImage: FeaturedImage,
    val images: List<Image>
) : GraphqlFragment {
    /**
     * Each write names its ResponseField, so a value is stored under that field's response name
     * whatever the constructor parameter order is.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // uuid and publishDate are custom scalars. The cast to CustomTypeField lets the writer use
        // the UUID or DATETIME scalar type, and it throws a ClassCastException if the entry at
        // that index is ever changed to a non-custom field.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        writer.writeString(RESPONSE_FIELDS[2], title)
        writer.writeString(RESPONSE_FIELDS[3], body)
        writer.writeString(RESPONSE_FIELDS[4], excerpt)
        writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, publishDate)
        writer.writeBoolean(RESPONSE_FIELDS[6], likedByMe)
        writer.writeBoolean(RESPONSE_FIELDS[7], featured)
        // Each element is written, in list order, as a nested object through its own marshaller.
        writer.writeList(RESPONSE_FIELDS[8], relatedInfo) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
        writer.writeList(RESPONSE_FIELDS[9], downloads) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
        // author?. passes a null marshaller when there is no author, which matches index 10, the
        // only entry in RESPONSE_FIELDS declared as optional.
        writer.writeObject(RESPONSE_FIELDS[10], author?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[11], comments.marshaller())
        writer.writeObject(RESPONSE_FIELDS[12], featuredImage.marshaller())
        writer.writeList(RESPONSE_FIELDS[13], images) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }

    companion object {
        /**
         * Entries are positional, from index 0 (__typename) to index 13 (images), and the fourth
         * argument marks the field optional. The response name and the field name are the same in
         * every entry because the fragment uses no aliases.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            ),
            ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
            ResponseField.forString("title", "title", null, false, null),
            ResponseField.forString("body", "body", null, false, null),
            ResponseField.forString("excerpt", "excerpt", null, false, null),
            ResponseField.forCustomType(
                "publishDate",
                "publishDate",
                null,
                false,
                CustomType.DATETIME,
                null
            ),
            ResponseField.forBoolean("likedByMe", "likedByMe", null, false, null),
            ResponseField.forBoolean("featured", "featured", null, false, null),
            ResponseField.forList("relatedInfo", "relatedInfo", null, false, null),
            ResponseField.forList("downloads", "downloads", null, false, null),
            ResponseField.forObject("author", "author", null, true, null),
            ResponseField.forObject("comments", "comments", null, false, null),
            ResponseField.forObject("featuredImage", "featuredImage", null, false, null),
            ResponseField.forList("images", "images", null, false, null)
        )

        /**
         * This is the selection text sent to the server. Each field it selects has a matching
         * entry here or in a nested class, and the url arguments must match the height 600 maps in
         * FeaturedImage and Image. It spreads ...personData inside author, so that fragment's
         * definition must also be present in any document that uses this one.
         */
        val FRAGMENT_DEFINITION: String =
            "fragment newsData on NewsPost {\n" +
                    "  __typename\n" +
                    "  uuid\n" +
                    "  title\n" +
                    "  body\n" +
                    "  excerpt\n" +
                    "  publishDate\n" +
                    "  likedByMe\n" +
                    "  featured\n" +
                    "  relatedInfo {\n" +
                    "    __typename\n" +
                    "    title\n" +
                    "    url\n" +
                    "  }\n" +
                    "  downloads {\n" +
                    "    __typename\n" +
                    "    url\n" +
                    "    description\n" +
                    "    displayCaption\n" +
                    "  }\n" +
                    "  author {\n" +
                    "    __typename\n" +
                    "    ...personData\n" +
                    "  }\n" +
                    "  comments {\n" +
                    "    __typename\n" +
                    "    totalCount\n" +
                    "  }\n" +
                    "  featuredImage {\n" +
                    "    __typename\n" +
                    "    url(input: {height: 600})\n" +
                    "  }\n" +
                    "  images {\n" +
                    "    __typename\n" +
                    "    imageKey\n" +
                    "    url(input: {height: 600})\n" +
                    "  }\n" +
                    "}"

        /**
         * Builds a post from a reader positioned on a NewsPost object, reading each field by its
         * RESPONSE_FIELDS index. Each !! turns a null into a NullPointerException, so one missing
         * required field fails the whole post. For lists, each element gets its own reader that
         * parses a nested object. The trailing map with it!! rejects both a null list and any null
         * element: for example, a relatedInfo of [link, null] throws on the second element.
         */
        operator fun invoke(reader: ResponseReader): NewsData = NewsData(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            title = reader.readString(RESPONSE_FIELDS[2])!!,
            body = reader.readString(RESPONSE_FIELDS[3])!!,
            excerpt = reader.readString(RESPONSE_FIELDS[4])!!,
            publishDate = reader.readCustomType<Date>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
            likedByMe = reader.readBoolean(RESPONSE_FIELDS[6])!!,
            featured = reader.readBoolean(RESPONSE_FIELDS[7])!!,
            relatedInfo = reader.readList<RelatedInfo>(RESPONSE_FIELDS[8]) { item ->
                item.readObject<RelatedInfo> { objectReader -> RelatedInfo(objectReader) }
            }!!.map { it!! },
            downloads = reader.readList<Download>(RESPONSE_FIELDS[9]) { item ->
                item.readObject<Download> { objectReader -> Download(objectReader) }
            }!!.map { it!! },
            author = reader.readObject<Author>(RESPONSE_FIELDS[10]) { objectReader -> Author(objectReader) },
            comments = reader.readObject<Comments>(RESPONSE_FIELDS[11]) { objectReader -> Comments(objectReader) }!!,
            featuredImage = reader.readObject<FeaturedImage>(RESPONSE_FIELDS[12]) { objectReader ->
                FeaturedImage(objectReader)
            }!!,
            images = reader.readList<Image>(RESPONSE_FIELDS[13]) { item ->
                item.readObject<Image> { objectReader -> Image(objectReader) }
            }!!.map { it!! }
        )

        /**
         * Wraps invoke as a ResponseFieldMapper for Apollo APIs that take a mapper, and returns a
         * new mapper on each call.
         */
        fun Mapper(): ResponseFieldMapper<NewsData> = ResponseFieldMapper { invoke(it) }
    }

    /**
     * A related link whose title and url are both required. Here url is read as a plain String,
     * not as a custom scalar.
     */
    data class RelatedInfo(
        val __typename: String = "Link",
        val title: String,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeString(RESPONSE_FIELDS[2], url)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("url", "url", null, false, null)
            )

            /**
             * Any missing field throws through !!, and the exception aborts the enclosing NewsData
             * parse.
             */
            operator fun invoke(reader: ResponseReader): RelatedInfo = RelatedInfo(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                title = reader.readString(RESPONSE_FIELDS[1])!!,
                url = reader.readString(RESPONSE_FIELDS[2])!!
            )

            fun Mapper(): ResponseFieldMapper<RelatedInfo> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * An attached file. Unlike RelatedInfo, its url is the URI custom scalar, and displayCaption
     * is a required flag.
     */
    data class Download(
        val __typename: String = "File",
        val url: String,
        val description: String,
        val displayCaption: Boolean
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast matches the forCustomType entry at index 1, so url is written as the URI
            // scalar type.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
            writer.writeString(RESPONSE_FIELDS[2], description)
            writer.writeBoolean(RESPONSE_FIELDS[3], displayCaption)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forCustomType("url", "url", null, false, CustomType.URI, null),
                ResponseField.forString("description", "description", null, false, null),
                ResponseField.forBoolean("displayCaption", "displayCaption", null, false, null)
            )

            /**
             * url is read back with a String type argument, so whatever the client maps
             * CustomType.URI to must yield a String here.
             */
            operator fun invoke(reader: ResponseReader): Download = Download(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                url = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                description = reader.readString(RESPONSE_FIELDS[2])!!,
                displayCaption = reader.readBoolean(RESPONSE_FIELDS[3])!!
            )

            fun Mapper(): ResponseFieldMapper<Download> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * An author profile whose content lives entirely in the personData fragment; only __typename
     * is read directly at this level.
     */
    data class Author(
        val __typename: String = "Profile",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment's fields go into this same writer rather than a nested object, so in
            // the output they sit beside the author's __typename.
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                )
            )

            /**
             * __typename and the fragment are read from the same reader, so Fragments sees the
             * author's object and finds the personData fields at the same level.
             */
            operator fun invoke(reader: ResponseReader): Author = Author(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                fragments = Fragments(reader)
            )

            fun Mapper(): ResponseFieldMapper<Author> = ResponseFieldMapper { invoke(it) }
        }

        /**
         * Holds the fragments spread into the author selection. personData is required, and a null
         * from readFragment throws.
         */
        data class Fragments(
            val personData: PersonData
        ) {
            /**
             * writeFragment lets personData's own marshaller write its fields inline into the
             * author's object.
             */
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(personData.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * Parses PersonData from a fragment reader over the author's object. The !! means
                 * a null result fails the author and, through it, the enclosing post.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                    personData = reader.readFragment<PersonData>(RESPONSE_FIELDS[0]) { fragmentReader ->
                        PersonData(fragmentReader)
                    }!!
                )

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }
    }

    /**
     * The selection asks only for the comment total, not for any comment contents.
     */
    data class Comments(
        val __typename: String = "CommentConnection",
        val totalCount: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], totalCount)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forInt("totalCount", "totalCount", null, false, null)
            )

            /**
             * totalCount is required, so a null count throws. It is held as a Kotlin Int, so it is
             * limited to the 32-bit signed range.
             */
            operator fun invoke(reader: ResponseReader): Comments = Comments(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                totalCount = reader.readInt(RESPONSE_FIELDS[1])!!
            )

            fun Mapper(): ResponseFieldMapper<Comments> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * The post's main image. The object itself is required, but its url may be null.
     */
    data class FeaturedImage(
        val __typename: String = "Image",
        val url: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // url may be null here, and the entry at index 1 is marked optional, so the writer
            // accepts a null value.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
        }

        companion object {
            /**
             * The arguments map mirrors url(input: {height: 600}) in FRAGMENT_DEFINITION, with the
             * height given as the string "600". Changing the requested height means editing both
             * places, and Image's array as well.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forCustomType(
                    "url",
                    "url",
                    mapOf("input" to mapOf("height" to "600")),
                    true,
                    CustomType.URI,
                    null
                )
            )

            /**
             * url is read without !!, so a response with no image url still parses and leaves url
             * null.
             */
            operator fun invoke(reader: ResponseReader): FeaturedImage = FeaturedImage(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                url = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
            )

            fun Mapper(): ResponseFieldMapper<FeaturedImage> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * One gallery image. imageKey and url are both nullable, so an image with neither still parses
     * with only __typename set.
     */
    data class Image(
        val __typename: String = "Image",
        val imageKey: String?,
        val url: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // imageKey is a plain string. url uses the URI custom scalar with the same height 600
            // arguments as FeaturedImage.
            writer.writeString(RESPONSE_FIELDS[1], imageKey)
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, url)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString("imageKey", "imageKey", null, true, null),
                ResponseField.forCustomType(
                    "url",
                    "url",
                    mapOf("input" to mapOf("height" to "600")),
                    true,
                    CustomType.URI,
                    null
                )
            )

            /**
             * Only __typename is forced non-null here; a missing imageKey or url gives null rather
             * than an exception.
             */
            operator fun invoke(reader: ResponseReader): Image = Image(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                imageKey = reader.readString(RESPONSE_FIELDS[1]),
                url = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
            )

            /**
             * Returns a mapper that delegates to invoke, so an Image can be parsed through
             * Apollo's mapper interface like the other nested types.
             */
            fun Mapper(): ResponseFieldMapper<Image> = ResponseFieldMapper { invoke(it) }
        }
    }
}
