/*
 * Converts a building info post, selected by a GraphQL fragment, between Apollo response data and
 * immutable Kotlin objects, in both directions. Reading starts at Mapper(), whose mapper calls the
 * companion invoke. That reads each field through a ResponseReader and builds the nested
 * FeaturedImage, Download and RelatedInfo values through their own invoke functions. Writing goes
 * the other way through marshaller(), which hands each nested value to its own marshaller. Each
 * class keeps a private RESPONSE_FIELDS array, and its reader and writer both pick fields from it
 * by position, so all three must stay in the same order.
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
 * __typename defaults to the type the fragment is declared on; every other property has no
 * default, so readers must supply it.
 */
data class BuildingInfoPostData(
    val __typename: String = "BuildingInfoPost",
    val uuid: String,
    val title: String,
    val excerpt: String,
    val body: String,
    val featuredImage: FeaturedImage,
    val publishDate: Date,
    val downloads: List<Download>,
    val relatedInfo: List<RelatedInfo>
) : GraphqlFragment {
    /**
     * Fields are written in RESPONSE_FIELDS order. A swapped index would write a value under
     * another field's name.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast is needed because the array is typed as plain ResponseField, while writeCustom
        // takes the custom-type subtype. The value goes through whatever adapter the client holds
        // for CustomType.UUID, as publishDate does for CustomType.DATETIME.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        writer.writeString(RESPONSE_FIELDS[2], title)
        writer.writeString(RESPONSE_FIELDS[3], excerpt)
        writer.writeString(RESPONSE_FIELDS[4], body)
        writer.writeObject(RESPONSE_FIELDS[5], featuredImage.marshaller())
        writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, publishDate)
        // The lambda receives a nullable list, hence the ?. call. downloads itself is never null
        // here, so an empty list writes an empty array, and each element is written as a nested
        // object.
        writer.writeList(RESPONSE_FIELDS[7], downloads) { item, listItemWriter ->
            item?.forEach {
                listItemWriter.writeObject(it.marshaller())
            }
        }
        writer.writeList(RESPONSE_FIELDS[8], relatedInfo) { item, listItemWriter ->
            item?.forEach {
                listItemWriter.writeObject(it.marshaller())
            }
        }
    }

    companion object {
        /**
         * The nested selections list exactly the fields the three nested classes read, so adding a
         * field means changing both this text and the matching class.
         */
        val FRAGMENT_DEFINITION: String = "fragment buildingInfoPostData on BuildingInfoPost {\n" +
                "  __typename\n" +
                "  uuid\n" +
                "  title\n" +
                "  excerpt\n" +
                "  body\n" +
                "  featuredImage {\n" +
                "    __typename\n" +
                "    url\n" +
                "  }\n" +
                "  publishDate\n" +
                "  downloads {\n" +
                "    __typename\n" +
                "    url\n" +
                "    description\n" +
                "    displayCaption\n" +
                "  }\n" +
                "  relatedInfo {\n" +
                "    __typename\n" +
                "    title\n" +
                "    url\n" +
                "  }\n" +
                "}"
        /**
         * These positions are the contract shared by marshaller and invoke: index 0 is __typename,
         * 5 is the image object, 6 is the date, and 7 and 8 are the two lists. All of them are
         * declared non-optional.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
            ResponseField.forString("title", "title", null, false, null),
            ResponseField.forString("excerpt", "excerpt", null, false, null),
            ResponseField.forString("body", "body", null, false, null),
            ResponseField.forObject("featuredImage", "featuredImage", null, false, null),
            ResponseField.forCustomType("publishDate", "publishDate", null, false, CustomType.DATETIME, null),
            ResponseField.forList("downloads", "downloads", null, false, null),
            ResponseField.forList("relatedInfo", "relatedInfo", null, false, null)
        )

        /**
         * Each !! turns a missing required field into a NullPointerException instead of a partial
         * object. For example, a response whose title is null fails the whole read rather than
         * giving an empty title.
         */
        operator fun invoke(reader: ResponseReader): BuildingInfoPostData = reader.run {
            BuildingInfoPostData(
                __typename = readString(RESPONSE_FIELDS[0])!!,
                uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                title = readString(RESPONSE_FIELDS[2])!!,
                excerpt = readString(RESPONSE_FIELDS[3])!!,
                body = readString(RESPONSE_FIELDS[4])!!,
                featuredImage = readObject<FeaturedImage>(RESPONSE_FIELDS[5]) { reader ->
                    FeaturedImage(reader)
                }!!,
                publishDate = readCustomType<Date>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!,
                downloads = readList<Download>(RESPONSE_FIELDS[7]) { reader ->
                    reader.readObject<Download> { reader -> Download(reader) }
                }!!.map { it!! },
                relatedInfo = readList<RelatedInfo>(RESPONSE_FIELDS[8]) { reader ->
                    reader.readObject<RelatedInfo> { reader -> RelatedInfo(reader) }
                }!!.map { it!! }
            )
        }

        /**
         * Apollo calls this mapper when parsing. It only forwards each reader to invoke, so all
         * parsing rules live there.
         */
        fun Mapper(): ResponseFieldMapper<BuildingInfoPostData> = ResponseFieldMapper<BuildingInfoPostData> { reader -> BuildingInfoPostData(reader) }
    }

    data class FeaturedImage(
        val __typename: String = "Image",
        val url: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // url is the only nullable property in this file, matching its descriptor marked
            // optional. A null url is written as null, so a round trip keeps an absent image url
            // absent.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("url", "url", null, true, CustomType.URI, null)
            )

            operator fun invoke(reader: ResponseReader): FeaturedImage = reader.run {
                FeaturedImage(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    url = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                )
            }

            fun Mapper(): ResponseFieldMapper<FeaturedImage> = ResponseFieldMapper<FeaturedImage> { reader -> FeaturedImage(reader) }
        }
    }

    /**
     * url is a URI custom type here, unlike RelatedInfo.url, which is read and written as a plain
     * string.
     */
    data class Download(
        val __typename: String = "File",
        val url: String,
        val description: String,
        val displayCaption: Boolean
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
            writer.writeString(RESPONSE_FIELDS[2], description)
            writer.writeBoolean(RESPONSE_FIELDS[3], displayCaption)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("url", "url", null, false, CustomType.URI, null),
                ResponseField.forString("description", "description", null, false, null),
                ResponseField.forBoolean("displayCaption", "displayCaption", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Download = reader.run {
                Download(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    url = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    description = readString(RESPONSE_FIELDS[2])!!,
                    displayCaption = readBoolean(RESPONSE_FIELDS[3])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Download> = ResponseFieldMapper<Download> { reader -> Download(reader) }
        }
    }

    data class RelatedInfo(
        val __typename: String = "Link",
        val title: String,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], title)
            // title and url must match indexes 1 and 2 in this class's own RESPONSE_FIELDS, which
            // is separate from the outer array of the same name.
            writer.writeString(RESPONSE_FIELDS[2], url)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("url", "url", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): RelatedInfo = reader.run {
                RelatedInfo(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    title = readString(RESPONSE_FIELDS[1])!!,
                    url = readString(RESPONSE_FIELDS[2])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<RelatedInfo> = ResponseFieldMapper<RelatedInfo> { reader -> RelatedInfo(reader) }
        }
    }
}
