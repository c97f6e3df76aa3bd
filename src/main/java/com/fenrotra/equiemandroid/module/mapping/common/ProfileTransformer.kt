/*
 * Maps profile query results into storage models for the user profile, saved credit cards and the
 * user's buildings (destinations). transformUserProfile reads subscription flags, custom fields
 * and attributes from the first site-profile edge only, leaves destinations and cards empty and
 * payment ids null, and copies delivery preferences from an existing profile when one is passed.
 * transformUserDestinations first requires at least one destination edge, then derives the
 * currency code, default id and access-control list once from the viewer's current destination and
 * hands them, with per-edge terms and default flag, to transformDestination for every edge. Enum
 * fields are converted with valueOf on raw values, which throws IllegalArgumentException when no
 * constant matches.
 */
package com.fenrotra.equiemandroid.module.mapping.common

import com.fenrotra.equiemandroid.module.network.gateway.ProfileQuery
import com.fenrotra.equiemandroid.module.network.gateway.fragment.CardData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DestinationData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ProfileData
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlSystemType
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessParkingSystemType
import com.fenrotra.equiemandroid.module.storage.destination.model.Branding
import com.fenrotra.equiemandroid.module.storage.destination.model.BuildingFeatures
import com.fenrotra.equiemandroid.module.storage.destination.model.BuildingInfoCategory
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.network.gateway.type.DestinationType
import com.fenrotra.equiemandroid.module.storage.destination.model.SiteAttribute
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCardBrand
import com.fenrotra.equiemandroid.module.storage.profile.model.ProfileField
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile

/**
 * Only the first edge's attributes count; no edges, a null node or null attributes all give an
 * empty list.
 */
private fun transformProfileAttribute(data: List<ProfileData.Edge>): List<SiteAttribute> {
    return data.firstOrNull()?.node?.attributes?.map { SiteAttribute(it.uuid, it.name) }
        ?: listOf()
}

/**
 * Key and title come from the nested field_ definition, while value is the user's entry for that
 * field.
 */
private fun transformAttributes(data: ProfileData.Field): ProfileField {
    return ProfileField(
        key = data.field_.key,
        title = data.field_.title,
        value = data.value
    )
}

/**
 * Currency code, gateway key and access controls are shared across all destinations of one viewer;
 * terms and default flag differ per edge.
 */
private fun transformDestination(
    data: DestinationData,
    termsAccepted: Boolean,
    isDefault: Boolean,
    currencyCode: String,
    paymentGatewayPublicKey: String,
    accessControlSystems: List<AccessControlSystemType>
): Destination {
    val branding = data.settings.branding
    val buildingInfo = data.settings.buildingInfo
    val parking = data.settings.parking

    // The parking provider is only read when parking is enabled, otherwise accessParking is null;
    // an unknown provider raw value makes valueOf throw.
    val parkingSystem =
        if (parking.parkingEnabled) AccessParkingSystemType.valueOf(parking.parkingProvider.rawValue) else null
    // termsCondition and companies are always empty from this mapping.
    return Destination(
        uuid = data.uuid,
        name = data.name,
        email = data.email ?: "",
        active = data.active,
        isDefault = isDefault,
        type = DestinationType.valueOf(data.type.rawValue),
        termsCondition = "",
        termsAccepted = termsAccepted,
        address = data.address,
        latitude = data.latitude,
        longitude = data.longitude,
        url = data.webAppUrl ?: "",
        currencyCode = currencyCode,
        paymentGatewayPublicKey = paymentGatewayPublicKey,
        branding = Branding(
            appHeroImage = branding.appHeroImage,
            logo = branding.logo ?: "",
            backgroundColor = branding.mobileColour,
            backgroundContrastColor = branding.mobileContrastColour,
            backgroundColorIsDark = branding.mobileColourIsDark,
            textOverAppHeroImage = branding.textOverAppHeroImage
        ),
        features = BuildingFeatures(
            isNewsAndEventsEnabled = data.settings.newsAndEvents.enabled,
            isBuildingInfoEnabled = buildingInfo.enabled,
            isStoreEnabled = data.settings.store.enabled,
            buildingInfoHeader = buildingInfo.image ?: "",
            buildingInfoTitle = buildingInfo.title ?: "",
            categories = buildingInfo.categories.map {
                BuildingInfoCategory(it.uuid, it.name)
            }
        ),
        companies = listOf(),
        gatewayEndpoint = data.gatewayEndpoint ?: "",
        accessControl = accessControlSystems,
        accessParking = parkingSystem,
        attributes = data.attributes?.map { SiteAttribute(it.uuid, it.name) }
    )
}

/**
 * Brand goes through valueOf on the raw value, so an unrecognised brand throws; a null description
 * becomes an empty string and the default flag comes from the caller.
 */
