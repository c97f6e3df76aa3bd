/*
 * Maps a line item from a GraphQL response into immutable Kotlin data classes and can write those
 * classes back out. Each class has a private RESPONSE_FIELDS array of field descriptors. Its
 * companion invoke reads fields from a ResponseReader by index, and its marshaller writes the same
 * indexes back, so both must follow one order. Nested objects work the same way: the parent passes
 * a sub-reader to the child's invoke, or nests the child's marshaller when writing. Mapper wraps
 * invoke as a ResponseFieldMapper, and any value forced with !! throws NullPointerException when
 * the response lacks it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType
import java.util.Date

/**
 * The constructor parameters follow the RESPONSE_FIELDS order in the companion. The __typename
 * default applies only when code builds an instance directly, because invoke always passes the
 * value it read.
 */
public data class LineItemData(
  public val `__typename`: String = "LineItem",
  public val product: Product?,
  public val description: String?,
  public val quantity: Int,
  public val subTotal: Int,
  public val subTotalIncludingMods: Int,
  public val mods: List<Mod>?,
  public val userRsvp: UserRsvp?
) : GraphqlFragment {
    /**
     * Each write uses the descriptor at the index that matches the property. For example, index 6
     * is mods and index 7 is userRsvp, so reordering the companion array without changing these
     * lines would write values under the wrong field names.
     */
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], this@LineItemData.`__typename`)
        // When product is null, null is passed in place of a nested marshaller.
        it.writeObject(RESPONSE_FIELDS[1], this@LineItemData.product?.marshaller())
        it.writeString(RESPONSE_FIELDS[2], this@LineItemData.description)
        it.writeInt(RESPONSE_FIELDS[3], this@LineItemData.quantity)
        it.writeInt(RESPONSE_FIELDS[4], this@LineItemData.subTotal)
        it.writeInt(RESPONSE_FIELDS[5], this@LineItemData.subTotalIncludingMods)
        // The lambda receives the mods list. When the list is null, forEach is skipped. Otherwise
        // each Mod is written as one list item through its own marshaller.
        it.writeList(RESPONSE_FIELDS[6], this@LineItemData.mods) { value, listItemWriter ->
                    value?.forEach {
                        listItemWriter.writeObject(it.marshaller())
                    }
                }
        it.writeObject(RESPONSE_FIELDS[7], this@LineItemData.userRsvp?.marshaller())
    }

    /**
     * Every Product property except __typename is required, and invoke forces each read value with
     * !!.
     */
    public data class Product(
        public val `__typename`: String = "Product",
        public val uuid: String,
        public val name: String,
        public val available: Boolean,
        public val outOfStock: Boolean
    ) {
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this@Product.`__typename`)
            // The cast is needed because the array is typed as plain ResponseField. If the
            // descriptor at index 1 stopped being a custom-type field, this cast would throw
            // ClassCastException.
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Product.uuid)
            it.writeString(RESPONSE_FIELDS[2], this@Product.name)
            it.writeBoolean(RESPONSE_FIELDS[3], this@Product.available)
            it.writeBoolean(RESPONSE_FIELDS[4], this@Product.outOfStock)
        }

        public companion object {
            /**
             * The arguments to each factory are the response name, field name, arguments, optional
             * flag and conditions. Here every Product field is marked non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forBoolean("available", "available", null, false, null),
                ResponseField.forBoolean("outOfStock", "outOfStock", null, false, null))

            /**
             * Fields are read in the array's order. If any field is missing, the !! on it throws,
             * so a Product is never created with partial data.
             */
            public operator fun invoke(reader: ResponseReader): Product = reader.run {
                Product(readString(RESPONSE_FIELDS[0])!!,
                        readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        readString(RESPONSE_FIELDS[2])!!,
                        readBoolean(RESPONSE_FIELDS[3])!!,
                        readBoolean(RESPONSE_FIELDS[4])!!)
            }

            /**
             * The mapper delegates to invoke, so parsing stays in one place.
             */
            public fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * A Mod has a required enum type and an optional list of choices.
     */
    public data class Mod(
        public val `__typename`: String = "LineItemMod",
        public val uuid: String,
        public val name: String,
        public val type: ModType,
        public val choices: List<Choice>?
    ) {
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this@Mod.`__typename`)
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Mod.uuid)
            it.writeString(RESPONSE_FIELDS[2], this@Mod.name)
            // The enum is written as its raw string, which matches the forEnum descriptor and the
            // string read back in invoke.
            it.writeString(RESPONSE_FIELDS[3], this@Mod.type.rawValue)
            it.writeList(RESPONSE_FIELDS[4], this@Mod.choices) { value, listItemWriter ->
                        value?.forEach {
                            listItemWriter.writeObject(it.marshaller())
                        }
                    }
        }

        public companion object {
            /**
             * Only choices is optional here, so it is the only field allowed to be absent.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forEnum("type", "type", null, false, null),
                ResponseField.forList("choices", "choices", null, true, null))

            /**
             * The type string is turned back into ModType with safeValueOf. The choices list can
             * be null as a whole, but map with !! rejects any null element. A response with two
             * choices gives a list of two Choice objects, while a null list stays null.
             */
            public operator fun invoke(reader: ResponseReader): Mod = reader.run {
                Mod(readString(RESPONSE_FIELDS[0])!!,
                        readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        readString(RESPONSE_FIELDS[2])!!,
                        ModType.safeValueOf(readString(RESPONSE_FIELDS[3])!!),
                        readList(RESPONSE_FIELDS[4]) { listItemReader ->
                            listItemReader.readObject<Choice>
                                    { choiceReader ->
                                        Choice.invoke(choiceReader)
                                    }
                        }?.map { it!! })
            }

            /**
             * The mapper delegates to invoke, so parsing stays in one place.
             */
            public fun Mapper(): ResponseFieldMapper<Mod> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Unlike Product and Mod, Choice has a nullable uuid. Its unitPrice and description are
     * required.
     */
    public data class Choice(
      public val `__typename`: String = "LineItemChoice",
      public val uuid: String?,
      public val unitPrice: Int,
      public val description: String
    ) {
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this@Choice.`__typename`)
            // The uuid may be null here, which matches the optional flag on its descriptor.
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Choice.uuid)
            it.writeInt(RESPONSE_FIELDS[2], this@Choice.unitPrice)
            it.writeString(RESPONSE_FIELDS[3], this@Choice.description)
        }

        public companion object {
            /**
             * Index 1 is marked optional, so a response may omit it.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, true, CustomType.UUID, null),
                    ResponseField.forInt("unitPrice", "unitPrice", null, false, null),
                    ResponseField.forString("description", "description", null, false, null))

            /**
             * The uuid is read without !!, so a null value becomes a null property instead of an
             * exception. The other three fields are still forced.
             */
            public operator fun invoke(reader: ResponseReader): Choice = reader.run {
                Choice(readString(RESPONSE_FIELDS[0])!!,
                        readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
                        readInt(RESPONSE_FIELDS[2])!!,
                        readString(RESPONSE_FIELDS[3])!!)
            }

            /**
             * The mapper delegates to invoke, so parsing stays in one place.
             */
            public fun Mapper(): ResponseFieldMapper<Choice> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * A UserRsvp always carries an occurrence, but LineItemData.userRsvp itself may be null.
     */
    public data class UserRsvp(
        public val `__typename`: String = "UserRsvp",
        public val occurrence: Occurrence
    ) {
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this@UserRsvp.`__typename`)
            // The occurrence is non-null, so its marshaller is always nested here with no null
            // check.
            it.writeObject(RESPONSE_FIELDS[1], this@UserRsvp.occurrence.marshaller())
        }

        public companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("occurrence", "occurrence", null, false, null))

            /**
             * The occurrence object is parsed through a nested reader handed to Occurrence.invoke.
             * The !! throws if the response lacks it.
             */
            public operator fun invoke(reader: ResponseReader): UserRsvp = reader.run {
                UserRsvp(readString(RESPONSE_FIELDS[0])!!,
                        readObject<Occurrence>(RESPONSE_FIELDS[1]) { occurrenceReader ->
                            Occurrence.invoke(occurrenceReader)
                        }!!)
            }

            /**
             * The mapper delegates to invoke, so parsing stays in one place.
             */
            public fun Mapper(): ResponseFieldMapper<UserRsvp> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Both dates are required and are read as Date values through the DATETIME custom type.
     */
    public data class Occurrence(
        public val `__typename`: String = "Occurrence",
        public val startDate: Date,
        public val endDate: Date
    ) {
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this@Occurrence.`__typename`)
            // The Date is handed to writeCustom, which uses the DATETIME descriptor at index 1.
            // The same happens for endDate at index 2.
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Occurrence.startDate)
            it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@Occurrence.endDate)
        }

        public companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("startDate", "startDate", null, false, CustomType.DATETIME, null),
                    ResponseField.forCustomType("endDate", "endDate", null, false, CustomType.DATETIME, null))

            /**
             * Both readCustomType calls are typed as Date and forced with !!, so a missing date
             * throws.
             */
            public operator fun invoke(reader: ResponseReader): Occurrence = reader.run {
                Occurrence(readString(RESPONSE_FIELDS[0])!!,
                        readCustomType<Date>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        readCustomType<Date>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!)
            }

            /**
             * The mapper delegates to invoke, so parsing stays in one place.
             */
            public fun Mapper(): ResponseFieldMapper<Occurrence> = ResponseFieldMapper { invoke(it) }
        }
    }

    public companion object {
        /**
         * This GraphQL text selects the same fields, in the same nesting, that the descriptor
         * arrays read. Adding or removing a field in one requires the same change in the other, or
         * reads will miss data.
         */
        public val FRAGMENT_DEFINITION: String =
                "fragment lineItemData on LineItem {\n  __typename\n  product {\n    __typename\n    uuid\n" +
                        "    name\n    available\n    outOfStock\n  }\n  description\n  quantity\n  subTotal\n" +
                        "  subTotalIncludingMods\n  mods {\n    __typename\n    uuid\n    name\n    type\n    choices {\n" +
                        "      __typename\n      uuid\n      unitPrice\n      description\n    }\n  }\n  userRsvp {\n" +
                        "    __typename\n    occurrence {\n      __typename\n      startDate\n      endDate\n    }\n" +
                        "  }\n}"

        /**
         * The optional flags here match the nullable properties: product, description, mods and
         * userRsvp are optional, while __typename, quantity, subTotal and subTotalIncludingMods
         * are required.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("product", "product", null, true, null),
                ResponseField.forString("description", "description", null, true, null),
                ResponseField.forInt("quantity", "quantity", null, false, null),
                ResponseField.forInt("subTotal", "subTotal", null, false, null),
                ResponseField.forInt("subTotalIncludingMods", "subTotalIncludingMods", null, false, null),
                ResponseField.forList("mods", "mods", null, true, null),
                ResponseField.forObject("userRsvp", "userRsvp", null, true, null))

        /**
         * Nullable fields are passed through as read, and required ones are forced with !!. For
         * example, a response with quantity 2, mods null and userRsvp null yields a LineItemData
         * with those two properties null. A missing quantity would throw.
         */
        public operator fun invoke(reader: ResponseReader): LineItemData = reader.run {
            LineItemData(readString(RESPONSE_FIELDS[0])!!,
                    readObject<Product>(RESPONSE_FIELDS[1]) { productReader ->
                        Product.invoke(productReader)
                    },
                    readString(RESPONSE_FIELDS[2]),
                    readInt(RESPONSE_FIELDS[3])!!,
                    readInt(RESPONSE_FIELDS[4])!!,
                    readInt(RESPONSE_FIELDS[5])!!,
                    readList(RESPONSE_FIELDS[6]) { listItemReader ->
                        listItemReader.readObject<Mod>
                                { modReader ->
                                    Mod.invoke(modReader)
                                }
                            }?.map { it!! },
                readObject<UserRsvp>(RESPONSE_FIELDS[7]) { userRsvpReader ->
                          UserRsvp.invoke(userRsvpReader)
                      })
        }

        /**
         * The mapper delegates to invoke, so the parsing rules for line items are kept in one
         * place.
         */
        public fun Mapper(): ResponseFieldMapper<LineItemData> = ResponseFieldMapper { invoke(it) }
    }
}
