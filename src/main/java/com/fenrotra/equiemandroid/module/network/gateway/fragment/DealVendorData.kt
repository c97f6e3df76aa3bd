/*
 * Maps the dealVendorData GraphQL fragment between Apollo responses and Kotlin objects: a vendor
 * with its location, its categories and, optionally, its product categories. Each class pairs a
 * private RESPONSE_FIELDS array with a companion invoke that reads those fields by index and a
 * marshaller that writes them back in the same order, so the array, the reader and the writer must
 * change together. Nested objects and lists are read by handing the reader to the child
 * companion's invoke, and each ProductList item delegates to the plainProductData or dealData
 * fragment by type condition. FRAGMENT_DEFINITION holds the matching GraphQL text that operations
 * spread.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

/**
 * Typed view of the dealVendorData fragment on DealVendor. Nullability of each property mirrors
 * the optional flag of the matching RESPONSE_FIELDS entry.
 */
data class DealVendorData(
  val __typename: String = "DealVendor",
  val uuid: String,
  val name: String,
  val address: String,
  val location: Location,
  val image: String?,
  val description: String?,
  val website: String?,
  val phone: String?,
  val categories: List<Category>,
  val productCount: Int,
  val productCategories: List<ProductCategory>?
) : GraphqlFragment {
  /**
   * Writes the fields in index order; uuid and image go through writeCustom because their entries
   * are UUID and URI custom types, so each CustomTypeField cast must match its entry.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@DealVendorData.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@DealVendorData.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@DealVendorData.name)
      writer.writeString(RESPONSE_FIELDS[3], this@DealVendorData.address)
      writer.writeObject(RESPONSE_FIELDS[4], this@DealVendorData.location.marshaller())
      writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField,
          this@DealVendorData.image)
      writer.writeString(RESPONSE_FIELDS[6], this@DealVendorData.description)
      writer.writeString(RESPONSE_FIELDS[7], this@DealVendorData.website)
      writer.writeString(RESPONSE_FIELDS[8], this@DealVendorData.phone)
      // Each category is written as a nested object through its own marshaller.
      writer.writeList<Category>(RESPONSE_FIELDS[9], this@DealVendorData.categories) { value,
          listItemWriter ->
        value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      writer.writeInt(RESPONSE_FIELDS[10], this@DealVendorData.productCount)
      // productCategories is null when $withProducts is false, and that null list is passed to
      // writeList unchanged.
      writer.writeList<ProductCategory>(RESPONSE_FIELDS[11], this@DealVendorData.productCategories) {
          value, listItemWriter ->
        value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }

  /**
   * The vendor's coordinates, in which both latitude and longitude are required doubles.
   */
  data class Location(
    val __typename: String = "Coordinate",
    val latitude: Double,
    val longitude: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Location.__typename)
        writer.writeDouble(RESPONSE_FIELDS[1], this@Location.latitude)
        writer.writeDouble(RESPONSE_FIELDS[2], this@Location.longitude)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forDouble("latitude", "latitude", null, false, null),
          ResponseField.forDouble("longitude", "longitude", null, false, null)
      )

      /**
       * Each !! throws if the reply omits a field that RESPONSE_FIELDS marks optional = false.
       */
      operator fun invoke(reader: ResponseReader): DealVendorData.Location {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val latitude = reader.readDouble(RESPONSE_FIELDS[1])!!
        val longitude = reader.readDouble(RESPONSE_FIELDS[2])!!
        return Location(
          __typename = __typename,
          latitude = latitude,
          longitude = longitude
        )
      }

      fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { reader ->
        DealVendorData.Location.invoke(reader)
      }
    }
  }

  /**
   * A vendor category, read from the vendorCategories field through the categories alias.
   */
  data class Category(
    val __typename: String = "VendorCategory",
    val uuid: String,
    val name: String
  ) {
    /**
     * uuid goes through writeCustom to keep the UUID custom scalar.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Category.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Category.uuid)
        writer.writeString(RESPONSE_FIELDS[2], this@Category.name)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * Reads the same three fields that the marshaller writes, and asserts each one, since none
       * is optional.
       */
      operator fun invoke(reader: ResponseReader): DealVendorData.Category {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // uuid is a UUID custom scalar read back as a String; the cast is needed because
        // readCustomType takes a CustomTypeField.
        val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        return Category(
          __typename = __typename,
          uuid = uuid,
          name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper { reader ->
        DealVendorData.Category.invoke(reader)
      }
    }
  }

  /**
   * One item of ProductUnion. A deal vendor lists only plain products and deals.
   */
  data class ProductList(
    val __typename: String = "ProductUnion",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then lets the fragment that is present write its own fields into the same
     * writer.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@ProductList.__typename)
        fragments.marshaller().marshal(writer)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): DealVendorData.ProductList {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as ProductList rather than from a nested object,
        // because the spreads share the union item's fields.
        val fragments = DealVendorData.ProductList.Fragments.invoke(reader)
        return ProductList(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<ProductList> = ResponseFieldMapper { reader ->
        DealVendorData.ProductList.invoke(reader) }
    }

    /**
     * Each field is filled only when the item's __typename matches its type condition,
     * PlainProduct or Deal; since an item has one __typename, at most one of them is non-null.
     */
    data class Fragments(
      val plainProductData: PlainProductData?,
      val dealData: DealData?
    ) {
      /**
       * A fragment that is absent passes null to writeFragment.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeFragment(plainProductData?.marshaller())
          writer.writeFragment(dealData?.marshaller())
        }

      companion object {
        /**
         * Both entries use the __typename key, so the type condition, not the field name, decides
         * which fragment applies.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("PlainProduct")))),
            ResponseField.forFragment("__typename", "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("Deal"))))
        )

        operator fun invoke(reader: ResponseReader): DealVendorData.ProductList.Fragments {
          // readFragment checks the type condition, so for a Deal item plainProductData comes back
          // null, and the reverse holds for a PlainProduct item.
          val plainProductData = reader.readFragment<PlainProductData>(RESPONSE_FIELDS[0]) { reader ->
              PlainProductData.invoke(reader) }
          val dealData = reader.readFragment<DealData>(RESPONSE_FIELDS[1]) { reader ->
              DealData.invoke(reader) }
          return Fragments(
            plainProductData = plainProductData,
            dealData = dealData
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> =
            ResponseFieldMapper { reader -> DealVendorData.ProductList.Fragments.invoke(reader) }
      }
    }
  }

  /**
   * A product category with its products; it is read only when $withProducts is true.
   */
  data class ProductCategory(
    val __typename: String = "ProductCategory",
    val uuid: String,
    val name: String,
    val productList: List<ProductList>
  ) {
    /**
     * Each productList item is written through the ProductList marshaller, which then writes its
     * fragment.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@ProductCategory.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
            this@ProductCategory.uuid)
        writer.writeString(RESPONSE_FIELDS[2], this@ProductCategory.name)
        writer.writeList<ProductList>(RESPONSE_FIELDS[3], this@ProductCategory.productList) {
            value, listItemWriter ->
          value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forList("productList", "productList", null, false, null)
      )

      /**
       * Reads productList through readList and turns each element object into a ProductList with
       * its fragments.
       */
      operator fun invoke(reader: ResponseReader): DealVendorData.ProductCategory {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val productList = reader.readList<DealVendorData.ProductList>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject { reader ->
              DealVendorData.ProductList.invoke(reader)
          }
        }
        // productList is not optional, so both the list and each element are asserted non-null,
        // and a null anywhere throws.
        return ProductCategory(
          __typename = __typename,
          uuid = uuid,
          name = name,
          productList = productList!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<ProductCategory> = ResponseFieldMapper { reader ->
        DealVendorData.ProductCategory.invoke(reader) }
    }
  }

  companion object {
    /**
     * An operation that spreads dealVendorData must declare $vendorImageInput and $withProducts
     * and include the plainProductData and dealData fragment definitions.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment dealVendorData on DealVendor {\n  __typename\n  uuid\n  name\n  address\n  location {\n    __typename\n    latitude\n    longitude\n  }\n  image(input: \$vendorImageInput)\n  description\n  website\n  phone\n  categories: vendorCategories {\n    __typename\n    uuid\n    name\n  }\n  productCount\n  productCategories @include(if: \$withProducts) {\n    __typename\n    uuid\n    name\n    productList {\n      __typename\n      ... plainProductData\n      ... dealData\n    }\n  }\n}"

    /**
     * Response names differ from field names where the fragment uses an alias, as categories does
     * for vendorCategories; image passes $vendorImageInput as its input argument.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("address", "address", null, false, null),
        ResponseField.forObject("location", "location", null, false, null),
        ResponseField.forCustomType("image", "image", mapOf("input" to
            mapOf("kind" to "Variable", "variableName" to "vendorImageInput")), true, CustomType.URI,
            null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("website", "website", null, true, null),
        ResponseField.forString("phone", "phone", null, true, null),
        ResponseField.forList("categories", "vendorCategories", null, false, null),
        ResponseField.forInt("productCount", "productCount", null, false, null),
        ResponseField.forList("productCategories", "productCategories", null, true,
            listOf(ResponseField.Condition.booleanCondition("withProducts", false)))
    )

    /**
     * Reads the fields in index order 0 to 11; the optional entries (image, description, website,
     * phone, productCategories) stay nullable, and the others are asserted with !!, here or at
     * construction.
     */
    operator fun invoke(reader: ResponseReader): DealVendorData {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = reader.readString(RESPONSE_FIELDS[2])!!
      val address = reader.readString(RESPONSE_FIELDS[3])!!
      val location = reader.readObject<DealVendorData.Location>(RESPONSE_FIELDS[4]) { reader ->
          DealVendorData.Location.invoke(reader)
        }
      // image uses the same custom-type cast as uuid but has no !!, because it is optional; a
      // vendor without an image gets null.
      val image = reader.readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)
      val description = reader.readString(RESPONSE_FIELDS[6])
      val website = reader.readString(RESPONSE_FIELDS[7])
      val phone = reader.readString(RESPONSE_FIELDS[8])
      // Each category element is read as a nested object, and the list is asserted non-null at
      // construction.
      val categories = reader.readList<DealVendorData.Category>(RESPONSE_FIELDS[9]) { reader ->
        reader.readObject { reader ->
            DealVendorData.Category.invoke(reader)
            }
      }
      // productCount is a required Int, and !! throws when it is absent.
      val productCount = reader.readInt(RESPONSE_FIELDS[10])!!
      // This is null when withProducts is false, because the include condition skips the field;
      // the ?.map below keeps that null.
      val productCategories =
          reader.readList<DealVendorData.ProductCategory>(RESPONSE_FIELDS[11]) { reader ->
        reader.readObject { reader ->
            DealVendorData.ProductCategory.invoke(reader)
            }
      }
      // location and categories take !! here because their entries are not optional, and
      // categories also asserts each element.
      return DealVendorData(
        __typename = __typename,
        uuid = uuid,
        name = name,
        address = address,
        location = location!!,
        image = image,
        description = description,
        website = website,
        phone = phone,
        categories = categories!!.map { it!! },
        productCount = productCount,
        productCategories = productCategories?.map { it!! }
      )
    }

    /**
     * Builds the object the same way as invoke, wrapped for callers that need a
     * ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<DealVendorData> =
        ResponseFieldMapper { reader -> DealVendorData.invoke(reader) }
  }
}
