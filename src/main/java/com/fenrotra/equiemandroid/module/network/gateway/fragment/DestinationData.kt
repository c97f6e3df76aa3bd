/*
 * Converts a GraphQL destinationData fragment on Destination between a ResponseReader and Kotlin
 * data classes, and writes it back through a ResponseWriter. Each nested data class mirrors one
 * selection set, and its companion holds a private RESPONSE_FIELDS array that both its
 * invoke(reader) factory and its marshaller() index by position. Reading starts at
 * DestinationData.invoke, which delegates to the Integrations, Settings and Attribute readers.
 * Settings in turn delegates to Branding, BuildingInfo, NewsAndEvents, Parking and Store, and
 * BuildingInfo to Category. Mapper() on each class only wraps invoke, so any class can serve as a
 * ResponseFieldMapper.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.DestinationType
import com.fenrotra.equiemandroid.module.network.gateway.type.ParkingProvider

/**
 * Non-null properties match RESPONSE_FIELDS entries declared with optional set to false, and the
 * nullable ones (email, webAppUrl, gatewayEndpoint, integrations, attributes) match entries set to
 * true. The __typename default applies only to direct construction, because invoke always passes
 * the value read from the response.
 */
data class DestinationData constructor(
  val __typename: String = "Destination",
  val uuid: String,
  val type: DestinationType,
  val name: String,
  val email: String?,
  val webAppUrl: String?,
  val address: String,
  val latitude: Double,
  val longitude: Double,
  val active: Boolean,
  val gatewayEndpoint: String?,
  val integrations: Integrations?,
  val settings: Settings,
  val attributes: List<Attribute>?
) : GraphqlFragment {
  /**
   * Writes each property under the RESPONSE_FIELDS entry at the same index that invoke reads from.
   * Reordering the array without updating both methods would write values under the wrong field
   * names. The returned marshaller captures this instance and does nothing until a writer runs it.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // The cast is needed because writeCustom takes a CustomTypeField. Index 1 is built with
    // forCustomType, so the cast holds, but putting a different kind of entry at this index would
    // throw ClassCastException while marshalling.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
    // The enum is written as its rawValue string, which is the form that invoke passes to
    // DestinationType.safeValueOf when reading.
    writer.writeString(RESPONSE_FIELDS[2], type.rawValue)
    writer.writeString(RESPONSE_FIELDS[3], name)
    writer.writeString(RESPONSE_FIELDS[4], email)
    // webAppUrl and gatewayEndpoint are declared with CustomType.URI but are held as String on
    // this side, so the writer receives the string unchanged.
    writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, webAppUrl)
    writer.writeString(RESPONSE_FIELDS[6], address)
    writer.writeDouble(RESPONSE_FIELDS[7], latitude)
    writer.writeDouble(RESPONSE_FIELDS[8], longitude)
    writer.writeBoolean(RESPONSE_FIELDS[9], active)
    writer.writeCustom(RESPONSE_FIELDS[10] as ResponseField.CustomTypeField, gatewayEndpoint)
    // When integrations is null, the safe call passes null as the marshaller for this optional
    // object field.
    writer.writeObject(RESPONSE_FIELDS[11], integrations?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[12], settings.marshaller())
    // The lambda receives the list again as value, and the safe call guards a null attributes
    // list. Each element writes itself through its own marshaller, in list order.
    writer.writeList(RESPONSE_FIELDS[13], attributes) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())
      }
    }
  }

  /**
   * Holds the optional integrations object. When this object is present, openpath inside it is
   * required.
   */
  data class Integrations(
    val __typename: String = "DestinationIntegrations",
    val openpath: Openpath
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], openpath.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("openpath", "openpath", null, false, null)
      )

      /**
       * Expects the reader to be positioned on the integrations object. A missing __typename or
       * openpath makes !! throw NullPointerException, which fails the whole enclosing
       * DestinationData read.
       */
      operator fun invoke(reader: ResponseReader): Integrations = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val openpath = readObject<Openpath>(RESPONSE_FIELDS[1]) { reader ->
          Openpath(reader)
        }!!
        Integrations(__typename, openpath)
      }

      fun Mapper(): ResponseFieldMapper<Integrations> = ResponseFieldMapper { Integrations(it) }
    }
  }

  /**
   * Groups five required sub-objects, so a response that lacks any one of them cannot be read.
   */
  data class Settings(
    val __typename: String = "DestinationSettings",
    val branding: Branding,
    val buildingInfo: BuildingInfo,
    val newsAndEvents: NewsAndEvents,
    val parking: Parking,
    val store: Store
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], branding.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], buildingInfo.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], newsAndEvents.marshaller())
      writer.writeObject(RESPONSE_FIELDS[4], parking.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], store.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("branding", "branding", null, false, null),
        ResponseField.forObject("buildingInfo", "buildingInfo", null, false, null),
        ResponseField.forObject("newsAndEvents", "newsAndEvents", null, false, null),
        ResponseField.forObject("parking", "parking", null, false, null),
        ResponseField.forObject("store", "store", null, false, null)
      )

      /**
       * Reads each sub-object through that class's own invoke and forces every result with !!. A
       * null branding, buildingInfo, newsAndEvents, parking or store therefore throws here.
       * DestinationData.invoke also forces settings, so any of these failures aborts the
       * destination read.
       */
      operator fun invoke(reader: ResponseReader): Settings = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val branding = readObject<Branding>(RESPONSE_FIELDS[1]) { reader ->
          Branding(reader)
        }!!
        val buildingInfo = readObject<BuildingInfo>(RESPONSE_FIELDS[2]) { reader ->
          BuildingInfo(reader)
        }!!
        val newsAndEvents = readObject<NewsAndEvents>(RESPONSE_FIELDS[3]) { reader ->
          NewsAndEvents(reader)
        }!!
        val parking = readObject<Parking>(RESPONSE_FIELDS[4]) { reader ->
          Parking(reader)
        }!!
        val store = readObject<Store>(RESPONSE_FIELDS[5]) { reader ->
          Store(reader)
        }!!
        Settings(__typename, branding, buildingInfo, newsAndEvents, parking, store)
      }

      fun Mapper(): ResponseFieldMapper<Settings> = ResponseFieldMapper { Settings(it) }
    }
  }

  /**
   * One element of the optional attributes list. Its uuid is a custom UUID scalar held as String.
   */
  data class Attribute(
    val __typename: String = "SiteAttribute",
    val uuid: String,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID as ScalarType, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * All three fields are required and forced with !!. uuid goes through readCustomType rather
       * than readString because its entry is declared as the CustomType.UUID scalar.
       */
      operator fun invoke(reader: ResponseReader): Attribute = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(RESPONSE_FIELDS[2])!!
        Attribute(__typename, uuid, name)
      }

      fun Mapper(): ResponseFieldMapper<Attribute> = ResponseFieldMapper { Attribute(it) }
    }
  }

  data class Store(
    val __typename: String = "Store",
    val enabled: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], enabled)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("enabled", "enabled", null, false, null)
      )

      /**
       * readBoolean returns a nullable Boolean, so !! turns an absent enabled into a
       * NullPointerException rather than treating it as false.
       */
      operator fun invoke(reader: ResponseReader): Store = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val enabled = readBoolean(RESPONSE_FIELDS[1])!!
        Store(__typename, enabled)
      }

      fun Mapper(): ResponseFieldMapper<Store> = ResponseFieldMapper { Store(it) }
    }
  }

  /**
   * The provider is held as the ParkingProvider enum and is written back as its rawValue.
   */
  data class Parking(
    val __typename: String = "ParkingSettings",
    val parkingEnabled: Boolean,
    val parkingProvider: ParkingProvider
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], parkingEnabled)
      writer.writeString(RESPONSE_FIELDS[2], parkingProvider.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("parkingEnabled", "parkingEnabled", null, false, null),
        ResponseField.forEnum("parkingProvider", "parkingProvider", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Parking = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val parkingEnabled = readBoolean(RESPONSE_FIELDS[1])!!
        // The field is declared with forEnum but is read as a plain string and then converted. The
        // !! applies to the raw string, so a null parkingProvider throws before safeValueOf is
        // reached.
        val parkingProvider = ParkingProvider.safeValueOf(readString(RESPONSE_FIELDS[2])!!)
        Parking(__typename, parkingEnabled, parkingProvider)
      }

      fun Mapper(): ResponseFieldMapper<Parking> = ResponseFieldMapper { Parking(it) }
    }
  }

  data class NewsAndEvents(
    val __typename: String = "NewsAndEventsSettings",
    val enabled: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], enabled)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("enabled", "enabled", null, false, null)
      )

      /**
       * Same required-field pattern as Store: both reads are forced, and a missing value aborts
       * the Settings read.
       */
      operator fun invoke(reader: ResponseReader): NewsAndEvents = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val enabled = readBoolean(RESPONSE_FIELDS[1])!!
        NewsAndEvents(__typename, enabled)
      }

      fun Mapper(): ResponseFieldMapper<NewsAndEvents> = ResponseFieldMapper { NewsAndEvents(it) }
    }
  }

  /**
   * title and image are optional, while categories is a required list of required items. Any
   * BuildingInfo that is read therefore carries a non-null list, though the list may be empty.
   */
  data class BuildingInfo(
    val __typename: String = "BuildingInfo",
    val enabled: Boolean,
    val title: String?,
    val image: String?,
    val categories: List<Category>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], enabled)
      writer.writeString(RESPONSE_FIELDS[2], title)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, image)
      // Categories are written one object per element, in list order, each through
      // Category.marshaller.
      writer.writeList(RESPONSE_FIELDS[4], categories) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("enabled", "enabled", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forCustomType("image", "image", null, true, CustomType.URI as ScalarType, null),
        ResponseField.forList("categories", "categories", null, false, null)
      )

      /**
       * enabled and categories are forced with !!. title and image stay nullable, matching the
       * optional flag on RESPONSE_FIELDS entries 2 and 3.
       */
      operator fun invoke(reader: ResponseReader): BuildingInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val enabled = readBoolean(RESPONSE_FIELDS[1])!!
        val title = readString(RESPONSE_FIELDS[2])
        val image = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        // The item reader forces each element non-null, the outer !! rejects a null list, and map
        // { it!! } narrows List<Category?> to List<Category>. For example, an array of two
        // category objects yields a two-element list and an empty array yields an empty list. A
        // null element throws inside the item reader before map runs.
        val categories = readList<Category>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<Category> { reader ->
            Category(reader)
          }!!
        }!!.map { it!! }
        BuildingInfo(__typename, enabled, title, image, categories)
      }

      fun Mapper(): ResponseFieldMapper<BuildingInfo> = ResponseFieldMapper { BuildingInfo(it) }
    }
  }

  /**
   * Unlike the URI-typed image and webAppUrl fields, appHeroImage and logo are declared with
   * forString, so they are read and written as plain strings. The four colour-related fields are
   * required.
   */
  data class Branding(
    val __typename: String = "Branding",
    val appHeroImage: String?,
    val mobileColour: String,
    val mobileContrastColour: String,
    val mobileColourIsDark: Boolean,
    val mobileWhiteContrastColour: String,
    val logo: String?,
    val textOverAppHeroImage: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // appHeroImage and logo may be null, and they are passed to writeString as they are.
      writer.writeString(RESPONSE_FIELDS[1], appHeroImage)
      writer.writeString(RESPONSE_FIELDS[2], mobileColour)
      writer.writeString(RESPONSE_FIELDS[3], mobileContrastColour)
      writer.writeBoolean(RESPONSE_FIELDS[4], mobileColourIsDark)
      writer.writeString(RESPONSE_FIELDS[5], mobileWhiteContrastColour)
      writer.writeString(RESPONSE_FIELDS[6], logo)
      writer.writeBoolean(RESPONSE_FIELDS[7], textOverAppHeroImage)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("appHeroImage", "appHeroImage", null, true, null),
        ResponseField.forString("mobileColour", "mobileColour", null, false, null),
        ResponseField.forString("mobileContrastColour", "mobileContrastColour", null, false, null),
        ResponseField.forBoolean("mobileColourIsDark", "mobileColourIsDark", null, false, null),
        ResponseField.forString("mobileWhiteContrastColour", "mobileWhiteContrastColour", null,
            false, null),
        ResponseField.forString("logo", "logo", null, true, null),
        ResponseField.forBoolean("textOverAppHeroImage", "textOverAppHeroImage", null, false, null)
      )

      /**
       * Only appHeroImage and logo skip !!, matching the two entries marked optional. A property's
       * nullability and its RESPONSE_FIELDS flag must therefore change together.
       */
      operator fun invoke(reader: ResponseReader): Branding = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val appHeroImage = readString(RESPONSE_FIELDS[1])
        val mobileColour = readString(RESPONSE_FIELDS[2])!!
        val mobileContrastColour = readString(RESPONSE_FIELDS[3])!!
        val mobileColourIsDark = readBoolean(RESPONSE_FIELDS[4])!!
        val mobileWhiteContrastColour = readString(RESPONSE_FIELDS[5])!!
        val logo = readString(RESPONSE_FIELDS[6])
        val textOverAppHeroImage = readBoolean(RESPONSE_FIELDS[7])!!
        // Arguments are positional, and three of them are consecutive String colours. Swapping
        // mobileColour and mobileContrastColour, for instance, would still compile and would
        // silently store each value in the other property.
        Branding(__typename, appHeroImage, mobileColour, mobileContrastColour, mobileColourIsDark,
            mobileWhiteContrastColour, logo, textOverAppHeroImage)
      }

      fun Mapper(): ResponseFieldMapper<Branding> = ResponseFieldMapper { Branding(it) }
    }
  }

  /**
   * Holds only the enabled flag of the openpath integration, which is required whenever the
   * integrations object is present.
   */
  data class Openpath(
    val __typename: String = "OpenpathDestinationIntegration",
    val enabled: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], enabled)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("enabled", "enabled", null, false, null)
      )

      /**
       * Both fields are forced, so an openpath object without enabled throws and takes down the
       * Integrations read as well.
       */
      operator fun invoke(reader: ResponseReader): Openpath = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val enabled = readBoolean(RESPONSE_FIELDS[1])!!
        Openpath(__typename, enabled)
      }

      fun Mapper(): ResponseFieldMapper<Openpath> = ResponseFieldMapper { Openpath(it) }
    }
  }

  /**
   * One required element of BuildingInfo.categories, shaped like Attribute but with its own
   * __typename default.
   */
  data class Category(
    val __typename: String = "BuildingInfoCategory",
    val uuid: String,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID as ScalarType, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * Reached only through the item reader in BuildingInfo.invoke. A missing uuid or name throws
       * there and fails the BuildingInfo read.
       */
      operator fun invoke(reader: ResponseReader): Category = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(RESPONSE_FIELDS[2])!!
        Category(__typename, uuid, name)
      }

      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper { Category(it) }
    }
  }

  companion object {
    /**
     * The selection sets here must name the same fields as the RESPONSE_FIELDS arrays. A required
     * field read by invoke but not selected in this text would be absent from the response, and
     * its !! would throw.
     */
    val FRAGMENT_DEFINITION: String = "fragment destinationData on Destination {\n" +
        "  __typename\n" +
        "  uuid\n" +
        "  type\n" +
        "  name\n" +
        "  email\n" +
        "  webAppUrl\n" +
        "  address\n" +
        "  latitude\n" +
        "  longitude\n" +
        "  active\n" +
        "  gatewayEndpoint\n" +
        "  integrations {\n" +
        "    __typename\n" +
        "    openpath {\n" +
        "      __typename\n" +
        "      enabled\n" +
        "    }\n" +
        "  }\n" +
        "  settings {\n" +
        "    __typename\n" +
        "    branding {\n" +
        "      __typename\n" +
        "      appHeroImage\n" +
        "      mobileColour\n" +
        "      mobileContrastColour\n" +
        "      mobileColourIsDark\n" +
        "      mobileWhiteContrastColour\n" +
        "      logo\n" +
        "      textOverAppHeroImage\n" +
        "    }\n" +
        "    buildingInfo {\n" +
        "      __typename\n" +
        "      enabled\n" +
        "      title\n" +
        "      image\n" +
        "      categories {\n" +
        "        __typename\n" +
        "        uuid\n" +
        "        name\n" +
        "      }\n" +
        "    }\n" +
        "    newsAndEvents {\n" +
        "      __typename\n" +
        "      enabled\n" +
        "    }\n" +
        "    parking {\n" +
        "      __typename\n" +
        "      parkingEnabled\n" +
        "      parkingProvider\n" +
        "    }\n" +
        "    store {\n" +
        "      __typename\n" +
        "      enabled\n" +
        "    }\n" +
        "  }\n" +
        "  attributes {\n" +
        "    __typename\n" +
        "    uuid\n" +
        "    name\n" +
        "  }\n" +
        "}"

    /**
     * Field descriptors shared by invoke and marshaller; the fourth argument of each entry is its
     * optional flag. Entries at indices 1, 5 and 10 are cast to CustomTypeField in both methods,
     * so they must stay forCustomType entries.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID as ScalarType, null),
      ResponseField.forEnum("type", "type", null, false, null),
      ResponseField.forString("name", "name", null, false, null),
      ResponseField.forString("email", "email", null, true, null),
      ResponseField.forCustomType("webAppUrl", "webAppUrl", null, true, CustomType.URI as ScalarType, null),
      ResponseField.forString("address", "address", null, false, null),
      ResponseField.forDouble("latitude", "latitude", null, false, null),
      ResponseField.forDouble("longitude", "longitude", null, false, null),
      ResponseField.forBoolean("active", "active", null, false, null),
      ResponseField.forCustomType("gatewayEndpoint", "gatewayEndpoint", null, true, CustomType.URI as ScalarType, null),
      ResponseField.forObject("integrations", "integrations", null, true, null),
      ResponseField.forObject("settings", "settings", null, false, null),
      ResponseField.forList("attributes", "attributes", null, true, null)
    )

    /**
     * Reads each top-level field in array order. Required scalars are forced with !!, while
     * optional ones are kept as nullable values.
     */
    operator fun invoke(reader: ResponseReader): DestinationData = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      // The raw string is forced non-null and then mapped through DestinationType.safeValueOf.
      val type = DestinationType.safeValueOf(readString(RESPONSE_FIELDS[2])!!)
      val name__ = readString(RESPONSE_FIELDS[3])!!
      val email = readString(RESPONSE_FIELDS[4])
      val webAppUrl = readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)
      val address = readString(RESPONSE_FIELDS[6])!!
      // readDouble yields Double?, and !! unboxes it, so a response without latitude or longitude
      // throws instead of defaulting to 0.0.
      val latitude = readDouble(RESPONSE_FIELDS[7])!!
      val longitude = readDouble(RESPONSE_FIELDS[8])!!
      val active = readBoolean(RESPONSE_FIELDS[9])!!
      val gatewayEndpoint = readCustomType<String>(RESPONSE_FIELDS[10] as ResponseField.CustomTypeField)
      // This read has no !!, so a null integrations object leaves the property null. Its nested
      // reader runs only when the object is present.
      val integrations = readObject<Integrations>(RESPONSE_FIELDS[11]) { reader ->
        Integrations(reader)
      }
      // settings is required: a null here, or any failure inside Settings.invoke, stops the whole
      // read.
      val settings = readObject<Settings>(RESPONSE_FIELDS[12]) { reader ->
        Settings(reader)
      }!!
      // Items are read without forcing, and the safe-call map only runs for a non-null list. A
      // null attributes list stays null and an empty one stays empty, but a null element inside a
      // present list throws in map { it!! }.
      val attributes = readList<Attribute>(RESPONSE_FIELDS[13]) { reader ->
        reader.readObject<Attribute> { reader ->
          Attribute(reader)
        }
      }?.map { it!! }
      // Arguments are passed positionally in declaration order, so adding or moving a constructor
      // parameter requires updating this call to match.
      DestinationData(__typename, uuid, type, name__, email,
          webAppUrl, address, latitude, longitude, active, gatewayEndpoint, integrations, settings,
          attributes)
    }

    /**
     * Returns a new mapper on each call, and each use of that mapper calls invoke on the reader it
     * is given.
     */
    fun Mapper(): ResponseFieldMapper<DestinationData> = ResponseFieldMapper { DestinationData(it) }
  }
}
