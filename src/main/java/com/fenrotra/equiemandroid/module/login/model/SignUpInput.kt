/*
 * Immutable holder for the values a sign-up needs: typed wrappers for email, password, names and
 * site, an optional apartment and company, a permission type and two consent flags.
 */
package com.fenrotra.equiemandroid.module.login.model

import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissionType
import com.fenrotra.equiemandroid.module.utils.wrappers.ApartmentId
import com.fenrotra.equiemandroid.module.utils.wrappers.CompanyId
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Name
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

/**
 * Only apartmentId and companyId may be null; every other field must always be supplied.
 */
data class SignUpInput(
        val email: Email, val password: Password, val firstname: Name, val lastname: Name,
        val siteId: SiteId, val apartmentId: ApartmentId?, val companyId: CompanyId?,
        val permissionType: UserPermissionType, val acceptTermsAndConditions: Boolean,
        val subscribedToEmailUpdates: Boolean
)
