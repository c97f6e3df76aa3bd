/*
 * Edits the profile's name, mobile number, site-specific fields and preferences, all bound through
 * the view model. One CustomEditTextListener is shared by the layout's own fields and the field
 * list adapter, and it runs the matching validation when a field loses focus. The country code
 * picker is attached to the mobile number field and pushes the full number and its validity into
 * the view model on each validity change, on load and just before save. Update and
 * verification-email results arrive as events.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.ProfileFieldListAdapter
import com.fenrotra.equiemandroid.databinding.FragmentProfileDetailBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.hideSoftKeyboard
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Edits the user's name, mobile number (through the country code picker, which says whether the
 * number is valid), the site's profile fields and the communication preferences. A tap on the email
 * opens the change email screen.
 */
class ProfileDetailFragment : BaseFragment(R.layout.fragment_profile_detail) {

    private val bindingDelegate = viewBinding(FragmentProfileDetailBinding::bind)
    private val binding by bindingDelegate

    private val viewModel: ProfileDetailViewModel by viewModels {
        viewModelFactory { initializer { ProfileDetailViewModel(get()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    override val checkoutTabVisible = false

    /**
     * onHasFocus checks only when focus leaves a field. Views other than the three named here,
     * such as the adapter's fields, match no branch and are not checked from here.
     */
    private val editTextListener = object : CustomEditTextListener {
        override fun onTextChanged(text: String) = Unit

        override fun onActionNextOrDone(view: CustomFontTextInputEditText) = false

        override fun onHasFocus(view: CustomFontTextInputEditText, hasFocus: Boolean) {
            if (hasFocus) return
            when (view) {
                binding.firstnameText -> viewModel.validateFirstname()
                binding.lastnameText -> viewModel.validateLastname()
                binding.mobileNumberText -> viewModel.validateMobileNumber()
            }
        }
    }

    private val fieldAdapter by lazy { ProfileFieldListAdapter(editTextListener) }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.fieldListView.layoutManager = LinearLayoutManager(context)
        binding.fieldListView.adapter = fieldAdapter
        // Registering the field lets the picker read the typed digits together with the chosen
        // country code.
        binding.ccp.registerCarrierNumberEditText(binding.mobileNumberText)
        // Each change in validity pushes the picker's current full number to the view model.
        binding.ccp.setPhoneNumberValidityChangeListener { valid -> updateMobileNumber(valid) }
        binding.emailText.setOnClickListener { findNavController().navigate(R.id.changeEmailFragment) }
        binding.saveButton.setOnClickListener {
            hideSoftKeyboard()
            // The number is pushed again right before save, so save sees the latest digits even if
            // validity has not changed since the last callback.
            updateMobileNumber(binding.ccp.isValidFullNumber)
            viewModel.save()
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.listener = editTextListener

        // save() reads formValid, which only recomputes while observed
        viewLifecycleOwner.observeNonNull(viewModel.formValid) {}
        // An empty observer keeps hasChanges active as well.
        viewLifecycleOwner.observeNonNull(viewModel.hasChanges) {}
        viewLifecycleOwner.observeNonNull(viewModel.profile) { result ->
            result.data?.let { profile ->
                // The picker reads the country code from digits only ("+61 400 000 001" as stored)
                profile.mobile?.let { binding.ccp.fullNumber = it.filter { c -> c.isDigit() || c == '+' } }
                // Once the loaded number is set on the picker, its plus-prefixed form and validity
                // are copied to the view model, so a number the user never touches still counts.
                updateMobileNumber(binding.ccp.isValidFullNumber)
                // The site's extra fields are drawn from the same profile emission.
                fieldAdapter.submitList(profile.fields)
            }
            if (result.status == Status.ERROR) handleError(result.exception, viewModel.getThemeColor())
        }
        viewLifecycleOwner.observeNonNull(viewModel.update) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            when (result.status) {
                Status.SUCCESS -> {
                    activity().userProfileChanged()
                    findNavController().navigateUp()
                }
                Status.ERROR -> handleError(result.exception, viewModel.getThemeColor())
                else -> Unit
            }
        }
        viewLifecycleOwner.observeNonNull(viewModel.resendEmailVerificationResult) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            when (result.status) {
                // The dialog names the address held in viewModel.email when the result arrives,
                // and offers only an OK button.
                Status.SUCCESS -> requireActivity().showConfirmationDialog(
                    title = getString(R.string.profile_verification_sent_title),
                    description = getString(R.string.profile_verification_sent_text, viewModel.email.value),
                    positiveActionText = getString(android.R.string.ok),
                    hideNegativeAction = true,
                    themeColor = viewModel.getThemeColor())
                Status.ERROR -> handleError(result.exception, viewModel.getThemeColor())
                else -> Unit
            }
        }
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.ProfileDetails, this::class.java.simpleName)
    }

    private fun updateMobileNumber(valid: Boolean) {
        // Sends the picker's fullNumberWithPlus together with the validity given by the caller.
        viewModel.updateMobileNumber(binding.ccp.fullNumberWithPlus, valid)
    }
}