fun transformCard(data: CardData, isDefault: Boolean): CreditCard {
    return CreditCard(
        uuid = data.uuid,
        brand = CreditCardBrand.valueOf(data.brand.rawValue),
        last4 = data.last4,
        description = data.description ?: "",
        paymentGatewayCardId = data.paymentGatewayCardId,
        isDefault = isDefault
    )
}

/**
 * currentProfile may be null, for example when no profile is stored yet; then the delivery
 * preferences stay null.
 */
fun transformUserProfile(profileData: ProfileData, currentProfile: UserProfile?): UserProfile {
    // Only the first site profile is used; a user with none gets false flags and empty fields and
    // attributes.
    val profile = profileData.siteProfiles.edges.firstOrNull()

    val isSubscribedToDirectoryEmail = profile?.node?.subscribedToEmails ?: false
    val isSubscribedToNews = profile?.node?.subscribedToNotifications ?: false
    val attributes =
        profileData.siteProfiles.edges.firstOrNull()?.node?.fields?.map { transformAttributes(it) }
            ?: listOf()

    return UserProfile(
        uuid = profileData.uuid,
        referenceId = profileData.referenceId,
        displayName = profileData.displayName,
        firstName = profileData.firstName ?: "",
        surname = profileData.lastName ?: "",
        email = profileData.email,
        unverifiedEmail = profileData.unverifiedEmail,
        emailVerified = profileData.emailVerified,
        pictureURL = profileData.avatar ?: "",
        company = profileData.company?.name ?: "",
        jobTitle = profileData.jobTitle ?: "",
        mobile = profileData.mobileNumber ?: "",
        subscribedToEmails = isSubscribedToDirectoryEmail,
        subscribedToNotifications = isSubscribedToNews,
        destinations = listOf(),
        creditCards = listOf(),
        defaultCreditCardId = null,
        paymentGatewayCustomerId = null,
        preferredDeliveryMethods = null,
        preferredDeliveryLocations = null,
        fields = attributes,
        attribute = transformProfileAttribute(profileData.siteProfiles.edges)
    ).apply {
        // Delivery preferences are not read from profileData, so without this copy a refresh would
        // reset them to null.
        if (currentProfile != null) {
            preferredDeliveryMethods = currentProfile.preferredDeliveryMethods
            preferredDeliveryLocations = currentProfile.preferredDeliveryLocations
        }
    }
}

fun transformUserDestinations(
    data: ProfileQuery.Viewer,
    paymentGatewayPublicKey: String,
    defaultSiteId: String?
): List<Destination> {
    // A null destinationsV2 is treated as an empty list, which then hits the exception below.
    val destinationEdges = data.destinationsV2?.edges ?: listOf()
    // Starts as the caller's default and is replaced by the current destination's uuid whenever
    // that uuid is present.
    var defaultId = defaultSiteId
    // At least one building is a precondition for every caller; an empty list is never returned.
    if (destinationEdges.isEmpty()) throw IllegalArgumentException("User has no buildings. Building is required.")

    // One currency code, taken from the current destination's tax region, is applied to every
    // destination; empty when any link is missing.
    val currencyCode = data.currentDestination?.destination?.taxRegion?.currency?.code ?: ""
    data.currentDestination?.destination?.uuid?.let {
        defaultId = it
    }

    // The current destination's access controls are applied to every destination, and an unknown
    // raw value makes valueOf throw.
    var accessControlSystems: List<AccessControlSystemType> =
        data.currentDestination?.destination?.accessControls?.map {
            AccessControlSystemType.valueOf(it.rawValue)
        } ?: listOf()
    // Comparing with true treats a missing integration or enabled flag as disabled, so OPENPATH is
    // only appended when explicitly enabled.
    if (data.currentDestination?.destination?.integrations?.openpath?.enabled == true) {
        accessControlSystems = accessControlSystems.plus(AccessControlSystemType.OPENPATH)
    }

    // Each edge must carry a node, since a null node throws NullPointerException; output order
    // matches edge order.
    return destinationEdges.mapIndexed { index, destinationEdge ->
        val destinationNode = destinationEdge.node!!
        val destinationData = destinationNode.destination.fragments.destinationData

        val termsAccepted = destinationNode.termsAccepted
        // With defaultId null and edges A, B, only A is default; with defaultId equal to B's uuid
        // only B is; an id matching no edge leaves none default.
        val isDefault =
            (defaultId.isNullOrEmpty() && index == 0) || destinationData.uuid == defaultId
        transformDestination(
            destinationData,
            termsAccepted,
            isDefault,
            currencyCode,
            paymentGatewayPublicKey,
            accessControlSystems
        )
    }
}
