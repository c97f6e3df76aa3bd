/*
 * Shows the sign-up pending screen, replacing the description text with the message argument when
 * one is given. The toolbar's up button clears the SignUpViewModel shared across signup_graph and
 * then follows actionSignUpFinish. That click listener exists only between onStart and onStop.
 * Every start also records a screen view with the class's simple name.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.fenrotra.equiemandroid.module.login.databinding.FragmentSignupPendingBinding
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModelFactory
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.viewBinding
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class SignUpPendingFragment : BaseFragment(R.layout.fragment_signup_pending) {
    private val binding by viewBinding(FragmentSignupPendingBinding::bind)
    private val params by navArgs<SignUpPendingFragmentArgs>()
    /**
     * Scoped to signup_graph, so this fragment gets the same instance as other screens in that
     * graph while it is on the back stack; the factory takes both repositories from Koin's root
     * scope.
     */
    private val signUpViewModel by navGraphViewModels<SignUpViewModel>(R.id.signup_graph) {
        SignUpViewModelFactory(
            getKoin().scopeRegistry.rootScope.get<ProfileRepository>(),
            getKoin().scopeRegistry.rootScope.get<SignUpRepository>()
        )
    }
    private val firebaseTracker by inject<FirebaseTracker>()

    override fun initViews(savedInstanceState: Bundle?) {
        // With an empty message, the label keeps the text set by the layout.
        if (params.message.isNotEmpty()) {
            binding.signUpDescriptionLabel.text = params.message
        }
    }

    /**
     * The listener is attached here and cleared in onStop, so up-arrow taps are handled only while
     * started. The screen view is recorded on every start.
     */
    override fun onStart() {
        super.onStart()
        registerListeners()
        firebaseTracker.recordScreenView(Screen.SignUpPending, this::class.java.simpleName)
    }

    override fun onStop() {
        // The listener is removed before the base class finishes stopping.
        unregisterListeners()
        super.onStop()
    }

    private fun registerListeners() {
        with(binding) {
            mainToolbar.setNavigationOnClickListener {
                // The shared view model is reset before leaving, so data entered earlier in the
                // graph is cleared.
                signUpViewModel.reset()
                safeNavigateTo(R.id.actionSignUpFinish)
            }
        }
    }

    private fun unregisterListeners() {
        // Passing null drops the lambda, so a tap while stopped does nothing.
        binding.mainToolbar.setNavigationOnClickListener(null)
    }
}
