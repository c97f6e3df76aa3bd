/*
 * Describes a GraphQL query for a page of re-orderable products and turns its JSON response into
 * nested immutable data classes. The query instance holds three optional inputs, and its variables
 * object sends only the ones that are defined. Parsing starts at Data and goes down through
 * ReOrderableProducts, Edge, Node, Product, Mod and their children. Each companion invoke reads
 * its own RESPONSE_FIELDS array by index, and each marshaller writes the same fields back in the
 * same order. Any field read with !! that comes back null raises a NullPointerException inside the
 * mapper.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ProductAvailabilityData
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType
import java.io.IOException
import java.util.Date
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each input defaults to Input.absent(), so ReOrderableProductsQuery() sends no variables at all.
 * Being a data class, two queries with equal inputs compare equal and share a hashCode.
 */
data class ReOrderableProductsQuery(
  val first: Input<Int> = Input.absent(),
  val after: Input<String> = Input.absent(),
  val productImageInput: Input<ImageInput> = Input.absent()
) : Query<ReOrderableProductsQuery.Data, ReOrderableProductsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // An input is left out only when it is absent. An input that is defined but holds null still
      // adds its key with a null value. For example, first = Input.optional(10) with the other two
      // absent gives {"first": 10}.
      val result = mutableMapOf<String, Any?>()
      if (first.defined) {
        result["first"] = first.value
      }
      if (after.defined) {
        result["after"] = after.value
      }
      if (productImageInput.defined) {
        result["productImageInput"] = productImageInput.value
      }
      return result
    }

    // Writes the same keys in the same order as valueMap. productImageInput is serialized through
    // ImageInput's own marshaller, and a defined-but-null image input passes a null marshaller to
    // writeObject.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (first.defined) {
        writer.writeInt("first", first.value)
      }
      if (after.defined) {
        writer.writeString("after", after.value)
      }
      if (productImageInput.defined) {
        writer.writeObject("productImageInput", productImageInput.value?.marshaller())
      }
    }
  }

  /**
   * These four accessors return the companion constants and the per-instance variables object that
   * the request composer and parser read.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Builds the root Data from the top-level response reader. This is the mapper that
   * SimpleOperationResponseParser uses in the parse overloads below.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Data serves as both the raw operation data and the exposed result type, so wrapping returns
   * the same instance unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * All parse overloads end here. The ByteString versions copy into a Buffer first, and the
   * versions with no adapter argument use ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The ByteString is copied into a fresh okio Buffer, which the parser then reads through as a
    // BufferedSource.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * Passes autoPersistQueries = false and withQueryDocument = true, so the body carries the full
   * query text instead of relying on a persisted query.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * This overload lets the caller choose both composer flags; the two shorter overloads fix them
   * at false and true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters)
  }

  /**
   * The root object; its single field is non-null and is read with !!.
   */
  data class Data(
    val reOrderableProducts: ReOrderableProducts
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], reOrderableProducts.marshaller())
    }

    companion object {
      /**
       * The argument map binds the field's first and after arguments to query variables by name.
       * Renaming a variable therefore has to be done here, in valueMap, in the variables
       * marshaller and in QUERY_DOCUMENT together.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("reOrderableProducts", "reOrderableProducts", mapOf<String, Any>(
            "first" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "first"
          ),
            "after" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "after"
          )
        ), false, null)
      )

      /**
       * readObject returns null when reOrderableProducts is null in the JSON, and the !! turns
       * that into a failure for the whole response.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          reOrderableProducts = reader.readObject<ReOrderableProducts>(RESPONSE_FIELDS[0]) { reader ->
            ReOrderableProducts(reader)
          }!!
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that need a mapper object instead of a
       * direct call.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * The edges list itself is required, but its items may be null. Mods and choices are handled
   * differently: each item there is forced with !!.
   */
  data class ReOrderableProducts(
    val __typename: String = "ReOrderableProductConnection",
    val edges: List<Edge?>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null edge is written as a null list item, and a null list skips the loop.
      writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, false, null)
      )

      /**
       * Each list item is read as an object. A null item stays null in the resulting List<Edge?>,
       * and only a missing list fails through the !!.
       */
      operator fun invoke(reader: ResponseReader): ReOrderableProducts {
        return ReOrderableProducts(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          edges = reader.readList<Edge>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Edge> { reader ->
              Edge(reader)
            }
          }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<ReOrderableProducts> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * node may be null, but the three flags are required booleans and are read with !!.
   */
  data class Edge(
    val __typename: String = "ReOrderableProductEdge",
    val node: Node?,
    val inStock: Boolean,
    val vendorOpen: Boolean,
    val isProductCurrent: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      writer.writeBoolean(RESPONSE_FIELDS[2], inStock)
      writer.writeBoolean(RESPONSE_FIELDS[3], vendorOpen)
      writer.writeBoolean(RESPONSE_FIELDS[4], isProductCurrent)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null),
        ResponseField.forBoolean("inStock", "inStock", null, false, null),
        ResponseField.forBoolean("vendorOpen", "vendorOpen", null, false, null),
        ResponseField.forBoolean("isProductCurrent", "isProductCurrent", null, false, null)
      )

      /**
       * Fields are read by position in RESPONSE_FIELDS, so the array order and these index
       * references must change together.
       */
      operator fun invoke(reader: ResponseReader): Edge {
        return Edge(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          node = reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
            Node(reader)
          },
          inStock = reader.readBoolean(RESPONSE_FIELDS[2])!!,
          vendorOpen = reader.readBoolean(RESPONSE_FIELDS[3])!!,
          isProductCurrent = reader.readBoolean(RESPONSE_FIELDS[4])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * subTotal and quantity are required Ints, and createdAt is the DATETIME custom scalar read as a
   * Date.
   */
  data class Node(
    val __typename: String = "LineItem",
    val uuid: String,
    val quantity: Int,
    val subTotal: Int,
    val createdAt: Date,
    val product: Product?,
    val mods: List<Mod>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], uuid)
      writer.writeInt(RESPONSE_FIELDS[2], quantity)
      writer.writeInt(RESPONSE_FIELDS[3], subTotal)
      // The cast holds only because index 4 is declared with forCustomType. Moving the field
      // requires the index here and in invoke to move with it.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, createdAt)
      writer.writeObject(RESPONSE_FIELDS[5], product?.marshaller())
      writer.writeList(RESPONSE_FIELDS[6], mods) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forInt("quantity", "quantity", null, false, null),
        ResponseField.forInt("subTotal", "subTotal", null, false, null),
        ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, null),
        ResponseField.forObject("product", "product", null, true, null),
        ResponseField.forList("mods", "mods", null, true, null)
      )

      /**
       * createdAt is converted by whatever adapter the ScalarTypeAdapters given to parse maps
       * CustomType.DATETIME to.
       */
      operator fun invoke(reader: ResponseReader): Node {
        return Node(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readString(RESPONSE_FIELDS[1])!!,
          quantity = reader.readInt(RESPONSE_FIELDS[2])!!,
          subTotal = reader.readInt(RESPONSE_FIELDS[3])!!,
          createdAt = reader.readCustomType<Date>(RESPONSE_FIELDS[4] as
              ResponseField.CustomTypeField)!!,
          product = reader.readObject<Product>(RESPONSE_FIELDS[5]) { reader ->
            Product(reader)
          },
          mods = reader.readList<Mod>(RESPONSE_FIELDS[6]) { reader ->
            reader.readObject<Mod> { reader ->
              Mod(reader)
            }
          }?.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * uuid and image are custom scalars (UUID and URI) exposed as Strings. availability and vendor
   * are required objects, while description and image may be null.
   */
  data class Product(
    val __typename: String = "Product",
    val uuid: String,
    val name: String,
    val description: String?,
    val image: String?,
    val available: Boolean,
    val availability: Availability,
    val vendor: Vendor
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // uuid is written through the custom-scalar path, matching how invoke reads it, not as a
      // plain string.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeString(RESPONSE_FIELDS[3], description)
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, image)
      writer.writeBoolean(RESPONSE_FIELDS[5], available)
      writer.writeObject(RESPONSE_FIELDS[6], availability.marshaller())
      writer.writeObject(RESPONSE_FIELDS[7], vendor.marshaller())
    }

    companion object {
      /**
       * The image field carries an argument bound to the productImageInput variable, so the image
       * URL depends on the ImageInput sent with the query.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forCustomType("image", "image", mapOf<String, Any>(
            "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "productImageInput"
          )
        ), true, CustomType.URI, null),
        ResponseField.forBoolean("available", "available", null, false, null),
        ResponseField.forObject("availability", "availability", null, false, null),
        ResponseField.forObject("vendor", "vendor", null, false, null)
      )

      /**
       * A null availability or vendor fails through !!, while a null image or description is kept
       * as null.
       */
      operator fun invoke(reader: ResponseReader): Product {
        return Product(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          name = reader.readString(RESPONSE_FIELDS[2])!!,
          description = reader.readString(RESPONSE_FIELDS[3]),
          image = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
          available = reader.readBoolean(RESPONSE_FIELDS[5])!!,
          availability = reader.readObject<Availability>(RESPONSE_FIELDS[6]) { reader ->
            Availability(reader)
          }!!,
          vendor = reader.readObject<Vendor>(RESPONSE_FIELDS[7]) { reader ->
            Vendor(reader)
          }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * The availability fields themselves belong to the productAvailabilityData fragment; this class
   * holds only __typename plus the parsed fragment.
   */
  data class Availability(
    val __typename: String = "ProductAvailability",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into this same object writer, so they sit beside
      // __typename rather than in a nested object.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val productAvailabilityData: ProductAvailabilityData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(productAvailabilityData.marshaller())
      }

      companion object {
        /**
         * The single entry is a fragment field keyed on __typename. readFragment uses it to read
         * the fragment from the current object's reader.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The fragment is required; a null from readFragment fails through !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            productAvailabilityData = reader.readFragment<ProductAvailabilityData>(RESPONSE_FIELDS[0]) { reader ->
              ProductAvailabilityData(reader)
            }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments is built from the same reader that just read __typename, so both come from one
       * JSON object.
       */
      operator fun invoke(reader: ResponseReader): Availability {
        return Availability(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Availability> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * uuid is the UUID custom scalar kept as a String; all three fields are required.
   */
  data class Vendor(
    val __typename: String = "Vendor",
    val uuid: String,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * All three reads use !!, so a vendor missing uuid or name fails the whole response.
       */
      operator fun invoke(reader: ResponseReader): Vendor {
        return Vendor(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          name = reader.readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Vendor> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * type is an enum parsed from its raw string, and choices is an optional list of required items.
   */
  data class Mod(
    val __typename: String = "LineItemMod",
    val uuid: String,
    val name: String,
    val type: ModType,
    val choices: List<Choice>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
      // Writes the enum's rawValue, the same string form that invoke hands to ModType.safeValueOf.
      writer.writeString(RESPONSE_FIELDS[3], type.rawValue)
      writer.writeList(RESPONSE_FIELDS[4], choices) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forEnum("type", "type", null, false, null),
        ResponseField.forList("choices", "choices", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Mod {
        return Mod(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          name = reader.readString(RESPONSE_FIELDS[2])!!,
          type = ModType.safeValueOf(reader.readString(RESPONSE_FIELDS[3])!!),
          choices = reader.readList<Choice>(RESPONSE_FIELDS[4]) { reader ->
            reader.readObject<Choice> { reader ->
              Choice(reader)
            }
          }?.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Mod> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * This is the only UUID in the query that may be null here; unitPrice is a required Int.
   */
  data class Choice(
    val __typename: String = "LineItemChoice",
    val uuid: String?,
    val unitPrice: Int,
    val description: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // writeCustom receives a possibly-null uuid, which matches the nullable flag on
      // RESPONSE_FIELDS[1].
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeInt(RESPONSE_FIELDS[2], unitPrice)
      writer.writeString(RESPONSE_FIELDS[3], description)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, true, CustomType.UUID, null),
        ResponseField.forInt("unitPrice", "unitPrice", null, false, null),
        ResponseField.forString("description", "description", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Choice {
        return Choice(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
          unitPrice = reader.readInt(RESPONSE_FIELDS[2])!!,
          description = reader.readString(RESPONSE_FIELDS[3])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Choice> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId().
     */
    const val OPERATION_ID: String = "58889797072d21959589c57fad475fa2367a07fb58655838a778322e0e855b7d"

    /**
     * trimMargin strips each "|" margin, ${'$'} puts a literal dollar sign into the raw string,
     * and QueryDocumentMinifier compacts the result. The fields selected here must match every
     * RESPONSE_FIELDS array above, and the trailing fragment defines the fields that
     * ProductAvailabilityData reads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query ReOrderableProductsQuery(${'$'}first: Int, ${'$'}after: String, ${'$'}productImageInput: ImageInput) {
          |  reOrderableProducts(first: ${'$'}first, after: ${'$'}after) {
          |    __typename
          |    edges {
          |      __typename
          |      node {
          |        __typename
          |        uuid
          |        quantity
          |        subTotal
          |        createdAt
          |        product {
          |          __typename
          |          uuid
          |          name
          |          description
          |          image(input: ${'$'}productImageInput)
          |          available
          |          availability {
          |            __typename
          |            ...productAvailabilityData
          |          }
          |          vendor {
          |            __typename
          |            uuid
          |            name
          |          }
          |        }
          |        mods {
          |          __typename
          |          uuid
          |          name
          |          type
          |          choices {
          |            __typename
          |            uuid
          |            unitPrice
          |            description
          |          }
          |        }
          |      }
          |      inStock
          |      vendorOpen
          |      isProductCurrent
          |    }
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
          """.trimMargin()
        )

    /**
     * Returned by name() and used as the operation's name; it matches the name declared in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ReOrderableProductsQuery"
    }
  }
}
