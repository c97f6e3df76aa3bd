/*
 * Runs the cart checkout from two fragment-scoped view models: one for the cart, discount and
 * order, and one for the saved payment cards. onStart reloads both each time the screen becomes
 * visible. initViewModels binds them to the layout, along with callbacks that open the fulfilment,
 * profile and card screens. Observers fill the item list, close the screen when the cart empties,
 * show validation errors once and handle the order result. A successful order clears the cart,
 * schedules a status-update worker for the new order and opens its status screen.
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
import com.fenrotra.equiemandroid.adapter.CartCheckoutListAdapter
import com.fenrotra.equiemandroid.common.OnCreditCardCallback
import com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback
import com.fenrotra.equiemandroid.common.OnMobileNumberCallback
import com.fenrotra.equiemandroid.databinding.FragmentCartCheckoutBinding
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.mapping.workers.WorkerFactory
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.CartCheckoutViewModel
import com.fenrotra.equiemandroid.viewmodel.CartCheckoutViewModelFactory
import com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The cart's checkout: items, fulfilment method and location, mobile number, payment card,
 * discount code and comments. Placing the order opens its status.
 */
class CartCheckoutFragment : BaseFragment(R.layout.fragment_cart_checkout) {

    /**
     * Built with four Koin dependencies; being fragment-scoped, it keeps the cart state across
     * view rebuilds.
     */
    private val viewModel: CartCheckoutViewModel by viewModels {
        CartCheckoutViewModelFactory(get(), get(), get(), get())
    }

    /**
     * Supplies the card count used to choose the payment screen.
     */
    private val paymentMethodViewModel: SelectPaymentMethodViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SelectPaymentMethodViewModel(get(), get()) as T
        }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    private var binding: FragmentCartCheckoutBinding by autoCleared()
    private var cartAdapter by autoCleared<CartCheckoutListAdapter>()

    override val checkoutTabVisible = false
    override val bottomNavigationVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartCheckoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Coming back from the delivery location, profile or card screens loads their changes.
        viewModel.refresh()
        // Writing true on every start asks the payment view model to check the card again after a
        // visit to the card screens.
        paymentMethodViewModel.reValidatePaymentMethod.value = true
        firebaseTracker.recordScreenView(Screen.CartCheckout, javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // A new adapter for every view, since the list view is new too.
        cartAdapter = CartCheckoutListAdapter()
        binding.cartListView.adapter = cartAdapter
        binding.applyDiscountButton.setOnClickListener { viewModel.applyDiscount() }
        binding.removeDiscountButton.setOnClickListener { viewModel.removeDiscount() }
        binding.placeOrderButton.setOnClickListener { viewModel.placeOrder() }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.paymentMethodViewModel = paymentMethodViewModel
        // The fulfilment row's change action opens the delivery location only once the data it
        // needs has loaded.
        binding.fulfilmentCallback = object : OnDeliveryLocationCallback {
            override fun onClickChange(view: View) = openDeliveryLocation()
        }
        binding.mobileNumberCallback = object : OnMobileNumberCallback {
            override fun onClickChange(view: View) =
                safeNavigateTo(CartCheckoutFragmentDirections.actionProfileDetail())
        }
        binding.paymentCallback = object : OnCreditCardCallback {
            // With no saved cards the change action opens add-card directly; with 2 cards it opens
            // the payment list instead.
            override fun onClickChange(view: View) = safeNavigateTo(
                if (paymentMethodViewModel.getNumOfCreditCards() == 0) CartCheckoutFragmentDirections.actionOpenAddCreditCard()
                else CartCheckoutFragmentDirections.actionProfilePayment()
            )
        }

        // The currency code goes with every list so prices match the cart.
        viewLifecycleOwner.observeNonNull(viewModel.cart) { cartAdapter.submitList(it, viewModel.getCurrencyCode()) }
        viewLifecycleOwner.observeNonNull(viewModel.cartEmpty) { event ->
            // With nothing left to check out, the screen closes.
            if (event.contentIfNotHandled == true) findNavController().navigateUp()
        }
        // Cart validation errors are each shown once.
        viewLifecycleOwner.observeNonNull(viewModel.validateCartMediator) { event ->
            event.contentIfNotHandled?.let { handleError(it, viewModel.getThemeColor()) }
        }
        // Observed so the place-order state follows the cart, card and profile as they load.
        viewLifecycleOwner.observeNonNull(viewModel.validateIfCanPlaceOrder) { }
        // Kept active the same way, with an empty body.
        viewLifecycleOwner.observeNonNull(viewModel.isPlacingOrderInProgress) { }
        // The order result is handled once, so returning to this screen won't place or open the
        // order again.
        viewLifecycleOwner.observeNonNull(viewModel.placeOrder) { event ->
            event.contentIfNotHandled?.let(::onOrderPlaced)
        }
    }

    private fun openDeliveryLocation() {
        // Without a validation response there is nothing for the location screen to use, so the
        // tap does nothing.
        val response = viewModel.validateCart.value?.data ?: return
        // The loaded vendor's id comes first. While the vendor is still loading, the first cart
        // item's vendorId is used, and if both are missing nothing opens.
        val vendorId = viewModel.vendor.value?.data?.id ?: viewModel.cart.value?.firstOrNull()?.vendorId ?: return
        safeNavigateTo(CartCheckoutFragmentDirections.actionDeliveryLocation(vendorId, response))
    }

    private fun onOrderPlaced(result: Resource<CheckoutResult>) {
        when (result.status) {
            // A success without data does nothing.
            Status.SUCCESS -> result.data?.let {
                // The cart is removed before the navigation, so the status screen starts from an
                // empty cart.
                viewModel.removeCart()
                // The worker is queued with the new order's id, separate from the screen it opens.
                WorkerFactory.enqueueOrderStatusUpdateWorker(requireContext(), it.order.id)
                safeNavigateTo(CartCheckoutFragmentDirections.actionOrderStatus(it.order.id))
            }
            Status.ERROR -> handleError(result.exception, viewModel.getThemeColor())
            // Loading is ignored here; only the final result acts.
            Status.LOADING -> Unit
        }
    }
}
