/*
 * Converts a GraphQL "destinationData" fragment between Apollo's response reader/writer and
 * immutable Kotlin data classes. DestinationData holds the top-level destination fields and nests
 * Settings, which in turn nests Registration. Each class reads and writes through its own private
 * RESPONSE_FIELDS array: its companion invoke(reader) reads the fields in array order, and its
 * marshaller() writes them back at the same indices. Reading goes from the outside in, because
 * DestinationData's invoke asks readObject to build Settings, and Settings' invoke asks readObject
 * to build Registration. Non-nullable fields are forced with !!, so a missing required value
 * throws a NullPointerException while the fragment is being parsed.
 */
package com.fenrotra.equiemandroid.module.network.syndicate.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.syndicate.type.CustomType
import com.fenrotra.equiemandroid.module.network.syndicate.type.DestinationType

/**
 * Holds one parsed destination. The "Destination" default for __typename only applies when the
 * class is built by hand, because invoke always passes the value it read.
 */
data class DestinationData(
    val __typename: String = "Destination",
    val uuid: String,
    val type: DestinationType,
    val name: String,
    val email: String?,
    val privacyPolicy: String?,
    val termsAndConditions: String?,
    val webAppUrl: String?,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val active: Boolean,
    val gatewayEndpoint: String?,
    val marketingOptinDefault: Boolean,
    val marketingOptinLabel: String,
    val settings: Settings
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller {
        // Every writer call uses the same RESPONSE_FIELDS index that invoke reads from. If you
        // reorder the array, the invoke reads, or these writes, values end up under the wrong
        // field descriptors.
        return ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@DestinationData.__typename)
            // RESPONSE_FIELDS is typed as plain ResponseField, so this cast relies on index 1
            // being built with forCustomType. If that entry becomes any other kind of field, the
            // cast throws ClassCastException.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@DestinationData.uuid)
            // The enum is written as its rawValue string, which is the form invoke hands to
            // DestinationType.safeValueOf when reading.
            writer.writeString(RESPONSE_FIELDS[2], this@DestinationData.type.rawValue)
            writer.writeString(RESPONSE_FIELDS[3], this@DestinationData.name)
            writer.writeString(RESPONSE_FIELDS[4], this@DestinationData.email)
            writer.writeString(RESPONSE_FIELDS[5], this@DestinationData.privacyPolicy)
            writer.writeString(RESPONSE_FIELDS[6], this@DestinationData.termsAndConditions)
            // webAppUrl is a URI custom scalar but is kept as a String here. A null value is
            // written through as null, which matches the optional flag on index 7.
            writer.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, this@DestinationData.webAppUrl)
            writer.writeString(RESPONSE_FIELDS[8], this@DestinationData.address)
            writer.writeDouble(RESPONSE_FIELDS[9], this@DestinationData.latitude)
            writer.writeDouble(RESPONSE_FIELDS[10], this@DestinationData.longitude)
            writer.writeBoolean(RESPONSE_FIELDS[11], this@DestinationData.active)
            writer.writeCustom(RESPONSE_FIELDS[12] as ResponseField.CustomTypeField, this@DestinationData.gatewayEndpoint)
            writer.writeBoolean(RESPONSE_FIELDS[13], this@DestinationData.marketingOptinDefault)
            writer.writeString(RESPONSE_FIELDS[14], this@DestinationData.marketingOptinLabel)
            // The nested object is written by Settings.marshaller(), which in turn delegates the
            // registration object to Registration.marshaller().
            writer.writeObject(RESPONSE_FIELDS[15], this@DestinationData.settings.marshaller())
        }
    }


    companion object {
        /**
         * Builds a DestinationData from a reader positioned on the fragment. Each required field
         * is read with !!, while the five optional ones (email, privacyPolicy, termsAndConditions,
         * webAppUrl, gatewayEndpoint) are left nullable.
         */
        operator fun invoke(reader: ResponseReader): DestinationData {
            val __typename = reader.readString(RESPONSE_FIELDS[0])!!
            val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!

            // The raw string is forced non-null before it is converted, so a null enum value fails
            // here rather than inside safeValueOf.
            val type = DestinationType.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
            val name = reader.readString(RESPONSE_FIELDS[3])!!
            val email = reader.readString(RESPONSE_FIELDS[4])
            val privacyPolicy = reader.readString(RESPONSE_FIELDS[5])
            val termsAndConditions = reader.readString(RESPONSE_FIELDS[6])
            // The URI custom type is read as a String, so whatever adapter is registered for
            // CustomType.URI must yield a String. A null value simply stays null.
            val webAppUrl = reader.readCustomType<String>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)
            val address = reader.readString(RESPONSE_FIELDS[8])!!
            val latitude = reader.readDouble(RESPONSE_FIELDS[9])!!
            val longitude = reader.readDouble(RESPONSE_FIELDS[10])!!
            val active = reader.readBoolean(RESPONSE_FIELDS[11])!!
            val gatewayEndpoint = reader.readCustomType<String>(RESPONSE_FIELDS[12] as ResponseField.CustomTypeField)
            val marketingOptinDefault = reader.readBoolean(RESPONSE_FIELDS[13])!!
            val marketingOptinLabel = reader.readString(RESPONSE_FIELDS[14])!!
            // readObject gives the lambda a reader scoped to the settings object, and
            // Settings(reader) parses it from there. The !! enforces the non-optional flag on
            // index 15.
            val settings = reader.readObject<Settings>(RESPONSE_FIELDS[15]) { reader -> Settings(reader) }!!
            return DestinationData(__typename, uuid, type, name, email, privacyPolicy, termsAndConditions, webAppUrl, address, latitude, longitude, active, gatewayEndpoint, marketingOptinDefault, marketingOptinLabel, settings)
        }

        /**
         * This is the GraphQL text of the fragment. Its selection set lists the same fields as the
         * three RESPONSE_FIELDS arrays, so a field added here also needs a constructor parameter,
         * an array entry, an invoke read and a marshaller write.
         */
        val FRAGMENT_DEFINITION: String = "fragment destinationData on Destination {\n" +
                "  __typename\n" +
                "  uuid\n" +
                "  type\n" +
                "  name\n" +
                "  email\n" +
                "  privacyPolicy\n" +
                "  termsAndConditions\n" +
                "  webAppUrl\n" +
                "  address\n" +
                "  latitude\n" +
                "  longitude\n" +
                "  active\n" +
                "  gatewayEndpoint\n" +
                "  marketingOptinDefault\n" +
                "  marketingOptinLabel\n" +
                "  settings {\n" +
                "    __typename\n" +
                "    registration {\n" +
                "      __typename\n" +
                "      commercialSignupEnabled\n" +
                "      commercialSignupCTA\n" +
                "      residentialSignupEnabled\n" +
                "      residentialSignupCTA\n" +
                "      visitorSignupEnabled\n" +
                "      visitorSignupCTA\n" +
                "      visitorCanSubscribeToEmails\n" +
                "    }\n" +
                "  }\n" +
                "}"

        /**
         * Each entry has the form (response name, field name, arguments, optional, conditions),
         * and its index is the contract shared by invoke and marshaller. The optional flag is true
         * only at indices 4, 5, 6, 7 and 12, which are the same five fields declared nullable in
         * the constructor.
         */
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
            ResponseField.forEnum("type", "type", null, false, null),
            ResponseField.forString("name", "name", null, false, null),
            ResponseField.forString("email", "email", null, true, null),
            ResponseField.forString("privacyPolicy", "privacyPolicy", null, true, null),
            ResponseField.forString("termsAndConditions", "termsAndConditions", null, true, null),
            ResponseField.forCustomType("webAppUrl", "webAppUrl", null, true, CustomType.URI, null),
            ResponseField.forString("address", "address", null, false, null),
            ResponseField.forDouble("latitude", "latitude", null, false, null),
            ResponseField.forDouble("longitude", "longitude", null, false, null),
            ResponseField.forBoolean("active", "active", null, false, null),
            ResponseField.forCustomType("gatewayEndpoint", "gatewayEndpoint", null, true, CustomType.URI, null),
            ResponseField.forBoolean("marketingOptinDefault", "marketingOptinDefault", null, false, null),
            ResponseField.forString("marketingOptinLabel", "marketingOptinLabel", null, false, null),
            ResponseField.forObject("settings", "settings", null, false, null)
        )

        /**
         * Wraps invoke in a ResponseFieldMapper so Apollo can parse this fragment without calling
         * the companion operator directly.
         */
        fun Mapper(): ResponseFieldMapper<DestinationData> {
            return ResponseFieldMapper.invoke { reader -> DestinationData(reader) }
        }
    }

    /**
     * Holds the registration options nested under settings. All of its fields are required, so
     * every read in its invoke uses !!.
     */
    data class Registration(
        val __typename: String = "RegistrationSettings",
        val commercialSignupEnabled: Boolean,
        val commercialSignupCTA: String,
        val residentialSignupEnabled: Boolean,
        val residentialSignupCTA: String,
        val visitorSignupEnabled: Boolean,
        val visitorSignupCTA: String,
        val visitorCanSubscribeToEmails: Boolean
    ) {
        /**
         * Writes the eight fields in the same index order that invoke reads them, using this
         * class's own RESPONSE_FIELDS rather than DestinationData's.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Registration.__typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], this@Registration.commercialSignupEnabled)
                writer.writeString(RESPONSE_FIELDS[2], this@Registration.commercialSignupCTA)
                writer.writeBoolean(RESPONSE_FIELDS[3], this@Registration.residentialSignupEnabled)
                writer.writeString(RESPONSE_FIELDS[4], this@Registration.residentialSignupCTA)
                writer.writeBoolean(RESPONSE_FIELDS[5], this@Registration.visitorSignupEnabled)
                writer.writeString(RESPONSE_FIELDS[6], this@Registration.visitorSignupCTA)
                writer.writeBoolean(RESPONSE_FIELDS[7], this@Registration.visitorCanSubscribeToEmails)
            }
        }


        companion object {
            /**
             * Called through Settings' readObject with a reader scoped to the registration object.
             * A null in any field throws here.
             */
            operator fun invoke(reader: ResponseReader): Registration {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val commercialSignupEnabled = reader.readBoolean(RESPONSE_FIELDS[1])!!
                val commercialSignupCTA = reader.readString(RESPONSE_FIELDS[2])!!
                val residentialSignupEnabled = reader.readBoolean(RESPONSE_FIELDS[3])!!
                val residentialSignupCTA = reader.readString(RESPONSE_FIELDS[4])!!
                val visitorSignupEnabled = reader.readBoolean(RESPONSE_FIELDS[5])!!
                val visitorSignupCTA = reader.readString(RESPONSE_FIELDS[6])!!
                val visitorCanSubscribeToEmails = reader.readBoolean(RESPONSE_FIELDS[7])!!
                return Registration(__typename, commercialSignupEnabled, commercialSignupCTA, residentialSignupEnabled, residentialSignupCTA, visitorSignupEnabled, visitorSignupCTA, visitorCanSubscribeToEmails)
            }

            /**
             * Exposes Registration parsing as a standalone ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Registration> {
                return ResponseFieldMapper.invoke { reader -> Registration(reader) }
            }

            /**
             * Every flag here is false, which matches the non-nullable constructor parameters.
             * Index positions must stay aligned with invoke and marshaller.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("commercialSignupEnabled", "commercialSignupEnabled", null, false, null),
                ResponseField.forString("commercialSignupCTA", "commercialSignupCTA", null, false, null),
                ResponseField.forBoolean("residentialSignupEnabled", "residentialSignupEnabled", null, false, null),
                ResponseField.forString("residentialSignupCTA", "residentialSignupCTA", null, false, null),
                ResponseField.forBoolean("visitorSignupEnabled", "visitorSignupEnabled", null, false, null),
                ResponseField.forString("visitorSignupCTA", "visitorSignupCTA", null, false, null),
                ResponseField.forBoolean("visitorCanSubscribeToEmails", "visitorCanSubscribeToEmails", null, false, null)
            )
        }
    }

    /**
     * Wraps Registration in an extra object level, mirroring the nested settings { registration {
     * ... } } selection in FRAGMENT_DEFINITION.
     */
    data class Settings(
        val __typename: String = "DestinationSettings",
        val registration: Registration
    ) {
        /**
         * Writes __typename and then hands the registration object to Registration.marshaller().
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Settings.__typename)
                writer.writeObject(RESPONSE_FIELDS[1], this@Settings.registration.marshaller())
            }
        }


        companion object {
            /**
             * Reads __typename first, then delegates the nested registration object to
             * Registration's invoke. The !! enforces the non-optional flag on index 1.
             */
            operator fun invoke(reader: ResponseReader): Settings {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val registration = reader.readObject<Registration>(RESPONSE_FIELDS[1]) { reader -> Registration(reader) }!!
                return Settings(__typename, registration)
            }

            /**
             * Exposes Settings parsing as a standalone ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Settings> {
                return ResponseFieldMapper.invoke { reader -> Settings(reader) }
            }

            /**
             * Index 1 is an object field, so readObject and writeObject use it with a nested
             * reader and marshaller instead of reading a scalar.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("registration", "registration", null, false, null)
            )
        }
    }
}
