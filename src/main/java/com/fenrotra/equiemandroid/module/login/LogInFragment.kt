/*
 * Checks the typed email and password locally, then runs log in, site load and profile load in
 * turn, each starting only after the previous LiveData reports SUCCESS. observeResult links the
 * steps: it removes its observer on the first SUCCESS or ERROR, so each step acts once. An error
 * hides the spinner and passes the exception to handleError. The buttons respond only between
 * onStart and onStop.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import androidx.core.view.isVisible
import com.fenrotra.equiemandroid.module.login.databinding.FragmentLogInBinding
import com.fenrotra.equiemandroid.module.login.repository.LogInRepository
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.equiemandroid.module.validation.rules.validateEmail
import com.fenrotra.equiemandroid.module.validation.rules.validatePassword
import org.koin.android.ext.android.inject

/**
 * MainActivity's start when logged out. A good log in loads the user's current site and profile,
 * as the sign-up chain does, then starts MainActivity again, which opens at home.
 */
class LogInFragment : BaseFragment(R.layout.fragment_log_in) {
    override val bottomNavigationVisible = false
    override val checkoutTabVisible = false

    private val binding by viewBinding(FragmentLogInBinding::bind)
    private val logInRepository by inject<LogInRepository>()
    private val profileRepository by inject<ProfileRepository>()
    private val firebaseTracker by inject<FirebaseTracker>()

    /**
     * The views need no set-up before listeners are registered in onStart.
     */
    override fun initViews(savedInstanceState: Bundle?) {}

    override fun onStart() {
        super.onStart()
        registerListeners()
        firebaseTracker.recordScreenView(Screen.LogIn, this::class.java.simpleName)
    }

    override fun onStop() {
        unregisterListeners()
        super.onStop()
    }

    private fun registerListeners() {
        with(binding) {
            logInButton.setOnClickListener { logIn() }
            forgotPasswordButton.setOnClickListener { safeNavigateTo(R.id.actionForgotPassword) }
            signUpButton.setOnClickListener { safeNavigateTo(R.id.actionSignUp) }
        }
    }

    private fun unregisterListeners() {
        with(binding) {
            logInButton.setOnClickListener(null)
            forgotPasswordButton.setOnClickListener(null)
            signUpButton.setOnClickListener(null)
        }
    }

    private fun logIn() {
        val email = binding.emailInput.text.toString().trim()
        // The password is not trimmed, so spaces around it count, while the email is trimmed.
        val password = binding.passwordInput.text.toString()
        // Both rules run, so each empty or malformed field shows its error at once.
        val emailValid = validateEmail(email).isValid
        val passwordValid = validatePassword(password).isValid
        binding.emailInput.error = if (emailValid) null else getString(R.string.error_required_text)
        binding.passwordInput.error = if (passwordValid) null else getString(R.string.error_password_required_text)
        // The visible progress bar doubles as the in-flight flag, so a tap during a request
        // returns here.
        if (!emailValid || !passwordValid || binding.logInProgressBar.isVisible) return

        showLoading(true)
        // Log in, then the current site, then the profile; the first failure stops the chain.
        logInRepository.logIn(Email(email), Password(password), false).observeResult {
            profileRepository.loadCurrentDestination().observeResult {
                profileRepository.loadProfile().observeResult {
                    handleLogIn()
                }
            }
        }
    }

    /**
     * Links one step of the chain: onSuccess runs at most once, and only after a SUCCESS result.
     */
    private fun <T> androidx.lifecycle.LiveData<Resource<T>>.observeResult(onSuccess: () -> Unit) {
        // Observed with viewLifecycleOwner, so a step still pending when the view is destroyed is
        // dropped.
        observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    // Removed before onSuccess, so a later emission from this LiveData cannot
                    // start the next step a second time.
                    removeObservers(viewLifecycleOwner)
                    onSuccess()
                }
                Status.ERROR -> {
                    removeObservers(viewLifecycleOwner)
                    // Re-enables the button first, so the user can retry after the error is shown.
                    showLoading(false)
                    handleError(result.exception, null)
                }
                // Loading changes nothing, because showLoading(true) already ran before the first
                // step.
                Status.LOADING -> Unit
            }
        }
    }

    /**
     * Spinner and button always change together, which keeps the in-flight check in logIn in step
     * with the button.
     */
    private fun showLoading(loading: Boolean) {
        binding.logInProgressBar.isVisible = loading
        binding.logInButton.isEnabled = !loading
    }
}
