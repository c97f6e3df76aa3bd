/*
 * Holds the editable state of a profile screen and sends profile saves and verification-email
 * requests through a ProfileRepository. When profile is observed, each loaded result is copied
 * into the field LiveData, and mediators recompute form validity and preference changes as those
 * fields change. save and resendVerficationEmail only write a trigger value, which a switchMap
 * turns into a repository call whose result is wrapped in a LiveEvent. isLoading merges both
 * result streams, and save runs all three validators before it reads formValid.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.MobileNumber
import com.fenrotra.equiemandroid.module.utils.wrappers.Name
import com.fenrotra.equiemandroid.module.validation.rules.validateEmpty
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.UpdateUserProfileInput

class ProfileDetailViewModel(private val profileRepository: ProfileRepository) : ViewModel() {
 private val onResendEmailVerification = MutableLiveData<Boolean>()
 private val onSave = MutableLiveData<UpdateUserProfileInput>()
 private val mobileNumber = MutableLiveData<String>()
 /**
  * A plain flag rather than LiveData, so formValid notices it only when mobileNumber emits;
  * updateMobileNumber sets it first for that reason.
  */
 private var isMobileNumberValid: Boolean = false

 val firstname = MutableLiveData<String>()
 val lastname = MutableLiveData<String>()
 val email = MutableLiveData<String>()
 var emailVerified = MutableLiveData<Boolean>()
 val subscribedToEmails = MutableLiveData<Boolean>()
 val subscribedToNotifications = MutableLiveData<Boolean>()
 val userPermissions: UserPermission? by lazy { profileRepository.getUserPermissions() }

 val firstnameErrorResId = MutableLiveData<Int>()
 val lastnameErrorResId = MutableLiveData<Int>()
 val mobileNumberErrorResId = MutableLiveData<Int>()

 /**
  * Only the three watched fields trigger a recompute, so the value stays null until one of them
  * emits while this is observed.
  */
 val formValid = MediatorLiveData<Boolean>().apply {
  addSource(firstname) { value = validateForm() }
  addSource(lastname) { value = validateForm() }
  addSource(mobileNumber) { value = validateForm() }
 }

 // Both sources compare each stored preference against its own current value
 val hasChanges = MediatorLiveData<Boolean>().apply {
  // A missing stored profile or a null current value counts as false; for example, stored true and
  // current false yields true.
  addSource(subscribedToEmails) { value = (profileRepository.getProfile()?.subscribedToEmails ?: false) != (it ?: false) || (profileRepository.getProfile()?.subscribedToNotifications ?: false) != (subscribedToNotifications.value ?: false) }
  addSource(subscribedToNotifications) { value = (profileRepository.getProfile()?.subscribedToEmails ?: false) != (subscribedToEmails.value ?: false) || (profileRepository.getProfile()?.subscribedToNotifications ?: false) != (it ?: false) }
 }

 /**
  * Each emission overwrites any unsaved edits in the fields; text fields may become null, while
  * the three flags fall back to false.
  */
 val profile = MediatorLiveData<Resource<UserProfile>>().apply {
  addSource(_profile) { result ->
   firstname.value = result.data?.firstName
   lastname.value = result.data?.surname
   mobileNumber.value = result.data?.mobile
   email.value = result.data?.email
   subscribedToEmails.value = result.data?.subscribedToEmails ?: false
   subscribedToNotifications.value = result.data?.subscribedToNotifications ?: false
   emailVerified.value = result.data?.emailVerified ?: false

   value = result
  }
 }

 /**
  * Every write to the trigger, even a repeated true, calls sendEmailVerification again, and
  * switchMap follows the newest result.
  */
 val resendEmailVerificationResult: LiveData<LiveEvent<Resource<Boolean>>> = onResendEmailVerification.switchMap { profileRepository.sendEmailVerification().map { LiveEvent(it) } }

 val update: LiveData<LiveEvent<Resource<UserProfile>>> = onSave.switchMap { profileRepository.updateUserProfile(it).map { LiveEvent(it) } }

 // Asks the repository for the profile on every access
 private val _profile: LiveData<Resource<UserProfile>>
  get() = profileRepository.loadProfile()

 fun getThemeColor(): Int{
  return profileRepository.getThemeColor()
 }

 /**
  * Returns false when the repository has no stored profile.
  */
 fun isPendingEmailVerification(): Boolean{
  val userProfile = profileRepository.getProfile()
  return userProfile?.isPendingEmailVerification() ?: false
 }

 private fun validateForm(): Boolean {
  val firstnameValidated = validateEmpty(firstname.value)
  val lastnameValidated = validateEmpty(lastname.value)
  val mobileNumberValidated = isMobileNumberValid

  return firstnameValidated.isValid && lastnameValidated.isValid && mobileNumberValidated
 }

 /**
  * peekContent reads each event without consuming it, so other observers can still handle it; a
  * missing value counts as not loading.
  */
 private fun handleRequests(resendVerificationEmailResult: LiveData<LiveEvent<Resource<Boolean>>>, updateResult: LiveData<LiveEvent<Resource<UserProfile>>>): Boolean {
  val verificationStatus = resendVerificationEmailResult.value?.peekContent()
  val updateStatus = updateResult.value?.peekContent()
  return verificationStatus?.status === Status.LOADING || updateStatus?.status === Status.LOADING
 }

 fun resendVerficationEmail() {
  onResendEmailVerification.value = true
 }

 fun save() {
  validateFirstname()
  validateLastname()
  validateMobileNumber()
  // Blocks a second submit while an update is LOADING; the last argument is true when the current
  // email differs from the loaded profile's.
  if (this.formValid.value == true && this.update.value?.peekContent()?.status !== Status.LOADING) {
   this.onSave.value = UpdateUserProfileInput(
    Name(this.firstname.value!!),
    Name(this.lastname.value!!),
    Email(this.email.value!!),
    MobileNumber(this.mobileNumber.value!!),
    this.subscribedToEmails.value!!,
    this.subscribedToNotifications.value!!,
    this.profile.value?.data?.fields?.associate { it.key to it.value },
    this.profile.value?.data?.email != this.email.value!!
   )
  }
 }

 fun toggleSubscribedToEmail() {
  // A null value stays null rather than becoming true.
  subscribedToEmails.value = subscribedToEmails.value?.let { !it }
 }

 fun toggleSubscribedToNotification() {
  subscribedToNotifications.value = subscribedToNotifications.value?.let { !it }
 }

 /**
  * Starts false and turns true while either request reports LOADING.
  */
 var isLoading = MediatorLiveData<Boolean>().apply {
  addSource(update) { value = handleRequests(resendEmailVerificationResult, update) }
  addSource(resendEmailVerificationResult) { value = handleRequests(resendEmailVerificationResult, update) }
  value = false
 }

 fun updateMobileNumber(value: String, valid: Boolean) {
  isMobileNumberValid = valid
  // An invalid number is stored as an empty string, so the mediators still fire, but
  // validateMobileNumber then fails.
  mobileNumber.value = if(!valid) "" else value
 }

 /**
  * An error id of 0 clears the error shown for the field, while a failed check sets the
  * required-text message.
  */
 fun validateFirstname(): Boolean {
  val result = validateEmpty(firstname.value)
  if (result.isValid) {
   firstnameErrorResId.value = 0
   return true
  }

  firstnameErrorResId.value = R.string.error_required_text
  return false
 }

 fun validateLastname(): Boolean {
  val result = validateEmpty(lastname.value)
  if (result.isValid) {
   lastnameErrorResId.value = 0
   return true
  }

  lastnameErrorResId.value = R.string.error_required_text
  return false
 }

 fun validateMobileNumber(): Boolean {
  // Depends only on the flag from updateMobileNumber, which starts false; loading a profile sets
  // mobileNumber but not this flag, so save stays blocked until the view reports a valid number.
  if (isMobileNumberValid) {
   mobileNumberErrorResId.value = 0
   return true
  }

  mobileNumberErrorResId.value = R.string.error_mobile_invalid_text
  return false
 }
}
