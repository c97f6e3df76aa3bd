/*
 * Converts a GraphQL Mod result and its nested choices between Apollo's response reader and writer
 * and immutable Kotlin data classes. ModData, ModChoice and Choice each keep a private
 * RESPONSE_FIELDS array, and both their invoke reader and their marshaller address fields by index
 * in that array, so reordering entries changes both directions. Reading goes top-down:
 * ModData.invoke reads its scalars, then hands each list item to ModChoice.invoke, which hands its
 * optional choice object to Choice.invoke. Marshalling follows the same nesting through each
 * class's marshaller. FRAGMENT_DEFINITION holds the query text that selects these same fields.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType

/**
 * Every property except modChoices is non-null, matching the response fields declared non-optional
 * below; modChoices may be null as a whole.
 */
data class ModData (
        val __typename: String = "Mod",
        val uuid: String,
        val name: String,
        val type: ModType,
        val mandatory: Boolean,
        val modChoices: List<ModChoice>?
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller {
        // Writes fields in the same index order used for reading, so a round trip through invoke
        // and marshaller yields an equal object.
        return ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast is needed because the array is typed as plain ResponseField; writing
            // through the custom field lets the CustomType.UUID mapping handle the value.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
            writer.writeString(RESPONSE_FIELDS[2], name)
            // The enum goes out as its rawValue string, which is the string invoke reads back for
            // this field.
            writer.writeString(RESPONSE_FIELDS[3], type.rawValue)
            writer.writeBoolean(RESPONSE_FIELDS[4], mandatory)
            // A null modChoices reaches the lambda as null and nothing is written for the items;
            // otherwise each choice is written as a nested object by its own marshaller.
            writer.writeList(RESPONSE_FIELDS[5], modChoices) { value, listItemWriter ->
                if (value != null) {
                    for (modChoice in value) {
                        listItemWriter.writeObject(modChoice.marshaller())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The fourth argument of each entry is the optional flag: only modChoices is marked true,
         * so the other five fields are required.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forEnum("type", "type", null, false, null),
                ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
                ResponseField.forList("modChoices", "modChoices", null, true, null)
        )
        /**
         * The selection lists the same fields as the three RESPONSE_FIELDS arrays, nested the same
         * way, so a response to it carries everything the readers demand.
         */
        val FRAGMENT_DEFINITION: String =
                "fragment modData on Mod {\n" +
                        "  __typename\n" +
                        "  uuid\n" +
                        "  name\n" +
                        "  type\n" +
                        "  mandatory\n" +
                        "  modChoices {\n" +
                        "    __typename\n" +
                        "    uuid\n" +
                        "    unitPrice\n" +
                        "    weight\n" +
                        "    choice {\n" +
                        "      __typename\n" +
                        "      uuid\n" +
                        "      available\n" +
                        "      name\n" +
                        "    }\n" +
                        "  }\n" +
                        "}"
        /**
         * Each !! throws NullPointerException when a required field is absent or null, so a
         * response missing, for example, name fails the whole parse instead of producing a partial
         * object.
         */
        operator fun invoke(reader: ResponseReader): ModData {
            return ModData(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    name = reader.readString(RESPONSE_FIELDS[2])!!,
                    type = ModType.safeValueOf(reader.readString(RESPONSE_FIELDS[3])!!),
                    mandatory = reader.readBoolean(RESPONSE_FIELDS[4])!!,
                    modChoices = reader.readList<ModChoice>(RESPONSE_FIELDS[5]) { listItemReader ->
                        listItemReader.readObject<ModChoice> {
                            // Each list item is parsed by ModChoice.invoke; the trailing map with
                            // !! turns the list of nullable items into a non-null list, throwing
                            // if any item is null, while a null list stays null.
                            ModChoice.invoke(
                                    it
                            )
                        }
                    }?.map { it!! }
            )
        }

        /**
         * Adapts invoke to Apollo's ResponseFieldMapper so the library can build a ModData from a
         * reader.
         */
        fun Mapper(): ResponseFieldMapper<ModData> {
            return ResponseFieldMapper<ModData> { ModData(it) }
        }
    }

    /**
     * One entry of modChoices; only choice is nullable, and unitPrice and weight are read as
     * required ints.
     */
    data class ModChoice (
            val __typename: String = "ModChoice",
            val uuid: String,
            val unitPrice: Int,
            val weight: Int,
            val choice: Choice?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                writer.writeInt(RESPONSE_FIELDS[2], unitPrice)
                writer.writeInt(RESPONSE_FIELDS[3], weight)
                // When choice is null, a null marshaller is passed, so the nested object is
                // written as null.
                writer.writeObject(RESPONSE_FIELDS[4], choice?.marshaller())
            }
        }

        companion object {
            /**
             * choice is the only field here marked optional, matching the nullable property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forInt("unitPrice", "unitPrice", null, false, null),
                    ResponseField.forInt("weight", "weight", null, false, null),
                    ResponseField.forObject("choice", "choice", null, true, null)
            )
            /**
             * Required fields use !! as in ModData.invoke; choice is read without !!, so a missing
             * choice becomes null rather than an error.
             */
            operator fun invoke(reader: ResponseReader): ModChoice {
                return ModChoice(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        unitPrice = reader.readInt(RESPONSE_FIELDS[2])!!,
                        weight = reader.readInt(RESPONSE_FIELDS[3])!!,
                        choice = reader.readObject<Choice>(RESPONSE_FIELDS[4]) { Choice.invoke(it) }
                )
            }

            fun Mapper(): ResponseFieldMapper<ModChoice> {
                return ResponseFieldMapper<ModChoice> { ModChoice(it) }
            }
        }
    }

    /**
     * Leaf object with no nested fields; all four properties are required and read with !!.
     */
    data class Choice (
            val __typename: String = "Choice",
            val uuid: String,
            val available: Boolean,
            val name: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                writer.writeBoolean(RESPONSE_FIELDS[2], available)
                writer.writeString(RESPONSE_FIELDS[3], name)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forBoolean("available", "available", null, false, null),
                    ResponseField.forString("name", "name", null, false, null)
            )
            /**
             * A response lacking available or name throws NullPointerException here, which then
             * fails the enclosing ModChoice and ModData parse.
             */
            operator fun invoke(reader: ResponseReader): Choice {
                return Choice(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        available = reader.readBoolean(RESPONSE_FIELDS[2])!!,
                        name = reader.readString(RESPONSE_FIELDS[3])!!
                )
            }

            /**
             * Gives Choice the same mapper entry point as the outer classes.
             */
            fun Mapper(): ResponseFieldMapper<Choice> {
                return ResponseFieldMapper<Choice> { Choice(it) }
            }
        }
    }
}
