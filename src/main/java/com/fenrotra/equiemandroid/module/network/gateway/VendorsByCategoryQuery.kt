/*
 * Defines a GraphQL query that fetches the vendors of one vendor category, together with its
 * request variables, its query text and a tree of response types. A caller builds the query with a
 * category UUID, two optional image inputs and a product flag. The Variables object turns these
 * into a value map and a request-body marshaller, leaving out image inputs that are absent.
 * Parsing runs top-down: Data reads vendorCategory, then vendorList, its edges and each edge's
 * node, whose fields are split into Vendor or DealVendor fragment data by the node's __typename.
 * Each response type also has a marshaller that writes it back out using the same RESPONSE_FIELDS
 * entries it reads with.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealVendorData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.VendorData
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * withProducts comes after two defaulted parameters and has no default of its own, so a caller
 * that skips the image inputs must pass withProducts by name, as in
 * VendorsByCategoryQuery(categoryId = id, withProducts = false).
 */
data class VendorsByCategoryQuery(
        val categoryId: String,
        val vendorImageInput: Input<ImageInput> = Input.absent(),
        val productImageInput: Input<ImageInput> = Input.absent(),
        val withProducts: Boolean
) : Query<VendorsByCategoryQuery.Data, VendorsByCategoryQuery.Data, Operation.Variables> {
    /**
     * The Variables object is kept out of JVM serialization of this data class. It reads the outer
     * properties on every call instead of copying them.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Keys match the $-variable names in QUERY_DOCUMENT. categoryId and withProducts are
        // always present because the document declares them non-null.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["categoryId"] = this@VendorsByCategoryQuery.categoryId
            // An absent Input adds no key, so the variable is not sent at all. A defined Input
            // that holds null adds the key with a null value, which is a different request.
            if (this@VendorsByCategoryQuery.vendorImageInput.defined) {
                result["vendorImageInput"] = this@VendorsByCategoryQuery.vendorImageInput.value
            }
            if (this@VendorsByCategoryQuery.productImageInput.defined) {
                result["productImageInput"] = this@VendorsByCategoryQuery.productImageInput.value
            }
            result["withProducts"] = this@VendorsByCategoryQuery.withProducts
            return result
        }

        // Writes the same variables as valueMap and applies the same defined checks, so the
        // request body and the value map stay consistent.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                // Written as the custom UUID scalar declared as $categoryId: UUID!, so it passes
                // through the scalar type adapters given to composeRequestBody.
                it.writeCustom("categoryId", CustomType.UUID, this@VendorsByCategoryQuery.categoryId)
                if (this@VendorsByCategoryQuery.vendorImageInput.defined) {
                    // A defined but null ImageInput passes a null marshaller, so the field is
                    // written as an explicit null.
                    it.writeObject("vendorImageInput", this@VendorsByCategoryQuery.vendorImageInput.value?.marshaller())
                }
                if (this@VendorsByCategoryQuery.productImageInput.defined) {
                    it.writeObject("productImageInput", this@VendorsByCategoryQuery.productImageInput.value?.marshaller())
                }
                // This flag drives @include(if: $withProducts) on productCategories in both vendor
                // fragments. When it is false, that field is left out of the response.
                it.writeBoolean("withProducts", this@VendorsByCategoryQuery.withProducts)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Parsing enters the response tree here. Each level's invoke then reads its own fields and
     * hands nested readers to the next level.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
    }

    /**
     * The other parse overloads funnel into this one. A ByteString is first wrapped in a Buffer,
     * and the overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Both no-flag overloads pass autoPersistQueries = false and withQueryDocument = true, so the
     * full query text is sent rather than only the operation id.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Returned as a fixed constant. It does not change if QUERY_DOCUMENT is edited by hand.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * Data is the operation's data type and also its wrapped type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data


    /**
     * Root of the response. vendorCategory is null when the server returns null for the category.
     */
    data class Data(
            val vendorCategory: VendorCategory?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], vendorCategory?.marshaller())
        }


        companion object {
            /**
             * The uuid argument is bound to the categoryId variable rather than a literal. The
             * true flag marks the field as optional, which matches the nullable property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("vendorCategory", "vendorCategory", mapOf("uuid" to mapOf("kind" to "Variable", "variableName" to "categoryId")), true, null))
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        vendorCategory = reader.readObject<VendorCategory>(RESPONSE_FIELDS[0]) {
                            VendorCategory.invoke(it)
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                Data.invoke(it)
            }
        }
    }

    /**
     * The __typename defaults only apply when the object is built directly. invoke always takes
     * the value from the response.
     */
    data class VendorCategory(
            val __typename: String = "VendorCategory",
            val vendorList: VendorList
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this.__typename)
            it.writeObject(RESPONSE_FIELDS[1], this.vendorList.marshaller())
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("vendorList", "vendorList", null, false, null))
            /**
             * Both fields are declared non-optional, so the !! makes a missing __typename or
             * vendorList throw a NullPointerException instead of yielding a partial object.
             */
            operator fun invoke(reader: ResponseReader): VendorCategory {
                return VendorCategory(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        vendorList = reader.readObject<VendorList>(RESPONSE_FIELDS[1]) {
                            VendorList.invoke(it)
                        }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<VendorCategory> = ResponseFieldMapper {
                VendorCategory.invoke(it)
            }
        }
    }

    data class VendorList(
            val __typename: String = "VendorListConnection",
            val edges: List<Edge?>
    ) {
        /**
         * The list itself is non-null, but its items may be null. Each null edge is written as a
         * null object, so positions are kept.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this.__typename)
            it.writeList(RESPONSE_FIELDS[1], this.edges) { value, listItemWriter ->
                value?.forEach {
                    listItemWriter.writeObject(it?.marshaller())
                }
            }
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("edges", "edges", null, false, null))
            operator fun invoke(reader: ResponseReader): VendorList {
                return VendorList(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        edges = reader.readList<Edge>(RESPONSE_FIELDS[1]) {
                            // Each list item is read as a nested object. A null item stays null in
                            // edges rather than being dropped, so edges.size matches the server's
                            // list.
                            it.readObject<Edge> {
                                Edge.invoke(it)
                            }
                        }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<VendorList> = ResponseFieldMapper {
                VendorList.invoke(it)
            }
        }
    }

    data class Edge(
            val __typename: String = "VendorListEdge",
            val node: Node?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this.__typename)
            it.writeObject(RESPONSE_FIELDS[1], this.node?.marshaller())
        }


        companion object {
            /**
             * The node is optional (true), so an edge may carry a null node, and callers must
             * handle that.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("node", "node", null, true, null))
            operator fun invoke(reader: ResponseReader): Edge {
                return Edge(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        node = reader.readObject<Node>(RESPONSE_FIELDS[1]) {
                            Node.invoke(it)
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper {
                Edge.invoke(it)
            }
        }
    }

    /**
     * The node is a union. Only __typename is read directly, and everything else comes through
     * fragments.
     */
    data class Node(
            val __typename: String = "VendorUnion",
            val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this.__typename)
            // Fragment fields are written into the same writer as __typename, not nested under a
            // key, which mirrors how they are read.
            this.fragments.marshaller().marshal(it)
        }

        /**
         * At most one of these two fields is expected to be filled for a given node, chosen by its
         * __typename.
         */
        data class Fragments(
                val vendorData: VendorData?,
                val dealVendorData: DealVendorData?
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                it.writeFragment(this.vendorData?.marshaller())
                it.writeFragment(this.dealVendorData?.marshaller())
            }


            companion object {
                /**
                 * Each entry carries a type condition. readFragment builds the fragment only when
                 * the node's __typename matches it. For example, a node with __typename
                 * "DealVendor" gives vendorData = null and a filled dealVendorData.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Vendor")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("DealVendor")))))
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                            vendorData = reader.readFragment<VendorData>(RESPONSE_FIELDS[0]) {
                                VendorData.invoke(it)
                            },
                            dealVendorData = reader.readFragment<DealVendorData>(RESPONSE_FIELDS[1]) {
                                DealVendorData.invoke(it)
                            }
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
                    Fragments.invoke(it)
                }
            }
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))
            /**
             * The same reader is passed to Fragments, so the fragment fields are read from this
             * node's own object rather than from a child field.
             */
            operator fun invoke(reader: ResponseReader): Node {
                return Node(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        fragments = Fragments.invoke(reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper {
                Node.invoke(it)
            }
        }
    }

    companion object {
        const val OPERATION_ID = "37337314bea659ba6e52ec5503decd553bce2259d264d35070fbbfd28440e9ee"
        /**
         * Minified once when the class is initialized. queryDocument() returns it, and it is sent
         * whenever withQueryDocument is true. Vendor images use $vendorImageInput and product
         * images use $productImageInput, so each size input affects only its own fragments.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("query VendorsByCategoryQuery(\$categoryId: UUID!, \$vendorImageInput: ImageInput, \$productImageInput: ImageInput, \$withProducts: Boolean!) {\n  vendorCategory(uuid: \$categoryId) {\n    __typename\n    vendorList {\n      __typename\n      edges {\n        __typename\n        node {\n          __typename\n          ... vendorData\n          ... dealVendorData\n        }\n      }\n    }\n  }\n}\nfragment vendorData on Vendor {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$vendorImageInput)\n  turnAroundTime\n  open\n  address\n  email\n  phone\n  website\n  location {\n    __typename\n    latitude\n    longitude\n  }\n  categories: vendorCategories {\n    __typename\n    uuid\n    name\n  }\n  deliveryMethods {\n    __typename\n    active\n    customerInstructions\n    deliveryMethod {\n      __typename\n      uuid\n      name\n      type\n      active\n    }\n  }\n  tradingHoursV2 {\n    __typename\n    day\n    openTime\n    closeTime\n    isClosed\n  }\n  productCount\n  productCategories @include(if: \$withProducts) {\n    __typename\n    uuid\n    name\n    productList {\n      __typename\n      ... plainProductData\n      ... dealData\n      ... bookableProductData\n      ... subscriptionProductData\n    }\n  }\n  promotedDiscounts {\n    __typename\n    uuid\n    code\n    promotion {\n      __typename\n      title\n      subtitle\n    }\n    userTermsAndConditions\n  }\n}\nfragment dealVendorData on DealVendor {\n  __typename\n  uuid\n  name\n  address\n  location {\n    __typename\n    latitude\n    longitude\n  }\n  image(input: \$vendorImageInput)\n  description\n  website\n  phone\n  categories: vendorCategories {\n    __typename\n    uuid\n    name\n  }\n  productCount\n  productCategories @include(if: \$withProducts) {\n    __typename\n    uuid\n    name\n    productList {\n      __typename\n      ... plainProductData\n      ... dealData\n    }\n  }\n}\nfragment plainProductData on PlainProduct {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$productImageInput)\n  unitPrice\n  available\n  turnAroundTime\n  outOfStock\n  stock\n  showTermsAndConditions\n  availability {\n    __typename\n    ...productAvailabilityData\n  }\n  vendor {\n    __typename\n    uuid\n    name\n    open\n  }\n  mods {\n    __typename\n    ...modData\n  }\n  outputFields {\n    __typename\n    name\n  }\n}\nfragment dealData on Deal {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$productImageInput)\n  body\n  showTermsAndConditions\n  affiliateLinkName\n  affiliateLinkUrl\n  dealType\n  vendor {\n    __typename\n    uuid\n    name\n  }\n}\nfragment bookableProductData on BookableProduct {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$productImageInput)\n  unitPrice\n  available\n  showTermsAndConditions\n  availability {\n    __typename\n    ...productAvailabilityData\n  }\n  mods {\n    __typename\n    ...modData\n  }\n  outputFields {\n    __typename\n    name\n  }\n  vendor {\n    __typename\n    uuid\n    name\n    open\n  }\n}\nfragment subscriptionProductData on SubscriptionProduct {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$productImageInput)\n  unitPrice\n  available\n  turnAroundTime\n  outOfStock\n  stock\n  showTermsAndConditions\n  billingCycle\n  outputFields {\n    __typename\n    name\n  }\n  vendor {\n    __typename\n    uuid\n    name\n    open\n  }\n  mods {\n    __typename\n    ...modData\n  }\n}\nfragment productAvailabilityData on ProductAvailability {\n  __typename\n  limitedAvailability\n  dateRange {\n    __typename\n    startDateTimestamp\n    endDateTimestamp\n  }\n  groupedTimes {\n    __typename\n    days\n    open\n    close\n  }\n}\nfragment modData on Mod {\n  __typename\n  uuid\n  name\n  type\n  mandatory\n  modChoices {\n    __typename\n    uuid\n    unitPrice\n    weight\n    choice {\n      __typename\n      uuid\n      available\n      name\n    }\n  }\n}")
        /**
         * The name must match the operation name inside QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "VendorsByCategoryQuery"
        }
    }
}
