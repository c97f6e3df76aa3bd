/*
 * Shows a product, chosen by the vendor and product ids, through VendorProductViewModel, and lists
 * its mods in VendorProductModAdapter. The fragment is the adapter's change listener, and every
 * mod change goes back to validateChoiceChange. Adding to the cart is an exchange of events. The
 * view model answers validateAddToCart with whether the product fits the current cart: true saves
 * straight away with false, and false opens a confirmation dialog whose onComplete saves with
 * true. A true addToCart event then goes back up the navigation stack.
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
import com.fenrotra.equiemandroid.databinding.FragmentVendorProductDetailBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.VendorProductViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * A product with its mods and quantity. Adding it to a cart that holds another vendor's products
 * asks first, then starts a new cart.
 */
class VendorProductDetailFragment : BaseFragment(R.layout.fragment_vendor_product_detail),
    VendorProductModAdapter.OnChangeListener {

    private val params by navArgs<VendorProductDetailFragmentArgs>()

    private val viewModel: VendorProductViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                VendorProductViewModel(get(), get()) as T
        }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    private var binding: FragmentVendorProductDetailBinding by autoCleared()
    private var modAdapter by autoCleared<VendorProductModAdapter>()

    override val checkoutTabVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVendorProductDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.Product, javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        modAdapter = VendorProductModAdapter(this)
        val themeColor = viewModel.getThemeColor()
        // The theme color fills the first two color slots; the third slot gets the fixed persimmon
        // color from resources.
        modAdapter.setThemeColors(themeColor, themeColor, requireContext().getColor(R.color.persimmon))
        binding.modListView.adapter = modAdapter
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The product LiveData is bound into the layout and is also observed below to feed the mod
        // list.
        binding.product = viewModel.product
        binding.termsAndConditionClick = View.OnClickListener {
            // Only the product id is filled, in the fourth position; the other arguments are null.
            safeNavigateTo(VendorProductDetailFragmentDirections.openVendorProductTermsAction(
                null, null, null, params.productId, null))
        }

        viewLifecycleOwner.observeNonNull(viewModel.product) {
            // Each product emission submits the whole mod list again with the current currency
            // code.
            modAdapter.submitList(it.mods, viewModel.getCurrencyCode())
        }
        // Each change in the submit-tap state is passed to the adapter.
        viewLifecycleOwner.observeNonNull(viewModel.userTappedOnSubmitButton) { modAdapter.updateState(it) }
        viewLifecycleOwner.observeNonNull(viewModel.validateAddToCart) { event ->
            event.contentIfNotHandled?.let { canAdd ->
                if (canAdd) viewModel.save(false) else confirmNewCart()
            }
        }
        viewLifecycleOwner.observeNonNull(viewModel.addToCart) { event ->
            event.contentIfNotHandled?.let { added -> if (added) findNavController().navigateUp() }
        }

        // The load starts after all observers are registered, on the view lifecycle.
        viewModel.viewVendorProduct(params.vendorId, params.productId)
        viewModel.trackView()
    }

    private fun confirmNewCart() {
        // The dialog is shown on the activity. Nothing is saved here; the only save on this path
        // is save(true) in onComplete.
        requireActivity().showConfirmationDialog(
            title = getString(R.string.shop_new_cart_title),
            description = getString(R.string.shop_new_cart_text),
            positiveActionText = getString(R.string.shop_new_cart_button),
            themeColor = viewModel.getThemeColor(),
            onComplete = { viewModel.save(true) }
        )
    }

    /**
     * All three adapter callbacks lead to the same validation, so choices, text choices and
     * finished text edits are checked alike.
     */
    override fun onChoiceChanged() = viewModel.validateChoiceChange()

    override fun onTextChoiceChanged() = viewModel.validateChoiceChange()

    override fun onEditTextDone() = viewModel.validateChoiceChange()
}
