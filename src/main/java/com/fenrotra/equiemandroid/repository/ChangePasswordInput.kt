/*
 * Pairs the user's current password with the new one as a single password-change input.
 */
package com.fenrotra.equiemandroid.repository

import com.fenrotra.equiemandroid.module.utils.wrappers.Password

data class ChangePasswordInput(
    val currentPassword: Password,
    val newPassword: Password
)
