/*
 * Presents a sign-up bottom sheet with three buttons, each of which records a user permission type
 * and closes the sheet. The choice is written to a SignUpViewModel scoped to the signup_graph
 * navigation graph, so other destinations in that graph share the same instance. Click listeners
 * are attached in onStart and removed in onStop, so they exist only while the sheet is started.
 * Each click stores the type, dismisses the sheet, then sets KEY_DISMISS to true on the back stack
 * entry current at that moment.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import com.fenrotra.equiemandroid.module.login.R
import com.fenrotra.equiemandroid.module.login.databinding.FragmentSignupSelectPermissionTypeBinding
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModelFactory
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissionType
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.koin.android.ext.android.getKoin

class SignUpSelectPermissionTypeFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Saved state key that receives true after any of the three selections.
         */
        const val KEY_DISMISS = "key_dismiss"
    }

    /**
     * Assigned in onCreateView; the listener methods read it safely because onStart always runs
     * after the view is created.
     */
    private var binding by autoCleared<FragmentSignupSelectPermissionTypeBinding>()
    /**
     * The factory gets both repositories from the Koin root scope; navGraphViewModels keeps one
     * instance alive while signup_graph stays on the back stack.
     */
    private val signUpViewModel by navGraphViewModels<SignUpViewModel>(R.id.signup_graph) {
        with(getKoin().scopeRegistry.rootScope) {
            SignUpViewModelFactory(
                get<ProfileRepository>(),
                get<SignUpRepository>()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignupSelectPermissionTypeBinding.inflate(inflater, container, false).apply {
            // Lets data-bound LiveData expressions in the layout observe with the view's
            // lifecycle.
            lifecycleOwner = viewLifecycleOwner
            viewModel = signUpViewModel
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        registerListeners()
    }

    override fun onStop() {
        // Cleared before super.onStop, so clicks are not handled while the sheet is stopped.
        unregisterListeners()
        super.onStop()
    }

    /**
     * Register listeners
     */
    private fun registerListeners() {
        binding.apply {
            commercialButton.setOnClickListener {
                signUpViewModel.selectedPermissionType = UserPermissionType.COMMERCIAL
                dismiss()
                // The null-safe calls skip the write when there is no current entry or saved state
                // handle.
                findNavController().currentBackStackEntry?.savedStateHandle?.set(KEY_DISMISS, true)
            }
            residentialButton.setOnClickListener {
                signUpViewModel.selectedPermissionType = UserPermissionType.RESIDENTIAL
                dismiss()
                findNavController().currentBackStackEntry?.savedStateHandle?.set(KEY_DISMISS, true)
            }
            visitorButton.setOnClickListener {
                signUpViewModel.selectedPermissionType = UserPermissionType.VISITOR
                dismiss()
                findNavController().currentBackStackEntry?.savedStateHandle?.set(KEY_DISMISS, true)
            }
        }
    }

    /**
     * Unregister listeners
     */
    private fun unregisterListeners() {
        binding.apply {
            commercialButton.setOnClickListener(null)
            residentialButton.setOnClickListener(null)
            visitorButton.setOnClickListener(null)
        }
    }
}
