/*
 * Holds permission flags that all default to true, with a commercial type by default.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

data class UserPermission(
    val canSubscribeToEmails: Boolean = true,
    val canSubscribeToNotifications: Boolean = true,
    val readComments: Boolean = true,
    val writeComments: Boolean = true,
    val type: UserPermissionType = UserPermissionType.COMMERCIAL
) {

    /**
     * Commenting requires both read and write permission.
     */
    val canComment: Boolean
        get() = readComments && writeComments
}
