/*
 * The form holds no state of its own: every field, check box and error label mirrors the
 * SignUpViewModel shared across signup_graph, so text typed here is still there after a trip to a
 * picker and back. Edits flow from the EditTexts into the model's MutableLiveData, and the model's
 * loading, check and error LiveData flow back into the views. The sign-up button calls signUp().
 * Outcomes arrive as one-shot events, and click listeners exist only between onStart and onStop.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.fenrotra.equiemandroid.module.login.databinding.FragmentSignupDetailBinding
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModelFactory
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.exceptions.SignUpException
import com.fenrotra.equiemandroid.module.utils.exceptions.SignUpNotActiveAccountException
import com.fenrotra.equiemandroid.module.utils.extensions.observe
import com.fenrotra.equiemandroid.module.utils.viewBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The sign-up form for the chosen site and permission type. An active account goes on to load its
 * site and profile and starts MainActivity again (home); an account waiting for approval gets the
 * pending screen, a refused registration the status screen, each with the server's message.
 */
class SignUpDetailFragment : BaseFragment(R.layout.fragment_signup_detail) {
    override val bottomNavigationVisible = false
    override val checkoutTabVisible = false

    private val binding by viewBinding(FragmentSignupDetailBinding::bind)
    /**
     * The graph-scoped instance that the site and company search screens also write to.
     */
    private val signUpViewModel by navGraphViewModels<SignUpViewModel>(R.id.signup_graph) {
        SignUpViewModelFactory(get<ProfileRepository>(), get<SignUpRepository>())
    }
    private val firebaseTracker by inject<FirebaseTracker>()

    override fun initViews(savedInstanceState: Bundle?) {
        with(binding) {
            mainToolbar.setTitle(R.string.sign_up_title)
            siteNameLabel.text = signUpViewModel.destination.name
            // Both flags are read once when the view is built, not observed.
            selectionInput.isVisible = signUpViewModel.showSelection
            subscribeCheckBox.isVisible = signUpViewModel.canSubscribeToEmails
            // bindTo seeds each box from the model before listening, so returning from a picker
            // shows the model's text.
            emailInput.bindTo(signUpViewModel.email)
            firstnameInput.bindTo(signUpViewModel.firstname)
            surnameInput.bindTo(signUpViewModel.surname)
            passwordInput.bindTo(signUpViewModel.password)
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        with(viewLifecycleOwner) {
            // formValid is read by signUp() and only follows the fields while observed.
            observe(signUpViewModel.formValid) {}
            // A null value counts as not loading; while loading the button is disabled, so
            // repeated taps cannot call signUp again.
            observe(signUpViewModel.isLoading) { loading ->
                binding.signUpProgressBar.isVisible = loading == true
                binding.signUpButton.isEnabled = loading != true
            }
            observe(signUpViewModel.selectionName) { binding.selectionInput.text = it }
            observe(signUpViewModel.selectionHintForEmail) { binding.emailHintLabel.text = it }
            // A tap toggles the box itself and calls the model's toggle; the model's value then
            // sets the checked state, so the model decides what shows.
            observe(signUpViewModel.hasTermsAccepted) { binding.termsCheckBox.isChecked = it == true }
            observe(signUpViewModel.hasSubscribed) { binding.subscribeCheckBox.isChecked = it == true }
            observe(signUpViewModel.showTermsNotAcceptedError) { binding.termsErrorLabel.isVisible = it == true }
            // errorText turns null or 0 into no error, so the model clears a field's error by
            // posting either.
            observe(signUpViewModel.errorSelectionTextId) { binding.selectionInput.error = errorText(it) }
            observe(signUpViewModel.errorEmailTextId) { binding.emailInput.error = errorText(it) }
            observe(signUpViewModel.errorFirstnameTextId) { binding.firstnameInput.error = errorText(it) }
            observe(signUpViewModel.errorSurnameTextId) { binding.surnameInput.error = errorText(it) }
            observe(signUpViewModel.errorPasswordTextId) { binding.passwordInput.error = errorText(it) }
            // contentIfNotHandled yields each result once, so a replay after view recreation does
            // not navigate again, and only errors are handled. when takes the first matching
            // branch, so the not-active case is tested before the general SignUpException.
            observe(signUpViewModel.signUpResult) { event ->
                val result = event.contentIfNotHandled ?: return@observe
                if (result.status != Status.ERROR) return@observe
                when (val cause = result.exception) {
                    is SignUpNotActiveAccountException ->
                        safeNavigateTo(SignUpDetailFragmentDirections.actionSignUpPending(cause.message.orEmpty()))
                    is SignUpException ->
                        safeNavigateTo(SignUpDetailFragmentDirections.actionSignUpStatus(cause.message.orEmpty()))
                    else -> handleError(cause, null)
                }
            }
            // Only a consumed error shows anything here; success and loading are ignored.
            observe(signUpViewModel.destinationResult) { event ->
                val result = event.contentIfNotHandled ?: return@observe
                if (result.status == Status.ERROR) handleError(result.exception, null)
            }
            // A consumed SUCCESS calls handleLogIn once; LOADING does nothing.
            observe(signUpViewModel.profileResult) { event ->
                val result = event.contentIfNotHandled ?: return@observe
                when (result.status) {
                    Status.SUCCESS -> handleLogIn()
                    Status.ERROR -> handleError(result.exception, null)
                    Status.LOADING -> Unit
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        registerListeners()
        firebaseTracker.recordScreenView(Screen.SignUp, this::class.java.simpleName)
    }

    override fun onStop() {
        // Listeners come off before super.onStop, mirroring registerListeners in onStart.
        unregisterListeners()
        super.onStop()
    }

    private fun registerListeners() {
        with(binding) {
            mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
            // isCommercialType is read at tap time and chooses between the company and apartment
            // pickers.
            selectionInput.setOnClickListener {
                safeNavigateTo(
                    if (signUpViewModel.isCommercialType) SignUpDetailFragmentDirections.actionSignUpCompanySelection()
                    else SignUpDetailFragmentDirections.actionSignUpApartmentSelection()
                )
            }
            termsCheckBox.setOnClickListener { signUpViewModel.toggleTermsAccepted() }
            subscribeCheckBox.setOnClickListener { signUpViewModel.toggleSubscribedToEmail() }
            signUpButton.setOnClickListener { signUpViewModel.signUp() }
        }
    }

    private fun unregisterListeners() {
        with(binding) {
            mainToolbar.setNavigationOnClickListener(null)
            selectionInput.setOnClickListener(null)
            termsCheckBox.setOnClickListener(null)
            subscribeCheckBox.setOnClickListener(null)
            signUpButton.setOnClickListener(null)
        }
    }

    /**
     * The text is set before the listener is added, so seeding writes nothing back. Afterwards an
     * edit is written only when it differs from the model's value, so setting the same text again
     * posts nothing to the model's observers.
     */
    private fun EditText.bindTo(field: MutableLiveData<String>) {
        setText(field.value)
        doAfterTextChanged { if (it?.toString() != field.value) field.value = it?.toString() }
    }

    /**
     * 0 is never a valid resource id, so it is treated like null: errorText(0) and errorText(null)
     * both give null, and any other id gives its string.
     */
    private fun errorText(id: Int?) = if (id == null || id == 0) null else getString(id)
}
