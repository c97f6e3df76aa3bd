/*
 * Models the subscriptionProductData GraphQL fragment as an immutable value, with nested types for
 * its vendor, output fields and mods. Parsing runs through each companion's invoke(reader), which
 * reads fields by index from that type's RESPONSE_FIELDS array and builds the object. marshaller()
 * writes the same fields back under the same indices. Mapper() wraps invoke as a
 * ResponseFieldMapper. The RESPONSE_FIELDS order, the FRAGMENT_DEFINITION text and the indices
 * used in invoke and marshaller have to stay aligned, so adding a field means changing all of them
 * together.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionBillingCycle

/**
 * Properties marked optional=false in RESPONSE_FIELDS are non-null here, and invoke enforces this
 * with !!. Only description, image, turnAroundTime and stock may be null.
 */
data class SubscriptionProductData(
  val __typename: String = "SubscriptionProduct",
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
  val billingCycle: SubscriptionBillingCycle,
  val outputFields: List<OutputField>,
  val vendor: Vendor,
  val mods: List<Mod>
) : GraphqlFragment {
  /**
   * Each property is written under the field at the same index that invoke reads it from, so the
   * output has the same shape as a parsed response.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeString(RESPONSE_FIELDS[3], description)
    // image is a URI custom scalar but is held as a plain String, and it may be null.
    writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, image)
    writer.writeInt(RESPONSE_FIELDS[5], unitPrice)
    writer.writeBoolean(RESPONSE_FIELDS[6], available)
    writer.writeInt(RESPONSE_FIELDS[7], turnAroundTime)
    writer.writeBoolean(RESPONSE_FIELDS[8], outOfStock)
    writer.writeInt(RESPONSE_FIELDS[9], stock)
    writer.writeBoolean(RESPONSE_FIELDS[10], showTermsAndConditions)
    // The enum is written as its rawValue string. Reading turns that string back with
    // SubscriptionBillingCycle.safeValueOf, so a round trip depends on that mapping.
    writer.writeString(RESPONSE_FIELDS[11], billingCycle.rawValue)
    // Each OutputField writes itself through its own marshaller and its own field array.
    writer.writeList(RESPONSE_FIELDS[12], outputFields) { value, listItemWriter ->
      if (value != null) {
        for (item in value) {
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }
    // vendor is written as a nested object using Vendor's own marshaller.
    writer.writeObject(RESPONSE_FIELDS[13], vendor.marshaller())
    writer.writeList(RESPONSE_FIELDS[14], mods) { value, listItemWriter ->
      if (value != null) {
        for (item in value) {
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }
  }

  companion object {
    /**
     * Each entry lists the response name, field name, arguments and an optional flag, and its
     * position is the index used by invoke and marshaller. The image entry passes argument input
     * bound to the variable productImageInput, matching image(input: ...) in FRAGMENT_DEFINITION.
     */
    private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
      ResponseField.forString("name", "name", null, false, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forCustomType("image", "image", mapOf<String, Any>(
      "input" to mapOf<String, Any>(
      "kind" to "Variable",
      "variableName" to "productImageInput"
      )
      ), true, CustomType.URI, null),
      ResponseField.forInt("unitPrice", "unitPrice", null, false, null),
      ResponseField.forBoolean("available", "available", null, false, null),
      ResponseField.forInt("turnAroundTime", "turnAroundTime", null, true, null),
      ResponseField.forBoolean("outOfStock", "outOfStock", null, false, null),
      ResponseField.forInt("stock", "stock", null, true, null),
      ResponseField.forBoolean("showTermsAndConditions", "showTermsAndConditions", null, false,
          null),
      ResponseField.forEnum("billingCycle", "billingCycle", null, false, null),
      ResponseField.forList("outputFields", "outputFields", null, false, null),
      ResponseField.forObject("vendor", "vendor", null, false, null),
      ResponseField.forList("mods", "mods", null, false, null)
    )

    /**
     * ${'$'} produces a literal dollar sign, so the text reads $productImageInput instead of a
     * Kotlin template. By GraphQL rules, any operation that includes this fragment must declare
     * that variable and must also contain the modData fragment that mods spreads.
     */
    val FRAGMENT_DEFINITION: kotlin.String = "fragment subscriptionProductData on SubscriptionProduct {\n"+
          "  __typename\n"+
          "  uuid\n"+
          "  name\n"+
          "  description\n"+
          "  image(input: ${'$'}productImageInput)\n"+
          "  unitPrice\n"+
          "  available\n"+
          "  turnAroundTime\n"+
          "  outOfStock\n"+
          "  stock\n"+
          "  showTermsAndConditions\n"+
          "  billingCycle\n"+
          "  outputFields {\n"+
          "    __typename\n"+
          "    name\n"+
          "  }\n"+
          "  vendor {\n"+
          "    __typename\n"+
          "    uuid\n"+
          "    name\n"+
          "    open\n"+
          "  }\n"+
          "  mods {\n"+
          "    __typename\n"+
          "    ...modData\n"+
          "  }\n"+
          "}"

    /**
     * Fields are read in index order. A null or missing required field throws a
     * NullPointerException at its !!. For example, a response with stock null gives stock = null,
     * but a null unitPrice throws. For the lists, map { it!! } also rejects any null element, not
     * only a null list.
     */
    operator fun invoke(reader: ResponseReader): SubscriptionProductData {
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
      val showTermsAndConditions = reader.readBoolean(
          RESPONSE_FIELDS[10])!!
      // The raw string is kept here and converted with safeValueOf when the object is built.
      val billingCycle = reader.readString(RESPONSE_FIELDS[11])!!
      return SubscriptionProductData(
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
          billingCycle = SubscriptionBillingCycle.safeValueOf(billingCycle),
          outputFields = reader.readList(RESPONSE_FIELDS[12]) { reader -> reader.readObject<OutputField> { reader ->
            OutputField(reader)
          }
          }!!.map { it!! },
          vendor = reader.readObject(RESPONSE_FIELDS[13]) { reader ->
            Vendor(reader)
          }!!,
          mods = reader.readList(RESPONSE_FIELDS[14]) { reader -> reader.readObject<Mod> { reader ->
            Mod(reader)
          }
          }!!.map { it!! }
      )
    }

    /**
     * Returns a mapper that calls invoke on each reader it is given, so callers can parse without
     * naming the companion directly.
     */
    fun Mapper(): ResponseFieldMapper<SubscriptionProductData> = ResponseFieldMapper.invoke {
      SubscriptionProductData(it)
    }
  }

  /**
   * FragmentModel implementation representing the Vendor type.
   */
  data class Vendor(
    val __typename: String = "Vendor",
    val uuid: String,
    val name: String,
    val open: Boolean
  ) {
    /**
     * Writes the four vendor fields in the same order as Vendor's RESPONSE_FIELDS.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeBoolean(RESPONSE_FIELDS[3], open)
    }

    companion object {
      private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forBoolean("open", "open", null, false, null)
      )

      /**
       * All four vendor fields are required, so a null uuid, name or open makes invoke throw.
       */
      operator fun invoke(reader: ResponseReader): Vendor {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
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

      fun Mapper(): ResponseFieldMapper<Vendor> = ResponseFieldMapper.invoke {
        Vendor(it)
      }
    }
  }

  /**
   * FragmentModel implementation representing the ProductOutputField type.
   */
  data class OutputField(
    val __typename: String = "ProductOutputField",
    val name: String
  ) {
    /**
     * Writes __typename and name under Indices 0 and 1 of OutputField's own RESPONSE_FIELDS.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * Both fields are required, and a null name throws at !!.
       */
      operator fun invoke(reader: ResponseReader): OutputField {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        return OutputField(
            __typename = __typename,
            name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<OutputField> = ResponseFieldMapper.invoke {
        OutputField(it)
      }
    }
  }

  /**
   * FragmentModel implementation representing the Mod type.
   */
  data class Mod(
    val __typename: String = "Mod",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragments writes modData's fields into this same writer, so they sit beside __typename
      // rather than inside a nested object.
      fragments.marshaller().marshal(writer)
    }

    /**
     * Wrapper type for the possible fragment conditions on the Mod type.
     */
    data class Fragments(
      /**
       * This fragment model implementation is intended to be used to model the fragment fields on
       * the ModData type
       */
      val modData: ModData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(modData.marshaller())
      }

      companion object {
        /**
         * The single entry is a fragment field on __typename with no type conditions, which
         * readFragment uses to parse ModData from the current object.
         */
        private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * readFragment builds ModData from the same reader that Mod.invoke received. If it returns
         * null, the !! below throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val modData = readFragment<ModData>(RESPONSE_FIELDS[0]) { reader ->
            ModData(reader)
          }
          Fragments(
              modData = modData!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The same reader goes to Fragments after __typename is read, so ModData parses its fields
       * from this Mod object and not from a child.
       */
      operator fun invoke(reader: ResponseReader): Mod {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Mod(
            __typename = __typename,
            fragments = fragments
        )
      }

      /**
       * Like the other Mapper functions, this only wraps invoke for callers that need a
       * ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Mod> = ResponseFieldMapper.invoke {
        Mod(it)
      }
    }
  }
}
