/*
 * Shows the current activity list from CurrentActivityFeedViewModel's feed, with a shimmer list in
 * front while a load has nothing to show yet and a pull-to-refresh that calls manualRefresh. Each
 * feed emission sets the shimmer, the refresh spinner, the rows and the empty state together,
 * while updatedFeed only replaces the rows. A successful booking cancellation, and a true flag
 * from either activity-scoped subscription state model, each call manualRefresh. Row taps go
 * through onItemSelected, which picks the destination from the first of order, subscription, event
 * or session that is set.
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
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.ActivityFeedShimmerAdapter
import com.fenrotra.equiemandroid.databinding.FragmentCurrentActivityFeedBinding
import com.fenrotra.equiemandroid.databinding.ListItemCurrentActivityFeedOrderBinding
import com.fenrotra.equiemandroid.databinding.ListItemHistorySubscribedProductBinding
import com.fenrotra.equiemandroid.module.persistence.model.activity.ActivityFeed
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundViewHolder
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.CurrentActivityFeedViewModel
import com.fenrotra.equiemandroid.viewmodel.SubscriptionCancelationStateViewModel
import com.fenrotra.equiemandroid.viewmodel.SubscriptionReceiptDialogStateViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The profile's current activity tab: open orders, booked sessions, RSVPed events and active
 * subscriptions. An order opens its status, a booking can be cancelled, an event opens its detail
 * and a subscription opens its management dialog.
 */
class CurrentActivityFeedFragment : BaseFragment(R.layout.fragment_current_activity_feed) {

    private val bindingDelegate = viewBinding(FragmentCurrentActivityFeedBinding::bind)
    private val binding by bindingDelegate

