/*
 * Defines the GraphQL checkout mutation that submits an order and turns the server's reply into
 * typed Kotlin objects. The constructor values become the operation variables, and the same values
 * are written into the request body next to the query text. On the way back, parse hands the JSON
 * to Apollo's parser, which calls responseFieldMapper, then Data.invoke, then CheckoutV2.invoke.
 * That last step yields a success variant (an order and an optional payment intent) or a failure
 * variant (an optional message), picked by the reply's __typename. Each nested class pairs a
 * reader (invoke) with a marshaller that writes the same fields back out.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.StoreOrderData
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderInputV2
import com.fenrotra.equiemandroid.module.network.gateway.type.PaymentIntentStatus
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two mutations with equal order, imageInput and withImage compare equal.
 * imageInput defaults to absent, so the variable is left out entirely rather than sent as null.
 */
data class CartCheckoutMutation(
        val order: OrderInputV2,
        val imageInput: Input<ImageInput> = Input.absent(),
        val withImage: Boolean
) : Mutation<CartCheckoutMutation.Data, CartCheckoutMutation.Data, Operation.Variables> {
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["order"] = order
            // defined separates "not given" from "given as null". Input.absent() skips the key,
            // while a defined input whose value is null writes "imageInput" mapped to null.
            if (imageInput.defined) {
                result["imageInput"] = imageInput.value
            }
            result["withImage"] = withImage
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writes the same three variables, under the same presence rule, as valueMap; a
            // variable added to one must be added to the other or the two views of the variables
            // drift apart.
            return InputFieldMarshaller { writer ->
                writer.writeObject("order", order.marshaller())
                if (imageInput.defined) {
                    // If the defined value is null, the null-safe call passes null and the
                    // variable is written as a JSON null.
                    writer.writeObject("imageInput", imageInput.value?.marshaller())
                }
                writer.writeBoolean("withImage", withImage)
            }
        }
    }

    /**
     * The hook Apollo's parser calls with a reader positioned at the response's data object;
     * everything below it is built from Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
    }

    /**
     * The other three parse overloads all end here; SimpleOperationResponseParser reads data and
     * errors and uses responseFieldMapper for the data part.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer so they can be read through the BufferedSource overload.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Uses the default adapters, so any custom scalar types need the overload that takes
     * ScalarTypeAdapters.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Always sends the full query text and never asks for an automatically persisted query.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Lets the caller choose persisted-query and query-text behaviour; the two shorter overloads
     * are this call with fixed flags.
     */
    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun operationId(): String = OPERATION_ID

    /**
     * Data is used directly as the wrapped result type, so nothing needs converting.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The order inside a successful checkout; apart from __typename, its fields all come from the
     * storeOrderData fragment.
     */
    data class Order(
            val __typename: String = "Order",
            val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment writes its fields into this same object writer, not a nested one, which
            // matches how the fragment is spread in the query.
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
                val storeOrderData: StoreOrderData
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(storeOrderData.marshaller())
            }

            companion object {
                /**
                 * A fragment field with no type condition, so the fragment is read for every order
                 * regardless of its __typename.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
                        "__typename", null))

                fun invoke(reader: ResponseReader): Fragments {
                    // The !! throws if the reader hands back no fragment, since storeOrderData is
                    // non-null.
                    val storeOrderData = reader.readFragment<StoreOrderData>(RESPONSE_FIELDS[0]) { reader ->
                        StoreOrderData.invoke(reader)
                    }!!
                    return Fragments(storeOrderData)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
                    Fragments.invoke(it)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false,
                    null))

            fun invoke(reader: ResponseReader): Order {
                // Only the first __typename entry is read here and written by marshaller.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Fragments reads from the same reader, because the fragment's fields sit
                // alongside __typename in one JSON object.
                val fragments = Fragments.invoke(reader)
                return Order(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Order> = ResponseFieldMapper {
                Order.invoke(it)
            }
        }
    }

    /**
     * Payment details returned alongside the order; all three fields are declared non-null in
     * RESPONSE_FIELDS.
     */
    data class PaymentIntent(
            val __typename: String = "PaymentIntent",
            val status: PaymentIntentStatus,
            val clientSecret: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The enum goes back out as its raw string, the form invoke reads it in.
            writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
            writer.writeString(RESPONSE_FIELDS[2], clientSecret)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forEnum("status", "status", null, false, null),
                    ResponseField.forString("clientSecret", "clientSecret", null, false, null)
            )

            fun invoke(reader: ResponseReader): PaymentIntent {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Reads status as a plain string and converts it with
                // PaymentIntentStatus.safeValueOf; the !! throws if the field is null.
                val status = PaymentIntentStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
                val clientSecret = reader.readString(RESPONSE_FIELDS[2])!!
                return PaymentIntent(__typename, status, clientSecret)
            }

            fun Mapper(): ResponseFieldMapper<PaymentIntent> = ResponseFieldMapper {
                PaymentIntent.invoke(it)
            }
        }
    }

    /**
     * The success branch of the checkout result; order is required but paymentIntent is optional.
     */
    data class AsCheckoutSuccessV2(
            val __typename: String = "CheckoutSuccessV2",
            val order: Order,
            val paymentIntent: PaymentIntent?
    ) : CheckoutV2CheckoutOutputV2 {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], order.marshaller())
            // With no payment intent the null-safe call passes a null marshaller, so the field is
            // written as null.
            writer.writeObject(RESPONSE_FIELDS[2], paymentIntent?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("order", "order", null, false, null),
                    ResponseField.forObject("paymentIntent", "paymentIntent", null, true, null)
            )

            fun invoke(reader: ResponseReader): AsCheckoutSuccessV2 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // order is non-optional in RESPONSE_FIELDS, and the !! turns a missing order into
                // a NullPointerException.
                val order = reader.readObject<Order>(RESPONSE_FIELDS[1]) { reader ->
                    Order.invoke(reader)
                }!!
                val paymentIntent = reader.readObject<PaymentIntent>(RESPONSE_FIELDS[2]) { reader ->
                    PaymentIntent.invoke(reader)
                }
                return AsCheckoutSuccessV2(__typename, order, paymentIntent)
            }

            fun Mapper(): ResponseFieldMapper<AsCheckoutSuccessV2> = ResponseFieldMapper {
                AsCheckoutSuccessV2.invoke(it)
            }
        }
    }

    /**
     * The failure branch; message is optional, so callers must handle a failure that carries no
     * text.
     */
    data class AsCheckoutFailureV2(
            val __typename: String = "CheckoutFailureV2",
            val message: String?
    ) : CheckoutV2CheckoutOutputV2 {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], message)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forString("message", "message", null, true, null))

            fun invoke(reader: ResponseReader): AsCheckoutFailureV2 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // No !! here: a null or missing message becomes null.
                val message = reader.readString(RESPONSE_FIELDS[1])
                return AsCheckoutFailureV2(__typename, message)
            }

            fun Mapper(): ResponseFieldMapper<AsCheckoutFailureV2> = ResponseFieldMapper {
                AsCheckoutFailureV2.invoke(it)
            }
        }
    }

    /**
     * The checkout result after type resolution: the reader fills in the success or failure
     * property to match __typename, and leaves the other null.
     */
    data class CheckoutV2(
            val __typename: String = "CheckoutOutputV2",
            val asCheckoutSuccessV2: AsCheckoutSuccessV2?,
            val asCheckoutFailureV2: AsCheckoutFailureV2?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Writes whichever variant is present into the same object as __typename, mirroring
            // the inline fragments in the query.
            writer.writeFragment(asCheckoutSuccessV2?.marshaller())
            writer.writeFragment(asCheckoutFailureV2?.marshaller())
        }

        companion object {
            /**
             * Entries 1 and 2 are fragment fields guarded by type conditions. For example, with
             * __typename "CheckoutFailureV2" only the block for entry 2 runs, giving
             * asCheckoutSuccessV2 = null and asCheckoutFailureV2 holding the message.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forFragment("__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("CheckoutSuccessV2")))),
                    ResponseField.forFragment("__typename", "__typename",
                            listOf(ResponseField.Condition.typeCondition(arrayOf("CheckoutFailureV2")))))

            fun invoke(reader: ResponseReader): CheckoutV2 {
                // __typename must be read first; the fragment reads below compare it against their
                // type conditions.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val asCheckoutSuccessV2 = reader.readFragment<AsCheckoutSuccessV2>(RESPONSE_FIELDS[1]) { reader ->
                    AsCheckoutSuccessV2.invoke(reader)
                }
                val asCheckoutFailureV2 = reader.readFragment<AsCheckoutFailureV2>(RESPONSE_FIELDS[2]) { reader ->
                    AsCheckoutFailureV2.invoke(reader)
                }
                return CheckoutV2(__typename, asCheckoutSuccessV2, asCheckoutFailureV2)
            }

            fun Mapper(): ResponseFieldMapper<CheckoutV2> = ResponseFieldMapper {
                CheckoutV2.invoke(it)
            }
        }
    }

    /**
     * Root of the parsed response; it holds the single checkoutV2 field.
     */
    data class Data(val checkoutV2: CheckoutV2) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], checkoutV2.marshaller())
        }

        companion object {
            /**
             * The argument map binds checkoutV2's order argument to the operation variable named
             * "order". imageInput and withImage are not arguments here; they are used inside the
             * storeOrderData fragment in the query text.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("checkoutV2", "checkoutV2", mapOf<String, Any>(
                            "order" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "order"
                            )
                    ), false, null)
            )

            fun invoke(reader: ResponseReader): Data {
                // checkoutV2 is non-optional, and the !! throws if the reply has no checkoutV2
                // object.
                val checkoutV2 = reader.readObject<CheckoutV2>(RESPONSE_FIELDS[0]) { reader ->
                    CheckoutV2.invoke(reader)
                }!!
                return Data(checkoutV2)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                Data.invoke(it)
            }
        }
    }

    /**
     * Common type for both checkout variants, giving them a shared marshaller signature.
     */
    interface CheckoutV2CheckoutOutputV2 {
        fun marshaller(): ResponseFieldMarshaller
    }

    companion object {
        /**
         * Returned by operationId(); it is sent as a fixed value with no link to the constructor
         * values.
         */
        const val OPERATION_ID: String =
                "8adbd030495590d5de7e1494fbe0d6d013d794dae77ac637c68819daa4c44b75"

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation CartCheckoutMutation(${'$'}order: OrderInputV2!, ${'$'}imageInput: ImageInput, ${'$'}withImage: Boolean!)" +
                        " {\n  checkoutV2(order: ${'$'}order) {\n    __typename\n    ... on CheckoutSuccessV2 {\n      order {\n  " +
                        "      __typename\n        ... storeOrderData\n      }\n      paymentIntent {\n        __typename\n    " +
                        "    status\n        clientSecret\n      }\n    }\n    ... on CheckoutFailureV2 {\n      message\n    }" +
                        "\n  }\n}\nfragment storeOrderData on Order {\n  __typename\n  uuid\n  referenceId\n  vendor {\n    __ty" +
                        "pename\n    uuid\n    name\n    open\n    address\n  }\n  status\n  tax\n  discountTotal\n  preDiscountTota" +
                        "l\n  exTaxTotal\n  incTaxTotal\n  currencyCode\n  steps {\n    __typename\n    status\n    name\n    description" +
                        "\n  }\n  turnAroundTime\n  delay\n  eta\n  created\n  updated\n  deliveryMethod {\n    __typename\n    uuid" +
                        "\n    type\n    name\n  }\n  discount {\n    __typename\n    code\n  }\n  fulfilmentLocation\n  image(inpu" +
                        "t: ${'$'}imageInput) @include(if: ${'$'}withImage)\n  lineItems {\n    __typename\n    ...lineItemData\n  }\n  " +
                        "profileFields {\n    __typename\n    field {\n      __typename\n      key\n      title\n    }\n    value\n  }\n" +
                        "  outputFields {\n    __typename\n    name\n    value\n  }\n}\nfragment lineItemData on LineItem {\n  __t" +
                        "ypename\n  product {\n    __typename\n    uuid\n    name\n    available\n    outOfStock\n  }\n  description" +
                        "\n  quantity\n  subTotal\n  subTotalIncludingMods\n  mods {\n    __typename\n    uuid\n    name\n    type" +
                        "\n    choices {\n      __typename\n      uuid\n      unitPrice\n      description\n    }\n  }\n  userRsvp {\n" +
                        "    __typename\n    occurrence {\n      __typename\n      startDate\n      endDate\n    }\n  }\n}")

        /**
         * Returned by name(); it matches the operation name in the query text above.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "CartCheckoutMutation"
        }
    }
}
