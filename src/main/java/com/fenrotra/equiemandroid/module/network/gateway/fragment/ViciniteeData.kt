/*
 * Maps one GraphQL fragment on Profile to Kotlin data classes and back. Reading builds
 * ViciniteeData, which builds an optional Vicinitee, which builds each Pass, which builds each
 * GrantsAccessTo. Each class keeps a private RESPONSE_FIELDS array of its fields. Its companion
 * invoke reads those fields through a ResponseReader, and its marshaller writes them back through
 * a ResponseFieldMarshaller, recursing into nested objects and lists. Mapper wraps invoke, and
 * FRAGMENT_DEFINITION holds the query text that these arrays mirror.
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
 * Root of the fragment. vicinitee is null when the response holds null for that field, which the
 * companion permits because that field is declared optional.
 */
data class ViciniteeData(
    val __typename: String = "Profile",
    val vicinitee: Vicinitee?
) : GraphqlFragment {
    /**
     * When vicinitee is null, writeObject receives a null marshaller rather than a nested one.
     */
    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], vicinitee?.marshaller())
        }
    }

    /**
     * One pass in the profile. The three string properties after __typename, the places list and
     * the start and end dates are required. The other six properties may be null, matching fields
     * declared optional (true as the fourth argument) in RESPONSE_FIELDS.
     */
    data class Pass(
        val __typename: String = "ViciniteePass",
        val uuid: String,
        val name: String,
        val barcode: String,
        val grantsAccessTo: List<GrantsAccessTo>,
        val startDate: Date,
        val endDate: Date,
        val usageDate: Date?,
        val company: String?,
        val logo: String?,
        val address: String?,
        val meetingDate: Date?,
        val meetingWith: String?
    ) {
        /**
         * Every property is written under the field at the same index in RESPONSE_FIELDS.
         * Reordering the array or these calls without the other writes values under the wrong
         * field names. Dates go through writeCustom, so the scalar adapter for DATETIME encodes
         * them.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], uuid)
                writer.writeString(RESPONSE_FIELDS[2], name)
                writer.writeString(RESPONSE_FIELDS[3], barcode)
                // Each place is written as a nested object by its own marshaller. The null check
                // only guards the lambda parameter, since grantsAccessTo itself is non-null.
                writer.writeList(RESPONSE_FIELDS[4], grantsAccessTo) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
                writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, startDate)
                writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, endDate)
                writer.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, usageDate)
                writer.writeString(RESPONSE_FIELDS[8], company)
                writer.writeString(RESPONSE_FIELDS[9], logo)
                writer.writeString(RESPONSE_FIELDS[10], address)
                writer.writeCustom(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField, meetingDate)
                writer.writeString(RESPONSE_FIELDS[12], meetingWith)
            }
        }

        companion object {
            /**
             * The index order is the contract shared by marshaller and invoke. Indexes 5, 6, 7 and
             * 11 are DATETIME fields and must be cast to CustomTypeField wherever they are used.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("uuid", "uuid", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("barcode", "barcode", null, false, null),
                ResponseField.forList("grantsAccessTo", "grantsAccessTo", null, false, null),
                ResponseField.forCustomType(
                    "startDate",
                    "startDate",
                    null,
                    false,
                    CustomType.DATETIME,
                    null
                ) as ResponseField,
                ResponseField.forCustomType(
                    "endDate",
                    "endDate",
                    null,
                    false,
                    CustomType.DATETIME,
                    null
                ) as ResponseField,
                ResponseField.forCustomType(
                    "usageDate",
                    "usageDate",
                    null,
                    true,
                    CustomType.DATETIME,
                    null
                ) as ResponseField,
                ResponseField.forString("company", "company", null, true, null),
                ResponseField.forString("logo", "logo", null, true, null),
                ResponseField.forString("address", "address", null, true, null),
                ResponseField.forCustomType(
                    "meetingDate",
                    "meetingDate",
                    null,
                    true,
                    CustomType.DATETIME,
                    null
                ) as ResponseField,
                ResponseField.forString("meetingWith", "meetingWith", null, true, null)
            )

            /**
             * Values are passed to the constructor by position, so the reads must stay in
             * constructor order. Required fields are forced with !!, so a null uuid or startDate
             * throws a NullPointerException instead of yielding a partial Pass. Optional fields
             * pass through as null.
             */
            operator fun invoke(reader: ResponseReader): Pass {
                return Pass(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readString(RESPONSE_FIELDS[1])!!,
                    reader.readString(RESPONSE_FIELDS[2])!!,
                    reader.readString(RESPONSE_FIELDS[3])!!,
                    reader.readList<GrantsAccessTo>(RESPONSE_FIELDS[4]) { listItemReader ->
                        listItemReader.readObject<GrantsAccessTo> { reader1 ->
                            GrantsAccessTo(reader1)
                        }
                    }!!.map { it!! },
                    reader.readCustomType<Date>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
                    reader.readCustomType<Date>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!,
                    reader.readCustomType<Date>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField),
                    reader.readString(RESPONSE_FIELDS[8]),
                    reader.readString(RESPONSE_FIELDS[9]),
                    reader.readString(RESPONSE_FIELDS[10]),
                    reader.readCustomType<Date>(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField),
                    reader.readString(RESPONSE_FIELDS[12])
                )
            }

            /**
             * Adapts invoke to ResponseFieldMapper for callers that take a mapper rather than a
             * function.
             */
            fun Mapper() = ResponseFieldMapper { responseReader: ResponseReader ->
                invoke(responseReader)
            }
        }
    }

    /**
     * A place a pass grants access to. Its uuid is a String in Kotlin but is read and written as
     * the UUID custom type, not as a plain string field.
     */
    data class GrantsAccessTo(
        val __typename: String = "ViciniteePlace",
        val uuid: String,
        val name: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast matches the CustomTypeField declared at index 1. If that entry became a
                // plain field, the cast would throw ClassCastException at runtime.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                writer.writeString(RESPONSE_FIELDS[2], name)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType(
                    "uuid",
                    "uuid",
                    null,
                    false,
                    CustomType.UUID,
                    null
                ) as ResponseField,
                ResponseField.forString("name", "name", null, false, null)
            )

            /**
             * The uuid is read through the UUID custom type and expected back as a String. All
             * three values are required, so a null in any of them throws.
             */
            operator fun invoke(reader: ResponseReader): GrantsAccessTo {
                return GrantsAccessTo(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            fun Mapper() = ResponseFieldMapper { responseReader: ResponseReader ->
                invoke(responseReader)
            }
        }
    }

    /**
     * Holds the passes list, which is required but may be empty.
     */
    data class Vicinitee(
        val __typename: String = "ViciniteeProfile",
        val passes: List<Pass>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Delegates each pass to Pass.marshaller, which in turn writes its places, so this
                // one call writes the whole nested tree.
                writer.writeList(RESPONSE_FIELDS[1], passes) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("passes", "passes", null, false, null)
            )

            /**
             * Follows the same null rule as for places: a null list or a null entry throws, while
             * an empty response list gives an empty passes list.
             */
            operator fun invoke(reader: ResponseReader): Vicinitee {
                return Vicinitee(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readList<Pass>(RESPONSE_FIELDS[1]) { listItemReader ->
                        listItemReader.readObject<Pass> { reader1 ->
                            Pass(
                                reader1
                            )
                        }
                    }!!.map { it!! }
                )
            }

            fun Mapper() = ResponseFieldMapper { responseReader: ResponseReader ->
                invoke(responseReader)
            }
        }
    }

    companion object {
        /**
         * vicinitee is the only field at this level declared optional, which is why invoke reads
         * it without !!.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("vicinitee", "vicinitee", null, true, null)
        )

        /**
         * readObject gives null when the response holds null for vicinitee, so ViciniteeData can
         * carry a missing profile. __typename stays required.
         */
        operator fun invoke(reader: ResponseReader): ViciniteeData {
            return ViciniteeData(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readObject<Vicinitee>(
                    RESPONSE_FIELDS[1]
                ) { reader1 ->
                    Vicinitee(reader1)
                }
            )
        }

        fun Mapper() = ResponseFieldMapper { responseReader: ResponseReader ->
            invoke(responseReader)
        }

        /**
         * The GraphQL selection sets here match the RESPONSE_FIELDS arrays level by level. A field
         * added to this text needs a matching array entry, property, read and write in the class
         * at that level.
         */
        val FRAGMENT_DEFINITION: String =
            "fragment viciniteeData on Profile {\n  __typename\n  vicinitee {\n    __typename\n    passes {\n      __typename\n      uuid\n      name\n      barcode\n      grantsAccessTo {\n        __typename\n        uuid\n        name\n      }\n      startDate\n      endDate\n      usageDate\n      company\n      logo\n      address\n      meetingDate\n      meetingWith\n    }\n  }\n}"
    }
}
