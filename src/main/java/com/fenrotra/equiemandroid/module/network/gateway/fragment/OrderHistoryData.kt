/*
 * Converts an OrderHistoryV2 GraphQL fragment between Apollo's response reader and writer and
 * nested Kotlin data classes, and holds the fragment's query text. Reading runs top-down:
 * OrderHistoryData.invoke reads __typename and the nullable order, Order.invoke reads its own
 * __typename and then passes the same reader to Fragments, which reads the nested storeOrderData
 * fragment. Marshalling walks the same tree in the same order. Each level writes its __typename
 * before handing off to its child.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class OrderHistoryData(
    val __typename: String = "OrderHistoryV2",
    val order: Order?
) : GraphqlFragment {
    /**
     * Fields are written in the same order and with the same RESPONSE_FIELDS indices that invoke
     * reads them. A missing order is written as null.
     */
    override fun marshaller() = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], order?.marshaller())
    }

    data class Order(
        val __typename: String = "Order",
        val fragments: Fragments
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment is written into this same writer rather than as a nested object, so
            // storeOrderData's fields sit beside Order's __typename.
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val storeOrderData: StoreOrderData
        ) {
            fun marshaller() = ResponseFieldMarshaller { writer ->
                writer.writeFragment(storeOrderData.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        storeOrderData = reader.readFragment<StoreOrderData>(RESPONSE_FIELDS[0]) {
                            StoreOrderData(it)
                        }!!
                    )
                }

                fun Mapper() = ResponseFieldMapper { reader: ResponseReader -> invoke(reader) }
            }
        }

        companion object {
            /**
             * The !! makes a missing __typename throw. The same reader then feeds Fragments, so
             * both read from one order object.
             */
            operator fun invoke(reader: ResponseReader): Order {
                return Order(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments(reader)
                )
            }

            fun Mapper() = ResponseFieldMapper { reader: ResponseReader -> invoke(reader) }

            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }
    }

    companion object {
        operator fun invoke(reader: ResponseReader): OrderHistoryData {
            return OrderHistoryData(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                order = reader.readObject<Order>(RESPONSE_FIELDS[1]) {
                    Order(it)
                }
            )
        }

        fun Mapper() = ResponseFieldMapper { reader: ResponseReader -> invoke(reader) }

        /**
         * This text spreads ...storeOrderData, so a GraphQL document that uses it must also
         * contain that fragment's definition.
         */
        val FRAGMENT_DEFINITION: String =
            "fragment orderHistoryData on OrderHistoryV2 {\n" +
                "  __typename\n" +
                "  order {\n" +
                "    __typename\n" +
                "    ...storeOrderData\n" +
                "  }\n" +
                "}"

        /**
         * Only index 1 is marked nullable (true), which matches the nullable order property. Index
         * 0 is required.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("order", "order", null, true, null)
        )
    }
}