    /**
     * The factory builds the view model from four Koin-resolved dependencies plus a
     * SavedStateHandle taken from the creation extras.
     */
    private val viewModel: CurrentActivityFeedViewModel by viewModels {
        viewModelFactory { initializer { CurrentActivityFeedViewModel(get(), get(), get(), get(), createSavedStateHandle()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    /**
     * These two are scoped to the activity, so the history tab observes the same instances and
     * both tabs react to the same flag.
     */
    private val cancelationStateViewModel: SubscriptionCancelationStateViewModel by activityViewModels()
    private val receiptStateViewModel: SubscriptionReceiptDialogStateViewModel by activityViewModels()

    /**
     * Both adapters are created with the fragment rather than with its view, so a recreated view
     * gets the same adapters back in initViews.
     */
    private val shimmerAdapter = ActivityFeedShimmerAdapter()
    private val adapter = CurrentActivityAdapter()

    /**
     * The real list and the shimmer list are both set up here; only the feed observer decides
     * which one is visible.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        binding.currentActivityList.layoutManager = LinearLayoutManager(context)
        binding.currentActivityList.adapter = adapter
        binding.currentActivityShimmerList.layoutManager = LinearLayoutManager(context)
        binding.currentActivityShimmerList.adapter = shimmerAdapter
        binding.swipeRefreshLayout.setColorSchemeColors(viewModel.themeColor)
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.manualRefresh() }
    }

    override fun initViewModels() {
        super.initViewModels()
        viewLifecycleOwner.observeNonNull(viewModel.feed) { result ->
            val loading = result.status == Status.LOADING && result.data.isNullOrEmpty()
            // The shimmer shows only while loading with no rows yet. For example, LOADING with 3
            // cached rows gives false, so the rows stay visible during a refresh; LOADING with
            // null or empty data gives true.
            shimmerAdapter.isLoading = loading
            binding.currentActivityShimmerList.isVisible = loading
            // The spinner stops only on SUCCESS or ERROR, so an intermediate LOADING emission
            // leaves it running.
            if (result.status != Status.LOADING) binding.swipeRefreshLayout.isRefreshing = false
            // A null data list clears the rows.
            adapter.submitList(result.data)
            // The empty state needs SUCCESS. An ERROR with no data therefore shows neither the
            // empty state nor the shimmer, only the error handling below.
            binding.emptyStateGroupLayout.isVisible = result.status == Status.SUCCESS && result.data.isNullOrEmpty()
            if (result.status == Status.ERROR) handleError(result.exception, viewModel.themeColor)
        }
        // Replaces the rows without touching the shimmer, spinner or empty state.
        viewLifecycleOwner.observeNonNull(viewModel.updatedFeed) { adapter.submitList(it.data) }
        // This carries the result of cancelBooking. On success the feed is reloaded so the
        // cancelled session's row changes, and LOADING is ignored.
        viewLifecycleOwner.observeNonNull(viewModel.cancel) { result ->
            when (result.status) {
                Status.SUCCESS -> viewModel.manualRefresh()
                Status.ERROR -> handleError(result.exception, viewModel.themeColor)
                else -> Unit
            }
        }
        // A subscription cancelled in its dialog, or a charge paid on its receipt, is loaded anew.
        viewLifecycleOwner.observeNonNull(cancelationStateViewModel.isCanceled) { if (it) viewModel.manualRefresh() }
        viewLifecycleOwner.observeNonNull(receiptStateViewModel.shouldRefreshFeed) { if (it) viewModel.manualRefresh() }
        // The first load is started last, once every observer above is attached.
        viewModel.autoRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Recorded on every onStart, so coming back to this tab from another screen records it
        // again.
        firebaseTracker.recordScreenView(Screen.Current, this::class.java.simpleName)
    }

    /**
     * Because the when takes the first non-null field, an item with both an order and a
     * subscription is handled as an order. A session that isn't cancellable does nothing on tap.
     */
    private fun onItemSelected(item: ActivityFeed) {
        when {
            item.order != null -> safeNavigateTo(ProfileFragmentDirections.actionOrderStatus(item.order.id))
            item.subscription != null -> safeNavigateTo(ProfileFragmentDirections.actionManageSubscription(item.subscription))
            item.event != null -> safeNavigateTo(ProfileFragmentDirections.actionEventDetail(item.event.id))
            item.session != null -> if (item.session.cancellable) {
                // onComplete passes the session id to cancelBooking, and its outcome arrives
                // through viewModel.cancel observed in initViewModels.
                requireActivity().showConfirmationDialog(
                    title = getString(R.string.profile_cancel_booking_title),
                    description = item.session.displayName,
                    positiveActionText = getString(R.string.profile_cancel_booking_action),
                    themeColor = viewModel.themeColor,
                    onComplete = { viewModel.cancelBooking(item.session.id) })
            }
        }
    }

    /**
     * Orders and subscriptions use their own rows; sessions and events fill the order row's texts.
     */
    private inner class CurrentActivityAdapter :
        ListAdapter<ActivityFeed, DataBoundViewHolder<ViewDataBinding>>(ActivityFeedDiff) {

        /**
         * Subscriptions get type 1 and everything else gets 0. onCreateViewHolder picks the row
         * layout by these same two values.
         */
        override fun getItemViewType(position: Int) = if (getItem(position).isSubscription) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<ViewDataBinding> {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated with attachToParent false because the RecyclerView attaches the row itself.
            return DataBoundViewHolder(
                if (viewType == 1) ListItemHistorySubscribedProductBinding.inflate(inflater, parent, false)
                else ListItemCurrentActivityFeedOrderBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: DataBoundViewHolder<ViewDataBinding>, position: Int) {
            val item = getItem(position)
            // This binding is the row's binding and shadows the fragment's binding field inside
            // the when.
            when (val binding = holder.binding) {
                is ListItemHistorySubscribedProductBinding -> binding.subscription = item.subscription
                is ListItemCurrentActivityFeedOrderBinding -> {
                    // Assigned even when null, so a recycled row drops the order of the item it
                    // showed before.
                    binding.order = item.order
                    // Bound first, so the texts below are not overwritten by the empty order
                    binding.executePendingBindings()
                    // Only an order has a receipt; the empty order's "View receipt" stays off the others
                    binding.orderReceiptTextView.isVisible = item.order != null
                    // Session and event texts replace the bound title and subtitle. If an item had
                    // both, the event's texts would win because they are set last.
                    item.session?.let {
                        binding.titleTextView.text = it.displayName
                        // The date uses the medium format of the context's locale.
                        binding.subtitleTextView.text = DateFormat.getMediumDateFormat(context).format(it.startDate)
                    }
                    item.event?.let {
                        binding.titleTextView.text = it.title
                        binding.subtitleTextView.text = DateFormat.getMediumDateFormat(context).format(it.startAt)
                    }
                }
            }
            // The listener is replaced on every bind, so a recycled row opens the item it now
            // shows.
            holder.itemView.setOnClickListener { onItemSelected(item) }
            // Flushes the subscription row's binding; the order row was already flushed once
            // before its texts were set.
            holder.binding.executePendingBindings()
        }
    }

    /**
     * The history tab's adapter uses this same diff. Row identity comes from
     * ActivityFeed.areItemsTheSame and content changes from equals.
     */
    companion object ActivityFeedDiff : DiffUtil.ItemCallback<ActivityFeed>() {
        override fun areItemsTheSame(oldItem: ActivityFeed, newItem: ActivityFeed) = oldItem.areItemsTheSame(newItem)

        override fun areContentsTheSame(oldItem: ActivityFeed, newItem: ActivityFeed) = oldItem == newItem
    }
}
