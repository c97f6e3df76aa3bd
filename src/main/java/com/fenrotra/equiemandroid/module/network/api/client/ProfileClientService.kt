/*
 * Declares the profile operations that ProfileClient carries out. Each is a suspend function that
 * returns the Apollo Response typed by its generated operation's Data class. Callers must invoke
 * them from a coroutine, and the implementation decides how arguments become operation inputs.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.ActivityFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.AddCreditCardMutation
import com.fenrotra.equiemandroid.module.network.gateway.ChangeEmailMutation
import com.fenrotra.equiemandroid.module.network.gateway.CreateAvatarUploadUrlMutation
import com.fenrotra.equiemandroid.module.network.gateway.DeregisterDeviceMutation
import com.fenrotra.equiemandroid.module.network.gateway.ProfileMutation
import com.fenrotra.equiemandroid.module.network.gateway.ProfileQuery
import com.fenrotra.equiemandroid.module.network.gateway.RegisterDeviceMutation
import com.fenrotra.equiemandroid.module.network.gateway.RemovePaymentMethodMutation
import com.fenrotra.equiemandroid.module.network.gateway.SaveOwnAvatarMutation
import com.fenrotra.equiemandroid.module.network.gateway.SendEmailVerificationMutation
import com.fenrotra.equiemandroid.module.network.gateway.SetDefaultCardMutation

/**
 * Every method returns the whole Response, so error and null-data handling is left to the caller.
 */
interface ProfileClientService {
    suspend fun fetchUserProfile(
        destinatonId: String
    ): Response<ProfileQuery.Data>

    /**
     * In ProfileClient, a height and width of 0 and 0 request images with no size, and maxItems is
     * sent as the query's first argument.
     */
    suspend fun fetchActivityFeed(
        maxItems: Int,
        current: Boolean,
        height: Int,
        width: Int
    ): Response<ActivityFeedQuery.Data>

    /**
     * registerDevice and deregisterDevice take the same three values in the same order.
     */
    suspend fun registerDevice(
        editionId: String,
        name: String,
        token: String
    ): Response<RegisterDeviceMutation.Data>

    suspend fun deregisterDevice(
        editionId: String,
        name: String,
        token: String
    ): Response<DeregisterDeviceMutation.Data>

    /**
     * attributes is the only parameter with a default, so callers may omit it; fields must still
     * be passed, though it may be null.
     */
    suspend fun updateUserProfile(
        firstname: String,
        lastname: String,
        email: String,
        mobileNumber: String,
        subscribedToEmails: Boolean,
        subscribedToNotifications: Boolean,
        fields: Map<String, String>?,
        attributes: List<String>? = null
    ): Response<ProfileMutation.Data>

    /**
     * Takes no arguments because ProfileClient builds this mutation without variables.
     */
    suspend fun sendEmailVerification():
            Response<SendEmailVerificationMutation.Data>

    suspend fun addCreditCard(
        token: String,
        description: String
    ): Response<AddCreditCardMutation.Data>

    suspend fun removePaymentMethod(
        id: String
    ): Response<RemovePaymentMethodMutation.Data>

    suspend fun changeDefaultCreditCard(
        creditCardId: String
    ): Response<SetDefaultCardMutation.Data>

    suspend fun changeEmail(
        email: String
    ): Response<ChangeEmailMutation.Data>

    /**
     * contentType is a MIME type string. ProfileClient maps it to AvatarImageType and falls back
     * to ICO for any type it does not list.
     */
    suspend fun createAvatarUploadUrl(
        fileName: String,
        contentType: String
    ): Response<CreateAvatarUploadUrlMutation.Data>

    suspend fun saveOwnAvatar(
        avatarUrl: String
    ): Response<SaveOwnAvatarMutation.Data>
}
