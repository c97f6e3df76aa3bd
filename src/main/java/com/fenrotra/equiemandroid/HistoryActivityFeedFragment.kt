/*
 * Shows the profile's past activity in the same way as the current tab: a shimmer list during a
 * first load, pull-to-refresh through manualRefresh and an empty state on a successful empty
 * result. The first load is viewModel.refresh(), called after the observers are attached. True
 * flags from the two activity-scoped subscription state models reload this tab too. Rows reuse
 * CurrentActivityFeedFragment's diff, and a session row opens nothing on tap.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.ActivityFeedShimmerAdapter
import com.fenrotra.equiemandroid.databinding.FragmentHistoryActivityFeedBinding
import com.fenrotra.equiemandroid.databinding.ListItemHistoryActivityFeedOrderBinding
import com.fenrotra.equiemandroid.databinding.ListItemHistorySubscribedProductBinding
import com.fenrotra.equiemandroid.module.persistence.model.activity.ActivityFeed
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundViewHolder
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.HistoryActivityFeedViewModel
import com.fenrotra.equiemandroid.viewmodel.SubscriptionCancelationStateViewModel
import com.fenrotra.equiemandroid.viewmodel.SubscriptionReceiptDialogStateViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The profile's history tab: past orders, sessions, events and subscriptions. An order opens its
 * receipt and a subscription its receipt.
 */
class HistoryActivityFeedFragment : BaseFragment(R.layout.fragment_history_activity_feed) {

    private val bindingDelegate = viewBinding(FragmentHistoryActivityFeedBinding::bind)
    private val binding by bindingDelegate

    private val viewModel: HistoryActivityFeedViewModel by viewModels {
        // The factory receives two Koin-resolved dependencies.
        viewModelFactory { initializer { HistoryActivityFeedViewModel(get(), get()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    /**
     * Scoped to the activity, so these are the same instances the current tab observes.
     */
    private val cancelationStateViewModel: SubscriptionCancelationStateViewModel by activityViewModels()
    private val receiptStateViewModel: SubscriptionReceiptDialogStateViewModel by activityViewModels()

    private val shimmerAdapter = ActivityFeedShimmerAdapter()
    private val adapter = HistoryActivityAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        binding.historyOrderList.layoutManager = LinearLayoutManager(context)
        binding.historyOrderList.adapter = adapter
        binding.historyOrderShimmerList.layoutManager = LinearLayoutManager(context)
        binding.historyOrderShimmerList.adapter = shimmerAdapter
        binding.swipeRefreshLayout.setColorSchemeColors(viewModel.themeColor)
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.manualRefresh() }
    }

    override fun initViewModels() {
        super.initViewModels()
        viewLifecycleOwner.observeNonNull(viewModel.feed) { result ->
            val loading = result.status == Status.LOADING && result.data.isNullOrEmpty()
            // The shimmer shows only for LOADING with null or empty data; a refresh over rows
            // already shown keeps them.
            shimmerAdapter.isLoading = loading
            binding.historyOrderShimmerList.isVisible = loading
            // The spinner stops only on SUCCESS or ERROR.
            if (result.status != Status.LOADING) binding.swipeRefreshLayout.isRefreshing = false
            adapter.submitList(result.data)
            // The empty state needs SUCCESS, so an ERROR with no rows shows only the error
            // handling.
            binding.emptyStateGroupLayout.isVisible = result.status == Status.SUCCESS && result.data.isNullOrEmpty()
            if (result.status == Status.ERROR) handleError(result.exception, viewModel.themeColor)
        }
        // A subscription cancelled in its dialog, or a charge paid on its receipt, is loaded anew.
        viewLifecycleOwner.observeNonNull(cancelationStateViewModel.isCanceled) { if (it) viewModel.manualRefresh() }
        viewLifecycleOwner.observeNonNull(receiptStateViewModel.shouldRefreshFeed) { if (it) viewModel.manualRefresh() }
        // The first load is started last, once every observer above is attached.
        viewModel.refresh()
    }

    override fun onStart() {
        super.onStart()
        // Recorded on every onStart.
        firebaseTracker.recordScreenView(Screen.History, this::class.java.simpleName)
    }

    private fun onItemSelected(item: ActivityFeed) {
        // The first non-null field wins, so an order with a subscription opens the order receipt.
        // A session item matches no branch and does nothing.
        when {
            item.order != null -> safeNavigateTo(ProfileFragmentDirections.actionOrderReceipt(item.order))
            item.subscription != null -> safeNavigateTo(ProfileFragmentDirections.actionSubscriptionReceipt(item.subscription))
            item.event != null -> safeNavigateTo(ProfileFragmentDirections.actionEventDetail(item.event.id))
        }
    }

    /**
     * Subscriptions use their own row; sessions and events fill the order row's texts.
     */
    private inner class HistoryActivityAdapter :
        ListAdapter<ActivityFeed, DataBoundViewHolder<ViewDataBinding>>(CurrentActivityFeedFragment.ActivityFeedDiff) {

        /**
         * The diff is shared with the current tab. Subscriptions get type 1 and all other items 0,
         * the same values onCreateViewHolder checks.
         */
        override fun getItemViewType(position: Int) = if (getItem(position).isSubscription) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<ViewDataBinding> {
            val inflater = LayoutInflater.from(parent.context)
            return DataBoundViewHolder(
                if (viewType == 1) ListItemHistorySubscribedProductBinding.inflate(inflater, parent, false)
                else ListItemHistoryActivityFeedOrderBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: DataBoundViewHolder<ViewDataBinding>, position: Int) {
            val item = getItem(position)
            when (val binding = holder.binding) {
                is ListItemHistorySubscribedProductBinding -> binding.subscription = item.subscription
                is ListItemHistoryActivityFeedOrderBinding -> {
                    // Assigned even when null, so a recycled row drops its previous order. The
                    // price visibility below is also set on every bind, so a row reused from a
                    // session shows the price again for an order.
                    binding.order = item.order
                    // Bound first, so the texts below are not overwritten by the empty order
                    binding.executePendingBindings()
                    // The feed gives a session or an event no order, so no price: none is shown rather than the empty order's "Free".
                    binding.priceTextView.isVisible = item.session == null && item.event == null
                    // If an item had both a session and an event, the event's texts would win
                    // because they are set last.
                    item.session?.let {
                        binding.titleTextView.text = it.displayName
                        // This layout puts the date in dateTextView, using the context locale's
                        // medium format.
                        binding.dateTextView.text = DateFormat.getMediumDateFormat(context).format(it.startDate)
                    }
                    item.event?.let {
                        binding.titleTextView.text = it.title
                        binding.dateTextView.text = DateFormat.getMediumDateFormat(context).format(it.startAt)
                    }
                }
            }
            // The listener is replaced on every bind, so a recycled row opens the item it now
            // shows.
            holder.itemView.setOnClickListener { onItemSelected(item) }
            // Flushes the subscription row's binding; the order row was already flushed before its
            // texts were set.
            holder.binding.executePendingBindings()
        }
    }
}
