/*
 * Shows the door-access screen. The layout binds directly to OpenpathViewModel, while the fragment
 * wires the button state, one-off errors, back navigation and theme colours. The binding is
 * created in onCreateView and used in initViewModels, onStart and onStop, all while the view
 * exists. The back listener is set in onStart and removed in onStop.
 */
package com.fenrotra.equiemandroid.openpath

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.databinding.FragmentOpenpathBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.openpath.viewmodel.OpenpathViewModel
import com.fenrotra.equiemandroid.openpath.viewmodel.OpenpathViewModelFactory
import com.fenrotra.equiemandroid.repository.ProfileRepository
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Door access through Openpath: shows whether the user has access, and lets them request it.
 */
class OpenpathFragment : BaseFragment(R.layout.fragment_openpath) {

    private val firebaseTracker by inject<FirebaseTracker>()

    private val profileRepository by inject<ProfileRepository>()

    /**
     * Koin resolves the factory's three arguments from their parameter types.
     */
    private val viewModel: OpenpathViewModel by viewModels {
        OpenpathViewModelFactory(get(), get(), get())
    }

    /**
     * Cleared when the view is destroyed, so reading it outside the view's lifetime throws.
     */
    private var binding: FragmentOpenpathBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOpenpathBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) = Unit

    override fun initViewModels() {
        super.initViewModels()
        // Without a lifecycle owner, LiveData used in the layout's expressions would not update
        // the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The button is off while a request runs.
        viewLifecycleOwner.observeNonNull(viewModel.isActionInProgress) { binding.requestAccessButton.isEnabled = !it }
        // A failed request or SDK step is shown once.
        viewLifecycleOwner.observeNonNull(viewModel.error) { event ->
            event.contentIfNotHandled?.let { handleError(it, profileRepository.getThemeColor()) }
        }
    }

    override fun onStart() {
        super.onStart()
        // The inclusive flag is true only when the current destination has exactly one access
        // control. A null destination or list gives false, so only the screens above
        // actionAccessControl are popped.
        binding.mainToolbar.setNavigationOnClickListener {
            // As the other access screens: with one access control the hub is left as well.
            findNavController().popBackStack(
                R.id.actionAccessControl,
                profileRepository.getCurrentDestination()?.accessControl?.size == 1
            )
        }
        // Read on every start, so a changed theme colour shows when the user returns.
        val themeColor = profileRepository.getThemeColor()
        binding.mainToolbar.navigationIcon?.setTint(themeColor)
        binding.toolbarTitle.setTextColor(themeColor)
        // Runs on every start, so each return to this screen is recorded again.
        firebaseTracker.recordScreenView(Screen.Openpath, javaClass.simpleName)
    }

    override fun onStop() {
        // Undoes the listener set in onStart, so exactly one listener is set per start.
        binding.mainToolbar.setNavigationOnClickListener(null)
        super.onStop()
    }
}
