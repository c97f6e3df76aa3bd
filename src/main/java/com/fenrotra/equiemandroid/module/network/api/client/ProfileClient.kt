/*
 * Turns profile, device, payment card, email and avatar operations into generated GraphQL queries
 * and mutations, hands each one to the shared NetworkClient, and returns its Response unchanged.
 * Each public method builds one operation object from its arguments, wrapping optional fields in
 * Input.optional. Reads go through gateway.query and writes through gateway.mutate. No state is
 * held beyond the gateway, so the calls are independent and need no order. The private imageInput
 * helper turns a height and width into an ImageInput, and it sends no size when both are zero.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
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
import com.fenrotra.equiemandroid.module.network.gateway.type.AvatarImageType
import com.fenrotra.equiemandroid.module.network.gateway.type.CreateAvatarInput
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OwnCardInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OwnDeviceInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OwnProfileInputV2
import com.fenrotra.equiemandroid.module.network.gateway.type.ProfileFieldValueInput
import java.util.Locale

/**
 * Every method only delegates to the gateway, with no retries, caching or error mapping, so errors
 * and null data in the Response reach the caller as they are.
 */
class ProfileClient(private val gateway: NetworkClient) : ProfileClientService {

    /**
     * Sends a ProfileQuery that carries no variables and returns the gateway's Response as is.
     */
    override suspend fun fetchUserProfile(
        destinatonId: String
    ): Response<ProfileQuery.Data> = gateway.query(
        ProfileQuery()
    )

    /**
     * withImage is always true. Passing 0 for both height and width requests images without a
     * size, as imageInput shows.
     */
    override suspend fun fetchActivityFeed(
        maxItems: Int,
        current: Boolean,
        height: Int,
        width: Int
    ) = gateway.query(
        ActivityFeedQuery(
            first = Input.optional(maxItems),
            current = current,
            imageInput = Input.optional(imageInput(height, width)),
            withImage = true
        )
    )


    /**
     * usesEditionFirebaseProject is always sent as true here and in deregisterDevice, so both calls
     * send the same input shape.
     */
    override suspend fun registerDevice(
        editionId: String,
        name: String,
        token: String
    ) = gateway.mutate(
        RegisterDeviceMutation(
            input = OwnDeviceInput(
                registrationId = token,
                edition = editionId,
                name = name,
                usesEditionFirebaseProject = Input.optional(true)
            )
        )
    )

    /**
     * Builds the same OwnDeviceInput as registerDevice, with token in registrationId and editionId
     * in edition; only the mutation type differs.
     */
    override suspend fun deregisterDevice(
        editionId: String,
        name: String,
        token: String
    ) = gateway.mutate(
        DeregisterDeviceMutation(
            input = OwnDeviceInput(
                registrationId = token,
                edition = editionId,
                name = name,
                usesEditionFirebaseProject = Input.optional(true)
            )
        )
    )

    /**
     * Every argument is sent. email and mobileNumber are wrapped in Input.optional even when they
     * are empty strings, the names and both subscription flags go in as required values, and
     * fields is converted from a map to a list before it is wrapped.
     */
    override suspend fun updateUserProfile(
        firstname: String,
        lastname: String,
        email: String,
        mobileNumber: String,
        subscribedToEmails: Boolean,
        subscribedToNotifications: Boolean,
        fields: Map<String, String>?,
        attributes: List<String>?
    ) = gateway.mutate(
        ProfileMutation(
            input = OwnProfileInputV2(
                email = Input.optional(email),
                subscribedToEmails = subscribedToEmails,
                subscribedToNotifications = subscribedToNotifications,
                firstName = firstname,
                lastName = lastname,
                mobileNumber = Input.optional(mobileNumber),
                fields = Input.optional(fields?.map {
                    // Each map entry becomes one ProfileFieldValueInput in the map's iteration
                    // order, so mapOf("floor" to "3") yields a single input with key "floor" and
                    // value Input.optional("3"). A null map skips the conversion and passes null
                    // to Input.optional.
                    ProfileFieldValueInput(
                        key = it.key,
                        value = Input.optional(it.value)
                    )
                }),
                attributes = Input.optional(attributes)
            )
        )
    )

    /**
     * token is sent as newCardToken, and description is always wrapped in Input.optional, so an
     * empty string is still sent.
     */
    override suspend fun addCreditCard(
        token: String,
        description: String
    ) = gateway.mutate(
        AddCreditCardMutation(
            OwnCardInput(
                newCardToken = token,
                description = Input.optional(description)
            )
        )
    )

    /**
     * The id is passed as the mutation's only argument, with no checking here.
     */
    override suspend fun removePaymentMethod(
        id: String
    ) = gateway.mutate(
        RemovePaymentMethodMutation(id)
    )

    /**
     * creditCardId goes straight into SetDefaultCardMutation; as in removePaymentMethod, no input
     * object wraps it.
     */
    override suspend fun changeDefaultCreditCard(
        creditCardId: String
    ) = gateway.mutate(
        SetDefaultCardMutation(creditCardId)
    )

    /**
     * The new address is sent unchanged, without trimming or lowercasing.
     */
    override suspend fun changeEmail(
        email: String
    ) = gateway.mutate(
        ChangeEmailMutation(email)
    )

    /**
     * contentType is lowercased with the device's default locale and then matched exactly against
     * three MIME types. "IMAGE/PNG" therefore maps to PNG, while any other value, such as
     * "image/webp" or "image/jpeg; q=1", falls through to ICO. fileName is sent as given.
     */
    override suspend fun createAvatarUploadUrl(
        fileName: String,
        contentType: String
    ) = gateway.mutate(
        CreateAvatarUploadUrlMutation(
            CreateAvatarInput(
                filename = fileName,
                content_type = when (contentType.toLowerCase(Locale.getDefault())) {
                    "image/jpeg" -> AvatarImageType.JPEG
                    "image/png" -> AvatarImageType.PNG
                    "image/gif" -> AvatarImageType.GIF
                    else -> AvatarImageType.ICO
                }
            )
        )
    )

    /**
     * Sends the given URL as the mutation's only argument.
     */
    override suspend fun saveOwnAvatar(avatarUrl: String) = gateway.mutate(
        SaveOwnAvatarMutation(avatarUrl)
    )

    /**
     * Both dimensions must be zero to send an empty ImageInput; ShopClient keeps its own copy of
     * the same rule.
     */
    private fun imageInput(height: Int, width: Int) = if (height == 0 && width == 0) {
        // No width or height is set, so no size is requested.
        ImageInput()
    } else {
        // Width is passed before height here, the reverse of this method's own parameter order, so
        // height 200 and width 100 send width 100 and height 200. Any nonzero dimension sends both
        // values, a zero included.
        ImageInput(Input.optional(width), Input.optional(height))
    }

    /**
     * Takes no arguments; the mutation is built without variables.
     */
    override suspend fun sendEmailVerification() = gateway.mutate(
        SendEmailVerificationMutation()
    )

}
