/*
 * Describes a single GraphQL query that fetches one vendor by UUID, either as a regular vendor or
 * as a deal vendor. It also builds the request body and parses the JSON response into typed
 * objects. The constructor arguments become the operation variables, and Apollo serialises them
 * into the request through the variables marshaller. On the way back, Data reads vendorUnion,
 * VendorUnion reads __typename, and Fragments chooses between VendorData and DealVendorData by
 * that type name. The query text and its hash are fixed in the companion and are the same for
 * every instance.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealVendorData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.VendorData
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The two image inputs default to absent and are then left out of the request, while vendorId and
 * withProducts are always sent.
 */
data class VendorQuery(
  val vendorId: String,
  val vendorImageInput: Input<ImageInput> = Input.absent(),
  val productImageInput: Input<ImageInput> = Input.absent(),
  val withProducts: Boolean
) : Query<VendorQuery.Data, VendorQuery.Data, Operation.Variables> {

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys match the $-names in QUERY_DOCUMENT; vendorId goes in as its raw String here, while the
    // marshaller below sends it as the UUID custom scalar.
    override fun valueMap(): Map<String, Any?> {
      val result =  mutableMapOf<String, Any?>()
      result["vendorId"] = vendorId
      // An absent input leaves no key at all. A defined input holding null still adds the key,
      // with a null value.
      if (vendorImageInput.defined) {
          result["vendorImageInput"] = vendorImageInput.value
        }
      if (productImageInput.defined) {
          result["productImageInput"] = productImageInput.value
        }
      result["withProducts"] = withProducts
      return result
    }

    // Writes the same four variables as valueMap and follows the same defined checks, so the two
    // views of the variables stay consistent.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // The String is written through whatever adapter the supplied ScalarTypeAdapters maps to
        // CustomType.UUID.
        writer.writeCustom("vendorId", CustomType.UUID, vendorId)
        // For a defined input holding null, writeObject receives a null marshaller rather than
        // skipping the field.
        if (vendorImageInput.defined) {
          writer.writeObject("vendorImageInput", vendorImageInput.value?.marshaller())
        }
        if (productImageInput.defined) {
          writer.writeObject("productImageInput", productImageInput.value?.marshaller())
        }
        writer.writeBoolean("withProducts", withProducts)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Data and the wrapped result are the same type, so data passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Apollo calls this mapper to build the root Data from the response reader, entering through
   * Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * All other parse overloads end up here, and SimpleOperationResponseParser uses this operation's
   * field mapper on the JSON source.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so the BufferedSource overload can read them.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, which may not include a UUID adapter registered elsewhere.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The full query text goes with every request, and automatic persisted queries stay off, so the
   * server does not have to know OPERATION_ID.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  /**
   * Same flags as the overload above, but with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

  /**
   * Leaves both flags to the caller; passing autoPersistQueries = true lets the body rely on
   * OPERATION_ID.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Root of the response, a single non-null vendorUnion object.
   */
  data class Data(
    val vendorUnion: VendorUnion
  ) : Operation.Data {
    // Writes the object back out under the same ResponseField used to read it, so round-tripping
    // keeps the vendorUnion key.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], vendorUnion.marshaller())
    }

    companion object {
      /**
       * Binds the field's uuid argument to the $vendorId variable; false marks the field as
       * non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.Companion.forObject(
                "vendorUnion",
                "vendorUnion",
                mapOf("uuid" to
                  mapOf("kind" to "Variable",
                  "variableName" to "vendorId")),
                false,
                null)
        )

      /**
       * The !! throws NullPointerException if the response has no vendorUnion, because the field
       * is declared non-null.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
          Data(
            vendorUnion = readObject<VendorUnion>(RESPONSE_FIELDS[0]) { reader ->
                VendorUnion(reader)
              }!!
          )
        }

      /**
       * Returns the same mapping as responseFieldMapper, for callers that need a mapper for Data
       * alone.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Carries the concrete GraphQL type name together with whichever fragment matched it.
   */
  data class VendorUnion(
    val __typename: String = "VendorUnion",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first and then the fragment fields onto the same writer, which reproduces
     * the flattened shape of the response.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * Both entries describe __typename, and only index 0 is read or written.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.Companion.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            ),
            ResponseField.Companion.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            )
        )

      /**
       * Fragments is built from the same reader after __typename, so the fragment conditions can
       * check the type name just read.
       */
      operator fun invoke(reader: ResponseReader): VendorUnion = reader.run {
          VendorUnion(
            readString(RESPONSE_FIELDS[0])!!,
            Fragments(reader)
          )
        }

      fun Mapper(): ResponseFieldMapper<VendorUnion> = ResponseFieldMapper { invoke(it) }

    }

    /**
     * At most one of the two is expected to be non-null, chosen by the type condition on each
     * fragment.
     */
    data class Fragments(
      val vendorData: VendorData?,
      val dealVendorData: DealVendorData?
    ) {
      /**
       * Both fragments are passed to writeFragment, and a null fragment yields a null marshaller.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(vendorData?.marshaller())
        writer.writeFragment(dealVendorData?.marshaller())
      }

      companion object {
        /**
         * Type conditions: Vendor selects vendorData and DealVendor selects dealVendorData, so a
         * __typename of DealVendor gives vendorData = null.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.Companion.forFragment(
                  "__typename",
                  "__typename",
                  listOf(ResponseField.Condition.Companion.typeCondition(
                                arrayOf("Vendor"))
                        )
              ),
              ResponseField.Companion.forFragment(
                  "__typename",
                  "__typename",
                  listOf(ResponseField.Condition.Companion.typeCondition(
                                arrayOf("DealVendor"))
                        )
              )
          )

        /**
         * Each readFragment runs its block only when the type condition matches; otherwise the
         * result is null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
            Fragments(
              readFragment<VendorData>(
                RESPONSE_FIELDS[0]
              ) { reader ->
                  VendorData.invoke(reader)
                },
              readFragment<DealVendorData>(RESPONSE_FIELDS[1]) { reader ->
                  DealVendorData.invoke(reader)
                }
            )
          }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * Identifies this query text to the server and is used only when automatic persisted queries
     * are turned on.
     */
    const val OPERATION_ID: String =
        "ae872703fd28d070af39086307eed0e8533f6aecdb18b04c2fce5dde57c57e7c"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query VendorQuery(\$vendorId: UUID!, \$vendorImageInput: ImageInput, \$productImageInput: ImageInput, \$withProducts: Boolean!) {\n  vendorUnion(uuid: \$vendorId) {\n    __typename\n    ... vendorData\n    ... dealVendorData\n  }\n}\nfragment vendorData on Vendor {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$vendorImageInput)\n  turnAroundTime\n  open\n  address\n  email\n  phone\n  website\n  location {\n    __typename\n    latitude\n    longitude\n  }\n  categories: vendorCategories {\n    __typename\n    uuid\n    name\n  }\n  deliveryMethods {\n    __typename\n    active\n    customerInstructions\n    deliveryMethod {\n      __typename\n      uuid\n      name\n      type\n      active\n    }\n  }\n  tradingHoursV2 {\n    __typename\n    day\n    openTime\n    closeTime\n    isClosed\n  }\n  productCount\n  productCategories @include(if: \$withProducts) {\n    __typename\n    uuid\n    name\n    productList {\n      __typename\n      ... plainProductData\n      ... dealData\n      ... bookableProductData\n      ... subscriptionProductData\n    }\n  }\n  promotedDiscounts {\n    __typename\n    uuid\n    code\n    promotion {\n      __typename\n      title\n      subtitle\n    }\n    userTermsAndConditions\n  }\n}\nfragment dealVendorData on DealVendor {\n  __typename\n  uuid\n  name\n  address\n  location {\n    __typename\n    latitude\n    longitude\n  }\n  image(input: \$vendorImageInput)\n  description\n  website\n  phone\n  categories: vendorCategories {\n    __typename\n    uuid\n    name\n  }\n  productCount\n  productCategories @include(if: \$withProducts) {\n    __typename\n    uuid\n    name\n    productList {\n      __typename\n      ... plainProductData\n      ... dealData\n    }\n  }\n}\nfragment plainProductData on PlainProduct {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$productImageInput)\n  unitPrice\n  available\n  turnAroundTime\n  outOfStock\n  stock\n  showTermsAndConditions\n  availability {\n    __typename\n    ...productAvailabilityData\n  }\n  vendor {\n    __typename\n    uuid\n    name\n    open\n  }\n  mods {\n    __typename\n    ...modData\n  }\n  outputFields {\n    __typename\n    name\n  }\n}\nfragment dealData on Deal {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$productImageInput)\n  body\n  showTermsAndConditions\n  affiliateLinkName\n  affiliateLinkUrl\n  dealType\n  vendor {\n    __typename\n    uuid\n    name\n  }\n}\nfragment bookableProductData on BookableProduct {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$productImageInput)\n  unitPrice\n  available\n  showTermsAndConditions\n  availability {\n    __typename\n    ...productAvailabilityData\n  }\n  mods {\n    __typename\n    ...modData\n  }\n  outputFields {\n    __typename\n    name\n  }\n  vendor {\n    __typename\n    uuid\n    name\n    open\n  }\n}\nfragment subscriptionProductData on SubscriptionProduct {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$productImageInput)\n  unitPrice\n  available\n  turnAroundTime\n  outOfStock\n  stock\n  showTermsAndConditions\n  billingCycle\n  outputFields {\n    __typename\n    name\n  }\n  vendor {\n    __typename\n    uuid\n    name\n    open\n  }\n  mods {\n    __typename\n    ...modData\n  }\n}\nfragment productAvailabilityData on ProductAvailability {\n  __typename\n  limitedAvailability\n  dateRange {\n    __typename\n    startDateTimestamp\n    endDateTimestamp\n  }\n  groupedTimes {\n    __typename\n    days\n    open\n    close\n  }\n}\nfragment modData on Mod {\n  __typename\n  uuid\n  name\n  type\n  mandatory\n  modChoices {\n    __typename\n    uuid\n    unitPrice\n    weight\n    choice {\n      __typename\n      uuid\n      available\n      name\n    }\n  }\n}"
        )

    /**
     * Constant name that Apollo reports for this operation, matching the name in the query text.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "VendorQuery"
    }
  }
}
