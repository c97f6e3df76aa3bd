/*
 * Fetches the user profile for one destination and writes the cards, payment customer id,
 * permissions, integrations, home widgets and email verification flag onto the provider. It then
 * returns only the transformed profile and destinations. These provider fields are assigned only
 * when the response has data, a viewer and profile data. Otherwise ApiEmptyResponse is returned
 * before any of them change. Reading clientDelegate.value creates the client on first use.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.mapping.common.transformCard
import com.fenrotra.equiemandroid.module.mapping.common.transformUserDestinations
import com.fenrotra.equiemandroid.module.mapping.common.transformUserProfile
import com.fenrotra.equiemandroid.module.mapping.model.FetchProfileResult
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import com.fenrotra.equiemandroid.module.storage.profile.model.Integration
import com.fenrotra.equiemandroid.module.storage.profile.model.IntegrationType
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissionType
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidgetType

internal suspend fun fetchProfileRequest(
    currentDestinationId: String,
    provider: UserProfileServiceProvider,
    clientDelegate: Lazy<ProfileClientService>
): ApiResponse<FetchProfileResult> {
    // A response without data ends here as an empty response, before the provider is read or
    // written.
    val data = clientDelegate.value
        .fetchUserProfile(currentDestinationId)
        .data
        ?: return ApiEmptyResponse()
    return data.viewer
        ?.let { viewer ->
            val destination = viewer.currentDestination
            // Without profile data there is nothing to store, so the response stays empty
            val profileData = viewer.profile?.fragments?.profileData ?: return@let null
            val integrations = viewer.integrations
            val integrationsV2 = viewer.integrationsV2
            // The local profile is read only after profile data is known to exist;
            // transformUserProfile merges the two.
            val localProfile = provider.localProfile()

            val userProfile = transformUserProfile(
                profileData,
                localProfile
            )

            // The current destination uuid comes from the provider's destinationManager, not from
            // the currentDestinationId argument.
            val userDestinations = transformUserDestinations(
                viewer,
                data.paymentGatewayPublicKey,
                provider.destinationManager.currentDestination?.uuid
            )

            val defaultCardUuid = profileData.defaultCard?.uuid ?: ""

            // A card is flagged as default only when its uuid equals the default card's uuid; map
            // keeps the server's card order.
            provider.creditCards = profileData.cards.map { card ->
                transformCard(card.fragments.cardData, card.fragments.cardData.uuid == defaultCardUuid)
            }

            provider.paymentGatewayCustomerId = profileData.paymentGatewayCustomerId

            // With no current destination, UserPermission's defaults are used; valueOf throws
            // IllegalArgumentException for a registration type with no matching UserPermissionType
            // name.
            provider.permissions = destination?.let {
                UserPermission(
                    canSubscribeToEmails = it.permissions.canSubscribeToEmails,
                    canSubscribeToNotifications = it.permissions.canSubscribeToNotifications,
                    readComments = it.permissions.readComments,
                    writeComments = it.permissions.writeComments,
                    type = UserPermissionType.valueOf(it.registrationType.rawValue),
                )
            } ?: UserPermission()

            // The list is rebuilt on each fetch, BELTELOR before OPENPATH, so a disabled
            // integration drops out of provider.integrations.
            provider.integrations = mutableListOf<Integration>().apply {
                if (integrations.beltelor.enabled) {
                    // Missing credentials give id 0 and an empty token rather than skipping the
                    // integration.
                    add(
                        Integration(
                            id = integrations.beltelor.credentials?.id?.toLong() ?: 0L,
                            token = integrations.beltelor.credentials?.authenticationToken
                                ?: "",
                            type = IntegrationType.BELTELOR
                        )
                    )
                }
                // OPENPATH is added only when the destination flag is true and integrationsV2 has
                // an openpath entry.
                if (destination?.destination?.integrations?.openpath?.enabled == true) {
                    integrationsV2?.openpath?.let {
                        add(
                            Integration(
                                id = it.userId.toLong(),
                                token = it.opal ?: "",
                                type = IntegrationType.OPENPATH
                            )
                        )
                    }
                }
            }

            // Widgets keep the server's order; a missing destination or widget list gives an empty
            // list, and an unknown type makes valueOf throw.
            provider.homeWidgets = destination?.destination?.homeUIWidgetsV2?.map { widget ->
                HomeWidget(
                    id = widget.uuid,
                    name = widget.name,
                    type = HomeWidgetType.valueOf(widget.type.rawValue),
                    metricName = widget.metricName
                )
            } ?: listOf()

            // This is true only when status exists and active is false; a missing destination or
            // status gives false.
            provider.isSiteLevelEmailVerificationRequired = destination?.status?.active == false

            ApiResponse.create(
                FetchProfileResult(
                    profile = userProfile,
                    destinations = userDestinations
                )
            )
        } ?: ApiEmptyResponse()
}
