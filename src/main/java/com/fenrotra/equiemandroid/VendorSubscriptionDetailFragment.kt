/*
 * Shows a subscription product through VendorSubscriptionViewModel, loaded by the vendor and
 * product ids, and lists its mods in VendorProductModAdapter. The fragment listens to mod changes
 * and passes each one to validateChoiceChange. Each product emission sets the toolbar title and
 * resubmits the mods. The cart exchange matches the product screen: validateAddToCart true saves
 * with false, false asks through a dialog that saves with true. A true addToCart event then opens
 * the checkout instead of going back.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.adapter.VendorProductModAdapter
import com.fenrotra.equiemandroid.databinding.FragmentVendorSubscriptionDetailBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.VendorSubscriptionViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * A subscription product with its mods. Subscribing puts it in the cart (asking first when the
 * cart holds another vendor's products) and opens the checkout.
 */
class VendorSubscriptionDetailFragment : BaseFragment(R.layout.fragment_vendor_subscription_detail),
    VendorProductModAdapter.OnChangeListener {

    private val params by navArgs<VendorSubscriptionDetailFragmentArgs>()

    private val viewModel: VendorSubscriptionViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                VendorSubscriptionViewModel(get(), get()) as T
        }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    private var binding: FragmentVendorSubscriptionDetailBinding by autoCleared()
    private var modAdapter by autoCleared<VendorProductModAdapter>()

    override val checkoutTabVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVendorSubscriptionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.Subscription, javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        modAdapter = VendorProductModAdapter(this)
        val themeColor = viewModel.themeColor
        // The theme color fills the first two color slots, and the third slot gets the persimmon
        // color from resources.
        modAdapter.setThemeColors(themeColor, themeColor, requireContext().getColor(R.color.persimmon))
        binding.modListView.adapter = modAdapter
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.termsAndConditionClick = View.OnClickListener {
            // Only the product id is filled, in the fourth position; the other arguments are null.
            safeNavigateTo(VendorSubscriptionDetailFragmentDirections.openVendorSubscriptionTermsAction(
                null, null, null, params.productId, null))
        }

        viewLifecycleOwner.observeNonNull(viewModel.product) {
            // The title is set in code on each product emission, so it follows the latest loaded
            // name.
            binding.toolbarTitle.text = it.name
            // The currency code is read at each emission and passed with the whole mod list.
            modAdapter.submitList(it.mods, viewModel.currencyCode)
        }
        // Each change in the submit-tap state is passed to the adapter.
        viewLifecycleOwner.observeNonNull(viewModel.userTappedOnSubmitButton) { modAdapter.updateState(it) }
        viewLifecycleOwner.observeNonNull(viewModel.validateAddToCart) { event ->
            event.contentIfNotHandled?.let { canAdd ->
                if (canAdd) viewModel.save(false) else confirmNewCart()
            }
        }
        viewLifecycleOwner.observeNonNull(viewModel.addToCart) { event ->
            event.contentIfNotHandled?.let { added -> if (added) safeNavigateTo(VendorSubscriptionDetailFragmentDirections.actionCheckout()) }
        }

        // The load starts after all observers are registered, then the view is tracked.
        viewModel.viewVendorProduct(params.vendorId, params.productId)
        viewModel.trackView()
    }

    private fun confirmNewCart() {
        // The dialog takes the view model's theme color; its onComplete calls save(true), the only
        // save on this path.
        requireActivity().showConfirmationDialog(
            title = getString(R.string.shop_new_cart_title),
            description = getString(R.string.shop_new_cart_text),
            positiveActionText = getString(R.string.shop_new_cart_button),
            themeColor = viewModel.themeColor,
            onComplete = { viewModel.save(true) }
        )
    }

    /**
     * All three mod callbacks lead to the same validation in the view model.
     */
    override fun onChoiceChanged() = viewModel.validateChoiceChange()

    override fun onTextChoiceChanged() = viewModel.validateChoiceChange()

    override fun onEditTextDone() = viewModel.validateChoiceChange()
}
