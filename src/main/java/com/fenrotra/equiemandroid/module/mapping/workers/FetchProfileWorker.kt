/*
 * Fetches the signed-in user's profile for the stored current destination and persists the mapped
 * results, as a background WorkManager job run on the IO dispatcher. The network client and the
 * three storage managers are resolved lazily from Koin the first time doWork touches them. The
 * response flows through the mapping helpers into integrations, permissions, home widgets,
 * profile, destinations, cards, payment gateway customer id and an inactive flag, each written by
 * a separate save call in a fixed order. Saves are not grouped, so an exception partway through
 * keeps the earlier writes and returns failure.
 */
package com.fenrotra.equiemandroid.module.mapping.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.common.transformCard
import com.fenrotra.equiemandroid.module.mapping.common.transformUserDestinations
import com.fenrotra.equiemandroid.module.mapping.common.transformUserProfile
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCards
import com.fenrotra.equiemandroid.module.storage.profile.model.Integration
import com.fenrotra.equiemandroid.module.storage.profile.model.IntegrationType
import com.fenrotra.equiemandroid.module.storage.profile.model.Integrations
import com.fenrotra.equiemandroid.module.storage.profile.model.PaymentGatewayCustomerId
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissionType
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissions
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidgetType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class FetchProfileWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams), KoinComponent {

    private val client by inject<ProfileClientService>()
    private val profileManager by inject<UserProfileManager>()
    private val destinationManager by inject<UserDestinationManager>()
    private val settingsManager by inject<SettingsManager>()

    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) {
        try {
            // The destination uuid keys the request, so without a current destination no network
            // call is made and the job fails at once.
            val id = destinationManager.currentDestination?.uuid ?: return@withContext ListenableWorker.Result.failure()
            val response = client.fetchUserProfile(id)
            val data = response.data
            val viewer = data?.viewer
            // A null at any step of data, viewer, profile, fragments or profileData fails the job.
            // The code below relies on viewer and data being non-null once this check passes.
            val profileData = viewer?.profile?.fragments?.profileData
                ?: return@withContext ListenableWorker.Result.failure()

            val integrations = viewer.integrations
            val integrationsV2 = viewer.integrationsV2

            val profile = transformUserProfile(profileData, profileManager.profile)
            val destinations = transformUserDestinations(viewer, data.paymentGatewayPublicKey, destinationManager.currentDestination?.uuid)

            // Each card is flagged as default only when its uuid equals the default card's uuid.
            // For example, cards A and B with default B map to A=false and B=true.
            val defaultCardUuid = profileData.defaultCard?.uuid ?: ""
            val cards = profileData.cards.map { card ->
                transformCard(card.fragments.cardData, card.fragments.cardData.uuid == defaultCardUuid)
            }

            val openpath = integrationsV2?.openpath

            val integrationList = mutableListOf<Integration>().apply {
                if (integrations.beltelor.enabled) {
                    // An enabled Beltelor integration is always added, even without credentials,
                    // using id 0 and an empty token.
                    add(Integration(id = integrations.beltelor.credentials?.id?.toLong() ?: 0, token = integrations.beltelor.credentials?.authenticationToken ?: "", type = IntegrationType.BELTELOR))
                }

                // OpenPath is added only when the destination enables it and the viewer's openpath
                // data is present. A missing opal becomes an empty token.
                if (viewer.currentDestination?.destination?.integrations?.openpath?.enabled == true && openpath != null) {
                    add(Integration(id = openpath.userId.toLong(), token = openpath.opal ?: "", type = IntegrationType.OPENPATH))
                }
            }

            // Integrations are saved before the enum lookups below, so a failing lookup still
            // leaves the new integration list stored.
            profileManager.save(Integrations(integrationList), false)

            // With no current destination, a default UserPermission is used. valueOf throws for a
            // registration type with no matching enum name, and the catch block turns that into
            // failure.
            val permission = viewer.currentDestination?.let {
                UserPermission(
                    canSubscribeToEmails = it.permissions.canSubscribeToEmails,
                    canSubscribeToNotifications = it.permissions.canSubscribeToNotifications,
                    readComments = it.permissions.readComments,
                    writeComments = it.permissions.writeComments,
                    type = UserPermissionType.valueOf(it.registrationType.rawValue)
                )
            } ?: UserPermission()

            profileManager.save(UserPermissions(permission), false)

            // Without a current destination the widget list is empty. An unknown widget type
            // throws in valueOf and fails the whole job after the earlier saves.
            val homeWidget = viewer.currentDestination?.let {
                it.destination.homeUIWidgetsV2.map { widget ->
                    HomeWidget(
                        id = widget.uuid,
                        name = widget.name,
                        type = HomeWidgetType.valueOf(widget.type.rawValue),
                        metricName = widget.metricName,
                    )
                }
            } ?: listOf()

            settingsManager.save(homeWidget, false)
            profileManager.save(profile, false)
            destinationManager.save(destinations, false)
            profileManager.save(CreditCards(cards), false)
            profileManager.save(PaymentGatewayCustomerId(profileData.paymentGatewayCustomerId), false)
            // Saves true only when the status is present and active is explicitly false. A null
            // status or an active destination both save false.
            profileManager.save(viewer.currentDestination?.status?.active == false, false)

            ListenableWorker.Result.success()
        } catch (e: Exception) {
            // Every exception thrown in the block is logged as a warning with its message, or
            // "unknown" when there is none, and reported as failure.
            Timber.tag(this.getTAG()).w(e, "Fetch Profile Worker failed with: ${e.message ?: "unknown"}")
            ListenableWorker.Result.failure()
        }
    }

    companion object {
        /**
         * doWork's own logging uses getTAG, not this constant.
         */
        const val TAG = "FETCH_PROFILE_WORKER"
    }
}
