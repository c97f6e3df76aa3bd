/*
 * Holds the values for a user profile update in one immutable data class, using the Name, Email
 * and MobileNumber wrappers for contact details.
 */
package com.fenrotra.equiemandroid.repository

import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.MobileNumber
import com.fenrotra.equiemandroid.module.utils.wrappers.Name

/**
 * Only hasEmailChanged and attributes have defaults, false and null, so callers must pass the
 * other seven values.
 */
data class UpdateUserProfileInput(
        val firstname: Name,
        val lastname: Name,
        val email: Email,
        val mobileNumber: MobileNumber,
        val subscribedToEmails: Boolean,
        val subscribedToNotifications: Boolean,
        val fields: Map<String, String?>?,
        val hasEmailChanged: Boolean = false,
        val attributes: List<String>? = null)
