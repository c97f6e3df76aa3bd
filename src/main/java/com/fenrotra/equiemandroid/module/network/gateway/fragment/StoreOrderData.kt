/*
 * Maps one order object from a GraphQL response to Kotlin values and back. The companion's invoke
 * reads each field from a ResponseReader in the order of RESPONSE_FIELDS and passes each nested
 * object to the invoke of Vendor, Step, DeliveryMethod, Discount, LineItem, ProfileField or
 * OutputField. marshaller() walks the same fields the other way, writing each property through a
 * ResponseFieldMarshaller. Each class keeps its own private RESPONSE_FIELDS array. The positional
 * indices used for reading and writing must match that array and the constructor's parameter
 * order. FRAGMENT_DEFINITION holds the selection text that requests exactly these fields.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus
import com.fenrotra.equiemandroid.module.network.gateway.type.StepStatus
import java.util.Date

/**
 * Non-null properties correspond to the entries declared with false in RESPONSE_FIELDS. The
 * nullable ones are turnAroundTime, delay, eta, deliveryMethod, discount and image, and these are
 * the entries declared with true. The __typename default of "Order" applies only when an instance
 * is built by hand, because invoke always passes the value it read.
 */
data class StoreOrderData(
  val __typename: String = "Order",
  val uuid: String,
  val referenceId: String,
  val vendor: Vendor,
  val status: OrderStatus,
  val tax: Int,
  val discountTotal: Int,
  val preDiscountTotal: Int,
  val exTaxTotal: Int,
  val incTaxTotal: Int,
  val currencyCode: String,
  val steps: List<Step?>,
  val turnAroundTime: Int?,
  val delay: Int?,
  val eta: Date?,
  val created: Date,
  val updated: Date,
  val deliveryMethod: DeliveryMethod?,
  val discount: Discount?,
  val fulfilmentLocation: String,
  val image: String?,
  val lineItems: List<LineItem>,
  val profileFields: List<ProfileField>,
  val outputFields: List<OutputField>
) : GraphqlFragment {
  /**
   * Writes the properties in index order from 0 to 23, one call per RESPONSE_FIELDS entry. The
   * kind of write must match each entry's declared type, so changing an entry's type means
   * changing its write here as well.
   */
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // uuid, eta, created, updated and image are custom scalars. Their entry is cast to
      // CustomTypeField and the value goes through writeCustom. The cast throws ClassCastException
      // if the entry at that index was not built with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], referenceId)
      writer.writeObject(RESPONSE_FIELDS[3], vendor.marshaller())
      // Enums are written as their rawValue string, the counterpart of the safeValueOf conversion
      // in invoke.
      writer.writeString(RESPONSE_FIELDS[4], status.rawValue)
      writer.writeInt(RESPONSE_FIELDS[5], tax)
      writer.writeInt(RESPONSE_FIELDS[6], discountTotal)
      writer.writeInt(RESPONSE_FIELDS[7], preDiscountTotal)
      writer.writeInt(RESPONSE_FIELDS[8], exTaxTotal)
      writer.writeInt(RESPONSE_FIELDS[9], incTaxTotal)
      writer.writeString(RESPONSE_FIELDS[10], currencyCode)
      // A Step element may be null. For such an element, item?.marshaller() passes null to
      // writeObject, so the list keeps its length and positions.
      writer.writeList(RESPONSE_FIELDS[11], steps) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
      }
      // turnAroundTime and delay are nullable Ints, so an absent value is written as null rather
      // than as zero.
      writer.writeInt(RESPONSE_FIELDS[12], turnAroundTime)
      writer.writeInt(RESPONSE_FIELDS[13], delay)
      writer.writeCustom(RESPONSE_FIELDS[14] as ResponseField.CustomTypeField, eta)
      writer.writeCustom(RESPONSE_FIELDS[15] as ResponseField.CustomTypeField, created)
      writer.writeCustom(RESPONSE_FIELDS[16] as ResponseField.CustomTypeField, updated)
      // deliveryMethod and discount may be null. writeObject is still called for them, with a null
      // marshaller.
      writer.writeObject(RESPONSE_FIELDS[17], deliveryMethod?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[18], discount?.marshaller())
      writer.writeString(RESPONSE_FIELDS[19], fulfilmentLocation)
      // image is nullable, so a value that was left out by the withImage condition is written as
      // null.
      writer.writeCustom(RESPONSE_FIELDS[20] as ResponseField.CustomTypeField, image)
      // lineItems, profileFields and outputFields hold non-null elements, so item.marshaller()
      // needs no safe call. The values?. guard only covers the nullable list type of the
      // callback's parameter.
      writer.writeList(RESPONSE_FIELDS[21], lineItems) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      // Each ProfileField element writes its nested field object before its value string.
      writer.writeList(RESPONSE_FIELDS[22], profileFields) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      writer.writeList(RESPONSE_FIELDS[23], outputFields) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }
  }

  /**
   * The vendor object nested under vendor. All five of its fields are non-nullable, so invoke
   * asserts every read with !! and throws NullPointerException if the response lacks any of them.
   */
  data class Vendor(
    val __typename: String = "Vendor",
    val uuid: String,
    val name: String,
    val open: Boolean,
    val address: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        writer.writeString(RESPONSE_FIELDS[2], name)
        writer.writeBoolean(RESPONSE_FIELDS[3], open)
        writer.writeString(RESPONSE_FIELDS[4], address)
      }
    }

    companion object {
      /**
       * Arguments are positional, so the reads for indices 0 to 4 must keep the constructor's
       * order: __typename, uuid, name, open, address.
       */
      operator fun invoke(reader: ResponseReader): Vendor {
        return Vendor(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            reader.readString(RESPONSE_FIELDS[2])!!,
            reader.readBoolean(RESPONSE_FIELDS[3])!!,
            reader.readString(RESPONSE_FIELDS[4])!!
        )
      }

      /**
       * Wraps invoke for callers that take a ResponseFieldMapper instead of calling invoke
       * directly. Every nested class repeats this pattern.
       */
      fun Mapper(): ResponseFieldMapper<Vendor> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      /**
       * Inside Vendor this array takes precedence over the outer RESPONSE_FIELDS, so the indices
       * in this class refer to these five entries.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forBoolean("open", "open", null, false, null),
          ResponseField.forString("address", "address", null, false, null)
      )
    }
  }

  /**
   * One progress step of the order. description is its only nullable field: it is declared with
   * true at index 3 and read without !!.
   */
  data class Step(
    val __typename: String = "OrderSteps",
    val status: StepStatus,
    val name: String,
    val description: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
        writer.writeString(RESPONSE_FIELDS[2], name)
        writer.writeString(RESPONSE_FIELDS[3], description)
      }
    }

    companion object {
      /**
       * The raw status string is asserted non-null before StepStatus.safeValueOf turns it into an
       * enum value. How an unknown string is handled is decided by StepStatus.
       */
      operator fun invoke(reader: ResponseReader): Step {
        return Step(
            reader.readString(RESPONSE_FIELDS[0])!!,
            StepStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
            reader.readString(RESPONSE_FIELDS[2])!!,
            reader.readString(RESPONSE_FIELDS[3])
        )
      }

      fun Mapper(): ResponseFieldMapper<Step> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("status", "status", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("description", "description", null, true, null)
      )
    }
  }

  /**
   * Read only when deliveryMethod is present on the order. Inside it, every field is non-nullable.
   */
  data class DeliveryMethod(
    val __typename: String = "CartDeliveryMethod",
    val uuid: String,
    val type: DeliveryType,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        writer.writeString(RESPONSE_FIELDS[2], type.rawValue)
        writer.writeString(RESPONSE_FIELDS[3], name)
      }
    }

    companion object {
      /**
       * type is read as a string and converted through DeliveryType.safeValueOf, the reverse of
       * the rawValue write in marshaller.
       */
      operator fun invoke(reader: ResponseReader): DeliveryMethod {
        return DeliveryMethod(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            DeliveryType.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!),
            reader.readString(RESPONSE_FIELDS[3])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<DeliveryMethod> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forString("name", "name", null, false, null)
      )
    }
  }

  /**
   * Holds only the discount code. It is built only when the order's discount field is present, and
   * the code itself must then be non-null.
   */
  data class Discount(
    val __typename: String = "Discount",
    val code: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], code)
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Discount {
        return Discount(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readString(RESPONSE_FIELDS[1])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Discount> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("code", "code", null, false, null)
      )
    }
  }

  /**
   * A line item's own data is only __typename. Everything else comes from the lineItemData
   * fragment held in fragments.
   */
  data class LineItem(
    val __typename: String = "LineItem",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The fragment's marshaller writes into the same writer. Its fields therefore sit beside
        // __typename at this level instead of under a nested key.
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      /**
       * Fragments(reader) reads from the same reader right after __typename. This matches the
       * ...lineItemData spread inside lineItems in FRAGMENT_DEFINITION.
       */
      operator fun invoke(reader: ResponseReader): LineItem {
        return LineItem(
            reader.readString(RESPONSE_FIELDS[0])!!,
            Fragments(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<LineItem> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    /**
     * Holds the single fragment spread into a line item. readFragment's result is asserted with
     * !!, so a missing fragment throws NullPointerException.
     */
    data class Fragments(
      val lineItemData: LineItemData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer -> writer.writeFragment(lineItemData.marshaller()) }
      }

      companion object {
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
              reader.readFragment<LineItemData>(RESPONSE_FIELDS[0]) { fragmentReader ->
                LineItemData(fragmentReader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { reader -> invoke(reader) }
        }

        /**
         * The single forFragment entry that readFragment receives. LineItemData is built from the
         * fragmentReader that readFragment supplies.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null))
      }
    }
  }

  /**
   * The field object inside a profile field value. key is an ID custom scalar, yet it is read and
   * kept as a String.
   */
  data class Field_(
    val __typename: String = "ProfileField",
    val key: String,
    val title: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // key goes through writeCustom because its entry is declared as a CustomType.ID field, not
        // a plain string.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, key)
        writer.writeString(RESPONSE_FIELDS[2], title)
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Field_ {
        return Field_(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            reader.readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Field_> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("key", "key", null, false, CustomType.ID, null),
          ResponseField.forString("title", "title", null, false, null)
      )
    }
  }

  /**
   * Pairs a Field_ with its value string. The nested object sits under the response key field,
   * while the Kotlin property is named field_.
   */
  data class ProfileField(
    val __typename: String = "ProfileFieldValue",
    val field_: Field_,
    val value: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], field_.marshaller())
        writer.writeString(RESPONSE_FIELDS[2], value)
      }
    }

    companion object {
      /**
       * readObject builds the Field_ with a reader scoped to that nested object. The !! makes a
       * missing field object throw.
       */
      operator fun invoke(reader: ResponseReader): ProfileField {
        return ProfileField(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readObject<Field_>(RESPONSE_FIELDS[1]) { objectReader -> Field_(objectReader) }!!,
            reader.readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<ProfileField> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      /**
       * The response name is field, matching the field { ... } selection in FRAGMENT_DEFINITION
       * rather than the property name field_.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("field", "field", null, false, null),
          ResponseField.forString("value", "value", null, false, null)
      )
    }
  }

  /**
   * A name and value pair taken from outputFields. Both are required strings.
   */
  data class OutputField(
    val __typename: String = "ProductOutputFieldValue",
    val name: String,
    val value: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
        writer.writeString(RESPONSE_FIELDS[2], value)
      }
    }

    companion object {
      /**
       * All three reads are asserted non-null, so any absent value throws NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): OutputField {
        return OutputField(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readString(RESPONSE_FIELDS[1])!!,
            reader.readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<OutputField> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("value", "value", null, false, null)
      )
    }
  }

  /**
   * Null handling differs between the lists. steps asserts only the list, so a null element stays
   * in the List<Step?>. lineItems, profileFields and outputFields are mapped with it!!, so a
   * single null element throws NullPointerException while the order is being built.
   */
  companion object {
    /**
     * Reads the 24 fields in index order from 0 to 23 and passes them positionally, so each read
     * must line up with both the constructor parameter and the RESPONSE_FIELDS entry. For example,
     * index 12 (turnAroundTime) is read without !!, so a null gives null. Index 5 (tax) uses !!,
     * so a null there throws.
     */
    operator fun invoke(reader: ResponseReader): StoreOrderData {
      return StoreOrderData(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readObject<Vendor>(RESPONSE_FIELDS[3]) { objectReader -> Vendor(objectReader) }!!,
          OrderStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[4])!!),
          reader.readInt(RESPONSE_FIELDS[5])!!,
          reader.readInt(RESPONSE_FIELDS[6])!!,
          reader.readInt(RESPONSE_FIELDS[7])!!,
          reader.readInt(RESPONSE_FIELDS[8])!!,
          reader.readInt(RESPONSE_FIELDS[9])!!,
          reader.readString(RESPONSE_FIELDS[10])!!,
          reader.readList<Step>(RESPONSE_FIELDS[11]) { listItemReader ->
            listItemReader.readObject<Step> { objectReader -> Step(objectReader) }
          }!!,
          reader.readInt(RESPONSE_FIELDS[12]),
          reader.readInt(RESPONSE_FIELDS[13]),
          reader.readCustomType<Date>(RESPONSE_FIELDS[14] as ResponseField.CustomTypeField),
          reader.readCustomType<Date>(RESPONSE_FIELDS[15] as ResponseField.CustomTypeField)!!,
          reader.readCustomType<Date>(RESPONSE_FIELDS[16] as ResponseField.CustomTypeField)!!,
          reader.readObject<DeliveryMethod>(RESPONSE_FIELDS[17]) { objectReader ->
            DeliveryMethod(objectReader)
          },
          reader.readObject<Discount>(RESPONSE_FIELDS[18]) { objectReader -> Discount(objectReader) },
          reader.readString(RESPONSE_FIELDS[19])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[20] as ResponseField.CustomTypeField),
          reader.readList<LineItem>(RESPONSE_FIELDS[21]) { listItemReader ->
            listItemReader.readObject<LineItem> { objectReader -> LineItem(objectReader) }
          }!!.map { it!! },
          reader.readList<ProfileField>(RESPONSE_FIELDS[22]) { listItemReader ->
            listItemReader.readObject<ProfileField> { objectReader -> ProfileField(objectReader) }
          }!!.map { it!! },
          reader.readList<OutputField>(RESPONSE_FIELDS[23]) { listItemReader ->
            listItemReader.readObject<OutputField> { objectReader -> OutputField(objectReader) }
          }!!.map { it!! }
      )
    }

    fun Mapper(): ResponseFieldMapper<StoreOrderData> {
      return ResponseFieldMapper { reader -> invoke(reader) }
    }

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("referenceId", "referenceId", null, false, null),
        ResponseField.forObject("vendor", "vendor", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forInt("tax", "tax", null, false, null),
        ResponseField.forInt("discountTotal", "discountTotal", null, false, null),
        ResponseField.forInt("preDiscountTotal", "preDiscountTotal", null, false, null),
        ResponseField.forInt("exTaxTotal", "exTaxTotal", null, false, null),
        ResponseField.forInt("incTaxTotal", "incTaxTotal", null, false, null),
        ResponseField.forString("currencyCode", "currencyCode", null, false, null),
        ResponseField.forList("steps", "steps", null, false, null),
        ResponseField.forInt("turnAroundTime", "turnAroundTime", null, true, null),
        ResponseField.forInt("delay", "delay", null, true, null),
        ResponseField.forCustomType("eta", "eta", null, true, CustomType.DATETIME, null),
        ResponseField.forCustomType("created", "created", null, false, CustomType.DATETIME, null),
        ResponseField.forCustomType("updated", "updated", null, false, CustomType.DATETIME, null),
        ResponseField.forObject("deliveryMethod", "deliveryMethod", null, true, null),
        ResponseField.forObject("discount", "discount", null, true, null),
        ResponseField.forString("fulfilmentLocation", "fulfilmentLocation", null, false, null),
        ResponseField.forCustomType("image", "image", mapOf(
            "input" to mapOf(
                "kind" to "Variable",
                "variableName" to "imageInput"
            )
        ), true, CustomType.URI, listOf(
            ResponseField.Condition.booleanCondition("withImage", false)
        )),
        ResponseField.forList("lineItems", "lineItems", null, false, null),
        ResponseField.forList("profileFields", "profileFields", null, false, null),
        ResponseField.forList("outputFields", "outputFields", null, false, null)
    )

    /**
     * trimMargin strips the leading whitespace up to each | marker. ${"\$"} inserts a literal
     * dollar sign, because a raw string has no escape for it, so the final text reads $imageInput
     * and $withImage. Each selection here must stay in step with the RESPONSE_FIELDS array of the
     * matching class.
     */
    val FRAGMENT_DEFINITION: String = """fragment storeOrderData on Order {
      |  __typename
      |  uuid
      |  referenceId
      |  vendor {
      |    __typename
      |    uuid
      |    name
      |    open
      |    address
      |  }
      |  status
      |  tax
      |  discountTotal
      |  preDiscountTotal
      |  exTaxTotal
      |  incTaxTotal
      |  currencyCode
      |  steps {
      |    __typename
      |    status
      |    name
      |    description
      |  }
      |  turnAroundTime
      |  delay
      |  eta
      |  created
      |  updated
      |  deliveryMethod {
      |    __typename
      |    uuid
      |    type
      |    name
      |  }
      |  discount {
      |    __typename
      |    code
      |  }
      |  fulfilmentLocation
      |  image(input: ${"\$"}imageInput) @include(if: ${"\$"}withImage)
      |  lineItems {
      |    __typename
      |    ...lineItemData
      |  }
      |  profileFields {
      |    __typename
      |    field {
      |      __typename
      |      key
      |      title
      |    }
      |    value
      |  }
      |  outputFields {
      |    __typename
      |    name
      |    value
      |  }
      |}""".trimMargin()
  }
}
