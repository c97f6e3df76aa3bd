/*
 * Loads the vendor from ShopRepository for the vendorId argument and binds it with the profile's
 * theme color. Only after that load succeeds does it load the vendor's products and feed them,
 * grouped by category, into VendorProductListAdapter. List taps and the automatic opening of the
 * productId argument share openProduct, which picks the destination from the product's runtime
 * type. productOpened lives in the saved state, so the automatic opening happens once and is not
 * repeated when the user comes back or the fragment is recreated. Errors from either load go to
 * handleError.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.adapter.VendorProductListAdapter
import com.fenrotra.equiemandroid.databinding.FragmentVendorDetailBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.Deal
import com.fenrotra.equiemandroid.module.persistence.model.shop.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository
import org.koin.android.ext.android.inject

/**
 * A vendor's page: its header and its products by category. The info button opens its profile,
 * a product opens the screen for its kind; so does the product the page was opened for.
 */
class VendorDetailFragment : BaseFragment(R.layout.fragment_vendor_detail) {

    private val params by navArgs<VendorDetailFragmentArgs>()

    private val shopRepository by inject<ShopRepository>()
    private val profileRepository by inject<ProfileRepository>()
    private val firebaseTracker by inject<FirebaseTracker>()

    private var binding: FragmentVendorDetailBinding by autoCleared()
    private var productAdapter by autoCleared<VendorProductListAdapter>()
    /**
     * Set once the product named in the arguments has been opened, so that coming back to this
     * page shows the list instead of opening that product again.
     */
    private var productOpened = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVendorDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.Vendor, javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, the comparison with true turns the null result into false.
        productOpened = savedInstanceState?.getBoolean(KEY_PRODUCT_OPENED) == true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the flag keeps a recreated fragment from reopening the product after a process
        // restore.
        outState.putBoolean(KEY_PRODUCT_OPENED, productOpened)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.infoButton.setOnClickListener {
            safeNavigateTo(VendorDetailFragmentDirections.openVendorProfileAction(params.vendorId))
        }
        // openProduct is passed as the tap callback, so a tap and the automatic open reach the
        // same destinations.
        productAdapter = VendorProductListAdapter(::openProduct)
        binding.productListView.adapter = productAdapter
    }

    override fun initViewModels() {
        super.initViewModels()
        val vendor = shopRepository.loadVendor(params.vendorId)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.customTint = profileRepository.getThemeColor()
        binding.vendor = vendor
        // Local to this call of initViewModels. If the vendor emits SUCCESS again, the flag stops
        // a second products observer from being added; without it, every product update would be
        // handled twice.
        var productsLoading = false
        viewLifecycleOwner.observeNonNull(vendor) {
            if (it.status == Status.ERROR) handleError(it.exception, profileRepository.getThemeColor())
            // The products are stored under their vendor, so they load once the vendor is stored.
            if (it.status == Status.SUCCESS && !productsLoading) {
                productsLoading = true
                val products = shopRepository.loadVendorProducts(params.vendorId)
                // isOpen is read from the vendor's current value on each product update, and
                // counts as open (true) while the vendor data is missing.
                viewLifecycleOwner.observeNonNull(products) { onProductsUpdated(it, vendor.value?.data?.isOpen ?: true) }
            }
        }
        // A negative home feed position, such as -1, is sent as null; a position of 3 is sent as
        // 3.
        shopRepository.trackVendorView(params.vendorId, params.homeFeedMetricName,
            params.homeFeedPosition.takeIf { it >= 0 })
    }

    private fun onProductsUpdated(products: Resource<List<VendorProductCategory>>, isVendorOpen: Boolean) {
        // With no current destination, the list gets an empty currency code.
        val currencyCode = profileRepository.getCurrentDestination()?.currencyCode ?: ""
        // A resource without data leaves the adapter's current list in place; loading or error
        // results that carry data still update it.
        products.data?.let { productAdapter.submitList(it, currencyCode, isVendorOpen) }
        // A product found by search or on home opens once its vendor's products are in, as a tap on it would.
        if (!productOpened) products.data?.flatMap { it.products }?.find { it.id == params.productId }
            ?.let { productOpened = true; openProduct(it) }
        // An error that still carries data has already updated the list and may already have
        // opened the product above.
        if (products.status == Status.ERROR) handleError(products.exception, profileRepository.getThemeColor())
    }

    private fun openProduct(product: Product) {
        // The branches are tested in order: bookable, deal, then subscription. Any other product
        // opens the plain product detail with the same vendor and product ids.
        safeNavigateTo(
            when (product) {
                is BookableProduct ->
                    VendorDetailFragmentDirections.openVendorBookableProductDetailAction(params.vendorId, product.id)
                is Deal -> VendorDetailFragmentDirections.openVendorDealDetailAction(params.vendorId, product.id)
                is SubscriptionProduct ->
                    VendorDetailFragmentDirections.openVendorSubscriptionDetailAction(params.vendorId, product.id)
                else -> VendorDetailFragmentDirections.openVendorProductDetailAction(params.vendorId, product.id)
            }
        )
    }

    private companion object {
        private const val KEY_PRODUCT_OPENED = "product_opened"
    }
}
