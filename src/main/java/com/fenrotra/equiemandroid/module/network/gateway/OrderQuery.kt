/*
 * Fetches a single order by its id through Apollo and maps the reply into typed Kotlin objects.
 * The caller builds an OrderQuery with the order id and the image options. Apollo reads
 * variables() and composeRequestBody() to send the request, then calls parse() on the reply.
 * Parsing runs from Data through Order into Fragments, which hands the order's fields to
 * StoreOrderData. Each level also has a marshaller that writes the same shape back out, and each
 * level reads only the fields in its own RESPONSE_FIELDS.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.StoreOrderData
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderIdInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class OrderQuery(
    val input: OrderIdInput,
    val imageInput: Input<ImageInput> = Input.absent(),
    val withImage: Boolean
) : Query<OrderQuery.Data, OrderQuery.Data, Operation.Variables> {
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["input"] = input
      // An absent Input leaves the key out of the request completely. An Input that is defined but
      // holds null sends an explicit null, which the server may treat differently from an omitted
      // argument.
      if (this@OrderQuery.imageInput.defined) {
        result["imageInput"] = this@OrderQuery.imageInput.value
      }
      result["withImage"] = withImage
      return result
    }

    // Writes the same three variables as valueMap, with the same absent-versus-defined rule, in
    // the JSON form that goes into the request body.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer->
      writer.writeObject("input", input.marshaller())
      if (this@OrderQuery.imageInput.defined) {
        writer.writeObject("imageInput", this@OrderQuery.imageInput.value?.marshaller())
      }
      writer.writeBoolean("withImage", withImage)
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * The query's data type and its wrapped result type are both Data, so no wrapping is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * All four parse overloads end here. The ByteString forms first copy the bytes into an okio
   * Buffer, and the forms without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and never asks for automatic persisted queries. The caller can only
   * swap the scalar adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString
      = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * The only overload where the caller controls persisted-query use and whether the document text
   * is included.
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

  data class Data(
    val order: Order?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer->
      writer.writeObject(RESPONSE_FIELDS[0], order?.marshaller())
    }

    companion object {
      /**
       * The order field takes its input argument from the query variable named input. The true
       * flag marks the field as optional, which is why order can be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("order", "order", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "input"
              )
          ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readObject gives null when the server returns a null order, for example when no order
        // matches the id. In that case Data.order is null and Order is never built.
        val order = readObject<Order>(RESPONSE_FIELDS[0]) {
          Order(it)
        }
        return Data(
            order = order
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Order(
    val __typename: String = "Order",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Order = reader.run {
        // __typename is a required field, so the !! throws if the reply leaves it out.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as Order, not from a nested object. The fragment's
        // fields sit beside __typename in the same JSON object.
        val fragments = Fragments(this)
        return Order(
            __typename = __typename,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Order> = ResponseFieldMapper {
        invoke(it)
      }
    }

    data class Fragments(
      val storeOrderData: StoreOrderData
    ) {
      /**
       * writeFragment writes the StoreOrderData fields into the current object, which matches how
       * the fragment was read.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        writer ->
        writer.writeFragment(storeOrderData.marshaller())
      }

      companion object {
        /**
         * A fragment field with no type conditions, so readFragment does not filter it by
         * __typename.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val storeOrderData = readFragment(RESPONSE_FIELDS[0]) {
            StoreOrderData(it)
          }
          return Fragments(
              storeOrderData = storeOrderData!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          invoke(it)
        }
      }
    }
  }

  companion object {
    /**
     * The value operationId() returns to Apollo to name this operation, for example as the key
     * when persisted queries are enabled.
     */
    const val OPERATION_ID: String =
        "0d9da3fb8ed9283eaae989207a3b0112641a273c154d67ef0b2cc6f4f00220f5"

    /**
     * The text is minified once, when the companion object first loads, and the result is reused
     * for every request. The storeOrderData and lineItemData fragments define every field that
     * StoreOrderData can read. Changing a field here without updating those classes breaks
     * parsing.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query OrderQuery(${'$'}input: OrderIdInput!, ${'$'}imageInput: ImageInput, ${'$'}withImage: Boolean!) {
        |  order(input: ${'$'}input) {
        |    __typename
        |    ... storeOrderData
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
     * The name that name() returns for this operation, for example in Apollo's logging and cache
     * records.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "OrderQuery"
    }
  }
}
