/*
 * Converts the subscription-history GraphQL fragment between Apollo's response reader and writer
 * and a tree of immutable Kotlin data classes. The root holds an optional subscription, which
 * holds charges, an order and a product, and these lead down to charge nodes, profile fields,
 * output fields and the vendor. Every class pairs a private RESPONSE_FIELDS array with a
 * marshaller that writes fields and a companion invoke that reads them, and both walk the array by
 * the same indices. So the array order, the constructor argument order and FRAGMENT_DEFINITION
 * must change together. Parsing recurses by giving readObject a lambda that builds the child from
 * a nested reader, and writing recurses through each child's marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus
import com.fenrotra.equiemandroid.module.network.gateway.type.ProductSubscriptionStatusV2
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionBillingCycle
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionPaymentStatus
import java.util.Date

/**
 * Root of the fragment. The __typename default only applies when an instance is built by hand,
 * because invoke always passes the value read from the response. subscription is nullable here,
 * which matches the optional flag on the root's RESPONSE_FIELDS[1].
 */
data class SubscriptionHistoryData(
        val __typename: String = "SubscriptionHistoryV2",
        val subscription: Subscription?
) : GraphqlFragment {
    /**
     * Writes __typename first and then the subscription, using index 0 and index 1 of the root's
     * field array.
     */
    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // subscription?.marshaller() yields null when there is no subscription, so the writer
            // is handed null for this optional field instead of skipping it.
            writer.writeObject(RESPONSE_FIELDS[1], subscription?.marshaller())
        }
    }

    /**
     * Subscription level of the tree. Every property is non-null, so the invoke below throws if
     * the response lacks any of them.
     */
    data class Subscription(
            val __typename: String = "ProductSubscription",
            val uuid: String,
            val statusV2: ProductSubscriptionStatusV2,
            val paymentStatus: SubscriptionPaymentStatus,
            val charges: Charges,
            val order: Order,
            val product: Product
    ) {
        /**
         * Writes all seven fields in RESPONSE_FIELDS order. Enums go out as their rawValue
         * strings, and nested objects go out through their own marshallers.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The uuid entry is declared as a UUID custom type, so it must be cast to
                // CustomTypeField for writeCustom. The value itself is carried as a String.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                // Enum fields are written with writeString of the raw value, which mirrors how
                // invoke reads them back as strings before converting.
                writer.writeString(RESPONSE_FIELDS[2], statusV2.rawValue)
                writer.writeString(RESPONSE_FIELDS[3], paymentStatus.rawValue)
                // Each nested object supplies its own marshaller, so a change to a child class's
                // fields never needs an edit here.
                writer.writeObject(RESPONSE_FIELDS[4], charges.marshaller())
                writer.writeObject(RESPONSE_FIELDS[5], order.marshaller())
                writer.writeObject(RESPONSE_FIELDS[6], product.marshaller())
            }
        }

        companion object {
            /**
             * The index order here is shared with marshaller and invoke: 0 __typename, 1 uuid, 2
             * statusV2, 3 paymentStatus, 4 charges, 5 order, 6 product. Every entry is false for
             * optional, so all seven fields are required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forEnum("statusV2", "statusV2", null, false, null),
                    ResponseField.forEnum("paymentStatus", "paymentStatus", null, false, null),
                    ResponseField.forObject("charges", "charges", null, false, null),
                    ResponseField.forObject("order", "order", null, false, null),
                    ResponseField.forObject("product", "product", null, false, null)
            )

            /**
             * Reads each field by index and builds the Subscription. The !! on every read means a
             * missing value fails with a NullPointerException rather than producing a partial
             * object. The status strings become enums through each enum's safeValueOf, and the
             * three nested objects are parsed by passing their invoke to readObject.
             */
            operator fun invoke(reader: ResponseReader): Subscription {
                return Subscription(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!.let { ProductSubscriptionStatusV2.safeValueOf(it) },
                        reader.readString(RESPONSE_FIELDS[3])!!.let { SubscriptionPaymentStatus.safeValueOf(it) },
                        reader.readObject<Charges>(RESPONSE_FIELDS[4]) { reader -> Charges(reader) }!!,
                        reader.readObject<Order>(RESPONSE_FIELDS[5]) { reader -> Order(reader) }!!,
                        reader.readObject<Product>(RESPONSE_FIELDS[6]) { reader -> Product(reader) }!!
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper for callers that take a mapper object rather
             * than calling invoke directly.
             */
            fun Mapper(): ResponseFieldMapper<Subscription> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Product level of the tree. Only description and image may be null; uuid, name, billingCycle
     * and vendor are required.
     */
    data class Product(
            val __typename: String = "SubscriptionProduct",
            val uuid: String,
            val name: String,
            val description: String?,
            val image: String?,
            val billingCycle: SubscriptionBillingCycle,
            val vendor: Vendor
    ) {
        /**
         * Writes fields in RESPONSE_FIELDS order. description and image are passed even when they
         * are null.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                writer.writeString(RESPONSE_FIELDS[2], name)
                writer.writeString(RESPONSE_FIELDS[3], description)
                // image is declared as a URI custom type but stored as a String, so it goes
                // through writeCustom, and a null image is written as null.
                writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, image)
                writer.writeString(RESPONSE_FIELDS[5], billingCycle.rawValue)
                writer.writeObject(RESPONSE_FIELDS[6], vendor.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("description", "description", null, true, null),
                    ResponseField.forCustomType("image", "image", mapOf(
                            "input" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "imageInput")
                    ), true, CustomType.URI, listOf(
                            ResponseField.Condition.booleanCondition("withImage", false)
                    )),
                    ResponseField.forEnum("billingCycle", "billingCycle", null, false, null),
                    ResponseField.forObject("vendor", "vendor", null, false, null)
            )

            /**
             * Reads all seven fields. description and image are read without !!, so a null or
             * left-out image gives a null property. name, uuid, billingCycle and vendor must be
             * present or the read throws.
             */
            operator fun invoke(reader: ResponseReader): Product {
                return Product(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!,
                        reader.readString(RESPONSE_FIELDS[3]),
                        reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
                        reader.readString(RESPONSE_FIELDS[5])!!.let { SubscriptionBillingCycle.safeValueOf(it) },
                        reader.readObject<Vendor>(RESPONSE_FIELDS[6]) { reader -> Vendor(reader) }!!
                )
            }

            /**
             * Mapper form of invoke for Product.
             */
            fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Vendor leaf of the tree. All three fields are required.
     */
    data class Vendor(
            val __typename: String = "Vendor",
            val uuid: String,
            val name: String
    ) {
        /**
         * Writes __typename, then uuid as a custom type, then name.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                writer.writeString(RESPONSE_FIELDS[2], name)
            }
        }

        companion object {
            /**
             * Entry 1 is the UUID custom type, which is why both marshaller and invoke cast it to
             * CustomTypeField.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forString("name", "name", null, false, null)
            )

            /**
             * Parses the vendor, and any null read throws through !!.
             */
            operator fun invoke(reader: ResponseReader): Vendor {
                return Vendor(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * Mapper form of invoke for Vendor.
             */
            fun Mapper(): ResponseFieldMapper<Vendor> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Order level of the tree. Both lists are non-null and are typed to hold non-null items.
     */
    data class Order(
            val __typename: String = "Order",
            val referenceId: String,
            val status: OrderStatus,
            val incTaxTotal: Int,
            val currencyCode: String,
            val profileFields: List<ProfileField>,
            val outputFields: List<OutputField>
    ) {
        /**
         * Writes the scalar fields first and then both lists. Each list callback walks the items
         * and writes every item through its own marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], referenceId)
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
                // incTaxTotal is written as a plain Int, with no conversion in either direction.
                writer.writeInt(RESPONSE_FIELDS[3], incTaxTotal)
                writer.writeString(RESPONSE_FIELDS[4], currencyCode)
                // writeList's callback receives the list as a nullable value, hence
                // value?.forEach.
                writer.writeList(RESPONSE_FIELDS[5], profileFields) { value, listItemWriter ->
                    value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
                }
                writer.writeList(RESPONSE_FIELDS[6], outputFields) { value, listItemWriter ->
                    value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * Index order: 0 __typename, 1 referenceId, 2 status, 3 incTaxTotal, 4 currencyCode, 5
             * profileFields, 6 outputFields. Both list entries are required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("referenceId", "referenceId", null, false, null),
                    ResponseField.forEnum("status", "status", null, false, null),
                    ResponseField.forInt("incTaxTotal", "incTaxTotal", null, false, null),
                    ResponseField.forString("currencyCode", "currencyCode", null, false, null),
                    ResponseField.forList("profileFields", "profileFields", null, false, null),
                    ResponseField.forList("outputFields", "outputFields", null, false, null)
            )

            /**
             * Parses the order. Each list is read as a list of objects, and the !! makes a null
             * list throw. Then map { it!! } throws if any single item is null, which turns the
             * reader's nullable elements into List<ProfileField> and List<OutputField>. For
             * example, a profileFields response of [A, null] fails at the second item.
             */
            operator fun invoke(reader: ResponseReader): Order {
                return Order(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2])!!.let { OrderStatus.safeValueOf(it) },
                        reader.readInt(RESPONSE_FIELDS[3])!!,
                        reader.readString(RESPONSE_FIELDS[4])!!,
                        reader.readList<ProfileField>(RESPONSE_FIELDS[5]) { reader -> reader.readObject<ProfileField> { reader -> ProfileField(reader) } }!!.map { it!! },
                        reader.readList<OutputField>(RESPONSE_FIELDS[6]) { reader -> reader.readObject<OutputField> { reader -> OutputField(reader) } }!!.map { it!! }
                )
            }

            /**
             * Mapper form of invoke for Order.
             */
            fun Mapper(): ResponseFieldMapper<Order> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * OutputField leaf, a required name and value pair of strings.
     */
    data class OutputField(
            val __typename: String = "ProductOutputFieldValue",
            val name: String,
            val value: String
    ) {
        /**
         * Writes __typename, name and value in index order.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], name)
                writer.writeString(RESPONSE_FIELDS[2], value)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("value", "value", null, false, null)
            )

            /**
             * Parses the output field, and all three reads are required through !!.
             */
            operator fun invoke(reader: ResponseReader): OutputField {
                return OutputField(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * Mapper form of invoke for OutputField.
             */
            fun Mapper(): ResponseFieldMapper<OutputField> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * ProfileField pairs a nested Field_ with its string value. The Kotlin property field_
     * corresponds to the response name field.
     */
    data class ProfileField(
            val __typename: String = "ProfileFieldValue",
            val field_: Field_,
            val value: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // field_ is written under the entry named field, using Field_'s own marshaller.
                writer.writeObject(RESPONSE_FIELDS[1], field_.marshaller())
                writer.writeString(RESPONSE_FIELDS[2], value)
            }
        }

        companion object {
            /**
             * Entry 1 uses the response name field even though the Kotlin property is field_. That
             * name must stay field to match FRAGMENT_DEFINITION.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("field", "field", null, false, null),
                    ResponseField.forString("value", "value", null, false, null)
            )

            /**
             * Parses the profile field, and the nested Field_ is required through !!.
             */
            operator fun invoke(reader: ResponseReader): ProfileField {
                return ProfileField(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readObject<Field_>(RESPONSE_FIELDS[1]) { reader -> Field_(reader) }!!,
                        reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * Mapper form of invoke for ProfileField.
             */
            fun Mapper(): ResponseFieldMapper<ProfileField> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Field_ describes a profile field. key is declared as an ID custom type and is carried as a
     * String.
     */
    data class Field_(
            val __typename: String = "ProfileField",
            val key: String,
            val title: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // key goes through writeCustom because its entry is the ID custom type.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, key)
                writer.writeString(RESPONSE_FIELDS[2], title)
            }
        }

        companion object {
            /**
             * Entry 1 uses CustomType.ID rather than UUID, unlike the uuid fields elsewhere in
             * this tree.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("key", "key", null, false, CustomType.ID, null),
                    ResponseField.forString("title", "title", null, false, null)
            )

            /**
             * Parses key as a String custom type and title as a plain string, and both are
             * required.
             */
            operator fun invoke(reader: ResponseReader): Field_ {
                return Field_(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * Mapper form of invoke for Field_.
             */
            fun Mapper(): ResponseFieldMapper<Field_> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Connection wrapper for the charges. The edges list is required, but its items may be null,
     * so the property is typed List<Edge?>.
     */
    data class Charges(
            val __typename: String = "SubscriptionChargeConnection",
            val edges: List<Edge?>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // item?.marshaller() keeps a null edge in its position as a null object instead of
                // dropping it.
                writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
                    value?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * The edges entry is required, while each element's nullability is governed only by
             * the Kotlin type and the reads in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("edges", "edges", null, false, null)
            )

            /**
             * Unlike Order, there is no map { it!! } here, so null entries stay in edges and only
             * a null list throws.
             */
            operator fun invoke(reader: ResponseReader): Charges {
                return Charges(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readList<Edge>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Edge> { reader -> Edge(reader) } }!!
                )
            }

            /**
             * Mapper form of invoke for Charges.
             */
            fun Mapper(): ResponseFieldMapper<Charges> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Edge wraps one charge, and node is optional.
     */
    data class Edge(
            val __typename: String = "SubscriptionChargeEdge",
            val node: Node?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // A null node is written as a null object through node?.marshaller().
                writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
            }
        }

        companion object {
            /**
             * The node entry is flagged optional, which matches the nullable node property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("node", "node", null, true, null)
            )

            /**
             * node is read without !!, so an edge whose node is null still parses.
             */
            operator fun invoke(reader: ResponseReader): Edge {
                return Edge(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader -> Node(reader) }
                )
            }

            /**
             * Mapper form of invoke for Edge.
             */
            fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Node is one charge: uuid, when it was updated as a Date, the total, the currency code and
     * whether it succeeded.
     */
    data class Node(
            val __typename: String = "SubscriptionCharge",
            val uuid: String,
            val updated: Date,
            val incTaxTotal: Int,
            val currencyCode: String,
            val successfulCharge: Boolean
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
                // updated is the DATETIME custom type, and the Date is handed to writeCustom as
                // is.
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, updated)
                writer.writeInt(RESPONSE_FIELDS[3], incTaxTotal)
                writer.writeString(RESPONSE_FIELDS[4], currencyCode)
                // successfulCharge is written as a boolean and is never null.
                writer.writeBoolean(RESPONSE_FIELDS[5], successfulCharge)
            }
        }

        companion object {
            /**
             * Index order: 0 __typename, 1 uuid, 2 updated, 3 incTaxTotal, 4 currencyCode, 5
             * successfulCharge. All six are required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forCustomType("updated", "updated", null, false, CustomType.DATETIME, null),
                    ResponseField.forInt("incTaxTotal", "incTaxTotal", null, false, null),
                    ResponseField.forString("currencyCode", "currencyCode", null, false, null),
                    ResponseField.forBoolean("successfulCharge", "successfulCharge", null, false, null)
            )

            /**
             * Parses the charge. readCustomType<Date> expects the reader to yield a Date for
             * updated, while uuid is typed as String. Any null among the six fields throws through
             * !!.
             */
            operator fun invoke(reader: ResponseReader): Node {
                return Node(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readCustomType<Date>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                        reader.readInt(RESPONSE_FIELDS[3])!!,
                        reader.readString(RESPONSE_FIELDS[4])!!,
                        reader.readBoolean(RESPONSE_FIELDS[5])!!
                )
            }

            /**
             * Mapper form of invoke for Node.
             */
            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Companion of the root, holding its field list, the fragment text and the parsing entry
     * points.
     */
    companion object {
        /**
         * Entry 1 is flagged optional, which is why the root's subscription may be null.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("subscription", "subscription", null, true, null)
        )

        /**
         * GraphQL text of the fragment. Its field names and nesting must agree with every
         * RESPONSE_FIELDS array above. It refers to $imageInput and $withImage, so any operation
         * that includes it has to declare those variables.
         */
        val FRAGMENT_DEFINITION: String = "fragment subscriptionHistoryData on SubscriptionHistoryV2 {\n" +
                "  __typename\n" +
                "  subscription {\n" +
                "    __typename\n" +
                "    uuid\n" +
                "    statusV2\n" +
                "    paymentStatus\n" +
                "    charges {\n" +
                "      __typename\n" +
                "      edges {\n" +
                "        __typename\n" +
                "        node {\n" +
                "          __typename\n" +
                "          uuid\n" +
                "          updated\n" +
                "          incTaxTotal\n" +
                "          currencyCode\n" +
                "          successfulCharge\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "    order {\n" +
                "      __typename\n" +
                "      referenceId\n" +
                "      status\n" +
                "      incTaxTotal\n" +
                "      currencyCode\n" +
                "      profileFields {\n" +
                "        __typename\n" +
                "        field {\n" +
                "          __typename\n" +
                "          key\n" +
                "          title\n" +
                "        }\n" +
                "        value\n" +
                "      }\n" +
                "      outputFields {\n" +
                "        __typename\n" +
                "        name\n" +
                "        value\n" +
                "      }\n" +
                "    }\n" +
                "    product {\n" +
                "      __typename\n" +
                "      uuid\n" +
                "      name\n" +
                "      description\n" +
                "      image(input: \$imageInput) @include(if: \$withImage)\n" +
                "      billingCycle\n" +
                "      vendor {\n" +
                "        __typename\n" +
                "        uuid\n" +
                "        name\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}"

        /**
         * Builds the root. subscription is read without !!, so a null subscription yields a root
         * whose subscription is null. A present subscription is parsed through Subscription's
         * invoke, and all of that type's required-field checks then apply.
         */
        operator fun invoke(reader: ResponseReader): SubscriptionHistoryData {
            return SubscriptionHistoryData(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readObject<Subscription>(RESPONSE_FIELDS[1]) { reader -> Subscription(reader) }
            )
        }

        /**
         * Mapper form of the root invoke, which is the entry point for parsing the whole tree.
         */
        fun Mapper(): ResponseFieldMapper<SubscriptionHistoryData> = ResponseFieldMapper { invoke(it) }
    }
}
