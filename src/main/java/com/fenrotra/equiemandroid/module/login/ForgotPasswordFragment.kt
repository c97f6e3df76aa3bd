/*
 * Every text change writes the email into the view model. The view model's error id and result
 * then drive the field error, the progress bar, the submit button and the confirmation label.
 * Submit and toolbar taps are handled only between onStart and onStop, when their listeners are
 * set.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.module.login.databinding.FragmentForgotPasswordBinding
import com.fenrotra.equiemandroid.module.login.viewmodel.ForgotPasswordViewModel
import com.fenrotra.equiemandroid.module.login.viewmodel.ForgotPasswordViewModelFactory
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observe
import com.fenrotra.equiemandroid.module.utils.viewBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Sends the reset-password email for the typed address and confirms it; the view model keeps the
 * rule (a valid address) and the error text.
 */
class ForgotPasswordFragment : BaseFragment(R.layout.fragment_forgot_password) {
    override val bottomNavigationVisible = false
    override val checkoutTabVisible = false

    private val binding by viewBinding(FragmentForgotPasswordBinding::bind)
    /**
     * Scoped to this fragment, and its factory gets its dependency from Koin.
     */
    private val viewModel: ForgotPasswordViewModel by viewModels { ForgotPasswordViewModelFactory(get()) }
    private val firebaseTracker by inject<FirebaseTracker>()

    override fun initViews(savedInstanceState: Bundle?) {
        binding.emailInput.doAfterTextChanged { viewModel.email.value = it?.toString() }
    }

    override fun initViewModels() {
        super.initViewModels()
        // formValid only follows email while observed, and submit reads it.
        viewLifecycleOwner.observe(viewModel.formValid) {}
        // An id of null or 0 clears the error, and any other id is shown as its string resource.
        viewLifecycleOwner.observe(viewModel.errorTextId) { id ->
            binding.emailInput.error = if (id == null || id == 0) null else getString(id)
        }
        viewLifecycleOwner.observe(viewModel.result) { result ->
            binding.forgotPasswordProgressBar.isVisible = result.status == Status.LOADING
            // Disabled while loading, so a second tap cannot start another request.
            binding.submitButton.isEnabled = result.status != Status.LOADING
            // Shown only for SUCCESS with data exactly true. SUCCESS with false or null data keeps
            // it hidden.
            binding.confirmationLabel.isVisible = result.status == Status.SUCCESS && result.data == true
        }
    }

    override fun onStart() {
        super.onStart()
        // Set here and cleared in onStop, so no taps are handled while the fragment is stopped.
        binding.submitButton.setOnClickListener { viewModel.submit() }
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Recorded on every onStart, so coming back to the screen logs it again.
        firebaseTracker.recordScreenView(Screen.ResetPassword, this::class.java.simpleName)
    }

    override fun onStop() {
        binding.submitButton.setOnClickListener(null)
        binding.mainToolbar.setNavigationOnClickListener(null)
        super.onStop()
    }
}
