/*
 * Shows one vendor deal by binding a VendorDealViewModel, which loads the deal for the vendor and
 * deal ids in the navigation arguments. The view model is built by an inline factory from two
 * Koin-provided dependencies. The affiliate button and any link clicked in the bound content both
 * go through openLink, which opens the web view tinted with the view model's theme color. The
 * terms button opens the terms screen for the same deal id. initViewModels wires the binding
 * before it asks the view model to load the deal and record the view.
 */
package com.fenrotra.equiemandroid

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.databinding.FragmentVendorDealDetailBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.viewmodel.VendorDealViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * A vendor's deal: its body, the code to redeem it in store, or the affiliate link that opens in
 * the web view.
 */
class VendorDealDetailFragment : BaseFragment(R.layout.fragment_vendor_deal_detail), WebViewLinkInterceptor {

    private val params by navArgs<VendorDealDetailFragmentArgs>()

    /**
     * The factory ignores modelClass and always builds VendorDealViewModel; the unchecked cast
     * holds because viewModels only asks it for that class.
     */
    private val viewModel: VendorDealViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                VendorDealViewModel(get(), get()) as T
        }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    private var binding: FragmentVendorDealDetailBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVendorDealDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen from the web view or the terms screen
        // records the screen view again.
        firebaseTracker.recordScreenView(Screen.Deal, javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.termsConditionButton.setOnClickListener {
            // The deal id is the only identifier passed; the other four positional arguments are
            // null and isAcceptable is false.
            safeNavigateTo(VendorDealDetailFragmentDirections.openVendorDealTermsAction(
                params.dealId, null, null, null, null, isAcceptable = false))
        }
        binding.affiliateButton.setOnClickListener {
            // A tap does nothing while the deal is not loaded or has no affiliate link; when a
            // link exists, the tap is tracked before the web view opens.
            viewModel.deal.value?.affiliateLinkUrl?.let { url ->
                viewModel.trackAffiliateLinkView()
                openLink(url)
            }
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        // Without a lifecycle owner, data binding does not observe the LiveData bound below, and
        // the views would not update when the deal arrives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Binding the fragment as the interceptor sends links clicked in the bound content back to
        // interceptLinkClick.
        binding.interceptor = this
        // The load starts only after the binding is wired, so its results reach the bound views.
        viewModel.viewVendorDeal(params.vendorId, params.dealId)
        viewModel.trackView()
    }

    private fun openLink(url: String) {
        safeNavigateTo(VendorDealDetailFragmentDirections.openWebViewAction(url, viewModel.themeColor, null))
    }

    /**
     * Every intercepted link opens in the app's web view whatever its scheme; returning true
     * reports the click as handled.
     */
    override fun interceptLinkClick(link: Uri): Boolean {
        openLink(link.toString())
        return true
    }

    override fun getAccessTokenToInjectInJS(): String? = null
}
