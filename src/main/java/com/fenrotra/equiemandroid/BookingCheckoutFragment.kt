/*
 * Shows the checkout for the bookable product passed as a navigation argument and places the order
 * through BookingCheckoutViewModel. initViewModels gives the product to the view model and binds
 * both view models to the layout. It then observes the profile, card, sessions, cart validation
 * and order results to fill the mobile-number and payment rows, the session list and the price
 * totals. onStart refreshes on every start, so changes made on the profile or payment screens
 * opened from here show on return. A successful order clears the booking cart and moves to its
 * status screen, and errors go to handleError with the theme color.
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
import com.fenrotra.equiemandroid.adapter.BookingCheckoutSessionAdapter
import com.fenrotra.equiemandroid.binding.displayPrice
import com.fenrotra.equiemandroid.common.OnCreditCardCallback
import com.fenrotra.equiemandroid.common.OnMobileNumberCallback
import com.fenrotra.equiemandroid.databinding.FragmentBookingCheckoutBinding
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.setVisibleOrGone
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.centToDollarFormat
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModel
import com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModelFactory
import com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The checkout of a paid booking: the picked sessions, mobile number, card and discount code.
 * Booking opens the booking's status.
 */
class BookingCheckoutFragment : BaseFragment(R.layout.fragment_booking_checkout) {

    private val params by navArgs<BookingCheckoutFragmentArgs>()

    /**
     * The factory takes four dependencies resolved by Koin.
     */
    private val viewModel: BookingCheckoutViewModel by viewModels {
        BookingCheckoutViewModelFactory(get(), get(), get(), get())
    }

