/*
 * Shows a blocking dialog for the site given by the destinationId navigation argument. initViews
 * builds the linked checkbox label and wires the accept and log-out buttons. initViewModels binds
 * the view model and reacts to its acceptance flag and save result. Each link in the label leaves
 * for the terms screen and registers a one-shot destination listener, which reopens this dialog
 * for the same site once the terms screen is left.
 */
package com.fenrotra.equiemandroid

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.databinding.FragmentDialogAcceptTermsBinding
import com.fenrotra.equiemandroid.module.presentation.BaseDialogFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.AcceptTCsDialogViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * A site's terms and conditions must be accepted before the site is used: tick the box (its label
 * links to the terms and the privacy policy) and accept, or log out. The dialog can't be dismissed
 * otherwise.
 */
class AcceptTCsDialogFragment : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; every later view access in this dialog goes through it.
     */
    private var binding by autoCleared<FragmentDialogAcceptTermsBinding>()

    private val params by navArgs<AcceptTCsDialogFragmentArgs>()

    /**
     * The view model is built with two dependencies that Koin resolves when it is first requested.
     */
    private val viewModel: AcceptTCsDialogViewModel by viewModels {
        viewModelFactory { initializer { AcceptTCsDialogViewModel(get(), get()) } }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    override val layout: Int = R.layout.fragment_dialog_accept_terms

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDialogAcceptTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setMargins(this, DIALOG_WINDOW_MARGIN_PERCENTAGE)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Back presses and outside touches can't close the dialog, but the explicit dismiss() on
        // SUCCESS still closes it.
        isCancelable = false
        // The site id must be on the view model before save() can be triggered by the positive
        // button.
        viewModel.destinationId = params.destinationId
        // The terms and the privacy policy are links in the label
        binding.termsCheckBoxLabel.text = SpannableStringBuilder(getString(R.string.agree_terms_prefix_text))
            .append(getString(R.string.agree_terms_suffix_text), termsLink(false), SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(getString(R.string.accept_terms_privacy_prefix))
            .append(getString(R.string.accept_terms_privacy), termsLink(true), SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would never receive
        // taps.
        binding.termsCheckBoxLabel.movementMethod = LinkMovementMethod.getInstance()
        binding.positiveButton.setOnClickListener { viewModel.save() }
        binding.negativeButton.setOnClickListener { handleLogOut() }
    }

    override fun initViewModels() {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // The accept button follows hasAccepted, so save() can't run until that value is true.
        viewLifecycleOwner.observeNonNull(viewModel.hasAccepted) { binding.positiveButton.isEnabled = it }
        viewLifecycleOwner.observeNonNull(viewModel.acceptTermsConditionsMediator) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            // A consumed event gives null above and is skipped, so a re-observed SUCCESS doesn't
            // dismiss twice. The progress bar shows only for LOADING.
            binding.progressBar.isVisible = result.status == Status.LOADING
            when (result.status) {
                Status.SUCCESS -> dismiss()
                // On error the dialog stays open, so the user can press accept again.
                Status.ERROR -> handleError(result.exception, viewModel.themeColor)
                else -> Unit
            }
        }
    }

    /**
     * Each link gets its own span. The flag is false for the terms text and true for the privacy
     * text, and it is passed on as showPrivacyPolicy.
     */
    private fun termsLink(showPrivacyPolicy: Boolean) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The controller and the site id are read before navigating, so that the listener
            // below can still use them once this dialog is gone.
            val navController = findNavController()
            val siteId = params.destinationId
            navigate(NavGraphDirections.actionTermConditions(null, siteId, null, null, null,
                isAcceptable = false, showPrivacyPolicy = showPrivacyPolicy))
            // A screen closes the dialogs over it: the terms are asked for again once they are closed
            navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
                // When it is added, the listener is also called at once with the current
                // destination, and it is called again on every later change.
                override fun onDestinationChanged(
                    controller: NavController, destination: NavDestination, arguments: Bundle?
                ) {
                    // While the terms screen is showing, nothing happens; this includes the
                    // immediate call made when the listener is added.
                    if (destination.id == R.id.termsConditionFragment) return
                    // Removed first so that this one-shot listener doesn't fire for the dialog it
                    // is about to open and reopen it in a loop.
                    controller.removeOnDestinationChangedListener(this)
                    controller.safeNavigateTo(NavGraphDirections.actionAcceptTCs(siteId))
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.SiteTermsConditions, javaClass.simpleName)
    }
}
