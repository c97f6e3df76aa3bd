/*
 * Holds one destination's settings, branding, features, companies and access options, and copies
 * it through an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order, since the parcel carries no field names. Nullable values get an int
 * marker first, lists are written as a count followed by their items, and enums travel as their
 * constant names.
 */
package com.fenrotra.equiemandroid.module.storage.destination.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.network.gateway.type.DestinationType

/**
 * termsAccepted is the only var, so it is the one field that can change on an existing instance
 * without a copy.
 */
data class Destination(
    val uuid: String,
    val name: String,
    val email: String,
    val active: Boolean,
    val isDefault: Boolean,
    val type: DestinationType,
    val termsCondition: String,
    var termsAccepted: Boolean,
    val address: String,
    val latitude: Double? = 0.0,
    val longitude: Double? = 0.0,
    val url: String,
    val currencyCode: String,
    val paymentGatewayPublicKey: String?,
    val branding: Branding,
    val features: BuildingFeatures,
    val companies: List<Company>,
    val gatewayEndpoint: String? = null,
    val accessControl: List<AccessControlSystemType>,
    val accessParking: AccessParkingSystemType?,
    val attributes: List<SiteAttribute>?
) : Parcelable {

    /**
     * An empty accessControl list counts as having no access control.
     */
    fun hasAccessControl(): Boolean = accessControl.isNotEmpty()

    fun hasAccessParking(): Boolean = accessParking != null

    /**
     * These flags and theme colours are read from features and branding on every access, so they
     * track those objects.
     */
    val isBuildingInfoEnabled: Boolean
        get() = features.isBuildingInfoEnabled

    val isNewsAndEventsEnabled: Boolean
        get() = features.isNewsAndEventsEnabled


    /**
     * Check if store is enabled for this destination.
     */
    val isStoreEnabled: Boolean
        get() = features.isStoreEnabled

    /**
     * Get theme's [String] hexcode for the [Destination].
     */
    val themeHexColor: String?
        get() = branding.backgroundColor

    /**
     * Get theme's [String] contrast hexcode for the [Destination].
     */
    val themeContrastHexcolor: String?
        get() = branding.backgroundContrastColor

    /**
     * Returning 0 means no file descriptors are reported in the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here has a matching read at the same position in createFromParcel; a field added,
     * removed or moved in one must change in the other too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeString(uuid)
            writeString(name)
            writeString(email)
            // Booleans go out as 1 or 0 and come back as readInt() != 0.
            writeInt(if (active) 1 else 0)
            writeInt(if (isDefault) 1 else 0)
            // The enum is stored by name, and DestinationType.valueOf throws
            // IllegalArgumentException on reading a name it lacks.
            writeString(type.name)
            writeString(termsCondition)
            writeInt(if (termsAccepted) 1 else 0)
            writeString(address)

            // A null latitude writes only 0; a latitude of 51.5 writes 1 and then 51.5, so the
            // reader knows whether a double follows.
            if (latitude == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(latitude)
            }

            if (longitude == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(longitude)
            }

            writeString(url)
            writeString(currencyCode)
            writeString(paymentGatewayPublicKey)
            // Branding and BuildingFeatures write themselves inline into this parcel and are read
            // back by their own CREATORs at the same point.
            branding.writeToParcel(parcel, flags)
            features.writeToParcel(parcel, flags)

            // Two companies give 2, then each company's own fields in list order.
            writeInt(companies.size)
            companies.forEach {
                it.writeToParcel(parcel, flags)
            }

            writeString(gatewayEndpoint)

            writeInt(accessControl.size)
            accessControl.forEach {
                writeString(it.name)
            }

            // Writes 1 plus the enum name, or a single 0 when there is no parking system.
            accessParking?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)

            // write site attributes list size and values
            attributes?.let {
                // not null, write 1
                writeInt(1)
                // write size of the list of site attributes
                writeInt(it.size)
                // parcelize all site attributes in the list
                it.forEach {
                    it.writeToParcel(this, flags)
                }
            } ?: run {
                // null, write 0 to indicate "attributes" is null when de-parcelizing
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Destination> = object : Parcelable.Creator<Destination> {
            // Reads in the write order, and each marker int decides whether the value after it is
            // read at all.
            override fun createFromParcel(parcel: Parcel): Destination {
                with (parcel) {
                    return Destination(
                        uuid = readString(),
                        name = readString(),
                        email = readString(),
                        active = readInt() != 0,
                        isDefault = readInt() != 0,
                        type = DestinationType.valueOf(readString()),
                        termsCondition = readString(),
                        termsAccepted = readInt() != 0,
                        address = readString(),
                        latitude = if (readInt() == 0) null else readDouble(),
                        longitude = if (readInt() == 0) null else readDouble(),
                        url = readString(),
                        currencyCode = readString(),
                        paymentGatewayPublicKey = readString(),
                        branding = Branding.CREATOR.createFromParcel(this),
                        features = BuildingFeatures.CREATOR.createFromParcel(this),
                        companies = ArrayList<Company>().apply {
                            // Inside apply, this is the new list, so this@with is needed to pass
                            // the parcel to the company reader.
                            repeat(readInt()) {
                                add(Company.CREATOR.createFromParcel(this@with))
                            }
                        },
                        gatewayEndpoint = readString(),
                        accessControl = ArrayList<AccessControlSystemType>().apply {
                            repeat(readInt()) {
                                add(AccessControlSystemType.valueOf(readString()))
                            }
                        },
                        accessParking = if (readInt() == 0) null else AccessParkingSystemType.valueOf(readString()),
                        attributes = if (readInt() == 0) null else ArrayList<SiteAttribute>().apply {
                            repeat(readInt()) {
                                add(SiteAttribute.CREATOR.createFromParcel(this@with))
                            }
                        }
                    )
                }
            }

            // The new array holds nulls until the framework fills it.
            override fun newArray(size: Int): Array<Destination?> {
                return arrayOfNulls(size)
            }

        }
    }
}
