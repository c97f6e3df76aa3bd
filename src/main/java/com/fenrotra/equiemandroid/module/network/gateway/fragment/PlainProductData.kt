/*
 * Converts the product fields of a GraphQL response into typed Kotlin objects and writes them back
 * out, for the plainProductData fragment that FRAGMENT_DEFINITION spells out. Reading starts at
 * the companion invoke: it pulls each field from a ResponseReader in RESPONSE_FIELDS order and
 * builds nested Availability, Vendor, Mod and OutputField values through their own invoke methods.
 * Availability and Mod each hand the same reader to a Fragments holder, which reads
 * ProductAvailabilityData or ModData. Writing runs the same path in reverse through the marshaller
 * methods. Reads and writes find each field by its position in RESPONSE_FIELDS, so any reordering
 * must change both sides together.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

/**
 * Each nullable property matches a field marked optional (fourth argument true) in the companion's
 * RESPONSE_FIELDS; every other property is required and fails the read if it is missing.
 */
data class PlainProductData(
  val __typename: String = "PlainProduct",
  val uuid: String,
  val name: String,
  val description: String?,
  val image: String?,
  val unitPrice: Int,
  val available: Boolean,
  val turnAroundTime: Int?,
  val outOfStock: Boolean,
  val stock: Int?,
  val showTermsAndConditions: Boolean,
  val availability: Availability,
  val vendor: Vendor,
  val mods: List<Mod>,
  val outputFields: List<OutputField>
) : GraphqlFragment {
  /**
   * Writes each property under the same RESPONSE_FIELDS index that invoke reads it from; nested
   * objects and list items supply their own marshallers.
   */
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast works only because index 1 was built with forCustomType; if the array order
      // changes, this line throws ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeString(RESPONSE_FIELDS[3], description)
      // The image value is written as the URI custom type and may be null, like description,
      // turnAroundTime and stock.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, image)
      writer.writeInt(RESPONSE_FIELDS[5], unitPrice)
      writer.writeBoolean(RESPONSE_FIELDS[6], available)
      writer.writeInt(RESPONSE_FIELDS[7], turnAroundTime)
      writer.writeBoolean(RESPONSE_FIELDS[8], outOfStock)
      writer.writeInt(RESPONSE_FIELDS[9], stock)
      writer.writeBoolean(RESPONSE_FIELDS[10], showTermsAndConditions)
      writer.writeObject(RESPONSE_FIELDS[11], availability.marshaller())
      writer.writeObject(RESPONSE_FIELDS[12], vendor.marshaller())
      // The values?. guard covers a null list, but mods is non-null here, so every element is
      // written as a nested object.
      writer.writeList(RESPONSE_FIELDS[13], mods) { values, listItemWriter ->
        values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      writer.writeList(RESPONSE_FIELDS[14], outputFields) { values, listItemWriter ->
        values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
    }
  }

  /**
   * Holds a product's availability, whose actual fields come from the ProductAvailabilityData
   * fragment inside fragments.
   */
  data class Availability(
    val __typename: String = "ProductAvailability",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The fragment writes into the same writer as __typename, so its fields sit at the level
        // of the availability object and not one level deeper.
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val productAvailabilityData: ProductAvailabilityData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(productAvailabilityData.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = kotlin.arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! makes the read fail with NullPointerException whenever readFragment returns
          // null for this object.
          val productAvailabilityData = reader.readFragment<ProductAvailabilityData>(RESPONSE_FIELDS[0]) { ProductAvailabilityData.invoke(it) }!!
          return Fragments(
            productAvailabilityData = productAvailabilityData
          )
        }

        fun Mapper() = object : ResponseFieldMapper<Fragments> {
          override fun map(reader: ResponseReader): Fragments = invoke(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Availability {
        // __typename is read first, and then Fragments.invoke reads the fragment's fields from
        // this same reader, which means from the same JSON object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Availability(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper() = object : ResponseFieldMapper<Availability> {
        override fun map(reader: ResponseReader): Availability = invoke(reader)
      }
    }
  }

  /**
   * The vendor fields are read inline here and do not come from a separate fragment.
   */
  data class Vendor(
    val __typename: String = "Vendor",
    val uuid: String,
    val name: String,
    val open: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        writer.writeString(RESPONSE_FIELDS[2], name)
        writer.writeBoolean(RESPONSE_FIELDS[3], open)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forBoolean("open", "open", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Vendor {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // A missing or null vendor uuid throws at this !!, and the UUID custom value is taken as a
        // String.
        val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val open = reader.readBoolean(RESPONSE_FIELDS[3])!!
        return Vendor(
          __typename = __typename,
          uuid = uuid,
          name = name,
          open = open
        )
      }

      fun Mapper() = object : ResponseFieldMapper<Vendor> {
        override fun map(reader: ResponseReader): Vendor = invoke(reader)
      }
    }
  }

  /**
   * Has the same layout as Availability, with ModData as the fragment; each entry of the parent
   * mods list becomes one Mod.
   */
  data class Mod(
    val __typename: String = "Mod",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val modData: ModData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(modData.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = kotlin.arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val modData = reader.readFragment<ModData>(RESPONSE_FIELDS[0]) { ModData.invoke(it) }!!
          return Fragments(
            modData = modData
          )
        }

        fun Mapper() = object : ResponseFieldMapper<Fragments> {
          override fun map(reader: ResponseReader): Fragments = invoke(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Mod {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Mod(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper() = object : ResponseFieldMapper<Mod> {
        override fun map(reader: ResponseReader): Mod = invoke(reader)
      }
    }
  }

  /**
   * The output fields of a product; only name is stored alongside __typename.
   */
  data class OutputField(
      val __typename: String = "ProductOutputField",
      val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * Both fields are required, so an output field that has no name makes the whole product read
       * fail.
       */
      operator fun invoke(reader: ResponseReader): OutputField {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        return OutputField(
            __typename = __typename,
            name = name
        )
      }

      public fun Mapper() = object : ResponseFieldMapper<OutputField> {
        override fun map(reader: ResponseReader): OutputField = invoke(reader)
      }
    }
  }

  companion object {
    /**
     * The index order here is the contract that invoke and marshaller share: 0 __typename, 1 uuid,
     * 2 name, 3 description, 4 image, 5 unitPrice through 10 showTermsAndConditions, 11
     * availability, 12 vendor, 13 mods, 14 outputFields. The image entry passes its input argument
     * from the query variable productImageInput, and that variable must be supplied by the
     * operation that uses this fragment.
     */
    private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
      ResponseField.forString("name", "name", null, false, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forCustomType("image", "image", mapOf("input" to mapOf(
        "kind" to "Variable",
        "variableName" to "productImageInput"
      )), true, CustomType.URI, null),
      ResponseField.forInt("unitPrice", "unitPrice", null, false, null),
      ResponseField.forBoolean("available", "available", null, false, null),
      ResponseField.forInt("turnAroundTime", "turnAroundTime", null, true, null),
      ResponseField.forBoolean("outOfStock", "outOfStock", null, false, null),
      ResponseField.forInt("stock", "stock", null, true, null),
      ResponseField.forBoolean("showTermsAndConditions", "showTermsAndConditions", null, false, null),
      ResponseField.forObject("availability", "availability", null, false, null),
      ResponseField.forObject("vendor", "vendor", null, false, null),
      ResponseField.forList("mods", "mods", null, false, null),
      ResponseField.forList("outputFields", "outputFields", null, false, null)
    )

    /**
     * ${'$'} puts a literal dollar sign into the text, so it reads $productImageInput and is not
     * Kotlin string interpolation; trimIndent removes the shared leading indentation.
     */
    val FRAGMENT_DEFINITION: String = """
    fragment plainProductData on PlainProduct {
      __typename
      uuid
      name
      description
      image(input: ${'$'}productImageInput)
      unitPrice
      available
      turnAroundTime
      outOfStock
      stock
      showTermsAndConditions
      availability {
        __typename
        ...productAvailabilityData
      }
      vendor {
        __typename
        uuid
        name
        open
      }
      mods {
        __typename
        ...modData
      }
      outputFields {
        __typename
        name
      }
    }
    """.trimIndent()

    /**
     * Required fields use !!, so a null or absent value throws NullPointerException and no object
     * is built. Nullable fields such as description, image, turnAroundTime and stock are passed
     * through as null.
     */
    operator fun invoke(reader: ResponseReader): PlainProductData {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = reader.readString(RESPONSE_FIELDS[2])!!
      val description = reader.readString(RESPONSE_FIELDS[3])
      val image = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)
      val unitPrice = reader.readInt(RESPONSE_FIELDS[5])!!
      val available = reader.readBoolean(RESPONSE_FIELDS[6])!!
      val turnAroundTime = reader.readInt(RESPONSE_FIELDS[7])
      val outOfStock = reader.readBoolean(RESPONSE_FIELDS[8])!!
      val stock = reader.readInt(RESPONSE_FIELDS[9])
      val showTermsAndConditions = reader.readBoolean(RESPONSE_FIELDS[10])!!
      // The lambda's reader parameter hides the outer one; it reads only inside the availability
      // object.
      val availability = reader.readObject<Availability>(RESPONSE_FIELDS[11]) { reader ->
        Availability.invoke(reader)
      }!!
      val vendor = reader.readObject<Vendor>(RESPONSE_FIELDS[12]) { reader ->
        Vendor.invoke(reader)
      }!!
      // Each list item is read as an object through Mod.invoke. The !! on the list and the map {
      // it!! } throw if the list or any element is null; an empty JSON array gives an empty list.
      val mods = reader.readList<Mod>(RESPONSE_FIELDS[13]) { reader ->
        reader.readObject<Mod> {
          Mod.invoke(it)
        }
      }!!.map { it!! }
      // Follows the same rule as mods: a null entry in outputFields throws instead of being
      // dropped.
      val outputFields = reader.readList<OutputField>(RESPONSE_FIELDS[14]) { reader ->
        reader.readObject<OutputField> {
          OutputField.invoke(it)
        }
      }!!.map { it!! }
      return PlainProductData(
        __typename = __typename,
        uuid = uuid,
        name = name,
        description = description,
        image = image,
        unitPrice = unitPrice,
        available = available,
        turnAroundTime = turnAroundTime,
        outOfStock = outOfStock,
        stock = stock,
        showTermsAndConditions = showTermsAndConditions,
        availability = availability,
        vendor = vendor,
        mods = mods,
        outputFields = outputFields
      )
    }

    /**
     * Wraps invoke in a ResponseFieldMapper so that callers that expect that interface can parse a
     * whole product with it.
     */
    fun Mapper(): ResponseFieldMapper<PlainProductData> {
      return object : ResponseFieldMapper<PlainProductData> {
        override fun map(reader: ResponseReader): PlainProductData = invoke(reader)
      }
    }
  }
}
