/*
 * Defines one GraphQL query for the Apollo client that sends a booking input plus an optional
 * discount code and asks for two root fields in the same request: a booking cart check and an
 * aliased discount check. The client reads the query text, variables and name from
 * ValidateBookingQuery to build the request body. It then parses the reply through
 * responseFieldMapper, which starts at Data.invoke and walks down the nested response classes,
 * each reading its own fields from a ResponseReader. Each nested class keeps a private
 * RESPONSE_FIELDS array that its invoke and its marshaller both index by position, so reads,
 * writes and array order must stay in step.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.ValidateBookingInput

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Holds the operation's inputs. input is always sent, while discountCode starts absent so that its
 * variable is left out unless a caller supplies one. Equality and hashing of this data class come
 * only from these two constructor values.
 */
data class ValidateBookingQuery (
    val input: ValidateBookingInput,
    val discountCode: Input<String?> = Input.absent()
) : Query<ValidateBookingQuery.Data, ValidateBookingQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on every call. With discountCode absent the map holds only "input";
        // with a defined Input, even one holding null, it also holds "discountCode".
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["input"] = input
            if (discountCode.defined) {
                this["discountCode"] = discountCode.value
            }
        }

        // Writes the request's JSON variables. input delegates to ValidateBookingInput's own
        // marshaller, and discountCode follows the same defined check as valueMap so that both
        // views of the variables agree.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeObject("input", input.marshaller())
            if (discountCode.defined) {
                writer.writeString("discountCode", discountCode.value)
            }
        }
    }


    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): com.apollographql.apollo.api.OperationName = OPERATION_NAME

    /**
     * Parsing starts here at the response root, and Data's invoke builds the whole tree from the
     * reader it is given.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    /**
     * Data serves as both the raw and the wrapped data type of this Query, so wrapping returns the
     * same object unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The other three parse overloads all end up here; the parser reads the response JSON and uses
     * this query's responseFieldMapper for the data section.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so they can be read through the BufferedSource
     * overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * DEFAULT adapters are used when no ScalarTypeAdapters are given, which affects how the
     * ID-typed key in Field_1 is read.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * autoPersistQueries false and withQueryDocument true: the full query text goes in the body
     * and no persisted-query form is used.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Lets callers choose the persisted-query flags; the other two overloads fix them at false and
     * true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    companion object {
        /**
         * Fixed identifier returned by operationId(); when autoPersistQueries is true the composer
         * can send it in place of the document text, so it must stay paired with QUERY_DOCUMENT.
         */
        const val OPERATION_ID: String = "a6f3bf51bdc7364a35cedf5b130474f44c87288c08ca9c6a0f17956d60d93950"

        /**
         * ${'$'} puts a literal dollar sign into the text so Kotlin does not treat $input as a
         * template, trimMargin strips everything up to each leading "|", and minify collapses the
         * whitespace. Both root fields take $input, but only the second takes $discountCode, which
         * is declared without "!" and may therefore be left out. The alias validateDiscount is the
         * JSON key Data reads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query ValidateBookingQuery(${'$'}input: ValidateBookingInput!, ${'$'}discountCode: String) {
          |  validateBookingV2(input: ${'$'}input) {
          |    __typename
          |    ... on BookingCart {
          |      discountTotal
          |      preDiscountTotal
          |      subTotal
          |      total
          |      tax
          |      profileFieldRequests {
          |        __typename
          |        required
          |        field {
          |          __typename
          |          field {
          |            __typename
          |            key
          |            title
          |          }
          |          value
          |        }
          |      }
          |    }
          |    ... on CartFailure {
          |      message
          |    }
          |  }
          |  validateDiscount: mobileValidateBookingDiscountV2(input: ${'$'}input, code: ${'$'}discountCode) {
          |    __typename
          |    ... on DiscountMutationFailure {
          |      reason
          |    }
          |  }
          |}
          """.trimMargin()
        )

        /**
         * The name returned here matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: com.apollographql.apollo.api.OperationName = object : com.apollographql.apollo.api.OperationName {
            override fun name(): String = "ValidateBookingQuery"
        }
    }

    /**
     * Root of the reply. Both fields are non-null, so a reply that parses always carries both the
     * cart result and the discount result.
     */
    data class Data(
        val validateBookingV2: ValidateBookingV2,
        val validateDiscount: ValidateDiscount
    ) : Operation.Data {
        /**
         * Writes the two fields in RESPONSE_FIELDS order, the reverse of what invoke reads.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], validateBookingV2.marshaller())
            writer.writeObject(RESPONSE_FIELDS[1], validateDiscount.marshaller())
        }

        companion object {
            /**
             * In each entry the first string is the JSON key in the reply and the second is the
             * server field; they differ for the discount entry because of the alias. Each
             * "Variable" map names the operation variable that argument takes its value from, and
             * false marks both fields as non-null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("validateBookingV2", "validateBookingV2", mapOf<String, Any>(
                        "input" to mapOf<String, Any>(
                                "kind" to "Variable",
                                "variableName" to "input")), false, null),
                ResponseField.forObject("validateDiscount", "mobileValidateBookingDiscountV2", mapOf<String, Any>(
                        "input" to mapOf<String, Any>(
                                "kind" to "Variable",
                                "variableName" to "input"), "code" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "discountCode")), false, null)
            )

            /**
             * Reads both root objects. A null for either one makes !! throw a
             * NullPointerException, so parsing fails instead of returning partial Data.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                val validateBookingV2: ValidateBookingV2 = reader.readObject<ValidateBookingV2>(RESPONSE_FIELDS[0]) {
                    ValidateBookingV2(it)
                }!!

                val validateDiscount: ValidateDiscount = reader.readObject<ValidateDiscount>(RESPONSE_FIELDS[1]) {
                    ValidateDiscount(it)
                }!!

                Data(
                    validateBookingV2 = validateBookingV2,
                    validateDiscount = validateDiscount
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper; it gives the same result as calling invoke
             * directly.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
              invoke(reader)
            }
        }
    }

    /**
     * Result of the cart check. The two type conditions are distinct, so at most one of
     * asBookingCart and asCartFailure is set, and both stay null when __typename names some other
     * type.
     */
    data class ValidateBookingV2(
        val __typename: String = "BookingCartOutput",
        val asBookingCart: AsBookingCart?,
        val asCartFailure: AsCartFailure?
    ) {
        /**
         * Only the branch that parsed adds fields; the safe calls pass null to writeFragment for
         * the branch that is absent.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeFragment(asBookingCart?.marshaller())
            writer.writeFragment(asCartFailure?.marshaller())
        }

        companion object {
            /**
             * Both fragment entries use "__typename" as their key, and only the type condition
             * tells them apart. Index 1 must stay BookingCart and index 2 CartFailure to match
             * invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>(
                        ResponseField.Condition.typeCondition(arrayOf("BookingCart"))
                )),
                ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>(
                        ResponseField.Condition.typeCondition(arrayOf("CartFailure"))
                ))
            )

            operator fun invoke(reader: ResponseReader): ValidateBookingV2 = reader.run {
                // __typename is read first and is required; the fragments below are chosen by it.
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!

                // The block runs only when __typename matches the condition. For example,
                // "CartFailure" leaves this null and fills asCartFailure below.
                val asBookingCart: AsBookingCart? = reader.readFragment<AsBookingCart>(RESPONSE_FIELDS[1]) {
                    AsBookingCart(it)
                }

                val asCartFailure: AsCartFailure? = reader.readFragment<AsCartFailure>(RESPONSE_FIELDS[2]) {
                    AsCartFailure(it)
                }

                ValidateBookingV2(
                    __typename = __typename,
                    asBookingCart = asBookingCart,
                    asCartFailure = asCartFailure
                )
            }

            fun Mapper(): ResponseFieldMapper<ValidateBookingV2> = ResponseFieldMapper { reader ->
              invoke(reader)
            }
        }
    }

    /**
     * Cart totals as Ints. discountTotal and preDiscountTotal may be null, and the other amounts
     * and the request list are required.
     */
    data class AsBookingCart(
        val __typename: String = "BookingCart",
        val discountTotal: Int?,
        val preDiscountTotal: Int?,
        val subTotal: Int,
        val total: Int,
        val tax: Int,
        val profileFieldRequests: List<ProfileFieldRequest>
    ) : ValidateBookingV2BookingCartOutput {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], discountTotal)
            writer.writeInt(RESPONSE_FIELDS[2], preDiscountTotal)
            writer.writeInt(RESPONSE_FIELDS[3], subTotal)
            writer.writeInt(RESPONSE_FIELDS[4], total)
            writer.writeInt(RESPONSE_FIELDS[5], tax)
            // Each request is written through its own marshaller as one list item, in list order.
            writer.writeList(RESPONSE_FIELDS[6], profileFieldRequests) { values, listItemWriter ->
                values?.forEach { value ->
                    listItemWriter.writeObject(value.marshaller())
                }
            }
        }

        companion object {
            /**
             * The fourth argument is the optional flag, which is true only for the two discount
             * totals; those are also the only fields read without !!.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("discountTotal", "discountTotal", null, true, null),
                ResponseField.forInt("preDiscountTotal", "preDiscountTotal", null, true, null),
                ResponseField.forInt("subTotal", "subTotal", null, false, null),
                ResponseField.forInt("total", "total", null, false, null),
                ResponseField.forInt("tax", "tax", null, false, null),
                ResponseField.forList("profileFieldRequests", "profileFieldRequests", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): AsBookingCart = reader.run {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!

                // A null here is kept, so a cart with no discount total yields null rather than
                // zero.
                val discountTotal: Int? = reader.readInt(RESPONSE_FIELDS[1])

                val preDiscountTotal: Int? = reader.readInt(RESPONSE_FIELDS[2])

                // subTotal, total and tax are required, so a null from the server makes !! throw
                // while parsing.
                val subTotal: Int = reader.readInt(RESPONSE_FIELDS[3])!!

                val total: Int = reader.readInt(RESPONSE_FIELDS[4])!!

                val tax: Int = reader.readInt(RESPONSE_FIELDS[5])!!

                // A null list fails at the first !!, and any null element fails inside map. An
                // empty list gives an empty List.
                val profileFieldRequests: List<ProfileFieldRequest> = reader.readList<ProfileFieldRequest>(RESPONSE_FIELDS[6]) { listItemReader ->
                    listItemReader.readObject<ProfileFieldRequest> { ProfileFieldRequest(it) }
                }!!.map { it!! }

                AsBookingCart(
                    __typename = __typename,
                    discountTotal = discountTotal,
                    preDiscountTotal = preDiscountTotal,
                    subTotal = subTotal,
                    total = total,
                    tax = tax,
                    profileFieldRequests = profileFieldRequests
                )
            }

            fun Mapper(): ResponseFieldMapper<AsBookingCart> = ResponseFieldMapper { reader ->
              invoke(reader)
            }
        }
    }

    /**
     * Failure branch of the cart result, whose message may be null.
     */
    data class AsCartFailure(
        val __typename: String = "CartFailure",
        val message: String?
    ) : ValidateBookingV2BookingCartOutput {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], message)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("message", "message", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsCartFailure = reader.run {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!

                // message is optional in RESPONSE_FIELDS, so no !! is applied.
                val message: String? = reader.readString(RESPONSE_FIELDS[1])

                AsCartFailure(
                    __typename = __typename,
                    message = message
                )
            }

            fun Mapper(): ResponseFieldMapper<AsCartFailure> = ResponseFieldMapper { reader ->
              invoke(reader)
            }
        }
    }

    /**
     * Result of the discount check. Only the failure branch is modelled, so
     * asDiscountMutationFailure is null whenever the reply's __typename is anything other than
     * DiscountMutationFailure.
     */
    data class ValidateDiscount(
        val __typename: String = "MobileDiscountValidationResult",
        val asDiscountMutationFailure: AsDiscountMutationFailure?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeFragment(asDiscountMutationFailure?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>(
                        ResponseField.Condition.typeCondition(arrayOf("DiscountMutationFailure"))
                ))
            )

            operator fun invoke(reader: ResponseReader): ValidateDiscount = reader.run {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!

                // The block runs only for the DiscountMutationFailure type condition; any other
                // type leaves this null.
                val asDiscountMutationFailure: AsDiscountMutationFailure? = reader.readFragment<AsDiscountMutationFailure>(RESPONSE_FIELDS[1]) {
                    AsDiscountMutationFailure(it)
                }

                ValidateDiscount(
                    __typename = __typename,
                    asDiscountMutationFailure = asDiscountMutationFailure
                )
            }

            fun Mapper(): ResponseFieldMapper<ValidateDiscount> = ResponseFieldMapper { reader ->
              invoke(reader)
            }
        }
    }

    /**
     * Shared by AsBookingCart and AsCartFailure and requires only marshaller. ValidateBookingV2
     * stores the two concrete types rather than this interface.
     */
    interface ValidateBookingV2BookingCartOutput {
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * One profile field a booking may need. The JSON key "field" maps to the Kotlin property
     * field_, and every member is required.
     */
    data class ProfileFieldRequest(
        val __typename: String = "ProductProfileField",
        val required: Boolean,
        val field_: Field_
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], required)
            writer.writeObject(RESPONSE_FIELDS[2], field_.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("required", "required", null, false, null),
                ResponseField.forObject("field", "field", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): ProfileFieldRequest = reader.run {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!

                // required is non-null in the schema, so a missing value throws here instead of
                // defaulting to false.
                val required: Boolean = reader.readBoolean(RESPONSE_FIELDS[1])!!

                val field_: Field_ = reader.readObject<Field_>(RESPONSE_FIELDS[2]) {
                    Field_(it)
                }!!

                ProfileFieldRequest(
                    __typename = __typename,
                    required = required,
                    field_ = field_
                )
            }

            fun Mapper(): ResponseFieldMapper<ProfileFieldRequest> = ResponseFieldMapper { reader ->
              invoke(reader)
            }
        }
    }

    /**
     * Pairs a profile field, described by Field_1, with its current value, and both are required.
     */
    data class Field_(
        val __typename: String = "ProfileFieldValue",
        val field_: Field_1,
        val value: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], field_.marshaller())
            writer.writeString(RESPONSE_FIELDS[2], value)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("field", "field", null, false, null),
                ResponseField.forString("value", "value", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Field_ = reader.run {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!

                val field_: Field_1 = reader.readObject<Field_1>(RESPONSE_FIELDS[1]) {
                    Field_1(it)
                }!!

                // value is required; an empty string is still accepted, and only null throws.
                val value: String = reader.readString(RESPONSE_FIELDS[2])!!

                Field_(
                    __typename = __typename,
                    field_ = field_,
                    value = value
                )
            }

            fun Mapper(): ResponseFieldMapper<Field_> = ResponseFieldMapper { reader ->
              invoke(reader)
            }
        }
    }

    /**
     * Describes a profile field. key is an ID custom scalar, and title is plain text.
     */
    data class Field_1(
        val __typename: String = "ProfileField",
        val key: String,
        val title: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast is needed because the array is typed as ResponseField. Index 1 must remain
            // the forCustomType entry, or the cast throws a ClassCastException.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, key)
            writer.writeString(RESPONSE_FIELDS[2], title)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("key", "key", null, false, CustomType.ID, null),
                ResponseField.forString("title", "title", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Field_1 = reader.run {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!

                // Converted through the adapter that the ScalarTypeAdapters given to parse supply
                // for CustomType.ID, and the result is taken as a String.
                val key: String = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!

                val title: String = reader.readString(RESPONSE_FIELDS[2])!!

                Field_1(
                    __typename = __typename,
                    key = key,
                    title = title
                )
            }

            fun Mapper(): ResponseFieldMapper<Field_1> = ResponseFieldMapper { reader ->
              invoke(reader)
            }
        }
    }

    /**
     * Failure branch of the discount result. reason is required, so a failure entry always carries
     * a reason.
     */
    data class AsDiscountMutationFailure(
        val __typename: String = "DiscountMutationFailure",
        val reason: String
    ) : ValidateDiscountMobileDiscountValidationResult {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], reason)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("reason", "reason", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): AsDiscountMutationFailure = reader.run {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!

                // A null reason makes !! throw, and parsing of the whole reply fails.
                val reason: String = reader.readString(RESPONSE_FIELDS[1])!!

                AsDiscountMutationFailure(
                    __typename = __typename,
                    reason = reason
                )
            }

            fun Mapper(): ResponseFieldMapper<AsDiscountMutationFailure> = ResponseFieldMapper { reader ->
              invoke(reader)
            }
        }
    }

    /**
     * In this file only AsDiscountMutationFailure implements this interface, and it requires only
     * marshaller.
     */
    interface ValidateDiscountMobileDiscountValidationResult {
        fun marshaller(): ResponseFieldMarshaller
    }
}
