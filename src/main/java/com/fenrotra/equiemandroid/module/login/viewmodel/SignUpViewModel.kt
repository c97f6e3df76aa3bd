/*
 * Drives a sign-up form and the requests that follow a successful sign-up. Text fields and error
 * ids are LiveData bound to the view; two mediators recompute input and form validity as fields
 * change, and `signUp()` turns field errors on before it fires the first request. Three trigger
 * LiveData are chained through `switchMap`: a successful sign-up starts the destination load, and
 * a loaded destination starts the profile load. `isLoading` covers all three. `destination` and
 * `selectedPermissionType` must be set before `signUp()` is called.
 */
package com.fenrotra.equiemandroid.module.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.module.login.R
import com.fenrotra.equiemandroid.module.login.model.SignUpInput
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.mapping.model.SearchDestinationResult
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.model.Apartment
import com.fenrotra.equiemandroid.module.storage.destination.model.Company
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissionType
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.ApartmentId
import com.fenrotra.equiemandroid.module.utils.wrappers.CompanyId
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Name
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId
import com.fenrotra.equiemandroid.module.validation.rules.validateEmail
import com.fenrotra.equiemandroid.module.validation.rules.validateEmpty
import com.fenrotra.equiemandroid.module.validation.rules.validatePassword

/**
 * `repository` performs the sign-up call; `profileRepository` serves the two loads chained after
 * it.
 */
