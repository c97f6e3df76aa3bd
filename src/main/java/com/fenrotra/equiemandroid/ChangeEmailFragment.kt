/*
 * Binds the email change view model to its layout and reacts to three one-shot event streams: the
 * update status, errors, and the result of resending the verification email. On a successful
 * update it tells the activity the profile changed and pops this screen. Only then does it open
 * the verification screen with email-specific texts, so going back from verification skips the
 * change form. A successful resend shows a one-button dialog naming the new address.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.databinding.FragmentChangeEmailBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.ChangeEmailViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Starts an email change: the new address must be valid; once the change is requested the user is
 * asked to verify the new address.
 */
class ChangeEmailFragment : BaseFragment(R.layout.fragment_change_email) {

    private val bindingDelegate = viewBinding(FragmentChangeEmailBinding::bind)
    private val binding by bindingDelegate

    /**
     * Fragment-scoped; its one Koin dependency goes into the constructor.
     */
    private val viewModel: ChangeEmailViewModel by viewModels {
        viewModelFactory { initializer { ChangeEmailViewModel(get()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    /**
     * Hides the checkout tab while leaving the bottom navigation as the base sets it.
     */
    override val checkoutTabVisible = false

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Each status is handled once; only SUCCESS acts, and other statuses are ignored.
        viewLifecycleOwner.observeNonNull(viewModel.updateStatus) { event ->
            if (event.contentIfNotHandled == Status.SUCCESS) {
                // Lets the activity know the profile changed before this screen goes away.
                activity().userProfileChanged()
                // Held in a local so both steps use the same controller once this fragment is
                // popped.
                val navController = findNavController()
                navController.navigateUp()
                navController.safeNavigateTo(ChangeEmailFragmentDirections.emailVerification(
                    R.string.change_email_verification_title, R.string.change_email_verification_text))
            }
        }
        // Errors from the change itself are shown once each.
        viewLifecycleOwner.observeNonNull(viewModel.errorState) { event ->
            event.contentIfNotHandled?.let { handleError(it, viewModel.getThemeColor()) }
        }
        // The resend result is read once and then dropped, so the dialog doesn't return on a new
        // view.
        viewLifecycleOwner.observeNonNull(viewModel.resendEmailVerificationResult) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            when (result.status) {
                // The text includes the new address taken from the view model at the moment the
                // dialog opens.
                Status.SUCCESS -> requireActivity().showConfirmationDialog(
                    title = getString(R.string.profile_verification_sent_title),
                    description = getString(R.string.profile_verification_sent_text, viewModel.newEmail.value),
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
        // Recorded on every start, including returns from other screens.
        firebaseTracker.recordScreenView(Screen.ChangeEmail, this::class.java.simpleName)
    }
}
