/*
 * Validates a cart and a discount code in one GraphQL request, and turns the server's JSON reply
 * into typed Kotlin objects. A ValidateCartQuery instance holds the three variables. The Apollo
 * client asks it for the query text, the variables and the request body, then hands the reply
 * bytes to parse, which builds the result through Data's reader factory. Each nested class pairs a
 * private RESPONSE_FIELDS array with an invoke(reader) that reads those fields and a marshaller()
 * that writes them back in the same order. Properties whose names start with "as" are filled only
 * when the reply's __typename matches that fragment's type condition.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.fenrotra.equiemandroid.module.network.gateway.type.CartInput
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderLineItemInput

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The constructor values are the only state an instance carries. Equal input, items and code give
 * equal queries. discountCode defaults to Input.absent(), which leaves the discountCode variable
 * out of the request instead of sending it as null.
 */
data class ValidateCartQuery(
    val input: CartInput,
    val orderLineItems: List<OrderLineItemInput>,
    val discountCode: Input<String?> = Input.absent()
) : Query<ValidateCartQuery.Data, ValidateCartQuery.Data, Operation.Variables> {
    /**
     * Every instance returns the same minified document built once in the companion object.
     */
    override fun queryDocument() = QUERY_DOCUMENT

    /**
     * Returns the variables object built at construction. It reads the constructor properties each
     * time valueMap or marshaller is called.
     */
    override fun variables(): Operation.Variables = variables

    override fun name() = OPERATION_NAME

    /**
     * Builds Data the same way Data.Mapper() does. The parser calls this mapper on the reply's
     * data object.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    /**
     * The parser reads the JSON envelope, maps its data object through responseFieldMapper, and
     * returns a Response carrying that Data and any errors. scalarTypeAdapters decides how the
     * UUID and ID custom scalars are converted.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer so the BufferedSource overload can do the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Uses ScalarTypeAdapters.DEFAULT, so only the built-in custom scalar handling applies.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Always includes the full query text and never asks for persisted-query handling. Only the
     * scalar adapters vary.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) =
        OperationRequestBodyComposer.compose(
            operation = this@ValidateCartQuery,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Same request body as the overload above, with ScalarTypeAdapters.DEFAULT.
     */
    override fun composeRequestBody() = OperationRequestBodyComposer.compose(
        operation = this@ValidateCartQuery,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Lets the caller choose both whether the document text is sent and whether persisted-query
     * handling is requested.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) =
        OperationRequestBodyComposer.compose(
            operation = this@ValidateCartQuery,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Returns the fixed OPERATION_ID constant. Nothing derives it from QUERY_DOCUMENT at run time.
     */
    override fun operationId() = OPERATION_ID

    /**
     * The raw data type and the result type are both Data, so the value passes through unchanged,
     * null included.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Both top-level fields are declared non-null, so a reply must contain both validateCart and
     * validateDiscount objects to parse.
     */
    data class Data(
        val validateCart: ValidateCart,
        val validateDiscount: ValidateDiscount
    ) : Operation.Data {
        /**
         * Writes with the same descriptors that invoke reads with, so a Data written out can be
         * read back into an equal Data.
         */
        override fun marshaller() = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], validateCart.marshaller())
            it.writeObject(RESPONSE_FIELDS[1], validateDiscount.marshaller())
        }

        companion object {
            /**
             * marshaller and invoke refer to entries by index 0 and 1, so the two entries cannot
             * be reordered independently. The second entry reads the response key
             * validateDiscount, which the document sets as an alias of the server field
             * mobileValidateDiscount. Its argument maps bind code to the discountCode variable and
             * items to the orderLineItems variable by name.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("validateCart", "validateCart", mapOf(
                    "input" to mapOf("kind" to "Variable", "variableName" to "input")
                ), false, null),
                ResponseField.forObject("validateDiscount", "mobileValidateDiscount", mapOf(
                    "code" to mapOf("kind" to "Variable", "variableName" to "discountCode"),
                    "items" to mapOf("kind" to "Variable", "variableName" to "orderLineItems")
                ), false, null)
            )

            /**
             * Each nested object is built by its own invoke. The !! throws NullPointerException
             * when either object is missing or null, which matches the false nullable flag in both
             * descriptors.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                validateCart = reader.readObject(RESPONSE_FIELDS[0]) { reader -> ValidateCart(reader) }!!,
                validateDiscount = reader.readObject(RESPONSE_FIELDS[1]) {
                    reader -> ValidateDiscount(reader)
                }!!
            )

            /**
             * Wraps invoke as a ResponseFieldMapper for callers that need the mapper form rather
             * than the operator.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // input and orderLineItems are always put into the map. discountCode is put in only when
        // the Input is defined. With Input.absent() the map has two keys. A defined Input holding
        // null gives three keys, with discountCode mapped to null, so the server sees an explicit
        // null.
        override fun valueMap() = mutableMapOf<String, Any?>().also {
            it["input"] = input
            it["orderLineItems"] = orderLineItems

            if (discountCode.defined) {
                it["discountCode"] = discountCode.value
            }
        }

        // Writes the variables as JSON objects. Each OrderLineItemInput writes itself through its
        // own marshaller, so an empty orderLineItems list is written as an empty list.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeObject("input", this@ValidateCartQuery.input.marshaller())
            writer.writeList("orderLineItems") { listItemWriter ->
                this@ValidateCartQuery.orderLineItems.forEach { value ->
                    listItemWriter.writeObject(value.marshaller())
                }
            }
            // Uses the same defined check as valueMap, so the map view and the JSON view always
            // agree on whether discountCode is present.
            if (this@ValidateCartQuery.discountCode.defined) {
                writer.writeString("discountCode", this@ValidateCartQuery.discountCode.value)
            }
        }
    }

    /**
     * Holds the validateCart result. The reader fills at most one of the two "as" properties,
     * because a single __typename cannot match both the CartSuccess and the CartFailure condition.
     * For any other __typename both stay null, and only __typename is set.
     */
    data class ValidateCart(
        val __typename: String = "CartOutput",
        val asCartSuccess: AsCartSuccess?,
        val asCartFailure: AsCartFailure?
    ) {
        /**
         * Writes __typename, then whichever fragment is present. A null fragment marshaller
         * contributes no fields.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeFragment(asCartSuccess?.marshaller())
            it.writeFragment(asCartFailure?.marshaller())
        }

        companion object {
            /**
             * Entries 1 and 2 are fragment descriptors, not real fields. Both are keyed on
             * __typename, and their type conditions decide which one the reader fills.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(
                    ResponseField.Condition.typeCondition(arrayOf("CartSuccess"))
                )),
                ResponseField.forFragment("__typename", "__typename", listOf(
                    ResponseField.Condition.typeCondition(arrayOf("CartFailure"))
                ))
            )

            /**
             * readFragment returns null when the reply's __typename does not match the condition.
             * For example, __typename "CartFailure" leaves asCartSuccess null and builds
             * asCartFailure from the message field.
             */
            operator fun invoke(reader: ResponseReader): ValidateCart = ValidateCart(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                asCartSuccess = reader.readFragment(RESPONSE_FIELDS[1]) { reader ->
                    AsCartSuccess(
                        reader
                    )
                },
                asCartFailure = reader.readFragment(RESPONSE_FIELDS[2]) { reader ->
                    AsCartFailure(reader)
                }
            )

            fun Mapper(): ResponseFieldMapper<ValidateCart> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Success branch of validateCart. cart is required, so a CartSuccess reply without a cart
     * object makes invoke throw.
     */
    data class AsCartSuccess(
        val __typename: String = "CartSuccess",
        val cart: Cart
    ) : ValidateCartCartOutput {
        /**
         * Writes the same two fields that invoke reads, in the same order.
         */
        override fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeObject(RESPONSE_FIELDS[1], cart.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("cart", "cart", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): AsCartSuccess = AsCartSuccess(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                cart = reader.readObject(RESPONSE_FIELDS[1]) { reader -> Cart(reader) }!!
            )

            fun Mapper(): ResponseFieldMapper<AsCartSuccess> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Failure branch of validateCart. message is declared nullable (true flag), so a missing
     * message gives null instead of throwing.
     */
    data class AsCartFailure(
        val __typename: String = "CartFailure",
        val message: String?
    ) : ValidateCartCartOutput {
        /**
         * Writes message even when it is null. This mirrors its nullable descriptor.
         */
        override fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], message)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("message", "message", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsCartFailure = AsCartFailure(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                message = reader.readString(RESPONSE_FIELDS[1])
            )

            fun Mapper(): ResponseFieldMapper<AsCartFailure> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Implemented by both cart fragment classes, so either branch can be marshalled through one
     * type. ValidateCart still keeps the two branches as separate properties.
     */
    interface ValidateCartCartOutput {
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * Totals and tax are plain Ints in whatever unit the server reports. discountTotal,
     * preDiscountTotal and turnAroundTime may be null. Every other property, both lists included,
     * is required.
     */
    data class Cart(
        val __typename: String = "Cart",
        val discountTotal: Int?,
        val preDiscountTotal: Int?,
        val subTotal: Int,
        val total: Int,
        val tax: Int,
        val turnAroundTime: Int?,
        val selectedDeliveryMethod: SelectedDeliveryMethod,
        val availableDeliveryMethods: List<AvailableDeliveryMethod>,
        val profileFieldRequests: List<ProfileFieldRequest>
    ) {
        /**
         * Writes every field in RESPONSE_FIELDS order. Each list element writes itself through its
         * own marshaller.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeInt(RESPONSE_FIELDS[1], discountTotal)
            it.writeInt(RESPONSE_FIELDS[2], preDiscountTotal)
            it.writeInt(RESPONSE_FIELDS[3], subTotal)
            it.writeInt(RESPONSE_FIELDS[4], total)
            it.writeInt(RESPONSE_FIELDS[5], tax)
            it.writeInt(RESPONSE_FIELDS[6], turnAroundTime)
            it.writeObject(RESPONSE_FIELDS[7], selectedDeliveryMethod.marshaller())
            it.writeList(RESPONSE_FIELDS[8], availableDeliveryMethods) { values, listItemWriter ->
                values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
            it.writeList(RESPONSE_FIELDS[9], profileFieldRequests) { values, listItemWriter ->
                values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
        }

        companion object {
            /**
             * The fourth argument is the nullable flag. Indices 1, 2 and 6 are true, matching the
             * three nullable properties. invoke and marshaller both depend on these index
             * positions.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("discountTotal", "discountTotal", null, true, null),
                ResponseField.forInt("preDiscountTotal", "preDiscountTotal", null, true, null),
                ResponseField.forInt("subTotal", "subTotal", null, false, null),
                ResponseField.forInt("total", "total", null, false, null),
                ResponseField.forInt("tax", "tax", null, false, null),
                ResponseField.forInt("turnAroundTime", "turnAroundTime", null, true, null),
                ResponseField.forObject("selectedDeliveryMethod", "selectedDeliveryMethod", null, false, null),
                ResponseField.forList("availableDeliveryMethods", "availableDeliveryMethods", null, false, null),
                ResponseField.forList("profileFieldRequests", "profileFieldRequests", null, false, null)
            )

            /**
             * Every required field is read with !!, so any required field that is null throws
             * NullPointerException. For the lists, the first !! rejects a missing list and map {
             * it!! } rejects any null element. A list such as [method, null] therefore aborts the
             * whole Cart, while [] gives an empty list.
             */
            operator fun invoke(reader: ResponseReader): Cart = Cart(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                discountTotal = reader.readInt(RESPONSE_FIELDS[1]),
                preDiscountTotal = reader.readInt(RESPONSE_FIELDS[2]),
                subTotal = reader.readInt(RESPONSE_FIELDS[3])!!,
                total = reader.readInt(RESPONSE_FIELDS[4])!!,
                tax = reader.readInt(RESPONSE_FIELDS[5])!!,
                turnAroundTime = reader.readInt(RESPONSE_FIELDS[6]),
                selectedDeliveryMethod = reader.readObject(RESPONSE_FIELDS[7]) { reader ->
                    SelectedDeliveryMethod(
                        reader
                    )
                }!!,
                availableDeliveryMethods = reader.readList<AvailableDeliveryMethod>(RESPONSE_FIELDS[8]) { reader ->
                    reader.readObject<AvailableDeliveryMethod> { reader -> AvailableDeliveryMethod(reader) }
                }!!.map { it!! },
                profileFieldRequests = reader.readList<ProfileFieldRequest>(RESPONSE_FIELDS[9]) { reader ->
                    reader.readObject<ProfileFieldRequest> { reader -> ProfileFieldRequest(reader) }
                }!!.map { it!! }
            )

            fun Mapper(): ResponseFieldMapper<Cart> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Holds the cart's chosen delivery method. uuid is the UUID custom scalar but is held as a
     * String, so the adapter used for CustomType.UUID has to produce a String value.
     */
    data class SelectedDeliveryMethod(
        val __typename: String = "CartDeliveryMethod",
        val uuid: String
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast holds because entry 1 is built with forCustomType. writeCustom accepts only
            // a CustomTypeField.
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null)
            )

            /**
             * Both values are required, and a null for either throws.
             */
            operator fun invoke(reader: ResponseReader): SelectedDeliveryMethod = SelectedDeliveryMethod(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
            )

            fun Mapper(): ResponseFieldMapper<SelectedDeliveryMethod> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * One delivery option offered for the cart. name and type are required, and the two
     * instruction strings may be null.
     */
    data class AvailableDeliveryMethod(
        val __typename: String = "CartDeliveryMethod",
        val uuid: String,
        val name: String,
        val type: DeliveryType,
        val portalCustomerInstructions: String?,
        val vendorCustomerInstructions: String?
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
            it.writeString(RESPONSE_FIELDS[2], name)
            // The enum is written back as its rawValue string, which is the reverse of the
            // conversion in invoke.
            it.writeString(RESPONSE_FIELDS[3], type.rawValue)
            it.writeString(RESPONSE_FIELDS[4], portalCustomerInstructions)
            it.writeString(RESPONSE_FIELDS[5], vendorCustomerInstructions)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forEnum("type", "type", null, false, null),
                ResponseField.forString("portalCustomerInstructions", "portalCustomerInstructions", null, true, null),
                ResponseField.forString("vendorCustomerInstructions", "vendorCustomerInstructions", null, true, null)
            )

            /**
             * The enum field arrives as a string and is converted with DeliveryType.safeValueOf.
             * The !! before let means a null type throws before any conversion is attempted.
             */
            operator fun invoke(reader: ResponseReader): AvailableDeliveryMethod = AvailableDeliveryMethod(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                name = reader.readString(RESPONSE_FIELDS[2])!!,
                type = reader.readString(RESPONSE_FIELDS[3])!!.let { DeliveryType.safeValueOf(it) },
                portalCustomerInstructions = reader.readString(RESPONSE_FIELDS[4]),
                vendorCustomerInstructions = reader.readString(RESPONSE_FIELDS[5])
            )

            /**
             * Used for each list element through readObject in Cart's invoke, which calls invoke
             * directly.
             */
            fun Mapper(): ResponseFieldMapper<AvailableDeliveryMethod> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * A profile field the order asks for. required is a non-null Boolean. The property field_ is
     * read from the response key "field".
     */
    data class ProfileFieldRequest(
        val __typename: String = "ProductProfileField",
        val required: Boolean,
        val field_: Field_
    ) {
        /**
         * Writes required as a Boolean and the nested object through Field_'s marshaller.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeBoolean(RESPONSE_FIELDS[1], required)
            it.writeObject(RESPONSE_FIELDS[2], field_.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("required", "required", null, false, null),
                ResponseField.forObject("field", "field", null, false, null)
            )

            /**
             * The !! on required means the server must always send true or false. A null value
             * throws.
             */
            operator fun invoke(reader: ResponseReader): ProfileFieldRequest = ProfileFieldRequest(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                required = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                field_ = reader.readObject(RESPONSE_FIELDS[2]) { reader ->
                    Field_(reader)
                }!!
            )

            fun Mapper(): ResponseFieldMapper<ProfileFieldRequest> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Pairs a required value string with a nested Field_1. The nested object is also read from the
     * response key "field", one level deeper than ProfileFieldRequest's.
     */
    data class Field_(
        val __typename: String = "ProfileFieldValue",
        val field_: Field_1,
        val value: String
    ) {
        /**
         * Writes the nested Field_1 between __typename and value, matching the descriptor order.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeObject(RESPONSE_FIELDS[1], field_.marshaller())
            it.writeString(RESPONSE_FIELDS[2], value)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("field", "field", null, false, null),
                ResponseField.forString("value", "value", null, false, null)
            )

            /**
             * All three parts are required. A missing nested field object or a missing value
             * throws.
             */
            operator fun invoke(reader: ResponseReader): Field_ = Field_(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                field_ = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
                    Field_1(
                        reader
                    )
                }!!,
                value = reader.readString(RESPONSE_FIELDS[2])!!
            )

            fun Mapper(): ResponseFieldMapper<Field_> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * key is the ID custom scalar held as a String, and title is a required plain string.
     */
    data class Field_1(
        val __typename: String = "ProfileField",
        val key: String,
        val title: String
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast holds because entry 1 is created with forCustomType and CustomType.ID.
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, key)
            it.writeString(RESPONSE_FIELDS[2], title)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("key", "key", null, false, CustomType.ID, null),
                ResponseField.forString("title", "title", null, false, null)
            )

            /**
             * The same String requirement applies to the adapter for CustomType.ID as to UUID
             * elsewhere in this class.
             */
            operator fun invoke(reader: ResponseReader): Field_1 = Field_1(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                key = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                title = reader.readString(RESPONSE_FIELDS[2])!!
            )

            fun Mapper(): ResponseFieldMapper<Field_1> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Only a failure fragment is declared for the discount result. When asDiscountMutationFailure
     * is null, the reply's __typename was something other than DiscountMutationFailure. For
     * example, __typename "DiscountMutationFailure" with reason "expired" fills the fragment, and
     * any other typename leaves it null.
     */
    data class ValidateDiscount(
        val __typename: String = "MobileDiscountValidationResult",
        val asDiscountMutationFailure: AsDiscountMutationFailure?
    ) {
        /**
         * When no failure fragment is present, only __typename is written.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeFragment(asDiscountMutationFailure?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(
                    ResponseField.Condition.typeCondition(arrayOf("DiscountMutationFailure"))
                ))
            )

            /**
             * readFragment builds the failure object only when __typename matches
             * DiscountMutationFailure, and returns null otherwise.
             */
            operator fun invoke(reader: ResponseReader): ValidateDiscount = ValidateDiscount(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                asDiscountMutationFailure = reader.readFragment(RESPONSE_FIELDS[1]) { reader ->
                        AsDiscountMutationFailure(reader)
                }
            )

            fun Mapper(): ResponseFieldMapper<ValidateDiscount> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * reason is required, so a DiscountMutationFailure reply without a reason throws during
     * parsing.
     */
    data class AsDiscountMutationFailure(
        val __typename: String = "DiscountMutationFailure",
        val reason: String
    ) : ValidateDiscountMobileDiscountValidationResult {
        /**
         * Overrides the shared interface method, so the failure can be marshalled through
         * ValidateDiscountMobileDiscountValidationResult.
         */
        override fun marshaller() = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], reason)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("reason", "reason", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): AsDiscountMutationFailure = AsDiscountMutationFailure(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                reason = reader.readString(RESPONSE_FIELDS[1])!!
            )

            fun Mapper(): ResponseFieldMapper<AsDiscountMutationFailure> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Implemented by AsDiscountMutationFailure. ValidateDiscount stores the concrete type.
     */
    interface ValidateDiscountMobileDiscountValidationResult {
        fun marshaller(): ResponseFieldMarshaller
    }

    companion object {
        /**
         * A constant hash string returned by operationId(). It is not recomputed when
         * QUERY_DOCUMENT is edited.
         */
        const val OPERATION_ID = "41865be3475a8a7332a1a9cef2e1f6e8c12c9ee516e092375e93d10c95e8b5a8"

        /**
         * trimMargin strips everything up to each '|' so indentation in source does not matter.
         * ${'$'} yields a literal dollar sign, because a bare $ would start a Kotlin string
         * template. minify then compacts the text. Every field that a RESPONSE_FIELDS array reads
         * must be selected here, or the reader gets null and the !! throws. $discountCode has no
         * "!", matching its Input<String?> property, while the two non-null variables match plain
         * properties. $orderLineItems feeds the items argument of the second field.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            """
            |query ValidateCartQuery(${'$'}input: CartInput!, ${'$'}orderLineItems: [OrderLineItemInput!]!, ${'$'}discountCode: String) {
            |  validateCart(input: ${'$'}input) {
            |    __typename
            |    ... on CartSuccess {
            |      cart {
            |        __typename
            |        discountTotal
            |        preDiscountTotal
            |        subTotal
            |        total
            |        tax
            |        turnAroundTime
            |        selectedDeliveryMethod {
            |          __typename
            |          uuid
            |        }
            |        availableDeliveryMethods {
            |          __typename
            |          uuid
            |          name
            |          type
            |          portalCustomerInstructions
            |          vendorCustomerInstructions
            |        }
            |        profileFieldRequests {
            |          __typename
            |          required
            |          field {
            |            __typename
            |            field {
            |              __typename
            |              key
            |              title
            |            }
            |            value
            |          }
            |        }
            |      }
            |    }
            |    ... on CartFailure {
            |      message
            |    }
            |  }
            |  validateDiscount: mobileValidateDiscount(code: ${'$'}discountCode, items: ${'$'}orderLineItems) {
            |    __typename
            |    ... on DiscountMutationFailure {
            |      reason
            |    }
            |  }
            |}
            """.trimMargin()
        )

        /**
         * Returned by name(). Its text equals the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "ValidateCartQuery"
        }
    }
}