class SignUpViewModel(
    private val profileRepository: ProfileRepository,
    private val repository: SignUpRepository
) : ViewModel() {

    /**
     * Must be assigned before `signUp()` fires `onSignUp`, because the request builder reads it.
     * The subscription getters may also read it.
     */
    lateinit var destination: SearchDestinationResult
    /**
     * Only the uuid is sent, as a nullable id, so a sign-up with no apartment or company passes
     * null.
     */
    private var selectedApartment: Apartment? = null
    private var selectedCompany: Company? = null

    /**
     * Becomes true on the first `signUp()` call, and nothing here sets it back. From then on,
     * every `validateForm` run also updates `showTermsNotAcceptedError`.
     */
    private var userTappedOnButton: Boolean = false

    /**
     * The emitted value is ignored; any assignment makes the matching `switchMap` start a new
     * repository call.
     */
    private val onSignUp = MutableLiveData<Boolean>()
    private val onSignedUp = MutableLiveData<Boolean>()
    private val onProfile = MutableLiveData<Destination>()

    /**
     * Field values are read when the trigger fires, not when the fields are typed. The `!!` on
     * `hasTermsAccepted` holds because `signUp()` only fires after `formValid` is true, which
     * needs `hasTermsAccepted == true`.
     */
    private val signUpRequest = onSignUp.switchMap {
        repository.signUp(
            SignUpInput(
                Email(email.value!!),
                Password(password.value!!),
                Name(firstname.value!!),
                Name(surname.value!!),
                SiteId(destination.uuid),
                ApartmentId(selectedApartment?.uuid),
                CompanyId(selectedCompany?.uuid),
                selectedPermissionType,
                acceptTermsAndConditions = hasTermsAccepted.value!!,
                subscribedToEmailUpdates = emailSubscriptionEnabled
            )
        )
    }

    // Chain destination API after the User is Signed up
    private val destinationRequest = onSignedUp.switchMap {
        profileRepository.loadCurrentDestination()
    }

    // Chain profile API after the User's Destination is loaded
    private val profileRequest = onProfile.switchMap {
        // The emitted `Destination` is not passed on; the profile is loaded with no argument.
        profileRepository.loadProfile()
    }

    /**
     * Every emission, including LOADING and ERROR, is wrapped in a new `LiveEvent`. Only a SUCCESS
     * that carries data advances the chain to the destination load.
     */
    var signUpResult: MediatorLiveData<LiveEvent<Resource<Credentials>>> =
        MediatorLiveData<LiveEvent<Resource<Credentials>>>().also {
            it.addSource(signUpRequest) { result ->
                it.value = LiveEvent(result)
                if (result.status == Status.SUCCESS && result.data != null) {
                    onSignedUp.value = true
                }
            }
        }

    /**
     * A SUCCESS that carries a `Destination` is forwarded to `onProfile`, which starts the profile
     * load.
     */
    var destinationResult: MediatorLiveData<LiveEvent<Resource<Destination>>> =
        MediatorLiveData<LiveEvent<Resource<Destination>>>().also {
            it.addSource(destinationRequest) { result ->
                it.value = LiveEvent(result)
                if (result.status == Status.SUCCESS && result.data != null) {
                    onProfile.value = result.data!!
                }
            }
        }

    /**
     * This is the last link, so results are only forwarded and nothing further is triggered.
     */
    var profileResult: MediatorLiveData<LiveEvent<Resource<UserProfile>>> =
        MediatorLiveData<LiveEvent<Resource<UserProfile>>>().also {
            it.addSource(profileRequest) { result ->
                it.value = LiveEvent(result)
            }
        }

    /**
     * Each source change re-reads the current value of all three requests. For example, sign-up
     * SUCCESS followed by destination LOADING gives `false || true || false = true`.
     */
    var isLoading = MediatorLiveData<Boolean>().also {
        it.addSource(signUpRequest) { _ ->
            it.value = handleRequests(signUpRequest, destinationRequest, profileRequest)
        }
        it.addSource(destinationRequest) { _ ->
            it.value = handleRequests(signUpRequest, destinationRequest, profileRequest)
        }
        it.addSource(profileRequest) { _ ->
            it.value = handleRequests(signUpRequest, destinationRequest, profileRequest)
        }
        // Starts at false so that the `isLoading.value == false` check in `signUp()` can pass
        // before any request has emitted.
        it.value = false
    }

    /**
     * 0 means no error; otherwise the value is a string resource id set by the validators.
     */
    val errorSelectionTextId = MutableLiveData<Int>()
    val errorEmailTextId = MutableLiveData<Int>()
    val errorFirstnameTextId = MutableLiveData<Int>()
    val errorPasswordTextId = MutableLiveData<Int>()
    val errorSurnameTextId = MutableLiveData<Int>()

    val email = MutableLiveData<String>()
    val selectionName = MutableLiveData<String?>()
    val selectionHintForEmail = MutableLiveData<String?>()

    val firstname = MutableLiveData<String>()
    val surname = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    val hasTermsAccepted = MutableLiveData<Boolean>()
    /**
     * Null means the user has not toggled the box; the toggle turns null into true.
     */
    val hasSubscribed = MutableLiveData<Boolean?>()

    /**
     * Recomputed only from the text fields, not from `hasTermsAccepted` or
     * `selectedPermissionType`. Like any `MediatorLiveData`, it updates only while observed, here
     * through `formValid`, so `signUp()` sees current values only while the view observes
     * `formValid`.
     */
    private val formInputValid: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().also {
            it.addSource(email) { _ ->
                it.value = validateFormInputs()
            }
            it.addSource(selectionName) { _ ->
                it.value = validateFormInputs()
            }
            it.addSource(firstname) { _ ->
                it.value = validateFormInputs()
            }
            it.addSource(surname) { _ ->
                it.value = validateFormInputs()
            }
            it.addSource(password) { _ ->
                it.value = validateFormInputs()
            }

        }

    /**
     * True only when the inputs are valid and the terms are explicitly accepted. A null
     * `hasTermsAccepted` counts as not accepted.
     */
    val formValid = MediatorLiveData<Boolean>().also {
        it.addSource(formInputValid) { _ ->
            it.value = validateForm()
        }
        it.addSource(hasTermsAccepted) { _ ->
            it.value = validateForm()
        }
    }

    /**
     * When the user may choose, their choice is used, defaulting to false. Otherwise non-visitors
     * are subscribed, and visitors follow the destination. Example: COMMERCIAL with opt-in default
     * true gives `canSubscribeToEmails` false, so the result is true.
     */
    private val emailSubscriptionEnabled: Boolean
        get() {
            return if (canSubscribeToEmails) {
                hasSubscribed.value ?: false
            } else {
                selectedPermissionType != UserPermissionType.VISITOR || destination.visitorCanSubscribeToEmails
            }
        }

    /**
     * The choice is offered only when the destination's marketing opt-in default is off, and the
     * type is COMMERCIAL or a VISITOR the destination allows to subscribe.
     */
    val canSubscribeToEmails: Boolean
        get() {
            return (selectedPermissionType == UserPermissionType.COMMERCIAL
                    && !destination.marketingOptinDefault) || (selectedPermissionType == UserPermissionType.VISITOR &&
                    destination.visitorCanSubscribeToEmails && !destination.marketingOptinDefault)
        }

    val isCommercialType: Boolean
        get() = selectedPermissionType == UserPermissionType.COMMERCIAL

    /**
     * NONE counts as non-visitor, so a selection is required until a visitor type is set.
     */
    val showSelection: Boolean
        get() = selectedPermissionType != UserPermissionType.VISITOR

    /**
     * A plain var, not LiveData, so changing it does not re-run `formInputValid`; the new value is
     * used at the next field change.
     */
    var selectedPermissionType: UserPermissionType = UserPermissionType.NONE

    val showTermsNotAcceptedError: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().also {
        it.value = false
    }

    /**
     * Computes validity only; it does not touch the error ids, so the form can be judged without
     * showing errors.
     */
    private fun validateFormInputs(): Boolean {
        val validFirstname = validateEmpty(firstname.value).isValid
        val validSurname = validateEmpty(surname.value).isValid
        val validEmail = validateEmail(email.value).isValid
        val validPassword = validatePassword(password.value).isValid

        val authValid = validFirstname && validSurname && validEmail && validPassword

        return if (showSelection) {
            authValid && validateEmpty(selectionName.value).isValid
        } else {
            authValid
        }
    }

    private fun validateForm(): Boolean {
        if (userTappedOnButton) {
            // `null == false` is false, so no terms error is shown while the box is untouched.
            showTermsNotAcceptedError.value = hasTermsAccepted.value == false
        }
        return formInputValid.value == true && hasTermsAccepted.value == true
    }

    /**
     * The parameters share names with the public mediators but receive the raw request LiveData,
     * whose statuses are compared directly.
     */
    private fun handleRequests(
        signUpResult: LiveData<Resource<Credentials>>,
        destinationResult: LiveData<Resource<Destination>>,
        profileResult: LiveData<Resource<UserProfile>>
    ): Boolean {

        val signUpLoading: Boolean = signUpResult.value?.status == Status.LOADING
        val destinationLoading: Boolean = destinationResult.value?.status == Status.LOADING
        val profileLoading: Boolean = profileResult.value?.status == Status.LOADING

        return signUpLoading || destinationLoading || profileLoading
    }

    /**
     * A null name is stored as an empty string, which `validateSelection` then judges. Any email
     * error is cleared on selection.
     */
    fun setApartment(apartment: Apartment) {
        selectedApartment = apartment
        selectionName.value = apartment.name ?: ""
        errorEmailTextId.value = 0
        validateSelection()
    }

    fun setCompany(company: Company) {
        selectedCompany = company
        selectionName.value = company.name ?: ""
        // A company with no validation message sets an empty hint rather than null.
        selectionHintForEmail.value = company.validation?.message ?: ""
        errorEmailTextId.value = 0
        validateSelection()
    }

    fun setUpDetails(termsAccepted: Boolean) {
        hasTermsAccepted.value = termsAccepted
    }

    /**
     * Clears values only; error ids, `selectionHintForEmail` and `userTappedOnButton` keep their
     * state, so `resetFormValidation` clears the errors separately.
     */
    fun reset() {
        email.value = ""
        selectionName.value = ""
        firstname.value = ""
        surname.value = ""
        password.value = ""
        hasTermsAccepted.value = false
        hasSubscribed.value = null
        selectedApartment = null
        selectedCompany = null
        selectedPermissionType = UserPermissionType.NONE
    }

    fun resetFormValidation() {
        errorFirstnameTextId.value = 0
        errorSurnameTextId.value = 0
        errorSelectionTextId.value = 0
        errorEmailTextId.value = 0
        errorPasswordTextId.value = 0
        showTermsNotAcceptedError.value = false
    }

    /**
     * All five validators run without short-circuiting, so every invalid field shows its error at
     * once. Example: empty surname plus accepted terms shows the surname error, and neither branch
     * below runs.
     */
    fun signUp() {
        validateEmail()
        validateSelection()
        validateFirstname()
        validateSurname()
        validatePassword()

        userTappedOnButton = true

        // Valid inputs with terms explicitly declined only surface the terms error, and no request
        // starts.
        if (formInputValid.value == true && hasTermsAccepted.value == false) {
            showTermsNotAcceptedError.value = true
        } else if (formValid.value == true && isLoading.value == false) {
            showTermsNotAcceptedError.value = false
            onSignUp.value = true
        }
    }

    fun toggleSubscribedToEmail() {
        // Null becomes true, so the first tap always subscribes.
        hasSubscribed.value = hasSubscribed.value?.not() ?: true
    }

    fun toggleTermsAccepted() {
        hasTermsAccepted.value = hasTermsAccepted.value?.not() ?: true
    }

    fun validateEmail(): Boolean {
        val result = validateEmail(email.value)
        if (result.isValid) {
            errorEmailTextId.value = 0
        } else {
            errorEmailTextId.value = R.string.error_required_text
            // An invalid email also clears the company's email hint, so only the error is shown.
            selectionHintForEmail.value = null
        }
        return result.isValid
    }

    fun validateSelection(): Boolean {
        val result = validateEmpty(selectionName.value)
        if (result.isValid) {
            errorSelectionTextId.value = 0
        } else if (!result.isValid) {
            errorSelectionTextId.value = R.string.error_required_text
        }
        return result.isValid
    }

    fun validateFirstname(): Boolean {
        val result = validateEmpty(firstname.value)
        if (result.isValid) {
            errorFirstnameTextId.value = 0
        } else {
            errorFirstnameTextId.value = R.string.error_required_text
        }
        return result.isValid
    }

    fun validateSurname(): Boolean {
        val result = validateEmpty(surname.value)
        if (result.isValid) {
            errorSurnameTextId.value = 0
        } else {
            errorSurnameTextId.value = R.string.error_required_text
        }
        return result.isValid
    }

    fun validatePassword(): Boolean {
        val result = validatePassword(password.value)
        if (result.isValid) {
            errorPasswordTextId.value = 0
        } else {
            errorPasswordTextId.value = R.string.error_password_required_text
        }
        return result.isValid
    }
}
