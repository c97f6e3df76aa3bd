package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissionType
import com.fenrotra.equiemandroid.module.utils.wrappers.ApartmentId
import com.fenrotra.equiemandroid.module.utils.wrappers.CompanyId
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Name
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

/**
 * Every call answers with Credentials inside an ApiResponse; refreshToken also takes a SiteId, so
 * callers must supply a site with the token.
 */
interface AuthService {

  /**
   * Apartment and company are nullable, so a sign-up may carry neither. The terms and email flags
   * are passed as given, with no check in this class.
   */
  data class SignUpParams(
    val email: Email,
    val password: Password,
    val firstname: Name,
    val lastname: Name,
    val siteId: SiteId,
    val apartmentId: ApartmentId?,
    val companyId: CompanyId?,
    val permissionType: UserPermissionType,
    val acceptTermsAndConditions: Boolean,
    val subscribedToEmailUpdates: Boolean
  )

  /**
   * Attempts to log a user in with the provided email and password
   */
  fun logIn(email: Email, password: Password): LiveData<ApiResponse<Credentials>>

  /**
   * Attempts to create a user based off the provided sign up params
   */
  fun signUp(params: SignUpParams): LiveData<ApiResponse<Credentials>>

  /**
   * Attempts to refresh a users authentication token
   */
  fun refreshToken(refreshToken: String, siteId: SiteId): LiveData<ApiResponse<Credentials>>
}
