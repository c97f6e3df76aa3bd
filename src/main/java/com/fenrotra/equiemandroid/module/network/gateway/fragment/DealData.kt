/*
 * Maps a GraphQL deal fragment between Apollo's response reader and writer and a Kotlin data
 * class. The companion's invoke reads each field by its position in RESPONSE_FIELDS and builds
 * DealData, and marshaller writes the properties back at the same positions. The nested Vendor
 * selection repeats this pattern with its own three-field array and is read and written as a child
 * object. Both directions depend on the field array's order, so read, write and array must change
 * together.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.DealType

/**
 * Nullable properties line up with the fields marked optional in RESPONSE_FIELDS: description,
 * image, affiliateLinkName and affiliateLinkUrl.
 */
data class DealData(
  val __typename: String = "Deal",
  val uuid: String,
  val name: String,
  val description: String?,
  val image: String?,
  val body: String,
  val showTermsAndConditions: Boolean,
  val affiliateLinkName: String?,
  val affiliateLinkUrl: String?,
  val dealType: DealType,
  val vendor: Vendor
) : GraphqlFragment {
  /**
   * Each property goes to the field at the same index that invoke reads from, so index 3 is
   * description in both directions.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // The uuid field is declared with CustomType.UUID, so it is written through writeCustom even
    // though the property holds a String, and the cast to CustomTypeField is needed.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeString(RESPONSE_FIELDS[3], description)
    // The image field is a nullable custom URI value, so it also goes through writeCustom.
    writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, image)
    writer.writeString(RESPONSE_FIELDS[5], body)
    writer.writeBoolean(RESPONSE_FIELDS[6], showTermsAndConditions)
    writer.writeString(RESPONSE_FIELDS[7], affiliateLinkName)
    writer.writeString(RESPONSE_FIELDS[8], affiliateLinkUrl)
    // The enum is written as its rawValue string, and reading turns it back with
    // DealType.safeValueOf.
    writer.writeString(RESPONSE_FIELDS[9], dealType.rawValue)
    // Vendor writes its own fields into the object given by writeObject.
    writer.writeObject(RESPONSE_FIELDS[10], vendor.marshaller())
  }

  /**
   * Within Vendor, RESPONSE_FIELDS means Vendor's private three-field array, not the outer
   * eleven-field one.
   */
  data class Vendor(
    val __typename: String = "VendorInterface",
    val uuid: String,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * The !! assertions make any null in __typename, uuid or name throw a NullPointerException
       * instead of building a partial Vendor.
       */
      operator fun invoke(reader: ResponseReader): Vendor = reader.run {
        Vendor(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            name = readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Vendor> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  companion object {
    /**
     * The dollar sign is escaped so that Kotlin keeps $productImageInput as literal query text;
     * any operation that uses this fragment must therefore declare that variable.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment dealData on Deal {\n  __typename\n  uuid\n  name\n  description\n" +
        "  image(input: \$productImageInput)\n  body\n  showTermsAndConditions\n" +
        "  affiliateLinkName\n  affiliateLinkUrl\n  dealType\n  vendor {\n    __typename\n    uuid\n" +
        "    name\n  }\n}"

    /**
     * The fourth argument marks a field optional. The image entry binds its input argument to the
     * productImageInput variable rather than to a fixed value.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forCustomType("image", "image", mapOf(
        "input" to mapOf(
        "kind" to "Variable",
        "variableName" to "productImageInput"
        )
        ), true, CustomType.URI, null),
        ResponseField.forString("body", "body", null, false, null),
        ResponseField.forBoolean("showTermsAndConditions", "showTermsAndConditions", null, false,
            null),
        ResponseField.forString("affiliateLinkName", "affiliateLinkName", null, true, null),
        ResponseField.forString("affiliateLinkUrl", "affiliateLinkUrl", null, true, null),
        ResponseField.forEnum("dealType", "dealType", null, false, null),
        ResponseField.forObject("vendor", "vendor", null, false, null)
    )

    /**
     * Required fields are asserted with !!, so a missing value throws. Optional fields pass null
     * through unchanged, and vendor is built by Vendor's own reader.
     */
    operator fun invoke(reader: ResponseReader): DealData = reader.run {
      DealData(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          name = readString(RESPONSE_FIELDS[2])!!,
          description = readString(RESPONSE_FIELDS[3]),
          image = readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
          body = readString(RESPONSE_FIELDS[5])!!,
          showTermsAndConditions = readBoolean(RESPONSE_FIELDS[6])!!,
          affiliateLinkName = readString(RESPONSE_FIELDS[7]),
          affiliateLinkUrl = readString(RESPONSE_FIELDS[8]),
          dealType = DealType.safeValueOf(readString(RESPONSE_FIELDS[9])!!),
          vendor = readObject<Vendor>(RESPONSE_FIELDS[10]) { reader ->
            Vendor(reader)
          }!!
      )
    }

    /**
     * Wraps invoke in a ResponseFieldMapper for callers that need a mapper object rather than a
     * function.
     */
    fun Mapper(): ResponseFieldMapper<DealData> = ResponseFieldMapper { reader ->
      invoke(reader)
    }
  }
}
