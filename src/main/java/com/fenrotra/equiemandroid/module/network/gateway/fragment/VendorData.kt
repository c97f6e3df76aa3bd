/*
 * Converts the vendorData GraphQL fragment between an Apollo response and immutable Kotlin data
 * classes, in both directions. Reading starts at the companion invoke(reader), which pulls each
 * field by its RESPONSE_FIELDS index and hands nested objects and list items to the invoke of the
 * matching nested class, down to Promotion and the product Fragments. Writing runs the other way
 * through marshaller(): each class writes its own fields and passes nested values to their own
 * marshaller(). Each class keeps a private RESPONSE_FIELDS array, and its positions must line up
 * with both that class's reader and its writer. Fields the schema marks non-null are asserted with
 * !!, so one missing required value aborts the whole parse with a NullPointerException.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.DayOfTheWeek
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType

/**
 * Top-level vendor record. Nullable properties match fields declared nullable in RESPONSE_FIELDS,
 * and productCategories is also null whenever the query runs with withProducts set to false. The
 * __typename default of "Vendor" applies only to objects built in code; parsed objects keep the
 * value the response holds.
 */
data class VendorData(
  val __typename: String = "Vendor",
  val uuid: String,
  val name: String,
  val description: String?,
  val image: String?,
  val turnAroundTime: Int?,
  val open: Boolean,
  val address: String,
  val email: String?,
  val phone: String?,
  val website: String?,
  val location: Location,
  val categories: List<Category>,
  val deliveryMethods: List<DeliveryMethod>,
  val tradingHoursV2: List<TradingHoursV2>,
  val productCount: Int,
  val productCategories: List<ProductCategory>?,
  val promotedDiscounts: List<PromotedDiscount>
) : GraphqlFragment {
  /**
   * Writes the fields in the same index order that invoke reads them, so adding a field means
   * adding it at the same position in RESPONSE_FIELDS, here and in invoke. For example, index 7
   * must mean address in all three places.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@VendorData.__typename)
      // uuid is a UUID custom scalar held as a String. writeCustom needs the CustomTypeField
      // subtype, hence the cast, which only holds because index 1 was built with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@VendorData.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@VendorData.name)
      writer.writeString(RESPONSE_FIELDS[3], this@VendorData.description)
      // image is a nullable URI custom scalar, so a null value is written as null rather than
      // rejected.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField,
          this@VendorData.image)
      // turnAroundTime is nullable and may be written as null, unlike productCount at index 15,
      // which is always present.
      writer.writeInt(RESPONSE_FIELDS[5], this@VendorData.turnAroundTime)
      writer.writeBoolean(RESPONSE_FIELDS[6], this@VendorData.open)
      writer.writeString(RESPONSE_FIELDS[7], this@VendorData.address)
      writer.writeString(RESPONSE_FIELDS[8], this@VendorData.email)
      writer.writeString(RESPONSE_FIELDS[9], this@VendorData.phone)
      writer.writeString(RESPONSE_FIELDS[10], this@VendorData.website)
      // location is required, so its marshaller is called without a null check. The nested
      // Location writes its own three fields inside this object.
      writer.writeObject(RESPONSE_FIELDS[11], this@VendorData.location.marshaller())
      // Each list writer receives the list as nullable and writes every element as an object
      // through that element's own marshaller. A null list writes no items.
      writer.writeList<Category>(RESPONSE_FIELDS[12], this@VendorData.categories) { value,
          listItemWriter ->
        value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      // Each entry writes its outer active flag and instructions, then the nested DeliveryMethod1
      // object.
      writer.writeList<DeliveryMethod>(RESPONSE_FIELDS[13], this@VendorData.deliveryMethods) {
          value, listItemWriter ->
        value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      // Trading hours are written in list order, and each entry turns its day enum back into a raw
      // string.
      writer.writeList<TradingHoursV2>(RESPONSE_FIELDS[14], this@VendorData.tradingHoursV2) {
          value, listItemWriter ->
        value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      // productCount is written as a plain Int even when productCategories was skipped, so the
      // count can be non-zero while the list is null.
      writer.writeInt(RESPONSE_FIELDS[15], this@VendorData.productCount)
      // productCategories is null when the query skipped it. The value?.forEach guard then writes
      // no items instead of throwing.
      writer.writeList<ProductCategory>(RESPONSE_FIELDS[16], this@VendorData.productCategories) {
          value, listItemWriter ->
        value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      // Discounts are written in list order, and each one nests its promotion object.
      writer.writeList<PromotedDiscount>(RESPONSE_FIELDS[17], this@VendorData.promotedDiscounts) {
          value, listItemWriter ->
        value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }

  /**
   * Coordinate object with required latitude and longitude. A null for either makes invoke throw
   * instead of producing a partial location.
   */
  data class Location(
    val __typename: String = "Coordinate",
    val latitude: Double,
    val longitude: Double
  ) {
    /**
     * Writes __typename, latitude and longitude using this class's own RESPONSE_FIELDS, not the
     * outer array of the same name.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Location.__typename)
        writer.writeDouble(RESPONSE_FIELDS[1], this@Location.latitude)
        writer.writeDouble(RESPONSE_FIELDS[2], this@Location.longitude)
      }

    companion object {
      /**
       * Private to Location, so index 1 here is latitude, while index 1 of the outer array is
       * uuid.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forDouble("latitude", "latitude", null, false, null),
          ResponseField.forDouble("longitude", "longitude", null, false, null)
      )

      /**
       * Reads the three fields in array order and asserts each one, because none of them is
       * declared nullable.
       */
      operator fun invoke(reader: ResponseReader): VendorData.Location {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val latitude = reader.readDouble(RESPONSE_FIELDS[1])!!
        val longitude = reader.readDouble(RESPONSE_FIELDS[2])!!
        return Location(
          __typename = __typename,
          latitude = latitude,
          longitude = longitude
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that need a mapper object. The parsing
       * in this file calls invoke directly.
       */
      fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { reader ->
        VendorData.Location.invoke(reader)
      }
    }
  }

  /**
   * Vendor category entry. It reaches the vendor under the response key categories, although the
   * server field is vendorCategories.
   */
  data class Category(
    val __typename: String = "VendorCategory",
    val uuid: String,
    val name: String
  ) {
    /**
     * Writes typename, UUID and name in the order the reader expects them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Category.__typename)
        // Same CustomTypeField cast as the outer uuid. It is valid because index 1 was declared
        // with forCustomType and CustomType.UUID.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Category.uuid)
        writer.writeString(RESPONSE_FIELDS[2], this@Category.name)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): VendorData.Category {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The UUID scalar is requested as String, so the property stays a plain string and is not
        // a UUID object.
        val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        return Category(
          __typename = __typename,
          uuid = uuid,
          name = name
        )
      }

      /**
       * Mapper form of invoke for code that expects a ResponseFieldMapper<Category>.
       */
      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper { reader ->
        VendorData.Category.invoke(reader)
        }
    }
  }

  /**
   * Link between the vendor and one delivery method. It has its own active flag and optional
   * instructions, and it wraps a required DeliveryMethod1 that carries a separate active flag of
   * its own. The two flags come from different objects and are not compared anywhere here.
   */
  data class DeliveryMethod(
    val __typename: String = "VendorDeliveryMethod",
    val active: Boolean,
    val customerInstructions: String?,
    val deliveryMethod: DeliveryMethod1
  ) {
    /**
     * The nested deliveryMethod is written last, as an object, after the three scalar fields.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@DeliveryMethod.__typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], this@DeliveryMethod.active)
        writer.writeString(RESPONSE_FIELDS[2], this@DeliveryMethod.customerInstructions)
        writer.writeObject(RESPONSE_FIELDS[3], this@DeliveryMethod.deliveryMethod.marshaller())
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("active", "active", null, false, null),
          ResponseField.forString("customerInstructions", "customerInstructions", null, true, null),
          ResponseField.forObject("deliveryMethod", "deliveryMethod", null, false, null)
      )

      /**
       * Only customerInstructions may be null. The typename, active and the nested object must all
       * be present.
       */
      operator fun invoke(reader: ResponseReader): VendorData.DeliveryMethod {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val active = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val customerInstructions = reader.readString(RESPONSE_FIELDS[2])
        // readObject returns null when the object is null in the response. The !! at construction
        // then turns that into a NullPointerException.
        val deliveryMethod = reader.readObject<VendorData.DeliveryMethod1>(RESPONSE_FIELDS[3]) { reader ->
            VendorData.DeliveryMethod1.invoke(reader)
        }
        return DeliveryMethod(
          __typename = __typename,
          active = active,
          customerInstructions = customerInstructions,
          deliveryMethod = deliveryMethod!!
        )
      }

      /**
       * Mapper form of invoke, used by callers that expect a ResponseFieldMapper<DeliveryMethod>.
       */
      fun Mapper(): ResponseFieldMapper<DeliveryMethod> = ResponseFieldMapper { reader ->
        VendorData.DeliveryMethod.invoke(reader) }
    }
  }

  /**
   * Trading hours for one day. openTime and closeTime are nullable strings passed through without
   * parsing, while day and isClosed are always present.
   */
  data class TradingHoursV2(
    val __typename: String = "TradingHourV2",
    val day: DayOfTheWeek,
    val openTime: String?,
    val closeTime: String?,
    val isClosed: Boolean
  ) {
    /**
     * Writes all five fields in the index order that invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@TradingHoursV2.__typename)
        // The day enum travels as a string, so its rawValue is written. This mirrors the string
        // read in invoke.
        writer.writeString(RESPONSE_FIELDS[1], this@TradingHoursV2.day.rawValue)
        writer.writeString(RESPONSE_FIELDS[2], this@TradingHoursV2.openTime)
        writer.writeString(RESPONSE_FIELDS[3], this@TradingHoursV2.closeTime)
        writer.writeBoolean(RESPONSE_FIELDS[4], this@TradingHoursV2.isClosed)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("day", "day", null, false, null),
          ResponseField.forString("openTime", "openTime", null, true, null),
          ResponseField.forString("closeTime", "closeTime", null, true, null),
          ResponseField.forBoolean("isClosed", "isClosed", null, false, null)
      )

      /**
       * The enum is read as a raw string first and converted only when the object is built.
       */
      operator fun invoke(reader: ResponseReader): VendorData.TradingHoursV2 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // day is required, so a null here throws before safeValueOf is ever called.
        val day = reader.readString(RESPONSE_FIELDS[1])!!
        val openTime = reader.readString(RESPONSE_FIELDS[2])
        val closeTime = reader.readString(RESPONSE_FIELDS[3])
        val isClosed = reader.readBoolean(RESPONSE_FIELDS[4])!!
        // openTime and closeTime go through unchanged, even when null, regardless of the isClosed
        // flag.
        return TradingHoursV2(
          __typename = __typename,
          day = DayOfTheWeek.safeValueOf(day),
          openTime = openTime,
          closeTime = closeTime,
          isClosed = isClosed
        )
      }

      /**
       * Mapper form of invoke, used by callers that expect a ResponseFieldMapper<TradingHoursV2>.
       */
      fun Mapper(): ResponseFieldMapper<TradingHoursV2> = ResponseFieldMapper { reader ->
        VendorData.TradingHoursV2.invoke(reader) }
    }
  }

  /**
   * One item of a product category's list, typed as a union. Its concrete product shape is held in
   * fragments, next to the union's own __typename.
   */
  data class ProductList(
    val __typename: String = "ProductUnion",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first, then lets the fragments marshal into the same writer.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@ProductList.__typename)
        // The fragments are not wrapped in a nested object, so their fields end up beside
        // __typename on the same response object.
        fragments.marshaller().marshal(writer)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename and the fragments from one reader, because the fragment fields sit on the
       * same JSON object as __typename.
       */
      operator fun invoke(reader: ResponseReader): VendorData.ProductList {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Passes the same reader on, so Fragments reads the product fields from this item's
        // object, not from a child object.
        val fragments =
            VendorData.ProductList.Fragments.invoke(reader)
        return ProductList(
          __typename = __typename,
          fragments = fragments
        )
      }

      /**
       * Mapper form of invoke for code that expects a ResponseFieldMapper<ProductList>.
       */
      fun Mapper(): ResponseFieldMapper<ProductList> = ResponseFieldMapper { reader ->
        VendorData.ProductList.invoke(reader) }
    }

    /**
     * Four nullable views of the same union item. Each one is filled only when the item's type
     * matches that fragment's type condition.
     */
    data class Fragments(
      val plainProductData: PlainProductData?,
      val dealData: DealData?,
      val bookableProductData: BookableProductData?,
      val subscriptionProductData: SubscriptionProductData?
    ) {
      /**
       * Each fragment is passed to writeFragment through a null-safe call, so an absent fragment
       * yields a null marshaller rather than a crash here.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeFragment(plainProductData?.marshaller())
          writer.writeFragment(dealData?.marshaller())
          writer.writeFragment(bookableProductData?.marshaller())
          writer.writeFragment(subscriptionProductData?.marshaller())
        }

      companion object {
        /**
         * Each entry is keyed on __typename with a type condition naming one concrete type:
         * PlainProduct, Deal, BookableProduct or SubscriptionProduct.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("PlainProduct")))),
            ResponseField.forFragment("__typename", "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("Deal")))),
            ResponseField.forFragment("__typename", "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("BookableProduct")))),
            ResponseField.forFragment("__typename", "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("SubscriptionProduct"))))
        )

        /**
         * Reads the four fragments in array order, and each lambda builds its fragment type from
         * the shared reader.
         */
        operator fun invoke(reader: ResponseReader): VendorData.ProductList.Fragments {
          // With a type condition on the field, the reader runs the lambda only when __typename
          // matches. For a Deal item this stays null and dealData is filled.
          val plainProductData = reader.readFragment<PlainProductData>(RESPONSE_FIELDS[0]) { reader
              ->
              PlainProductData.invoke(reader) }
          val dealData = reader.readFragment<DealData>(RESPONSE_FIELDS[1]) { reader ->
              DealData.invoke(reader) }
          val bookableProductData = reader.readFragment<BookableProductData>(RESPONSE_FIELDS[2])
          { reader ->
              BookableProductData.invoke(reader) }
          val subscriptionProductData =
              reader.readFragment<SubscriptionProductData>(RESPONSE_FIELDS[3]) { reader ->
              SubscriptionProductData.invoke(reader)
          }
          // No fragment is asserted, so a union member outside the four named types produces a
          // Fragments with every property null.
          return Fragments(
            plainProductData = plainProductData,
            dealData = dealData,
            bookableProductData = bookableProductData,
            subscriptionProductData = subscriptionProductData
          )
        }

        /**
         * Mapper form of invoke, used by callers that expect a ResponseFieldMapper<Fragments>.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> =
            ResponseFieldMapper { reader -> VendorData.ProductList.Fragments.invoke(reader) }
      }
    }
  }

  /**
   * A product category with a required UUID, a name and a required list of union product items.
   */
  data class ProductCategory(
    val __typename: String = "ProductCategory",
    val uuid: String,
    val name: String,
    val productList: List<ProductList>
  ) {
    /**
     * Writes the three scalars, then each product item through ProductList's marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@ProductCategory.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
            this@ProductCategory.uuid)
        writer.writeString(RESPONSE_FIELDS[2], this@ProductCategory.name)
        // productList is non-null here, so the null guard in the lambda never skips for a category
        // that was parsed.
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
       * Reads fields in array order. productList is read as a list of objects, and each object is
       * built by ProductList.invoke.
       */
      operator fun invoke(reader: ResponseReader): VendorData.ProductCategory {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        // readList yields a nullable list of nullable items. Both levels are asserted when the
        // category is built.
        val productList = reader.readList<VendorData.ProductList>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject { reader ->
              VendorData.ProductList.invoke(reader)
          }
        }
        // map { it!! } rejects a list such as [item, null] with a NullPointerException rather than
        // dropping the null.
        return ProductCategory(
          __typename = __typename,
          uuid = uuid,
          name = name,
          productList = productList!!.map { it!! }
        )
      }

      /**
       * Mapper form of invoke, used by callers that expect a ResponseFieldMapper<ProductCategory>.
       */
      fun Mapper(): ResponseFieldMapper<ProductCategory> = ResponseFieldMapper { reader ->
        VendorData.ProductCategory.invoke(reader) }
    }
  }

  /**
   * A discount promoted on the vendor. uuid, code and promotion are required, while
   * userTermsAndConditions may be null.
   */
  data class PromotedDiscount(
    val __typename: String = "Discount",
    val uuid: String,
    val code: String,
    val promotion: Promotion,
    val userTermsAndConditions: String?
  ) {
    /**
     * The promotion object is written at index 3, between the code and the terms, in the order the
     * reader expects.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@PromotedDiscount.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
            this@PromotedDiscount.uuid)
        writer.writeString(RESPONSE_FIELDS[2], this@PromotedDiscount.code)
        writer.writeObject(RESPONSE_FIELDS[3], this@PromotedDiscount.promotion.marshaller())
        writer.writeString(RESPONSE_FIELDS[4], this@PromotedDiscount.userTermsAndConditions)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("code", "code", null, false, null),
          ResponseField.forObject("promotion", "promotion", null, false, null),
          ResponseField.forString("userTermsAndConditions", "userTermsAndConditions", null, true,
              null)
      )

      /**
       * Reads in array order and defers the null check on promotion until the object is built.
       */
      operator fun invoke(reader: ResponseReader): VendorData.PromotedDiscount {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val code = reader.readString(RESPONSE_FIELDS[2])!!
        // A null promotion in the response makes readObject return null, and promotion!! below
        // then throws.
        val promotion = reader.readObject<VendorData.Promotion>(RESPONSE_FIELDS[3]) { reader ->
          VendorData.Promotion.invoke(reader)
        }
        val userTermsAndConditions = reader.readString(RESPONSE_FIELDS[4])
        return PromotedDiscount(
          __typename = __typename,
          uuid = uuid,
          code = code,
          promotion = promotion!!,
          userTermsAndConditions = userTermsAndConditions
        )
      }

      /**
       * Mapper form of invoke, used by callers that expect a
       * ResponseFieldMapper<PromotedDiscount>.
       */
      fun Mapper(): ResponseFieldMapper<PromotedDiscount> = ResponseFieldMapper { reader ->
        VendorData.PromotedDiscount.invoke(reader) }
    }
  }

  /**
   * The delivery method itself, nested inside DeliveryMethod. Its active flag belongs to the
   * method, separate from the flag on the vendor's link.
   */
  data class DeliveryMethod1(
    val __typename: String = "DeliveryMethod",
    val uuid: String,
    val name: String,
    val type: DeliveryType,
    val active: Boolean
  ) {
    /**
     * type is written as its rawValue string, mirroring how invoke reads it.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@DeliveryMethod1.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
            this@DeliveryMethod1.uuid)
        writer.writeString(RESPONSE_FIELDS[2], this@DeliveryMethod1.name)
        writer.writeString(RESPONSE_FIELDS[3], this@DeliveryMethod1.type.rawValue)
        writer.writeBoolean(RESPONSE_FIELDS[4], this@DeliveryMethod1.active)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forBoolean("active", "active", null, false, null)
      )

      /**
       * Every field is required. The enum arrives as a string and is converted with
       * DeliveryType.safeValueOf at construction.
       */
      operator fun invoke(reader: ResponseReader): VendorData.DeliveryMethod1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        // Read as a plain string, because enum fields carry their raw value and are mapped to
        // DeliveryType afterwards.
        val type = reader.readString(RESPONSE_FIELDS[3])!!
        val active = reader.readBoolean(RESPONSE_FIELDS[4])!!
        return DeliveryMethod1(
          __typename = __typename,
          uuid = uuid,
          name = name,
          type = DeliveryType.safeValueOf(type),
          active = active
        )
      }

      /**
       * Mapper form of invoke, used by callers that expect a ResponseFieldMapper<DeliveryMethod1>.
       */
      fun Mapper(): ResponseFieldMapper<DeliveryMethod1> = ResponseFieldMapper { reader ->
        VendorData.DeliveryMethod1.invoke(reader)
        }
    }
  }

  /**
   * Promotion text for a discount. Only __typename is required, so title and subtitle may each be
   * null.
   */
  data class Promotion(
    val __typename: String = "DiscountPromotion",
    val title: String?,
    val subtitle: String?
  ) {
    /**
     * Writes __typename, title and subtitle, and passes nulls through unchanged.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Promotion.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@Promotion.title)
        writer.writeString(RESPONSE_FIELDS[2], this@Promotion.subtitle)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, true, null),
          ResponseField.forString("subtitle", "subtitle", null, true, null)
      )

      /**
       * Reads three strings and asserts only __typename, matching the nullable flags in its array.
       */
      operator fun invoke(reader: ResponseReader): VendorData.Promotion {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])
        val subtitle = reader.readString(RESPONSE_FIELDS[2])
        return Promotion(
          __typename = __typename,
          title = title,
          subtitle = subtitle
        )
      }

      /**
       * Mapper form of invoke, used by callers that expect a ResponseFieldMapper<Promotion>.
       */
      fun Mapper(): ResponseFieldMapper<Promotion> = ResponseFieldMapper { reader ->
        VendorData.Promotion.invoke(reader) }
    }
  }

  companion object {
    /**
     * GraphQL text for this fragment. It uses the variables $vendorImageInput and $withProducts,
     * so any operation that includes it must declare both. It also spreads four product fragments
     * whose definitions must be sent with it. The backslash before $ keeps Kotlin from treating
     * the names as string templates.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment vendorData on Vendor {\n  __typename\n  uuid\n  name\n  description\n  image(input: \$vendorImageInput)\n  turnAroundTime\n  open\n  address\n  email\n  phone\n  website\n  location {\n    __typename\n    latitude\n    longitude\n  }\n  categories: vendorCategories {\n    __typename\n    uuid\n    name\n  }\n  deliveryMethods {\n    __typename\n    active\n    customerInstructions\n    deliveryMethod {\n      __typename\n      uuid\n      name\n      type\n      active\n    }\n  }\n  tradingHoursV2 {\n    __typename\n    day\n    openTime\n    closeTime\n    isClosed\n  }\n  productCount\n  productCategories @include(if: \$withProducts) {\n    __typename\n    uuid\n    name\n    productList {\n      __typename\n      ... plainProductData\n      ... dealData\n      ... bookableProductData\n      ... subscriptionProductData\n    }\n  }\n  promotedDiscounts {\n    __typename\n    uuid\n    code\n    promotion {\n      __typename\n      title\n      subtitle\n    }\n    userTermsAndConditions\n  }\n}"

    /**
     * Shared index table for the marshaller and invoke. The image entry passes the variable
     * vendorImageInput as its input argument. categories reads the server field vendorCategories.
     * productCategories has a non-inverted boolean condition on withProducts, so it is skipped and
     * read as null when that variable is false.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forCustomType("image", "image", mapOf("input" to
            mapOf("kind" to "Variable", "variableName" to "vendorImageInput")), true, CustomType.URI,
            null),
        ResponseField.forInt("turnAroundTime", "turnAroundTime", null, true, null),
        ResponseField.forBoolean("open", "open", null, false, null),
        ResponseField.forString("address", "address", null, false, null),
        ResponseField.forString("email", "email", null, true, null),
        ResponseField.forString("phone", "phone", null, true, null),
        ResponseField.forString("website", "website", null, true, null),
        ResponseField.forObject("location", "location", null, false, null),
        ResponseField.forList("categories", "vendorCategories", null, false, null),
        ResponseField.forList("deliveryMethods", "deliveryMethods", null, false, null),
        ResponseField.forList("tradingHoursV2", "tradingHoursV2", null, false, null),
        ResponseField.forInt("productCount", "productCount", null, false, null),
        ResponseField.forList("productCategories", "productCategories", null, true,
            listOf(ResponseField.Condition.booleanCondition("withProducts", false))),
        ResponseField.forList("promotedDiscounts", "promotedDiscounts", null, false, null)
    )

    /**
     * Builds a VendorData from one response object by reading fields 0 to 17 in order. All
     * assertions on nested objects and lists are deferred to the constructor call.
     */
    operator fun invoke(reader: ResponseReader): VendorData {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = reader.readString(RESPONSE_FIELDS[2])!!
      val description = reader.readString(RESPONSE_FIELDS[3])
      // image is nullable in the schema, so no assertion is made, and it stays a String even
      // though the scalar is URI.
      val image = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)
      val turnAroundTime = reader.readInt(RESPONSE_FIELDS[5])
      val open = reader.readBoolean(RESPONSE_FIELDS[6])!!
      val address = reader.readString(RESPONSE_FIELDS[7])!!
      val email = reader.readString(RESPONSE_FIELDS[8])
      val phone = reader.readString(RESPONSE_FIELDS[9])
      val website = reader.readString(RESPONSE_FIELDS[10])
      // Location is parsed by its own invoke. A null location yields null here and fails at
      // location!! below.
      val location = reader.readObject<VendorData.Location>(RESPONSE_FIELDS[11]) { reader ->
          VendorData.Location.invoke(reader)
        }
      // Looked up under the response key categories, which the fragment defines as an alias of
      // vendorCategories.
      val categories = reader.readList<VendorData.Category>(RESPONSE_FIELDS[12]) { reader ->
        reader.readObject { reader ->
            VendorData.Category.invoke(reader)
            }
      }
      // Each item is parsed by DeliveryMethod.invoke, which in turn parses the nested
      // DeliveryMethod1.
      val deliveryMethods = reader.readList<VendorData.DeliveryMethod>(RESPONSE_FIELDS[13]) {
          reader ->
        reader.readObject { reader ->
            VendorData.DeliveryMethod.invoke(reader)
            }
      }
      val tradingHoursV2 = reader.readList<VendorData.TradingHoursV2>(RESPONSE_FIELDS[14]) { reader
          ->
        reader.readObject { reader ->
            VendorData.TradingHoursV2.invoke(reader)
            }
      }
      // productCount is required and asserted immediately, unlike the list fields, which are
      // asserted when the object is built.
      val productCount = reader.readInt(RESPONSE_FIELDS[15])!!
      // With withProducts false the condition skips this field and the result is null. With true
      // and two categories in the response, it yields a list of two.
      val productCategories =
          reader.readList<VendorData.ProductCategory>(RESPONSE_FIELDS[16]) { reader ->
        reader.readObject { reader ->
            VendorData.ProductCategory.invoke(reader)
            }
      }
      // Required list, asserted at construction together with every element.
      val promotedDiscounts =
          reader.readList<VendorData.PromotedDiscount>(RESPONSE_FIELDS[17]) { reader ->
        reader.readObject { reader ->
            VendorData.PromotedDiscount.invoke(reader)
            }
      }
      // Asserts required nested values here. A null list, or a list such as [category, null],
      // throws a NullPointerException, while productCategories uses ?.map so a skipped field stays
      // null.
      return VendorData(
        __typename = __typename,
        uuid = uuid,
        name = name,
        description = description,
        image = image,
        turnAroundTime = turnAroundTime,
        open = open,
        address = address,
        email = email,
        phone = phone,
        website = website,
        location = location!!,
        categories = categories!!.map { it!! },
        deliveryMethods = deliveryMethods!!.map { it!! },
        tradingHoursV2 = tradingHoursV2!!.map { it!! },
        productCount = productCount,
        productCategories = productCategories?.map { it!! },
        promotedDiscounts = promotedDiscounts!!.map { it!! }
      )
    }

    /**
     * Mapper form of the top-level invoke, for callers that parse this fragment through a
     * ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<VendorData> =
        ResponseFieldMapper { reader -> VendorData.invoke(reader) }
  }
}
