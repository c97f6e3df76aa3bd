/*
 * Fills the more menu's labels from string resources and wires each button: two navigate to the
 * access control and parking destinations, one opens a mailto intent for the view model's contact
 * address, and one logs out through the base class. Nothing in this code hides the service
 * buttons. The layout receives the view model through data binding in initViewModels. A screen
 * view is recorded on each start.
 */
package com.fenrotra.equiemandroid

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.databinding.FragmentMoreMenuBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.MoreMenuViewModel
import com.fenrotra.equiemandroid.viewmodel.MoreMenuViewModelFactory
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The more tab: the site's services (access control, parking) when it has them, contacting the
 * site by email, and log out.
 */
class MoreMenuFragment : BaseFragment(R.layout.fragment_more_menu) {

    private val firebaseTracker: FirebaseTracker by inject()
    /**
     * Fragment-scoped, and built by its factory from two Koin dependencies.
     */
    private val viewModel: MoreMenuViewModel by viewModels { MoreMenuViewModelFactory(get(), get()) }
    private val binding by viewBinding(FragmentMoreMenuBinding::bind)

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(screen = Screen.MoreMenu, screenClassName = javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.servicesTitle.setText(R.string.info_more_services)
        binding.otherTitle.setText(R.string.info_more_other)
        binding.accessControlButton.setText(R.string.info_more_access_control)
        binding.accessParkingButton.setText(R.string.info_more_parking)
        binding.contactUsButton.setText(R.string.info_more_contact_us)
        binding.logoutButton.setText(R.string.info_more_log_out)

        binding.accessControlButton.setOnClickListener { findNavController().navigate(R.id.actionAccessControl) }
        binding.accessParkingButton.setOnClickListener { findNavController().navigate(R.id.beltelorFragment) }
        binding.contactUsButton.setOnClickListener {
            // ACTION_SENDTO with a mailto uri is only offered to apps that handle email. The
            // address is read from the view model at tap time.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${viewModel.getContactEmailAddress()}")))
        }
        binding.logoutButton.setOnClickListener { handleLogOut() }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        // Set after lifecycleOwner so the layout's LiveData bindings update with the view's
        // lifecycle.
        binding.viewModel = viewModel
    }
}
