/*
 * Maps an event-history GraphQL fragment to nested Kotlin data classes and back, using Apollo's
 * ResponseReader and ResponseWriter. Each class keeps a private RESPONSE_FIELDS array. Its
 * companion invoke(reader) reads fields by index from that array, and marshaller() writes them
 * back through the same indices, so an array's order ties both directions together. Nested objects
 * are read by passing a lambda to readObject that calls the child's invoke. They are written by
 * handing the child's marshaller to writeObject, and a null child is passed as null. Mapper()
 * wraps invoke for callers that expect a ResponseFieldMapper.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.OccurrenceType
import java.util.Date

/**
 * Top-level fragment holding whether the occurrence is past and the occurrence itself. __typename
 * defaults to the GraphQL type named in FRAGMENT_DEFINITION.
 */
data class EventHistoryData(
	val __typename: String = "EventHistoryV2",
	val pastOccurrence: Boolean,
	val occurrence: Occurrence
) : GraphqlFragment {
	/**
	 * Writes the three top-level fields in RESPONSE_FIELDS order, then delegates the nested
	 * occurrence to its own marshaller.
	 */
	override fun marshaller(): ResponseFieldMarshaller {
		return ResponseFieldMarshaller { writer: ResponseWriter ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeBoolean(RESPONSE_FIELDS[1], pastOccurrence)
			writer.writeObject(RESPONSE_FIELDS[2], occurrence.marshaller())
		}
	}

	/**
	 * One scheduled occurrence. The ids and dates travel as custom scalars, and location and
	 * eventPost are the only optional fields.
	 */
	data class Occurrence(
		val __typename: String = "Occurrence",
		val uuid: String,
		val startDate: Date,
		val endDate: Date,
		val hasCapacity: Boolean,
		val title: String,
		val type: OccurrenceType,
		val location: String?,
		val isRsvpEnabled: Boolean,
		val hasRsvpTerms: Boolean,
		val eventPost: EventPost?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer: ResponseWriter ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// uuid is a plain String, but it is written through a custom-type field, so the
				// scalar adapter registered for CustomType.UUID handles it. The cast holds only
				// because entry 1 was built with forCustomType.
				writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
				writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, startDate)
				writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, endDate)
				writer.writeBoolean(RESPONSE_FIELDS[4], hasCapacity)
				writer.writeString(RESPONSE_FIELDS[5], title)
				// The enum is written as its rawValue string. Reading converts that string back
				// through OccurrenceType.safeValueOf.
				writer.writeString(RESPONSE_FIELDS[6], type.rawValue)
				writer.writeString(RESPONSE_FIELDS[7], location)
				writer.writeBoolean(RESPONSE_FIELDS[8], isRsvpEnabled)
				writer.writeBoolean(RESPONSE_FIELDS[9], hasRsvpTerms)
				// When eventPost is null, the safe call passes a null marshaller, so a null object
				// is written in its place.
				writer.writeObject(RESPONSE_FIELDS[10], eventPost?.marshaller())
			}
		}

		companion object {
			/**
			 * Indices here are shared by invoke and marshaller. A new field has to be added at the
			 * same position in both, or values land in the wrong field.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.Companion.forString("__typename", "__typename", null, false, null),
				ResponseField.Companion.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
				ResponseField.Companion.forCustomType("startDate", "startDate", null, false, CustomType.DATETIME, null),
				ResponseField.Companion.forCustomType("endDate", "endDate", null, false, CustomType.DATETIME, null),
				ResponseField.Companion.forBoolean("hasCapacity", "hasCapacity", null, false, null),
				ResponseField.Companion.forString("title", "title", null, false, null),
				ResponseField.Companion.forEnum("type", "type", null, false, null),
				ResponseField.Companion.forString("location", "location", null, true, null),
				ResponseField.Companion.forBoolean("isRsvpEnabled", "isRsvpEnabled", null, false, null),
				ResponseField.Companion.forBoolean("hasRsvpTerms", "hasRsvpTerms", null, false, null),
				ResponseField.Companion.forObject("eventPost", "eventPost", null, true, null)
			)

			/**
			 * Reads fields in array order. Each non-optional field is unwrapped with !!, so a
			 * missing value throws NullPointerException instead of building a partial Occurrence.
			 * Only location and eventPost may come back null.
			 */
			operator fun invoke(reader: ResponseReader): Occurrence {
				return Occurrence(
					reader.readString(RESPONSE_FIELDS[0])!!,
					reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
					reader.readCustomType<Date>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
					reader.readCustomType<Date>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
					reader.readBoolean(RESPONSE_FIELDS[4])!!,
					reader.readString(RESPONSE_FIELDS[5])!!,
					OccurrenceType.safeValueOf(reader.readString(RESPONSE_FIELDS[6])!!),
					reader.readString(RESPONSE_FIELDS[7]),
					reader.readBoolean(RESPONSE_FIELDS[8])!!,
					reader.readBoolean(RESPONSE_FIELDS[9])!!,
					reader.readObject<EventPost>(RESPONSE_FIELDS[10]) { reader ->
						EventPost(reader)
					}
				)
			}

			/**
			 * Adapts invoke to the ResponseFieldMapper interface so Apollo can drive parsing of
			 * this type.
			 */
			fun Mapper(): ResponseFieldMapper<Occurrence> {
				return ResponseFieldMapper.invoke { responseReader ->
					invoke(responseReader)
				}
			}
		}
	}

	/**
	 * Post attached to an occurrence. author and cost are optional, while featuredImage and
	 * publishDate are required.
	 */
	data class EventPost(
		val __typename: String = "EventPost",
		val author: Author?,
		val body: String,
		val cost: String?,
		val featuredImage: FeaturedImage,
		val publishDate: Date
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer: ResponseWriter ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// author is optional, so a null author writes a null object through the null-safe
				// marshaller call.
				writer.writeObject(RESPONSE_FIELDS[1], author?.marshaller())
				writer.writeString(RESPONSE_FIELDS[2], body)
				writer.writeString(RESPONSE_FIELDS[3], cost)
				writer.writeObject(RESPONSE_FIELDS[4], featuredImage.marshaller())
				// publishDate goes through the DATETIME custom type, the same adapter used for the
				// occurrence's start and end dates.
				writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, publishDate)
			}
		}

		companion object {
			/**
			 * The nullability flags match the constructor types. author and cost are marked
			 * optional, and featuredImage is required.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.Companion.forString("__typename", "__typename", null, false, null),
				ResponseField.Companion.forObject("author", "author", null, true, null),
				ResponseField.Companion.forString("body", "body", null, false, null),
				ResponseField.Companion.forString("cost", "cost", null, true, null),
				ResponseField.Companion.forObject("featuredImage", "featuredImage", null, false, null),
				ResponseField.Companion.forCustomType("publishDate", "publishDate", null, false, CustomType.DATETIME, null)
			)

			/**
			 * readObject returns null when the field is absent. The result is accepted as is for
			 * author but forced with !! for featuredImage, so a missing image fails the whole
			 * read.
			 */
			operator fun invoke(reader: ResponseReader): EventPost {
				return EventPost(
					reader.readString(RESPONSE_FIELDS[0])!!,
					reader.readObject<Author>(RESPONSE_FIELDS[1]) { reader ->
						Author(
							reader
						)
					},
					reader.readString(RESPONSE_FIELDS[2])!!,
					reader.readString(RESPONSE_FIELDS[3]),
					reader.readObject<FeaturedImage>(RESPONSE_FIELDS[4]) { reader ->
						FeaturedImage(
							reader
						)
					}!!,
					reader.readCustomType<Date>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!
				)
			}

			fun Mapper(): ResponseFieldMapper<EventPost> {
				return ResponseFieldMapper.invoke { responseReader ->
					invoke(responseReader)
				}
			}
		}
	}

	data class FeaturedImage(
		val __typename: String = "Image",
		val url: String?
	) {
		/**
		 * Writes the image typename and its url.
		 */
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer: ResponseWriter ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// url is stored as a String but written through the URI custom type, so its
				// adapter does the conversion.
				writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.Companion.forString("__typename", "__typename", null, false, null),
				ResponseField.Companion.forCustomType("url", "url", null, true, CustomType.URI, null)
			)

			/**
			 * url is the only field read without !!, so an image may exist with no address.
			 */
			operator fun invoke(reader: ResponseReader): FeaturedImage {
				return FeaturedImage(
					reader.readString(RESPONSE_FIELDS[0])!!,
					reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
				)
			}

			fun Mapper(): ResponseFieldMapper<FeaturedImage> {
				return ResponseFieldMapper.invoke { responseReader ->
					invoke(responseReader)
				}
			}
		}
	}

	/**
	 * Identifies a post's author only by typename and uuid.
	 */
	data class Author(
		val __typename: String = "Profile",
		val uuid: String
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer: ResponseWriter ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// Like Occurrence.uuid, this String goes through the CustomType.UUID adapter on
				// write.
				writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.Companion.forString("__typename", "__typename", null, false, null),
				ResponseField.Companion.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null)
			)

			/**
			 * Both fields are required, so a missing typename or uuid throws during the read.
			 */
			operator fun invoke(reader: ResponseReader): Author {
				return Author(
					reader.readString(RESPONSE_FIELDS[0])!!,
					reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				)
			}

			fun Mapper(): ResponseFieldMapper<Author> {
				return ResponseFieldMapper.invoke { responseReader ->
					invoke(responseReader)
				}
			}
		}
	}

	companion object {
		/**
		 * The top-level entries are typename, pastOccurrence and occurrence, and none is optional.
		 */
		private val RESPONSE_FIELDS = arrayOf(
			ResponseField.Companion.forString("__typename", "__typename", null, false, null),
			ResponseField.Companion.forBoolean("pastOccurrence", "pastOccurrence", null, false, null),
			ResponseField.Companion.forObject("occurrence", "occurrence", null, false, null)
		)

		/**
		 * Query text for this fragment. Its nesting matches the class nesting, and each field it
		 * selects has an entry in the RESPONSE_FIELDS array of the class at that level.
		 */
		val FRAGMENT_DEFINITION = "fragment eventHistoryData on EventHistoryV2 {\n" +
			"  __typename\n" +
			"  pastOccurrence\n" +
			"  occurrence {\n" +
			"    __typename\n" +
			"    uuid\n" +
			"    startDate\n" +
			"    endDate\n" +
			"    hasCapacity\n" +
			"    title\n" +
			"    type\n" +
			"    location\n" +
			"    isRsvpEnabled\n" +
			"    hasRsvpTerms\n" +
			"    eventPost {\n" +
			"      __typename\n" +
			"      author {\n" +
			"        __typename\n" +
			"        uuid\n" +
			"      }\n" +
			"      body\n" +
			"      cost\n" +
			"      featuredImage {\n" +
			"        __typename\n" +
			"        url\n" +
			"      }\n" +
			"      publishDate\n" +
			"    }\n" +
			"  }\n" +
			"}"

		/**
		 * Builds the top-level object. Occurrence is parsed through its companion invoke and then
		 * forced non-null, so every parse fails if the response has no occurrence.
		 */
		operator fun invoke(reader: ResponseReader): EventHistoryData {
			return EventHistoryData(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readBoolean(RESPONSE_FIELDS[1])!!,
				reader.readObject<Occurrence>(RESPONSE_FIELDS[2]) { reader ->
					Occurrence(
						reader
					)
				}!!
			)
		}

		/**
		 * Entry point used to parse this fragment from a response. It forwards to invoke above.
		 */
		fun Mapper(): ResponseFieldMapper<EventHistoryData> {
			return ResponseFieldMapper.invoke { responseReader ->
				invoke(responseReader)
			}
		}
	}
}
