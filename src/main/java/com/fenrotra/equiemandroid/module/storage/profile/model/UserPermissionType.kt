package com.fenrotra.equiemandroid.module.storage.profile.model

/**
 * The kind of user at a destination; NONE means none has been chosen yet.
 */
enum class UserPermissionType {
    COMMERCIAL,
    RESIDENTIAL,
    VISITOR,
    NONE
}
