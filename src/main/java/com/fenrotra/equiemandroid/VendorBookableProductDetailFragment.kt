/*
 * Loads a product's sessions by vendor and product id and narrows them to the day chosen on the
 * calendar. The session adapter reports choice changes back for validation. Data flows from
 * allBookableSessions through selectDay into filteredByDayBookableSessions, which feeds the
 * adapter, the date text and the calendar; isFormValid enables checkout. checkout sends priced
 * products to booking checkout and places free ones here. Their result returns through placeOrder
 * and opens the order status.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.adapter.VendorBookableProductGroupAdapter
import com.fenrotra.equiemandroid.databinding.FragmentVendorBookableProductDetailBinding
import com.fenrotra.equiemandroid.module.calendar.CalendarViewListener
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.setVisibleOrGone
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.VendorBookableProductViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A bookable product: pick a day on the calendar, then sessions (and attendees) of that day. A paid
 * booking goes on to the booking checkout; a free one is booked here and opens its status.
 */
class VendorBookableProductDetailFragment : BaseFragment(R.layout.fragment_vendor_bookable_product_detail),
    CalendarViewListener {

    private val params by navArgs<VendorBookableProductDetailFragmentArgs>()

    private val viewModel: VendorBookableProductViewModel by viewModels {
        // The factory takes this fragment as owner and no default arguments, so the view model's
        // SavedStateHandle is scoped to this fragment and restored with its saved state. Four Koin
        // values go in alongside it.
        object : AbstractSavedStateViewModelFactory(this, null) {
            /**
             * The cast is unchecked because create is generic. It holds because this factory only
             * ever builds VendorBookableProductViewModel.
             */
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                VendorBookableProductViewModel(get(), get(), get(), get(), handle) as T
        }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    private var binding: FragmentVendorBookableProductDetailBinding by autoCleared()
    private var groupAdapter by autoCleared<VendorBookableProductGroupAdapter>()

    override val checkoutTabVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVendorBookableProductDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.BookableProduct, javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Flips the calendar between visible and gone. An INVISIBLE calendar counts as not visible
        // and becomes visible.
        binding.calendarToggleButton.setOnClickListener {
            binding.calendarView.setVisibleOrGone(binding.calendarView.visibility != View.VISIBLE)
        }
        // Both a session pick and an attendee count change revalidate the whole choice.
        groupAdapter = VendorBookableProductGroupAdapter(
            onItemSelected = viewModel::validateChoiceChange,
            onAttendeeNumbersChanged = viewModel::validateChoiceChange
        )
        groupAdapter.setThemeColor(viewModel.themeColor)
        binding.groupSessionListView.adapter = groupAdapter
        binding.checkoutButton.setOnClickListener { checkout() }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.product = viewModel.bookableProduct
        binding.calendarViewListener = this
        binding.termsAndConditionClick = View.OnClickListener {
            // Only params.productId is passed, as the fourth of five arguments; the rest are null.
            safeNavigateTo(VendorBookableProductDetailFragmentDirections.actionTermConditions(
                null, null, null, params.productId, null))
        }

        viewLifecycleOwner.observeNonNull(viewModel.allBookableSessions) { event ->
            val sessions = event.peekContent()
            if (sessions.status == Status.SUCCESS) {
                // Later loads keep what the user picked in this screen.
                viewModel.forceRefresh = false
                // Reapplying the current day refills filteredByDayBookableSessions from the new
                // sessions before validation runs.
                viewModel.selectDay(viewModel.currentSelectedDay)
                viewModel.validateChoiceChange()
            }
            // Reading contentIfNotHandled also marks a SUCCESS event as handled; only an ERROR
            // goes on to handleError.
            event.contentIfNotHandled?.takeIf { it.status == Status.ERROR }?.let {
                handleError(it.exception, viewModel.themeColor)
            }
        }
        viewLifecycleOwner.observeNonNull(viewModel.filteredByDayBookableSessions) { groups ->
            groupAdapter.submitList(groups, viewModel.currencyCode)
            // The day comes from the first group. An empty list leaves the date text and the
            // calendar as they were.
            groups.firstOrNull()?.group?.day?.let {
                // FULL style in the device locale, unlike the month header in onPageSelected.
                binding.calendarSelectedDateTextView.text = DateFormat.getDateInstance(DateFormat.FULL).format(it)
                binding.calendarView.updateSelectedDay(it)
            }
        }
        viewLifecycleOwner.observeNonNull(viewModel.isFormValid) { binding.checkoutButton.isEnabled = it }
        viewLifecycleOwner.observeNonNull(viewModel.placeOrder) { event ->
            event.contentIfNotHandled?.let(::onBooked)
        }

        // The load starts after all observers are attached, so its first result reaches them.
        viewModel.viewVendorProduct(params.vendorId, params.productId)
        viewModel.trackView()
    }

    private fun checkout() {
        // A null isFormValid counts as invalid, and a missing product also stops here, so a click
        // never goes on with an unset form.
        if (viewModel.isFormValid.value != true) return
        val product = viewModel.bookableProduct.value ?: return
        // A unitPrice of exactly 0 places the order here. Any other value, negative included,
        // opens booking checkout.
        if (product.unitPrice != 0) {
            safeNavigateTo(VendorBookableProductDetailFragmentDirections.actionBookingCheckout(product))
        } else {
            viewModel.placeOrder()
        }
    }

    private fun onBooked(result: Resource<CheckoutResult>) {
        when (result.status) {
            // A success without data does nothing.
            Status.SUCCESS -> result.data?.let {
                safeNavigateTo(VendorBookableProductDetailFragmentDirections.actionOrderStatus(it.order.id))
            }
            Status.ERROR -> handleError(result.exception, viewModel.themeColor)
            Status.LOADING -> Unit
        }
    }

    /**
     * A tap selects the day. The list, the date text and the calendar then update through
     * filteredByDayBookableSessions.
     */
    override fun onDayClicked(day: Calendar) = viewModel.selectDay(day.time)

    override fun onPageSelected(calendar: Calendar) {
        // LLLL is the standalone full month name, so the header reads as month and year. It
        // replaces the selected day's date until filteredByDayBookableSessions emits again.
        binding.calendarSelectedDateTextView.text = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(calendar.time)
    }
}
