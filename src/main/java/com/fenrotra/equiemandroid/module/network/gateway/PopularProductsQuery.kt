/*
 * Describes a GraphQL query for the popular products list, built on the Apollo runtime: each entry
 * is read through the plainProductData fragment, and the optional productImageInput variable is
 * passed to that fragment's image field. On the request side, QUERY_DOCUMENT and the variables
 * object go to OperationRequestBodyComposer. On the response side, every parse overload ends in
 * SimpleOperationResponseParser, which walks responseFieldMapper, then Data.invoke,
 * PopularProduct.invoke, Fragments.invoke and PlainProductData.invoke. The marshaller methods
 * write the same tree back out in the same field order as the readers.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PlainProductData
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The default Input.absent() has defined set to false, so the variable is left out of the request
 * entirely; this is different from a defined Input whose value is null.
 */
data class PopularProductsQuery(
  val productImageInput: Input<ImageInput> = Input.absent()
) : Query<PopularProductsQuery.Data, PopularProductsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped result type, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data.invoke(it)
  }

  /**
   * Every other parse overload ends here; the parser reads the JSON envelope and builds Data
   * through responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so the ByteString path shares the same BufferedSource
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text without persisted-query hashing; the three-argument overload below
   * lets callers choose otherwise.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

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
   * The __typename default is only used when an instance is built in code; parsed instances take
   * whatever the server returns.
   */
  data class PopularProduct(
    val __typename: String = "Product",
    val fragments: Fragments
  ) {
    // Fragment fields are written into the same writer as __typename, not as a nested object,
    // matching how invoke reads them from one reader.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val plainProductData: PlainProductData?
    ) {
      /**
       * plainProductData is null when the object's type did not match PlainProduct, so a null
       * marshaller is passed in that case.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeFragment(plainProductData?.marshaller())
      }

      companion object {
        /**
         * The type condition means the fragment is read only when __typename is "PlainProduct"; an
         * object typed "Product" yields a null plainProductData.
         */
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(
                ResponseField.Condition.typeCondition(arrayOf("PlainProduct"))
            ))
        )

        @JvmStatic
        fun invoke(reader: ResponseReader): Fragments {
          // Reads from the same reader as the enclosing product, because the fragment's fields sit
          // at the same JSON level.
          val plainProductData = reader.readFragment<PlainProductData>(RESPONSE_FIELDS[0]) {
                PlainProductData.invoke(it)
            }

          return Fragments(
              plainProductData = plainProductData
          )
        }

        @JvmStatic
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
              Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      @JvmStatic
      fun invoke(reader: ResponseReader): PopularProduct {
        // The field is declared non-optional, so a missing or null __typename throws a
        // NullPointerException here instead of producing a partial product.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Must run on the same reader after __typename, since the fragment's type condition
        // depends on that value.
        val fragments = Fragments.invoke(reader)

        return PopularProduct(
            __typename = __typename,
            fragments = fragments
        )
      }

      @JvmStatic
      fun Mapper(): ResponseFieldMapper<PopularProduct> = ResponseFieldMapper.invoke {
            PopularProduct.invoke(it)
      }
    }
  }

  data class Data(
    val popularProducts: List<PopularProduct>
  ) : Operation.Data {
    /**
     * Each product is written as a nested object using its own marshaller, in list order.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
          writer.writeList(RESPONSE_FIELDS[0], popularProducts) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forList("popularProducts", "popularProducts", null, false, null)
      )

      @JvmStatic
      fun invoke(reader: ResponseReader): Data {
        // The list and each of its items are non-null in the schema: a null list or a null element
        // throws at the !! checks. An empty JSON array gives an empty popularProducts list.
        val popularProducts = reader.readList<PopularProduct>(RESPONSE_FIELDS[0]) { listItemReader ->
            listItemReader.readObject<PopularProduct> {
              PopularProduct.invoke(it)
            }
        }!!.map { it!! }

        return Data(
            popularProducts = popularProducts
        )
      }

      @JvmStatic
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
            Data.invoke(it)
      }
    }
  }

  companion object {
    /**
     * Identifies this exact operation text to the request composer; it must stay in step with
     * QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "0282bba82d633489b59947fd50bcd25803d46f6889ae9695498dd6c33b0288a5"

    /**
     * trimMargin strips everything up to each "|", and ${'$'} emits a literal dollar sign so the
     * GraphQL variable name survives Kotlin string templating; the result is then minified to cut
     * whitespace from the request.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query PopularProductsQuery(${'$'}productImageInput: ImageInput) {
          |  popularProducts {
          |    __typename
          |    ... plainProductData
          |  }
          |}
          |fragment plainProductData on PlainProduct {
          |  __typename
          |  uuid
          |  name
          |  description
          |  image(input: ${'$'}productImageInput)
          |  unitPrice
          |  available
          |  turnAroundTime
          |  outOfStock
          |  stock
          |  showTermsAndConditions
          |  availability {
          |    __typename
          |    ...productAvailabilityData
          |  }
          |  vendor {
          |    __typename
          |    uuid
          |    name
          |    open
          |  }
          |  mods {
          |    __typename
          |    ...modData
          |  }
          |  outputFields {
          |    __typename
          |    name
          |  }
          |}
          |fragment productAvailabilityData on ProductAvailability {
          |  __typename
          |  limitedAvailability
          |  dateRange {
          |    __typename
          |    startDateTimestamp
          |    endDateTimestamp
          |  }
          |  groupedTimes {
          |    __typename
          |    days
          |    open
          |    close
          |  }
          |}
          |fragment modData on Mod {
          |  __typename
          |  uuid
          |  name
          |  type
          |  mandatory
          |  modChoices {
          |    __typename
          |    uuid
          |    unitPrice
          |    weight
          |    choice {
          |      __typename
          |      uuid
          |      available
          |      name
          |    }
          |  }
          |}
          """.trimMargin()
      )

    /**
     * Gives a stable operation name that matches the name declared in the query text.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "PopularProductsQuery"
    }
  }

  /**
   * Left out of Java serialization because it is rebuilt from productImageInput and holds no state
   * of its own.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // For example, Input.absent() gives an empty map, while a defined Input holding null gives a
    // map with productImageInput mapped to null.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (productImageInput.defined) {
        result["productImageInput"] = productImageInput.value
      }
      return result
    }

    // Mirrors valueMap: the key is written only when the input is defined, and a defined null
    // value is written with a null marshaller.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
          if (productImageInput.defined) {
            writer.writeObject("productImageInput", productImageInput.value?.marshaller())
          }
    }
  }
}
