/*
 * Shows the outcome of a sign-up as a message passed in through navigation arguments, in a toolbar
 * screen. It shares a SignUpViewModel with the other destinations of the signup_graph. The
 * toolbar's up arrow resets that shared model, then leaves through the finish action. The click
 * listener is attached in onStart and removed in onStop, and each start also logs a screen view.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.module.login.databinding.FragmentSignupStatusBinding
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModelFactory
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.autoCleared
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class SignUpStatusFragment : BaseFragment(R.layout.fragment_signup_status) {

    /**
     * Scoped to the signup_graph navigation graph, so every destination in that graph gets the
     * same instance; the factory takes both repositories from Koin.
     */
    private val signUpViewModel by navGraphViewModels<SignUpViewModel>(R.id.signup_graph) {
        SignUpViewModelFactory(get<ProfileRepository>(), get<SignUpRepository>())
    }

    private var binding by autoCleared<FragmentSignupStatusBinding>()
    private val params by navArgs<SignUpStatusFragmentArgs>()

    private val firebaseTracker by inject<FirebaseTracker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSignupStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewModels() {
        super.initViewModels()
        // Binding to the view's lifecycle, not the fragment's, lets data-bound LiveData stop
        // updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.message = params.message
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so up-arrow taps are handled only while the fragment is started.
        registerListeners()
        // Runs on every start, so coming back to this screen logs another view.
        firebaseTracker.recordScreenView(Screen.SignUpStatus, this::class.java.simpleName)
    }

    override fun onStop() {
        unregisterListeners()
        super.onStop()
    }

    private fun registerListeners() {
        binding.mainToolbar.setNavigationOnClickListener {
            // The reset comes before navigating away, so the next sign-up flow does not reuse this
            // session's shared state.
            signUpViewModel.reset()
            safeNavigateTo(R.id.actionSignUpFinish)
        }
    }

    private fun unregisterListeners() {
        binding.mainToolbar.setNavigationOnClickListener(null)
    }

}
