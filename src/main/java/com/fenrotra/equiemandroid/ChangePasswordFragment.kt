/*
 * Binds the password view model to its layout and handles its one update event stream, each result
 * only once. A success carrying true shows a confirmation and leaves the screen when that dialog
 * is dismissed. A success carrying false or null shows a refusal dialog and keeps the form open.
 * An error goes to the shared handleError with the theme colour, and a loading result does
 * nothing.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.databinding.FragmentChangePasswordBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.ChangePasswordViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Changes the password: the current one and a new one, both held to the password rules. The server
 * refuses a current password that doesn't match.
 */
class ChangePasswordFragment : BaseFragment(R.layout.fragment_change_password) {

    private val bindingDelegate = viewBinding(FragmentChangePasswordBinding::bind)
    private val binding by bindingDelegate

    /**
     * Fragment-scoped, so entered values survive a rebuilt view; its one Koin dependency goes into
     * the constructor.
     */
    private val viewModel: ChangePasswordViewModel by viewModels {
        viewModelFactory { initializer { ChangePasswordViewModel(get()) } }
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

        // contentIfNotHandled makes each result act once, so a rebuilt view doesn't reopen a
        // dialog.
        viewLifecycleOwner.observeNonNull(viewModel.update) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            when (result.status) {
                // The server answers false when the current password doesn't match
                Status.SUCCESS -> if (result.data == true) {
                    // Going back waits for the dismissal, so the user sees the confirmation first.
                    requireActivity().showConfirmationDialog(
                        title = getString(R.string.change_password_done_title),
                        description = getString(R.string.change_password_done_text),
                        positiveActionText = getString(android.R.string.ok),
                        hideNegativeAction = true,
                        themeColor = viewModel.getThemeColor(),
                        onDismiss = { findNavController().navigateUp() })
                } else {
                    // A null result lands here too, since only a literal true counts as success;
                    // the screen stays open so the user can try again.
                    requireActivity().showConfirmationDialog(
                        title = getString(R.string.error_operation_title),
                        description = getString(R.string.change_password_refused_text),
                        positiveActionText = getString(android.R.string.ok),
                        hideNegativeAction = true,
                        themeColor = viewModel.getThemeColor())
                }
                Status.ERROR -> handleError(result.exception, viewModel.getThemeColor())
                else -> Unit
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Recorded on every start of the screen.
        firebaseTracker.recordScreenView(Screen.ChangePassword, this::class.java.simpleName)
    }
}
