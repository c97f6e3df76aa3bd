/*
 * Describes one GraphQL query that fetches an activity feed and turns the JSON reply into typed
 * objects. Each feed item may be an order, event, session or subscription history entry.
 * ActivityFeedQuery holds the four variables, supplies the query text, id and name, and builds
 * request bodies. The Data, ActivityFeedV2 and Fragments types then read the reply from the top
 * down through Apollo's ResponseReader, and their matching marshallers can write it back out.
 * Because the variables object reads the constructor's val properties, a query instance's
 * variables are fixed once it is built.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.EventHistoryData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OrderHistoryData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SessionHistoryData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionHistoryData
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ActivityFeedQuery(
    val first: Input<Int> = Input.absent(),
    val current: Boolean,
    val imageInput: Input<ImageInput> = Input.absent(),
    val withImage: Boolean
) : Query<ActivityFeedQuery.Data, ActivityFeedQuery.Data, Operation.Variables> {
    /**
     * Returns the fixed hash kept in the companion. Apollo uses it to identify the operation when
     * a request is sent without the query text, which the three-argument composeRequestBody
     * overload allows.
     */
    override fun operationId(): String =
            OPERATION_ID

    override fun queryDocument(): String =
            QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data is both the parsed type and the wrapped type, so wrapping hands the same object back
     * unchanged, null included.
     */
    override fun wrapData(data: Data?): ActivityFeedQuery.Data? =
            data

    override fun variables(): Operation.Variables = variables

    /**
     * Equivalent to Data.Mapper(). Each call makes a new mapper that reads the whole reply,
     * starting at the activityFeedV2 field.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader)
    }

    /**
     * This is a property outside the constructor, so it takes no part in the data class's equals
     * or hashCode. The transient mark keeps Java serialization from writing it, and it is built
     * once per query instance from the constructor values.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a fresh ordered map on every call. Example: current = true and withImage = false
        // with both Inputs absent gives {current=true, withImage=false}. The keys first and
        // imageInput appear only when their Input is defined, and a defined Input holding null
        // puts null under its key.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, kotlin.Any?>().apply {
            if (first.defined) {
                
            put("first", first.value)
}
            
            put("current", current)
            
            if (imageInput.defined) {
                
            put("imageInput", imageInput.value)
}
            
            put("withImage", withImage)
            
        }

        // Writes the same variables as valueMap, in the same order, into the JSON request body. An
        // absent Input writes nothing, so the variable is left out rather than sent as null.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            if (first.defined) {
                writer.writeInt("first", first.value)
            }
            writer.writeBoolean("current", current)
            if (imageInput.defined) {
                // The ImageInput supplies its own marshaller. A defined Input holding null passes
                // null here instead of a marshaller.
                writer.writeObject("imageInput", imageInput.value?.marshaller())
            }
            writer.writeBoolean("withImage", withImage)
        }
    }

    /**
     * All the other parse overloads end here. SimpleOperationResponseParser reads the JSON reply
     * and uses responseFieldMapper to build Data, returning it in a Response together with any
     * errors.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = SimpleOperationResponseParser.parse(source, this,
            scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer so the stream-based overload can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = parse(Buffer().write(byteString),
            scalarTypeAdapters)

    /**
     * Without explicit adapters, only ScalarTypeAdapters.DEFAULT is used for scalar conversion.
     */
    override fun parse(source: BufferedSource): Response<Data> =
            parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full query text with automatic persisted queries off. The three-argument overload
     * below lets a caller drop the text or turn persisted queries on.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters)

    /**
     * The top-level reply. activityFeedV2 is non-null and holds no null items, so invoke throws on
     * a missing list or a null element instead of returning partial data.
     */
    data class Data(
        val activityFeedV2: List<ActivityFeedV2>
    ) : Operation.Data {
        // The reverse of invoke: writes the list under the same response field, one object per
        // item, using each item's own marshaller.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], activityFeedV2) { value, listItemWriter ->
                value?.forEach { items ->
                    listItemWriter.writeObject(items.marshaller())
                }
            }
        }

        companion object {
            /**
             * The argument map mirrors activityFeedV2(first: $first, current: $current) in
             * QUERY_DOCUMENT. Each entry names a variable rather than a literal, so its value
             * comes from the query's variables when the field's arguments are resolved. imageInput
             * and withImage are absent because they apply only to nested fields.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("activityFeedV2", "activityFeedV2", mapOf<String, Any>(
                "first" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "first"),
                "current" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "current")
                ), false, null))
            /**
             * Lets Data(reader) be called like a constructor.
             */
            operator fun invoke(reader: ResponseReader): Data {
                // The !! throws a NullPointerException when the reply has no activityFeedV2 list.
                // An empty list gives a Data with no items and no error.
                val __activityFeedV2 = reader.readList<ActivityFeedV2>(RESPONSE_FIELDS[0]) { listItemReader ->
                    listItemReader.readObject<ActivityFeedV2> { reader ->
                        ActivityFeedV2(reader)
                    }
                }!!

                // map { it!! } also turns the list of nullable items into a non-null list,
                // throwing on the first null item.
                return Data(
                    activityFeedV2 = __activityFeedV2.map{ it!! }
                )
            }

            /**
             * Same mapping as responseFieldMapper, for callers that hold only the Data type.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
                Data(reader)
            }
        }
    }

    /**
     * One feed item. __typename tells which history type it is, and in fragments only the entry
     * matching that type can be filled. The default type name is used only when an item is built
     * directly, since invoke always takes the name from the reply.
     */
    data class ActivityFeedV2(
        val __typename: String = "ActivityFeedResultV2",
        val fragments: Fragments
    ) {
        /**
         * Writes __typename first, then lets Fragments write the present fragment's fields into
         * the same object, so the item keeps its flat JSON shape.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null), 
                ResponseField.forString("__typename", "__typename", null, false, null))
            /**
             * Reads __typename and then the fragments from the same reader. The fragment fields
             * sit beside __typename in one JSON object rather than under a nested key.
             */
            operator fun invoke(reader: ResponseReader): ActivityFeedV2 {
                // The !! throws if a reply item carries no __typename, which the fragment type
                // conditions are checked against.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)

                return ActivityFeedV2(
                    __typename = __typename,
                    fragments = fragments
                )
            }

            fun Mapper(): ResponseFieldMapper<ActivityFeedV2> = ResponseFieldMapper { reader ->
                ActivityFeedV2(reader)
            }
        }

        /**
         * A property is non-null only when the item's __typename is listed in that fragment's type
         * condition. An item of type SessionHistoryV2, for example, yields Fragments(null, null,
         * sessionHistoryData, null). A type matching none of the four gives all nulls.
         */
        data class Fragments(
            val orderHistoryData: OrderHistoryData?,
            val eventHistoryData: EventHistoryData?,
            val sessionHistoryData: SessionHistoryData?,
            val subscriptionHistoryData: SubscriptionHistoryData?
        ) {
            /**
             * A null fragment passes a null marshaller, so only the present fragment contributes
             * fields. The order matches RESPONSE_FIELDS and invoke.
             */
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(orderHistoryData?.marshaller())
                writer.writeFragment(eventHistoryData?.marshaller())
                writer.writeFragment(sessionHistoryData?.marshaller())
                writer.writeFragment(subscriptionHistoryData?.marshaller())
            }

            companion object {
                /**
                 * The four entries differ only in their type condition. invoke relies on their
                 * index order, 0 to 3, to pair each entry with its fragment reader.
                 */
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
                    types = arrayOf("OrderHistoryV2")))), 
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
                    types = arrayOf("EventHistoryV2")))), 
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
                    types = arrayOf("SessionHistoryV2")))), 
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
                    types = arrayOf("SubscriptionHistoryV2")))))
                /**
                 * Each readFragment call tests its condition against the item's __typename and
                 * runs its lambda only on a match, returning null otherwise. All four reads are
                 * attempted for every item.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    val orderHistoryData = reader.readFragment<OrderHistoryData>(RESPONSE_FIELDS[0]) { frReader ->
                        OrderHistoryData(frReader)
                    }
                    val eventHistoryData = reader.readFragment<EventHistoryData>(RESPONSE_FIELDS[1]) { frReader ->
                        EventHistoryData(frReader)
                    }
                    val sessionHistoryData = reader.readFragment<SessionHistoryData>(RESPONSE_FIELDS[2]) { frReader ->
                        SessionHistoryData(frReader)
                    }
                    val subscriptionHistoryData = reader.readFragment<SubscriptionHistoryData>(RESPONSE_FIELDS[3]) { frReader ->
                        SubscriptionHistoryData(frReader)
                    }

                    return Fragments(
                        orderHistoryData = orderHistoryData,
                        eventHistoryData = eventHistoryData,
                        sessionHistoryData = sessionHistoryData,
                        subscriptionHistoryData = subscriptionHistoryData
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
                    Fragments(reader)
                }
            }
        }
    }

    companion object {
        /**
         * Must stay in step with QUERY_DOCUMENT, since a server that looks operations up by id
         * matches this value against that exact query text.
         */
        const val OPERATION_ID: String = "419a564aabedd0c86141b1f0e1867908cf03f8db6c93331d30bdfa7aca55b7cb"

        /**
         * trimMargin strips the leading "|" margins, and QueryDocumentMinifier then collapses the
         * whitespace, so the text sent is compact. The document defines every fragment that
         * activityFeedV2 spreads, directly or through storeOrderData and lineItemData, because a
         * GraphQL request must define each fragment it uses.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
          |query activityFeed(${'$'}first: Int, ${'$'}current: Boolean!, ${'$'}imageInput: ImageInput, ${'$'}withImage: Boolean!) {
          |  activityFeedV2(first: ${'$'}first, current: ${'$'}current) {
          |    __typename
          |    ...orderHistoryData
          |    ...eventHistoryData
          |    ...sessionHistoryData
          |    ...subscriptionHistoryData
          |  }
          |}
          |fragment orderHistoryData on OrderHistoryV2 {
          |  __typename
          |  order {
          |    __typename
          |    ...storeOrderData
          |  }
          |}
          |fragment eventHistoryData on EventHistoryV2 {
          |  __typename
          |  pastOccurrence
          |  occurrence {
          |    __typename
          |    uuid
          |    startDate
          |    endDate
          |    hasCapacity
          |    title
          |    type
          |    location
          |    isRsvpEnabled
          |    hasRsvpTerms
          |    eventPost {
          |      __typename
          |      author {
          |        __typename
          |        uuid
          |      }
          |      body
          |      cost
          |      featuredImage {
          |        __typename
          |        url
          |      }
          |      publishDate
          |    }
          |  }
          |}
          |fragment sessionHistoryData on SessionHistoryV2 {
          |  __typename
          |  sessionUuid
          |  pastSession
          |  session {
          |    __typename
          |    uuid
          |    displayName
          |    startDate
          |    endDate
          |    isCancelable
          |    bookableProduct {
          |      __typename
          |      uuid
          |      name
          |      image(input: ${'$'}imageInput) @include(if: ${'$'}withImage)
          |      vendor {
          |        __typename
          |        uuid
          |      }
          |    }
          |  }
          |}
          |fragment subscriptionHistoryData on SubscriptionHistoryV2 {
          |  __typename
          |  subscription {
          |    __typename
          |    uuid
          |    statusV2
          |    paymentStatus
          |    charges {
          |      __typename
          |      edges {
          |        __typename
          |        node {
          |          __typename
          |          uuid
          |          updated
          |          incTaxTotal
          |          currencyCode
          |          successfulCharge
          |        }
          |      }
          |    }
          |    order {
          |      __typename
          |      referenceId
          |      status
          |      incTaxTotal
          |      currencyCode
          |      profileFields {
          |        __typename
          |        field {
          |          __typename
          |          key
          |          title
          |        }
          |        value
          |      }
          |      outputFields {
          |        __typename
          |        name
          |        value
          |      }
          |    }
          |    product {
          |      __typename
          |      uuid
          |      name
          |      description
          |      image(input: ${'$'}imageInput) @include(if: ${'$'}withImage)
          |      billingCycle
          |      vendor {
          |        __typename
          |        uuid
          |        name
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
         * Must match the name in "query activityFeed" in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "activityFeed"
        }
    }
}
