/*
 * Lets the user pick another site from their sites and save it. The adapter's click callback
 * writes the chosen site into the view model's selectedDestination, which is also reset to the
 * default site whenever the list arrives. A SUCCESS status event runs onSiteSwitched: it tells the
 * activity about the new site and profile, leaves this screen and, if the site's terms are not
 * accepted, opens the terms screen. Errors arrive as a separate event stream.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.ProfileBuildingAdapter
import com.fenrotra.equiemandroid.databinding.FragmentProfileBuildingSelectionBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.ProfileBuildingViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Switches the user's site: the user's sites as a radio list (the current one checked) and save.
 * After the switch the app reloads for the new site, and a site whose terms the user has not yet
 * accepted asks for them.
 */
class ProfileBuildingSelectionFragment : BaseFragment(R.layout.fragment_profile_building_selection) {

    private val bindingDelegate = viewBinding(FragmentProfileBuildingSelectionBinding::bind)
    private val binding by bindingDelegate

    private val viewModel: ProfileBuildingViewModel by viewModels {
        viewModelFactory { initializer { ProfileBuildingViewModel(get()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    override val checkoutTabVisible = false

    /**
     * Built with the fragment rather than the view, so the same adapter is reused if the view is
     * recreated; its callback reaches viewModel only when a row is tapped.
     */
    private val adapter = ProfileBuildingAdapter { viewModel.selectedDestination = it }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.buildingList.layoutManager = LinearLayoutManager(context)
        binding.buildingList.adapter = adapter
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewLifecycleOwner.observeNonNull(viewModel.destinations) { destinations ->
            adapter.submitList(destinations)
            // The site marked isDefault starts out selected. With none marked, the selection is
            // null, and a later SUCCESS does nothing in onSiteSwitched.
            viewModel.selectedDestination = destinations.firstOrNull { it.isDefault }
        }
        viewLifecycleOwner.observeNonNull(viewModel.status) { event ->
            if (event.contentIfNotHandled == Status.SUCCESS) onSiteSwitched()
        }
        viewLifecycleOwner.observeNonNull(viewModel.errorState) { event ->
            event.contentIfNotHandled?.let { handleError(it, viewModel.themeColor) }
        }
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.ChangeSite, this::class.java.simpleName)
    }

    private fun onSiteSwitched() {
        // Reads the selection as it stands when the success event arrives.
        val site = viewModel.selectedDestination ?: return
        activity().userDestinationChanged(true)
        activity().userProfileChanged()
        // The controller is fetched once and used for both calls: first to leave this screen,
        // then, for a site whose termsAccepted is false, to open the terms screen for its uuid.
        val navController = findNavController()
        navController.navigateUp()
        if (!site.termsAccepted) {
            navController.safeNavigateTo(NavGraphDirections.actionAcceptTCs(site.uuid))
        }
    }
}
