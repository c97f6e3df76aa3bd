/*
 * Shows FeedViewModel's paged posts with one row layout per post kind, a shimmer layout during a
 * first load and a search bar driven by its own SearchViewModel. Reaching the bottom asks for the
 * next page. Each feed emission passes the item list together with the view model's hasNextPage to
 * the adapter. Errors arrive separately through the one-shot feedErrors stream. Tapping an event
 * or an article opens its detail screen, and the search bar's profile button opens the profile.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.adapter.PagedPostListAdapter
import com.fenrotra.equiemandroid.databinding.FragmentFeedBinding
import com.fenrotra.equiemandroid.databinding.ListItemEventBinding
import com.fenrotra.equiemandroid.databinding.ListItemNewsArticleBinding
import com.fenrotra.equiemandroid.databinding.ListItemNewsEventShimmerBinding
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.FeedViewModel
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel
import org.koin.android.ext.android.get

/**
 * The site's news and events, newest first; a row opens its article or event, pull-to-refresh
 * reloads and reaching the end loads the next page.
 */
class FeedFragment : BaseFragment(R.layout.fragment_feed) {

    private val bindingDelegate = viewBinding(FragmentFeedBinding::bind)
    private val binding by bindingDelegate

    private val viewModel: FeedViewModel by viewModels {
        viewModelFactory { initializer { FeedViewModel(get(), get(), get(), createSavedStateHandle(), get()) } }
    }

    private val searchViewModel: SearchViewModel by viewModels {
        viewModelFactory { initializer { SearchViewModel(get(), get()) } }
    }

    /**
     * The adapter is tied to the view: a new one is created in initViews for each view.
     */
    private var listAdapter by autoCleared<FeedAdapter>()

    override fun initViews(savedInstanceState: Bundle?) {
        binding.swipeRefreshLayout.setColorSchemeColors(viewModel.themeColor)
        bindSearch(binding.searchBar, binding.searchOverlay, searchViewModel)
        binding.searchBar.profileButton.setOnClickListener { safeNavigateTo(FeedFragmentDirections.openProfileAction()) }
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        listAdapter = FeedAdapter()
        binding.listView.adapter = listAdapter
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list can't move further down. Each
                // scroll callback at the bottom calls loadNextPage again, including repeats for
                // the same page.
                if (!recyclerView.canScrollVertically(1)) viewModel.loadNextPage()
            }
        })
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.searchViewModel = searchViewModel

        viewLifecycleOwner.observeNonNull(viewModel.feed) { resource ->
            if (resource.status != Status.LOADING) binding.swipeRefreshLayout.isRefreshing = false
            // The spinner stops on any status but LOADING. The shimmer shows only while loading
            // with no data yet, so a refresh over existing data keeps the list.
            binding.shimmerLayout.visibility =
                if (resource.status == Status.LOADING && resource.data == null) View.VISIBLE else View.GONE
            // resource.data wraps the page, and its data field is the item list. A null wrapper
            // leaves the current rows in place.
            resource.data?.let { listAdapter.submitList(it.data, viewModel.hasNextPage) }
        }
        // Each error is handled once, through contentIfNotHandled.
        viewLifecycleOwner.observeNonNull(viewModel.feedErrors) { event ->
            event.contentIfNotHandled?.let { handleError(it, viewModel.themeColor) }
        }
    }

    private fun openPost(post: Post) {
        // A post that is neither an Event nor a NewsArticle opens nothing.
        when (post) {
            is Event -> safeNavigateTo(FeedFragmentDirections.openEventDetailAction(post.id))
            is NewsArticle -> safeNavigateTo(FeedFragmentDirections.openNewsArticleDetailAction(post.id))
        }
    }

    private inner class FeedAdapter : PagedPostListAdapter() {
        /**
         * The layout ids double as view types, and any item that is neither an Event nor a
         * NewsArticle gets the shimmer row.
         */
        override fun getItemViewType(position: Int): Int = when (getItem(position)) {
            is Event -> R.layout.list_item_event
            is NewsArticle -> R.layout.list_item_news_article
            else -> R.layout.list_item_news_event_shimmer
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = when (viewType) {
                R.layout.list_item_event -> ListItemEventBinding.inflate(inflater, parent, false).root
                R.layout.list_item_news_article -> ListItemNewsArticleBinding.inflate(inflater, parent, false).root
                else -> ListItemNewsEventShimmerBinding.inflate(inflater, parent, false).root
            }
            // The holder keeps no binding; onBindViewHolder finds it again from the item view.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            when (item) {
                is Event -> androidx.databinding.DataBindingUtil.getBinding<ListItemEventBinding>(holder.itemView)?.run {
                    // getBinding returns the binding inflated for this row in onCreateViewHolder.
                    // A shimmer row matches neither branch and is left as inflated.
                    event = item
                    executePendingBindings()
                }
                is NewsArticle -> androidx.databinding.DataBindingUtil.getBinding<ListItemNewsArticleBinding>(holder.itemView)?.run {
                    article = item
                    executePendingBindings()
                }
            }
            // Every row gets a click listener, but for a shimmer item openPost does nothing.
            holder.itemView.setOnClickListener { openPost(item) }
        }
    }
}
