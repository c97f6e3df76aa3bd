/*
 * Sends the profile-update mutation through a lazily resolved ProfileClientService and returns the
 * saved profile node from the Apollo response.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import com.fenrotra.equiemandroid.module.network.gateway.ProfileMutation

internal suspend fun updateUserProfileCall(
    firstname: String,
    lastname: String,
    email: String,
    mobileNumber: String,
    subscribedToEmails: Boolean,
    subscribedToNotifications: Boolean,
    fields: Map<String, String>?,
    attributes: List<String>?,
    client: Lazy<ProfileClientService>
): ProfileMutation.SaveOwnProfileV2? {
    // Reading value resolves the lazy client the first time it is accessed.
    val service = client.value
    val response: Response<ProfileMutation.Data> = service.updateUserProfile(
        firstname,
        lastname,
        email,
        mobileNumber,
        subscribedToEmails,
        subscribedToNotifications,
        fields,
        attributes
    )
    // This is null when the response has no data or no saveOwnProfileV2, and
    // UpdateUserProfileResultHandler then publishes ApiEmptyResponse.
    return response.data?.saveOwnProfileV2
}
