/*
 * Lists the vendors of the category passed in the navigation arguments, and uses that category's
 * name as the toolbar title. VendorListViewModel is built by VendorListViewModelFactory and
 * publishes two streams: vendors as a Resource, and errors as events. The fragment observes both
 * before it asks the view model to load the category and record the view. Each vendor tap opens
 * the vendor page by its id.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.adapter.VendorListAdapter
import com.fenrotra.equiemandroid.databinding.FragmentVendorListBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.VendorListViewModel
import com.fenrotra.equiemandroid.viewmodel.VendorListViewModelFactory
import org.koin.android.ext.android.get

/**
 * The vendors of one shop category; a tap opens the vendor.
 */
class VendorListFragment : BaseFragment(R.layout.fragment_vendor_list) {

    private val params by navArgs<VendorListFragmentArgs>()

    private val viewModel: VendorListViewModel by viewModels {
        VendorListViewModelFactory(get(), get(), this)
    }

    private var binding: FragmentVendorListBinding by autoCleared()
    private var listAdapter by autoCleared<VendorListAdapter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVendorListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.toolbarTitle.text = params.category.name
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        listAdapter = VendorListAdapter(::openVendor)
        // The adapter takes the view model's theme color once, when it is created with the view.
        listAdapter.setThemeColor(viewModel.themeColor)
        binding.searchResultList.adapter = listAdapter
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The observers are tied to viewLifecycleOwner, so they end with the view and are not
        // doubled when the view is recreated.
        viewLifecycleOwner.observeNonNull(viewModel.vendors, ::onVendorsUpdated)
        // Only an event whose contentIfNotHandled returns a value reaches handleError, along with
        // the view model's theme color.
        viewLifecycleOwner.observeNonNull(viewModel.vendorsErrors) { event ->
            event.contentIfNotHandled?.let { handleError(it, viewModel.themeColor) }
        }
        viewModel.viewVendors(params.category)
        viewModel.trackView()
    }

    private fun onVendorsUpdated(vendors: Resource<List<Vendor>>) {
        // Cached vendors show while loading; the placeholder only when there are none yet.
        val loading = vendors.status == Status.LOADING && vendors.data.isNullOrEmpty()
        // Examples: LOADING with no data shows the shimmer; LOADING with five cached vendors hides
        // it and shows the vendors; SUCCESS with an empty list hides it.
        binding.shimmerLayout.setGone(!loading)
        // Null data keeps the list that was last submitted.
        vendors.data?.let { listAdapter.submitList(it) }
    }

    private fun openVendor(vendor: Vendor) {
        // Only the vendor id is passed; the vendor page loads everything else itself.
        safeNavigateTo(VendorListFragmentDirections.openVendorDetailAction(vendor.id))
    }
}
