/*
 * Shows the email verification prompt in a dialog whose window gets margins, with its title and
 * text taken from navigation arguments. EmailVerificationViewModel is handed to the layout through
 * data binding, so any actions the layout binds to it run there rather than here. The dialog
 * closes itself only when the profile observer sees a reloaded, successful and fully verified
 * profile. Two one-shot event streams show an OK-only "not verified" notice or report a failed
 * send.
 */
package com.fenrotra.equiemandroid

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.databinding.FragmentEmailVerificationBinding
import com.fenrotra.equiemandroid.module.presentation.BaseDialogFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.EmailVerificationViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Asks the user to verify their email: a new link can be sent, "verified" reloads the profile and
 * closes the dialog once the email is verified, and the user can log out instead. Where the site
 * requires a verified email the dialog can't be dismissed otherwise.
 */
class EmailVerificationDialog : BaseDialogFragment() {

    private var binding by autoCleared<FragmentEmailVerificationBinding>()

    private val params by navArgs<EmailVerificationDialogArgs>()

    private val viewModel: EmailVerificationViewModel by viewModels {
        viewModelFactory { initializer { EmailVerificationViewModel(get()) } }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    override val layout: Int = R.layout.fragment_email_verification

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEmailVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The margins are applied to the dialog as it is created, before it is shown.
            setMargins(this, DIALOG_WINDOW_MARGIN_PERCENTAGE)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Back press and outside taps close the dialog only when the site doesn't require
        // verification. Otherwise it closes only through dismiss() below or the log-out path.
        isCancelable = !viewModel.isSiteLevelEmailVerificationRequired()
        // A title of 0 means no resource was passed, so the layout's own toolbar title is kept.
        if (params.title != 0) binding.toolbarTitle.setText(params.title)
        // Unlike the title, the text has no 0 check and must name a string resource.
        binding.emailVerificationTitle.setText(params.text)
        binding.logoutButton.setOnClickListener { handleLogOut() }
    }

    override fun initViewModels() {
        // A lifecycle owner is needed for LiveData expressions in the layout to update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewLifecycleOwner.observeNonNull(viewModel.profile) { result ->
            val profile = result.data
            // All conditions must hold. isProfileReloaded must be true, so a profile emitted
            // before the reload doesn't close the dialog, and LOADING or ERROR emissions are
            // skipped. The profile must also be verified and not pending: emailVerified true with
            // a pending verification keeps the dialog open.
            if (viewModel.isProfileReloaded && result.status == Status.SUCCESS &&
                profile?.emailVerified == true && !profile.isPendingEmailVerification()) {
                dismiss()
            }
        }
        // The notice shows only for a true value that contentIfNotHandled still returns; false or
        // null shows nothing.
        viewLifecycleOwner.observeNonNull(viewModel.notifyEmailNotVerified) { event ->
            if (event.contentIfNotHandled == true) {
                requireActivity().showConfirmationDialog(
                    title = getString(R.string.email_not_verified_title),
                    description = getString(R.string.email_not_verified_text),
                    positiveActionText = getString(android.R.string.ok),
                    hideNegativeAction = true,
                    themeColor = viewModel.themeColor)
            }
        }
        // A null from contentIfNotHandled ends the callback. Only ERROR is reported, and a
        // successful send shows nothing here.
        viewLifecycleOwner.observeNonNull(viewModel.sendEmailVerificationResult) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            if (result.status == Status.ERROR) handleError(result.exception, viewModel.themeColor)
        }
    }

    override fun onStart() {
        super.onStart()
        // Recorded on every onStart.
        firebaseTracker.recordScreenView(Screen.EmailVerification, javaClass.simpleName)
    }
}
