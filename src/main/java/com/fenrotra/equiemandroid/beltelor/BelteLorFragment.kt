/*
 * Hosts the car park access screen. The layout binds directly to BelteLorViewModel, and the
 * fragment adds the progress bar, error handling, toolbar and store link. The view model is built
 * by a factory whose four arguments are resolved from Koin. initViewModels observes serviceStatus
 * for the lifetime of the view. onStart wires the clicks, tints the toolbar with the profile's
 * theme colour and records the screen view, and onStop removes the listeners that onStart added.
 */
package com.fenrotra.equiemandroid.beltelor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.beltelor.viewmodel.BelteLorViewModel
import com.fenrotra.equiemandroid.beltelor.viewmodel.BelteLorViewModelFactory
import com.fenrotra.equiemandroid.databinding.FragmentBeltelorBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.repository.ProfileRepository
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Car park access: the lane the user is at, opting in and out, and opening the gate. Reached
 * from the parking notification's deep link.
 */
class BelteLorFragment : BaseFragment(R.layout.fragment_beltelor) {

    private val firebaseTracker by inject<FirebaseTracker>()

    private val profileRepository by inject<ProfileRepository>()

    private val viewModel: BelteLorViewModel by viewModels {
        BelteLorViewModelFactory(get(), get(), get(), get())
    }

    private var binding: FragmentBeltelorBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBeltelorBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Nothing is set up here, because the views are driven by the binding and wired in onStart.
     */
    override fun initViews(savedInstanceState: Bundle?) = Unit

    override fun initViewModels() {
        super.initViewModels()
        // Set so that LiveData used in the layout updates the views while the view lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The binding peeks at every status; a failed request is shown here once.
        viewLifecycleOwner.observeNonNull(viewModel.serviceStatus) { event ->
            if (event.peekContent().status == Status.LOADING) binding.actionProgressBar.show() else binding.actionProgressBar.hide()
            if (event.peekContent().status == Status.ERROR) {
                event.contentIfNotHandled?.let { handleError(it.exception, profileRepository.getThemeColor()) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Both click listeners are set here and removed in onStop, so they exist only while the
        // fragment is started.
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.storeLinkButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.access_parking_store_link_url))))
        }
        // The colour is re-read on each start, so the toolbar matches the current profile when the
        // screen comes back.
        val themeColor = profileRepository.getThemeColor()
        binding.mainToolbar.navigationIcon?.setTint(themeColor)
        binding.toolbarTitle.setTextColor(themeColor)
        // Recorded on every start, so returning to this screen counts as another view.
        firebaseTracker.recordScreenView(Screen.Beltelor, javaClass.simpleName)
    }

    override fun onStop() {
        // Clears the listeners set in onStart, keeping the two calls paired.
        binding.mainToolbar.setNavigationOnClickListener(null)
        binding.storeLinkButton.setOnClickListener(null)
        super.onStop()
    }
}