    /**
     * A separate view model supplies the saved-card count and the payment row's title and Google
     * Pay icon flags.
     */
    private val paymentMethodViewModel: SelectPaymentMethodViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SelectPaymentMethodViewModel(get(), get()) as T
        }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    private var binding: FragmentBookingCheckoutBinding by autoCleared()
    private var sessionAdapter by autoCleared<BookingCheckoutSessionAdapter>()

    override val checkoutTabVisible = false
    override val bottomNavigationVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookingCheckoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This also runs when coming back from the profile or card screens, so a new mobile number
        // or card is picked up.
        viewModel.refresh()
        firebaseTracker.recordScreenView(Screen.BookingCheckout, javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // View-scoped, so a new session adapter is built with each view.
        sessionAdapter = BookingCheckoutSessionAdapter()
        binding.sessionListView.adapter = sessionAdapter
        // A changed code is validated again when the profile reloads.
        binding.bookingApplyDiscountButton.setOnClickListener { viewModel.refresh() }
    }

    override fun initViewModels() {
        super.initViewModels()
        // The product reaches the view model before any of its values are observed below.
        viewModel.setUp(params.bookableProduct)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.paymentMethodViewModel = paymentMethodViewModel
        binding.mobileNumberCallback = object : OnMobileNumberCallback {
            override fun onClickChange(view: View) =
                safeNavigateTo(BookingCheckoutFragmentDirections.actionProfileDetail())
        }
        binding.paymentCallback = object : OnCreditCardCallback {
            // With no saved cards, the change button goes straight to adding one; otherwise it
            // opens the list of payment methods.
            override fun onClickChange(view: View) = safeNavigateTo(
                if (paymentMethodViewModel.getNumOfCreditCards() == 0) BookingCheckoutFragmentDirections.actionOpenAddCreditCard()
                else BookingCheckoutFragmentDirections.actionProfilePayment()
            )
        }

        // The binding passes the two rows only their callbacks: their texts follow the profile and card here.
        binding.mobileNumberOption.canChange = true
        binding.mobileNumberOption.rightDetailChangeButton.text = getString(R.string.booking_change_button)
        binding.paymentOption.changeButton.text = getString(R.string.booking_change_button)
        binding.mobileNumberOption.title = getString(R.string.checkout_mobile_number_title)
        binding.mobileNumberOption.error = getString(R.string.checkout_mobile_number_required)
        binding.paymentOption.canChange = true
        binding.paymentOption.error = getString(R.string.checkout_payment_method_required)
        // Read once at binding time; these two flags don't follow later changes in the payment
        // view model.
        binding.paymentOption.showTitle = paymentMethodViewModel.getShouldShowTitle()
        binding.paymentOption.showGooglePayIcon = paymentMethodViewModel.getShouldShowGooglePayIcon()
        viewLifecycleOwner.observeNonNull(viewModel.profile) { profile ->
            val hasMobileNumber = profile.data?.hasMobileNumber == true
            // When the profile has no data yet, hasMobileNumber is false, so the row shows its
            // required error and hides the change indicator until a number arrives.
            binding.mobileNumberOption.subtitle = profile.data?.mobile
            binding.mobileNumberOption.errorEnabled = !hasMobileNumber
            binding.mobileNumberOption.showChangeIndicator = hasMobileNumber
        }
        // Plain observe rather than observeNonNull, because a null card matters here: it clears
        // the title, empties the subtitle and shows the required-payment error.
        viewModel.creditCard.observe(viewLifecycleOwner) { card: CreditCard? ->
            binding.paymentOption.title = card?.description
            binding.paymentOption.subtitle = card?.let { getString(R.string.credit_card_last4_format_text, it.last4) } ?: ""
            binding.paymentOption.errorEnabled = card == null
            binding.paymentOption.showChangeIndicator = card != null
        }
        // The whole payment row is hidden when no payment method is required.
        viewLifecycleOwner.observeNonNull(viewModel.requiresPaymentMethod) { binding.paymentOption.gone = !it }
        viewLifecycleOwner.observeNonNull(viewModel.bookableSessions) {
            // The product name and the currency code go with every submission of the sessions.
            sessionAdapter.submitList(it, params.bookableProduct.name, viewModel.getCurrencyCode())
        }
        // Both observers are empty on purpose. A MediatorLiveData pulls from its sources only
        // while it has an active observer, so these keep the validation and discount-code work
        // running.
        viewLifecycleOwner.observeNonNull(viewModel.validationMediator) { }
        viewLifecycleOwner.observeNonNull(viewModel.discountCodeMediator) { }
        // A response without data leaves the vendor name empty.
        viewLifecycleOwner.observeNonNull(viewModel.vendor) { binding.vendorNameTextView.text = it.data?.name }
        viewLifecycleOwner.observeNonNull(viewModel.validateCart) { response ->
            response.data?.let {
                // Every amount goes through displayPrice in the view model's currency.
                binding.subTotalTextView.displayPrice(it.subTotal, viewModel.getCurrencyCode())
                binding.taxTextView.displayPrice(it.tax, viewModel.getCurrencyCode())
                binding.totalAmountTextView.displayPrice(it.total, viewModel.getCurrencyCode())
                // The original total and the discount show while a code takes something off.
                listOf(binding.bookingOriginalTotalLabel, binding.bookingOriginalTotalTextView,
                    binding.bookingDiscountTotalLabel, binding.bookingDiscountTotalTextView).forEach { row ->
                    row.setVisibleOrGone(it.discountTotal != null)
                }
                // The discount rows show only while discountTotal is non-null. The ?: 0 fallbacks
                // only keep the hidden rows' formatting calls valid, so a null discount fills them
                // with 0 while they stay gone.
                binding.bookingOriginalTotalTextView.displayPrice(it.preDiscountTotal ?: 0, viewModel.getCurrencyCode())
                binding.bookingDiscountTotalLabel.text = getString(R.string.cart_checkout_discount_total_label, viewModel.discountCode.value?.uppercase())
                // The discount is formatted by centToDollarFormat in the same currency, then
                // placed into the booking_discount_amount string.
                binding.bookingDiscountTotalTextView.text = getString(R.string.booking_discount_amount, (it.discountTotal ?: 0).centToDollarFormat(viewModel.getCurrencyCode()))
            }
        }
        // Each validation failure is shown once; an event already handled gives null and is
        // skipped.
        viewLifecycleOwner.observeNonNull(viewModel.validateCartMediator) { event ->
            event.contentIfNotHandled?.let { handleError(it, viewModel.getThemeColor()) }
        }
        // Each order result reaches onBooked only once, even if the observer fires again.
        viewLifecycleOwner.observeNonNull(viewModel.placeOrder) { event ->
            event.contentIfNotHandled?.let(::onBooked)
        }
    }

    private fun onBooked(result: Resource<CheckoutResult>) {
        when (result.status) {
            Status.SUCCESS -> result.data?.let {
                // Clearing the cart and navigating both need data. A SUCCESS without data does
                // nothing and leaves the user on this screen.
                viewModel.removeBookingCart()
                safeNavigateTo(BookingCheckoutFragmentDirections.actionOrderStatus(it.order.id))
            }
            Status.ERROR -> handleError(result.exception, viewModel.getThemeColor())
            // LOADING needs no action from this observer.
            Status.LOADING -> Unit
        }
    }
}
