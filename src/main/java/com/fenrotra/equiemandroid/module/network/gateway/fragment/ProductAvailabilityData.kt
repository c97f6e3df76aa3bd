/*
 * Converts a product availability GraphQL fragment to and from Kotlin objects for the Apollo
 * client. Each class's companion invoke reads typed fields from a ResponseReader to build the
 * object. Its marshaller writes the same fields back through a ResponseFieldMarshaller. The
 * top-level reader hands nested objects and list items to DateRange and GroupedTime. Each class
 * keeps a private RESPONSE_FIELDS array whose indices are shared by reading and writing, so
 * reordering it changes both directions. FRAGMENT_DEFINITION holds the query text that selects
 * these fields.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.DayOfTheWeek
import java.util.Date

data class ProductAvailabilityData(
	val __typename: String = "ProductAvailability",
	val limitedAvailability: Boolean,
	val dateRange: DateRange?,
	val groupedTimes: List<GroupedTime>
) : GraphqlFragment {
	override fun marshaller(): ResponseFieldMarshaller {
		return ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeBoolean(RESPONSE_FIELDS[1], limitedAvailability)
			// A nested object is written by passing its own marshaller to writeObject, so a null
			// dateRange writes a null object.
			writer.writeObject(RESPONSE_FIELDS[2], dateRange?.marshaller())
			// Each list element is written as a nested object through that element's marshaller.
			writer.writeList(RESPONSE_FIELDS[3], groupedTimes) { it, listItemWriter ->
				it?.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
			}
		}
	}

	/**
	 * One group of trading hours: several days that share one open string and one close string.
	 */
	data class GroupedTime(
		val __typename: String = "GroupedTradingHour",
		val days: List<DayOfTheWeek>,
		val open: String,
		val close: String
	) {
		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forList("days", "days", null, false, null),
				ResponseField.forString("open", "open", null, false, null),
				ResponseField.forString("close", "close", null, false, null)
			)
			operator fun invoke(reader: ResponseReader): GroupedTime = reader.run {
				// Every field is required. A missing string or list throws from !!, and each
				// mapped day is also forced non-null, so one null entry fails the whole read.
				GroupedTime(readString(RESPONSE_FIELDS[0])!!, readList<DayOfTheWeek>(RESPONSE_FIELDS[1]) { DayOfTheWeek.safeValueOf(it.readString()) }!!.map { it!! }, readString(RESPONSE_FIELDS[2])!!, readString(RESPONSE_FIELDS[3])!!)
			}

			fun Mapper(): ResponseFieldMapper<GroupedTime> = ResponseFieldMapper { invoke(it) }
		}

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// Days are written as their rawValue strings, the form that safeValueOf turns back
			// into enum values when reading.
			writer.writeList(RESPONSE_FIELDS[1], days) { it, listItemWriter ->
				it?.forEach { it -> listItemWriter.writeString(it.rawValue) }
			}
			writer.writeString(RESPONSE_FIELDS[2], open)
			writer.writeString(RESPONSE_FIELDS[3], close)
		}
	}

	data class DateRange(
		val __typename: String = "AvailabilityDateRange",
		val startDateTimestamp: Date,
		val endDateTimestamp: Date
	) {
		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("startDateTimestamp", "startDateTimestamp", null, false, CustomType.DATETIME, null),
				ResponseField.forCustomType("endDateTimestamp", "endDateTimestamp", null, false, CustomType.DATETIME, null)
			)
			operator fun invoke(reader: ResponseReader): DateRange = reader.run {
				// The casts are needed because the array holds plain ResponseField values, while
				// readCustomType takes a CustomTypeField. Both timestamps must be present or !!
				// throws.
				DateRange(readString(RESPONSE_FIELDS[0])!!, readCustomType<Date>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!, readCustomType<Date>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!)
			}

			fun Mapper(): ResponseFieldMapper<DateRange> = ResponseFieldMapper { invoke(it) }
		}

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// Uses the same cast and the same indices as the reader, so the written timestamps
			// match the fields that were read.
			writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, startDateTimestamp)
			writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, endDateTimestamp)
		}
	}

	companion object {
		val FRAGMENT_DEFINITION: String = "fragment productAvailabilityData on ProductAvailability {\n" +
			"  __typename\n" +
			"  limitedAvailability\n" +
			"  dateRange {\n" +
			"    __typename\n" +
			"    startDateTimestamp\n" +
			"    endDateTimestamp\n" +
			"  }\n" +
			"  groupedTimes {\n" +
			"    __typename\n" +
			"    days\n" +
			"    open\n" +
			"    close\n" +
			"  }\n" +
			"}"
		/**
		 * Only dateRange is marked optional by the true flag, which matches its nullable property.
		 * The other three fields are required.
		 */
		private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
			ResponseField.forString("__typename", "__typename", null, false, null),
			ResponseField.forBoolean("limitedAvailability", "limitedAvailability", null, false, null),
			ResponseField.forObject("dateRange", "dateRange", null, true, null),
			ResponseField.forList("groupedTimes", "groupedTimes", null, false, null)
		)
		operator fun invoke(reader: ResponseReader): ProductAvailabilityData = reader.run {
			// dateRange stays null when the object is absent. A missing typename, flag or
			// groupedTimes list, or any null list item, throws a NullPointerException.
			ProductAvailabilityData(readString(RESPONSE_FIELDS[0])!!, readBoolean(RESPONSE_FIELDS[1])!!, readObject<DateRange>(RESPONSE_FIELDS[2]) { DateRange(it) }, readList<GroupedTime>(RESPONSE_FIELDS[3]) { listItemReader -> listItemReader.readObject<GroupedTime> { GroupedTime(it) } }!!.map { it!! })
		}

		/**
		 * Wraps invoke so this class can be passed wherever Apollo expects a ResponseFieldMapper.
		 */
		fun Mapper(): ResponseFieldMapper<ProductAvailabilityData> = ResponseFieldMapper { invoke(it) }
	}
}
