/*
 * Converts a GraphQL BookableProduct selection to and from an immutable Kotlin value using
 * Apollo's response reader and writer API. The companion's invoke reads each field by its index in
 * RESPONSE_FIELDS, and marshaller writes the fields back using the same indices, so the array, the
 * reader and the writer must stay aligned. Availability and Mod carry only a __typename and pass
 * their remaining fields to the ProductAvailabilityData and ModData fragments through an inner
 * Fragments holder. OutputField and Vendor read their scalars directly. Each nested type has its
 * own private RESPONSE_FIELDS, so an index refers only to its own type's array.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

/**
 * Only description and image may be null, matching the entries flagged optional in
 * RESPONSE_FIELDS. The __typename default applies only when the class is built by hand, because
 * invoke always passes the value it read.
 */
data class BookableProductData(
        val __typename: String = "BookableProduct",
        val uuid: String,
        val name: String,
        val description: String?,
        val image: String?,
        val unitPrice: Int,
        val available: Boolean,
        val showTermsAndConditions: Boolean,
        val availability: Availability,
        val mods: List<Mod>,
        val outputFields: List<OutputField>,
        val vendor: Vendor
) : GraphqlFragment {
    /**
     * Each write uses the same array index as the matching read in invoke. The cast to
     * CustomTypeField only succeeds on entries built with forCustomType, so moving an entry
     * without changing its write call throws ClassCastException.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // uuid is declared as the UUID custom scalar but held as a String, so writeCustom hands
        // the value to whatever adapter is registered for that scalar.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        writer.writeString(RESPONSE_FIELDS[2], name)
        writer.writeString(RESPONSE_FIELDS[3], description)
        // image is the nullable URI custom scalar, so a product without an image writes null here.
        writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, image)
        writer.writeInt(RESPONSE_FIELDS[5], unitPrice)
        writer.writeBoolean(RESPONSE_FIELDS[6], available)
        writer.writeBoolean(RESPONSE_FIELDS[7], showTermsAndConditions)
        // Nested objects write themselves through their own marshallers, which index their own
        // field arrays rather than this one.
        writer.writeObject(RESPONSE_FIELDS[8], availability.marshaller())
        // The lambda receives the list as nullable, hence the safe call. An empty mods list writes
        // an empty array, and items are written in list order.
        writer.writeList(RESPONSE_FIELDS[9], mods) { list, listItemWriter ->
            list?.forEach { item ->
                listItemWriter.writeObject(item.marshaller())
            }
        }
        writer.writeList(RESPONSE_FIELDS[10], outputFields) { list, listItemWriter ->
            list?.forEach { item ->
                listItemWriter.writeObject(item.marshaller())
            }
        }
        writer.writeObject(RESPONSE_FIELDS[11], vendor.marshaller())
    }

    companion object {
        /**
         * ${'$'} is the Kotlin escape for a literal dollar sign, so the text references the
         * GraphQL variable $productImageInput. Any operation that spreads this fragment must
         * therefore declare that variable.
         */
        val FRAGMENT_DEFINITION: String = """fragment bookableProductData on BookableProduct {
  __typename
  uuid
  name
  description
  image(input: ${'$'}productImageInput)
  unitPrice
  available
  showTermsAndConditions
  availability {
    __typename
    ...productAvailabilityData
  }
  mods {
    __typename
    ...modData
  }
  outputFields {
    __typename
    name
  }
  vendor {
    __typename
    uuid
    name
    open
  }
}"""

        /**
         * The arguments are the response name, field name, arguments map, optional flag and
         * conditions. The image entry's map marks its input argument as a Variable named
         * productImageInput, which is resolved from the operation's variables rather than fixed
         * here.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("description", "description", null, true, null),
                ResponseField.forCustomType("image", "image", mapOf("input" to mapOf("kind" to "Variable", "variableName" to "productImageInput")), true, CustomType.URI, null),
                ResponseField.forInt("unitPrice", "unitPrice", null, false, null),
                ResponseField.forBoolean("available", "available", null, false, null),
                ResponseField.forBoolean("showTermsAndConditions", "showTermsAndConditions", null, false, null),
                ResponseField.forObject("availability", "availability", null, false, null),
                ResponseField.forList("mods", "mods", null, false, null),
                ResponseField.forList("outputFields", "outputFields", null, false, null),
                ResponseField.forObject("vendor", "vendor", null, false, null)
        )

        /**
         * Fields are read in declaration order. The !! on each required field throws
         * NullPointerException when the response omits it or sends null, so a partial product
         * fails as a whole instead of being built with gaps.
         */
        operator fun invoke(reader: ResponseReader): BookableProductData {
            val __typename = reader.readString(RESPONSE_FIELDS[0])!!
            val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
            val name = reader.readString(RESPONSE_FIELDS[2])!!
            val description = reader.readString(RESPONSE_FIELDS[3])
            val image = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)
            val unitPrice = reader.readInt(RESPONSE_FIELDS[5])!!
            val available = reader.readBoolean(RESPONSE_FIELDS[6])!!
            val showTermsAndConditions = reader.readBoolean(RESPONSE_FIELDS[7])!!
            val availability = reader.readObject<Availability>(RESPONSE_FIELDS[8]) { reader ->
                Availability.invoke(reader)
            }!!
            // readList yields List<Mod?>. The outer !! rejects a missing list and the map with !!
            // rejects any null element, which narrows the result to List<Mod>. An empty array
            // produces an empty list.
            val mods = reader.readList<Mod>(RESPONSE_FIELDS[9]) { reader ->
                reader.readObject<Mod> { reader ->
                    Mod.invoke(reader)
                }
            }!!.map { it!! }
            val outputFields = reader.readList<OutputField>(RESPONSE_FIELDS[10]) { reader ->
                reader.readObject<OutputField> { reader ->
                    OutputField.invoke(reader)
                }
            }!!.map { it!! }
            val vendor = reader.readObject<Vendor>(RESPONSE_FIELDS[11]) { reader ->
                Vendor.invoke(reader)
            }!!
            return BookableProductData(__typename, uuid, name, description, image, unitPrice,
                    available, showTermsAndConditions, availability, mods, outputFields, vendor)
        }

        /**
         * Wraps invoke in Apollo's ResponseFieldMapper interface for callers that expect a mapper
         * rather than a function.
         */
        fun Mapper(): ResponseFieldMapper<BookableProductData> = ResponseFieldMapper.invoke { reader ->
            invoke(reader)
        }
    }

    /**
     * Holds only the typename. The availability fields themselves live in the
     * ProductAvailabilityData fragment inside fragments.
     */
    data class Availability(
            val __typename: String = "ProductAvailability",
            val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment marshaller is applied to this same writer, so its fields land in the
            // availability object itself rather than in a nested object.
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Availability {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Fragments.invoke reuses the same reader, so the fragment's fields are read from
                // the same JSON object that supplied __typename.
                val fragments = Fragments.invoke(reader)
                return Availability(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Availability> = ResponseFieldMapper.invoke { reader ->
                invoke(reader)
            }
        }

        data class Fragments(
                val productAvailabilityData: ProductAvailabilityData
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeFragment(productAvailabilityData.marshaller())
            }

            companion object {
                /**
                 * forFragment is keyed on __typename so the reader can match the object's type
                 * against the fragment's type condition.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The !! makes a null fragment result fatal, so every availability object must
                    // resolve to ProductAvailabilityData.
                    val productAvailabilityData = reader.readFragment<ProductAvailabilityData>(RESPONSE_FIELDS[0]) { reader ->
                        ProductAvailabilityData.invoke(reader)
                    }!!
                    return Fragments(productAvailabilityData)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
                    invoke(reader)
                }
            }
        }
    }

    /**
     * Same shape as Availability: a typename plus a Fragments holder whose ModData carries the
     * modifier fields.
     */
    data class Mod(
            val __typename: String = "Mod",
            val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Mod {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // As with Availability, ModData is read from the current mod object, not from a
                // child field.
                val fragments = Fragments.invoke(reader)
                return Mod(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Mod> = ResponseFieldMapper.invoke { reader ->
                invoke(reader)
            }
        }

        data class Fragments(
                val modData: ModData
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeFragment(modData.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // A mod that yields no ModData throws here, and the failure propagates through
                    // the outer list read, so the whole product read fails.
                    val modData = reader.readFragment<ModData>(RESPONSE_FIELDS[0]) { reader ->
                        ModData.invoke(reader)
                    }!!
                    return Fragments(modData)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
                    invoke(reader)
                }
            }
        }
    }

    /**
     * A plain object with a single required name. Unlike the other nested types, it uses no
     * fragment.
     */
    data class OutputField(
            val __typename: String = "ProductOutputField",
            val name: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], name)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null)
            )

            /**
             * Both fields are required, so an output field without a name throws
             * NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): OutputField {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val name = reader.readString(RESPONSE_FIELDS[1])!!
                return OutputField(__typename, name)
            }

            fun Mapper(): ResponseFieldMapper<OutputField> = ResponseFieldMapper.invoke { reader ->
                invoke(reader)
            }
        }
    }

    /**
     * Holds the vendor subset selected inline in FRAGMENT_DEFINITION. uuid is kept as a String,
     * even though its field entry declares the UUID custom scalar.
     */
    data class Vendor(
            val __typename: String = "Vendor",
            val uuid: String,
            val name: String,
            val open: Boolean
    ) {
        /**
         * The write order and the casts must match this type's RESPONSE_FIELDS, where only index 1
         * is a custom type field.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
            writer.writeString(RESPONSE_FIELDS[2], name)
            writer.writeBoolean(RESPONSE_FIELDS[3], open)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forBoolean("open", "open", null, false, null)
            )

            /**
             * Every vendor field is required. A null open flag, for example, throws rather than
             * defaulting to false.
             */
            operator fun invoke(reader: ResponseReader): Vendor {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                val open = reader.readBoolean(RESPONSE_FIELDS[3])!!
                return Vendor(__typename, uuid, name, open)
            }

            fun Mapper(): ResponseFieldMapper<Vendor> = ResponseFieldMapper.invoke { reader ->
                invoke(reader)
            }
        }
    }
}
