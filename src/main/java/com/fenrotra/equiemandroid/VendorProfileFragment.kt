/*
 * Shows a vendor's profile from VendorProfileViewModel, which loads the vendor for the vendorId
 * argument into one LiveData. That LiveData is bound into the layout, and the fragment also
 * observes it, but only to pass ERROR results to handleError with the view model's theme color.
 * The website row opens the vendor's website in the web view, tinted with the same color.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.databinding.FragmentVendorProfileBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.VendorProfileViewModel
import com.fenrotra.equiemandroid.viewmodel.VendorProfileViewModelFactory
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * A vendor's address, contact details and trading hours; the website opens in the web view.
 */
class VendorProfileFragment : BaseFragment(R.layout.fragment_vendor_profile) {

    private val params by navArgs<VendorProfileFragmentArgs>()

    private val viewModel: VendorProfileViewModel by viewModels {
        VendorProfileViewModelFactory(get(), get())
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    private var binding: FragmentVendorProfileBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVendorProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.VendorProfile, javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.websiteLayout.root.setOnClickListener {
            // A tap does nothing before the vendor has loaded, or when hasWebsite is false.
            viewModel.vendor.value?.data?.takeIf { it.hasWebsite }?.let {
                // The third web view argument is left null, as on the deal screen.
                safeNavigateTo(VendorProfileFragmentDirections.openWebViewAction(it.website, viewModel.themeColor, null))
            }
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        // The LiveData itself is bound, so the layout follows each loading, success or error
        // result.
        binding.vendor = viewModel.vendor
        viewLifecycleOwner.observeNonNull(viewModel.vendor) {
            if (it.status == Status.ERROR) handleError(it.exception, viewModel.themeColor)
        }
        // The load is requested last, after the binding and the error observer are in place.
        viewModel.loadVendor(params.vendorId)
    }
}
