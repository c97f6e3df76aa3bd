/*
 * Builds the GraphQL booking checkout mutation for the Apollo client and turns its JSON reply into
 * typed Kotlin objects. The mutation instance holds the order, the optional image input and the
 * withImage flag. Its variables object writes these next to the minified QUERY_DOCUMENT when a
 * request body is composed. On the way back, SimpleOperationResponseParser calls
 * responseFieldMapper, and each nested invoke(reader) factory builds its own level: Data, then
 * BookingMutations, then Book, then one success or failure branch, then Order and PaymentIntent.
 * Each nested type also has a marshaller that writes fields by index into its RESPONSE_FIELDS
 * array, so that array, the invoke code and the query text must stay in step.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.StoreOrderData
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import com.fenrotra.equiemandroid.module.network.gateway.type.PaymentIntentStatus
import com.fenrotra.equiemandroid.module.network.gateway.type.SessionOrderInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class BookingCheckoutMutation(
        val order: SessionOrderInput,
        val imageInput: Input<ImageInput> = Input.absent(),
        val withImage: Boolean
) : Mutation<BookingCheckoutMutation.Data, BookingCheckoutMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * The parser uses responseFieldMapper() to build Data from the "data" object and gathers the
     * result into an Apollo Response.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The ByteString is copied into a fresh okio Buffer so that both input kinds go through the
     * same stream parser above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)

    /**
     * With no adapters given, ScalarTypeAdapters.DEFAULT is used, so custom scalar adapters apply
     * only when a caller passes them in.
     */
    override fun parse(source: BufferedSource): Response<Data> =
            parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload and the next one always embed the full query text and always pass
     * autoPersistQueries = false, whatever adapters are given.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
            )

    /**
     * Only this overload lets the caller choose whether the query text is sent and whether
     * persisted queries are requested.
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

    /**
     * Data is both the raw and the wrapped result type of this operation, so the parsed value is
     * returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
            object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader) = Data(responseReader)
            }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // A new map is built on every call, with keys in the order order, imageInput, withImage.
        // For example, with Input.absent() the map has two keys. With an Input that is defined but
        // holds null, it has three keys, and "imageInput" maps to null.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("order", order)
            // The defined flag is what separates "not given" from "explicitly null". Without this
            // check an absent input would be sent as a null variable.
            if (imageInput.defined) {
                put("imageInput", imageInput.value)
            }
            put("withImage", withImage)
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The nested SessionOrderInput writes its own fields through its marshaller, and
                // the result is written as a JSON object under "order".
                writer.writeObject("order", order.marshaller())
                if (imageInput.defined) {
                    // If the input is defined but its value is null, no marshaller is created and
                    // null is handed to writeObject, so the key is still written.
                    writer.writeObject("imageInput", imageInput.value?.marshaller())
                }
                writer.writeBoolean("withImage", withImage)
            }
        }
    }

    /**
     * This is the root of the parsed reply. It maps the single top-level bookingMutations field of
     * the mutation.
     */
    data class Data(
            val bookingMutations: BookingMutations
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], bookingMutations.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("bookingMutations", "bookingMutations", null, false, null)
            )

            /**
             * The field is declared non-optional, so a null or missing bookingMutations makes the
             * !! throw NullPointerException and parsing fails.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                    bookingMutations = reader.readObject<BookingMutations>(RESPONSE_FIELDS[0]) {
                        BookingMutations(it)
                    }!!
            )

            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = invoke(responseReader)
            }
        }
    }

    /**
     * This is the wrapper object under bookingMutations. It holds the typename and the result of
     * the book field.
     */
    data class BookingMutations(
        val __typename: String = "BookingMutations",
        val book: Book
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@BookingMutations.__typename)
            writer.writeObject(RESPONSE_FIELDS[1], book.marshaller())
        }
        override fun toString(): String = "BookingMutations(__typename=$__typename, book=$book)"

        companion object {
            /**
             * The arguments map for book refers to the operation variable "order" instead of a
             * literal value. This matches book(order: $order) in the query, so the field's
             * arguments follow whatever order this mutation was built with.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("book", "book",
                            mapOf(Pair("order", mapOf(Pair("kind", "Variable"), Pair("variableName",
                                    "order")))), false, null
                    )
            )

            operator fun invoke(reader: ResponseReader): BookingMutations =
                BookingMutations(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    book = reader.readObject<Book>(RESPONSE_FIELDS[1]) {
                        Book(it)
                    }!!
                )

            fun Mapper(): ResponseFieldMapper<BookingMutations> =
                object: ResponseFieldMapper<BookingMutations> {
                    override fun map(responseReader: ResponseReader): BookingMutations =
                            invoke(responseReader)
                }
        }
    }

    /**
     * This is the book result. The reply's __typename decides which of the two nullable branches
     * gets filled, and a given reply can fill at most one, because each branch has a distinct type
     * condition.
     */
    data class Book(
        val __typename: String = "CheckoutOutputV2",
        val asCheckoutSuccessV2: AsCheckoutSuccessV2?,
        val asCheckoutFailureV2: AsCheckoutFailureV2?
    ) {
        /**
         * The typename is written first, then each branch's marshaller. For the branch that is not
         * present, writeFragment receives null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Book.__typename)
            writer.writeFragment(asCheckoutSuccessV2?.marshaller())
            writer.writeFragment(asCheckoutFailureV2?.marshaller())
        }
        override fun toString(): String = "Book(__typename=$__typename, " +
                "asCheckoutSuccessV2=$asCheckoutSuccessV2, " +
                "asCheckoutFailureV2=$asCheckoutFailureV2)"

        companion object {
            /**
             * Both fragment entries are keyed on __typename and differ only in their type
             * condition. For example, when __typename is "CheckoutFailureV2", the success read
             * returns null and the failure read builds AsCheckoutFailureV2. A typename that
             * matches neither leaves both branches null.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forFragment("__typename", "__typename",
                            listOf(ResponseField.Condition.typeCondition(arrayOf("CheckoutSuccessV2")))),
                    ResponseField.forFragment("__typename", "__typename",
                            listOf(ResponseField.Condition.typeCondition(arrayOf("CheckoutFailureV2"))))
            )

            operator fun invoke(reader: ResponseReader): Book =
                Book(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    asCheckoutSuccessV2 = reader.readFragment<AsCheckoutSuccessV2>(RESPONSE_FIELDS[1]) {
                        AsCheckoutSuccessV2(it)
                    },
                    asCheckoutFailureV2 = reader.readFragment<AsCheckoutFailureV2>(RESPONSE_FIELDS[2]) {
                        AsCheckoutFailureV2(it)
                    }
                )

            fun Mapper(): ResponseFieldMapper<Book> =
                object : ResponseFieldMapper<Book> {
                    override fun map(responseReader: ResponseReader): Book = invoke(responseReader)
                }
        }
    }

    /**
     * This shared type lets either checkout branch be marshalled through one interface.
     */
    interface BookCheckoutOutputV2 {
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * This is the success branch. It always carries an order and may carry a payment intent.
     */
    data class AsCheckoutSuccessV2(
        val __typename: String = "CheckoutSuccessV2",
        val order: Order,
        val paymentIntent: PaymentIntent?
    ) : BookCheckoutOutputV2 {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@AsCheckoutSuccessV2.__typename)
            writer.writeObject(RESPONSE_FIELDS[1], order.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], paymentIntent?.marshaller())
        }

        override fun toString(): String = "AsCheckoutSuccessV2(__typename=$__typename, " +
                "order=$order, paymentIntent=$paymentIntent)"

        companion object {
            /**
             * Index 1 (order) is marked non-nullable and index 2 (paymentIntent) nullable. invoke
             * mirrors this: it uses !! on the order and leaves the payment intent as read.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("order", "order", null, false, null),
                ResponseField.forObject("paymentIntent", "paymentIntent", null, true, null)
            )

            /**
             * A missing order throws NullPointerException through !!. A missing paymentIntent
             * simply stays null.
             */
            operator fun invoke(reader: ResponseReader): AsCheckoutSuccessV2 =
                AsCheckoutSuccessV2(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    order = reader.readObject<Order>(RESPONSE_FIELDS[1]) {
                        Order(it)
                    }!!,
                    paymentIntent = reader.readObject<PaymentIntent>(RESPONSE_FIELDS[2]) {
                        PaymentIntent(it)
                    }
                )

            fun Mapper(): ResponseFieldMapper<AsCheckoutSuccessV2> =
                object : ResponseFieldMapper<AsCheckoutSuccessV2> {
                    override fun map(responseReader: ResponseReader): AsCheckoutSuccessV2 =
                        invoke(responseReader)
                }
        }
    }

    /**
     * This is the failure branch. message is nullable, so callers must handle a failure that has
     * no text.
     */
    data class AsCheckoutFailureV2(
        val __typename: String = "CheckoutFailureV2",
        val message: String?
    ) : BookCheckoutOutputV2 {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@AsCheckoutFailureV2.__typename)
            writer.writeString(RESPONSE_FIELDS[1], message)
        }

        override fun toString(): String =
                "AsCheckoutFailureV2(__typename=$__typename, message=$message)"

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("message", "message", null, true, null)
            )

            /**
             * Only __typename is forced non-null here; message is passed on as read, which may be
             * null.
             */
            operator fun invoke(reader: ResponseReader): AsCheckoutFailureV2 =
                AsCheckoutFailureV2(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    message = reader.readString(RESPONSE_FIELDS[1])
                )

            fun Mapper(): ResponseFieldMapper<AsCheckoutFailureV2> =
                object : ResponseFieldMapper<AsCheckoutFailureV2> {
                    override fun map(responseReader: ResponseReader): AsCheckoutFailureV2 =
                            invoke(responseReader)
                }
        }
    }

    /**
     * This is the order returned on success. Its fields beyond the typename come from the
     * storeOrderData fragment held in fragments.
     */
    data class Order(
        val __typename: String = "Order",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Order.__typename)
            // The fragment's marshaller writes into the same writer, so its fields sit flat inside
            // the order object and are not nested under a separate key.
            fragments.marshaller().marshal(writer)
        }

        override fun toString(): String = "Order(__typename=$__typename, fragments=$fragments)"

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Fragments is built from the same reader, so StoreOrderData reads its fields at the
             * same object level as this Order's __typename.
             */
            operator fun invoke(reader: ResponseReader): Order =
                Order(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments(reader)
                )

            fun Mapper(): ResponseFieldMapper<Order> =
                object : ResponseFieldMapper<Order> {
                    override fun map(responseReader: ResponseReader): Order = invoke(responseReader)
                }
        }

        data class Fragments(
            val storeOrderData: StoreOrderData
        ) {
            /**
             * Only storeOrderData is written; it reuses the writer passed in by Order.marshaller.
             */
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(storeOrderData.marshaller())
            }

            override fun toString(): String = "Fragments(storeOrderData=$storeOrderData)"

            companion object {
                /**
                 * Passing null as the condition list means no type condition applies, so the
                 * fragment is read for every Order.
                 */
                private val RESPONSE_FIELDS = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The fragment is required: if readFragment yields null, the !! throws and the
                 * whole parse fails.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                        storeOrderData = reader.readFragment<StoreOrderData>(RESPONSE_FIELDS[0]) {
                            StoreOrderData(it)
                        }!!
                )

                fun Mapper(): ResponseFieldMapper<Fragments> =
                    object : ResponseFieldMapper<Fragments> {
                        override fun map(responseReader: ResponseReader): Fragments =
                            invoke(responseReader)
                    }
            }
        }
    }

    /**
     * This is the payment part of a successful checkout. Once read, all three fields are non-null.
     */
    data class PaymentIntent(
        val __typename: String = "PaymentIntent",
        val status: PaymentIntentStatus,
        val clientSecret: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The enum goes back out as its raw string, which mirrors how invoke reads it.
            writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
            writer.writeString(RESPONSE_FIELDS[2], clientSecret)
        }

        override fun toString(): String = "PaymentIntent(__typename=$__typename, " +
                "status=$status, clientSecret=$clientSecret)"

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forEnum("status", "status", null, false, null),
                    ResponseField.forString("clientSecret", "clientSecret", null, false, null))

            /**
             * status is read as a plain string and then mapped by PaymentIntentStatus.safeValueOf.
             * Each of the three fields is required, so any missing one throws NullPointerException
             * from its !!.
             */
            operator fun invoke(reader: ResponseReader): PaymentIntent = PaymentIntent(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    status = reader.readString(RESPONSE_FIELDS[1])!!
                            .let { PaymentIntentStatus.safeValueOf(it) },
                    clientSecret = reader.readString(RESPONSE_FIELDS[2])!!
            )

            fun Mapper(): ResponseFieldMapper<PaymentIntent> =
                    object : ResponseFieldMapper<PaymentIntent> {
                        override fun map(responseReader: ResponseReader): PaymentIntent =
                                invoke(responseReader)
                    }
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "e9ae3f506a9ba9836d091f04b4483e52656953433d011947378ecf1109f5d34f"

        /**
         * The document is minified once, when the companion is initialised. trimMargin strips
         * everything up to each leading "|", and ${'$'} yields a literal dollar sign so that
         * Kotlin does not treat $order as a string template. The text defines the storeOrderData
         * and lineItemData fragments it spreads, and it requests image(input: $imageInput) only
         * when $withImage is true.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
                |mutation BookingCheckoutMutation(${'$'}order: SessionOrderInput!, ${'$'}imageInput: ImageInput, ${'$'}withImage: Boolean!) {
                |  bookingMutations {
                |    __typename
                |    book(order: ${'$'}order) {
                |      __typename
                |      ... on CheckoutSuccessV2 {
                |        order {
                |          __typename
                |          ... storeOrderData
                |        }
                |        paymentIntent {
                |          __typename
                |          status
                |          clientSecret
                |        }
                |      }
                |      ... on CheckoutFailureV2 {
                |        message
                |      }
                |    }
                |  }
                |}
                |fragment storeOrderData on Order {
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
                |  image(input: ${'$'}imageInput) @include(if: ${'$'}withImage)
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
                |}
                |fragment lineItemData on LineItem {
                |  __typename
                |  product {
                |    __typename
                |    uuid
                |    name
                |    available
                |    outOfStock
                |  }
                |  description
                |  quantity
                |  subTotal
                |  subTotalIncludingMods
                |  mods {
                |    __typename
                |    uuid
                |    name
                |    type
                |    choices {
                |      __typename
                |      uuid
                |      unitPrice
                |      description
                |    }
                |  }
                |  userRsvp {
                |    __typename
                |    occurrence {
                |      __typename
                |      startDate
                |      endDate
                |    }
                |  }
                |}
                """.trimMargin()
        )

        /**
         * The name returned here must match the operation name declared in QUERY_DOCUMENT,
         * "BookingCheckoutMutation".
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "BookingCheckoutMutation"
        }
    }
}
