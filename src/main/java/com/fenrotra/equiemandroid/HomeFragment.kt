/*
 * Builds the home screen at run time by emptying the feed container and appending one inflated
 * section per widget the view model lists, each observing its own LiveData source. A section hides
 * itself while its list is empty. Any result that has left the loading state stops the
 * pull-to-refresh spinner and reports its error. Feed rows pick their layout from the post's
 * runtime type, and a tap maps that type to a navigation action carrying the widget's metric name
 * and the row's position. The loaded flag lives on the fragment instance, so it decides between a
 * forced and an automatic refresh across view recreation.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.databinding.DiscountPromotionCardBinding
import com.fenrotra.equiemandroid.databinding.FragmentHomeBinding
import com.fenrotra.equiemandroid.databinding.ListItemEventBinding
import com.fenrotra.equiemandroid.databinding.ListItemHomeBinding
import com.fenrotra.equiemandroid.databinding.ListItemNewsArticleBinding
import com.fenrotra.equiemandroid.databinding.ListItemPopularProductV2Binding
import com.fenrotra.equiemandroid.databinding.ListItemProductBinding
import com.fenrotra.equiemandroid.databinding.QuickLinksSectionBinding
import com.fenrotra.equiemandroid.model.DiscountPromotion
import com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.product.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundViewHolder
import com.fenrotra.equiemandroid.module.presentation.extensions.copyDiscountCodeToClipboard
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidgetType
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.HomeViewModel
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel
import com.google.android.material.chip.Chip
import org.koin.android.ext.android.get

/**
 * The logged-in start screen: the site's hero, then one section per home widget the site lists
 * (quick links, promotions and the feeds), in the site's order. Pull-to-refresh reloads them all.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home) {

    private val bindingDelegate = viewBinding(FragmentHomeBinding::bind)
    private val binding by bindingDelegate

    /**
     * Scoped to this fragment, not to its view, so the same instance and its loaded data survive a
     * recreated view. The factory fills all nine constructor arguments from Koin's get().
     */
    private val viewModel: HomeViewModel by viewModels {
        viewModelFactory { initializer { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) } }
    }

    private val searchViewModel: SearchViewModel by viewModels {
        viewModelFactory { initializer { SearchViewModel(get(), get()) } }
    }

    /**
     * Stays false only until the first initViewModels. A fragment kept on the back stack keeps
     * this true when its view is rebuilt on return.
     */
    private var loaded = false

    override fun initViews(savedInstanceState: Bundle?) {
        binding.swipeRefreshLayout.setColorSchemeColors(viewModel.themeColor)
        bindSearch(binding.searchBar, binding.searchOverlay, searchViewModel)
        binding.searchBar.profileButton.setOnClickListener { safeNavigateTo(HomeFragmentDirections.openProfileAction()) }
        // The quick links sheet hands back the link chosen, also when it was created anew.
        childFragmentManager.setFragmentResultListener(QuickLinkDialogBottomSheet.TAG, viewLifecycleOwner) { _, result ->
            result.getParcelable<Quicklink>(QuickLinkDialogBottomSheet.KEY_LINK)?.let(::openQuickLink)
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.searchViewModel = searchViewModel

        // Drops any sections already in the container so a repeated call does not append a second
        // copy of each one. The widgets are then re-inflated in the view model's order.
        binding.homeFeedContainer.removeAllViews()
        viewModel.widgets.forEach(::addWidget)

        // The home's repositories fetch only when forced: the first visit loads from the server,
        // a return to home shows what was loaded.
        if (loaded) viewModel.autoRefresh() else viewModel.manualRefresh()
        // Set only after the refresh choice, so the very first call always takes the manual
        // branch.
        loaded = true
    }

    private fun addWidget(widget: HomeWidget) {
        when (widget.type) {
            HomeWidgetType.QUICKLINKS -> addQuickLinks(widget)
            // Promotions keep the default identity mapping, so each source item must already be a
            // HomeDiscountPromotion.
            HomeWidgetType.DISCOUNT -> addSection(widget, viewModel.discountPromotions, PromotionAdapter())
            // Featured keeps only an item's event or news article. An item holding neither, for
            // example only a product, maps to null and is dropped by addSection. The same item
            // would still appear in the for-me or curated feeds.
            HomeWidgetType.FEATURED -> addSection(widget, viewModel.featuredFeed, PostAdapter(widget)) {
                it.event ?: it.newsArticle
            }
            HomeWidgetType.FORME -> addSection(widget, viewModel.forMeFeed, PostAdapter(widget)) {
                it.event ?: it.newsArticle ?: it.product ?: it.buildingInfoArticle
            }
            // Each curated widget gets its own source, keyed by the widget's id.
            HomeWidgetType.CURATED -> addSection(widget, viewModel.curatedFeed(widget.id), PostAdapter(widget)) {
                it.event ?: it.newsArticle ?: it.product ?: it.buildingInfoArticle
            }
            // Events, news and popular products use the default mapping, an unchecked cast, so
            // their sources must emit Post subtypes the adapter can bind.
            HomeWidgetType.EVENTS -> addSection(widget, viewModel.eventsFeed, PostAdapter(widget))
            HomeWidgetType.NEWS -> addSection(widget, viewModel.newsFeed, PostAdapter(widget))
            HomeWidgetType.POPULAR -> addSection(widget, viewModel.popularProducts, PostAdapter(widget))
            // The view model holds no source for the other widget kinds.
            else -> Unit
        }
    }

    private fun addQuickLinks(widget: HomeWidget) {
        val section = QuickLinksSectionBinding.inflate(layoutInflater, binding.homeFeedContainer, true)
        section.quickLinksHeaderTextView.text = widget.name
        section.quickLinksViewAllButton.setText(R.string.home_quick_links_view_all)
        // Runs on each emission, loading ones included. While data is still null the section stays
        // hidden.
        viewLifecycleOwner.observeNonNull(viewModel.quickLinks) { resource ->
            onLoaded(resource)
            // Sorted ascending by sortBy. Null data counts as an empty list, which hides the whole
            // section, header included.
            val links = resource.data.orEmpty().sortedBy { it.sortBy }
            section.root.visibility = if (links.isEmpty()) View.GONE else View.VISIBLE
            // Chips are rebuilt from scratch on every emission, so a link removed on the server
            // does not linger as a stale chip.
            section.quicklinksGroup.removeAllViews()
            links.forEach { link ->
                section.quicklinksGroup.addView(Chip(requireContext()).apply {
                    text = link.title
                    setOnClickListener { openQuickLink(link) }
                })
            }
            // Re-set on each emission so the sheet opens with the latest sorted list rather than
            // the one captured first.
            section.quickLinksViewAllButton.setOnClickListener {
                QuickLinkDialogBottomSheet.newInstance(links).show(childFragmentManager, QuickLinkDialogBottomSheet.TAG)
            }
        }
    }

    private fun <I, T> addSection(
        widget: HomeWidget,
        source: LiveData<Resource<List<I>>>,
        adapter: HomeSectionAdapter<T>,
        toItem: (I) -> T? = { @Suppress("UNCHECKED_CAST") (it as T) }
    ) {
        val section = ListItemHomeBinding.inflate(layoutInflater, binding.homeFeedContainer, true)
        section.title = widget.name
        section.showTitle = true
        section.homeListView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        section.homeListView.adapter = adapter
        viewLifecycleOwner.observeNonNull(source) { resource ->
            onLoaded(resource)
            // For example, three source items where one maps to null give two rows. Zero rows hide
            // the section.
            val items = resource.data.orEmpty().mapNotNull(toItem)
            section.root.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            // ListAdapter diffs the new list against the shown one, so only changed rows are
            // rebound.
            adapter.submitList(items)
        }
    }

    /**
     * Every section reports here on its own. The first section to succeed or fail stops the
     * spinner even while other sections are still loading.
     */
    private fun onLoaded(resource: Resource<*>) {
        if (resource.status == Status.LOADING) return
        binding.swipeRefreshLayout.isRefreshing = false
        if (resource.status == Status.ERROR) handleError(resource.exception, viewModel.themeColor)
    }

    private fun openQuickLink(link: Quicklink) {
        safeNavigateTo(HomeFragmentDirections.openWebViewAction(link.url, viewModel.themeColor, null))
    }

    /**
     * The destination is chosen by the post's runtime type. Both product kinds open the vendor
     * detail with their vendor and product ids. Any other Post type returns without navigating.
     */
    private fun openPost(post: Post, widget: HomeWidget, position: Int) {
        val directions = when (post) {
            is Event -> HomeFragmentDirections.openEventDetailAction(
                eventId = post.id, homeFeedMetricName = widget.metricName, homeFeedPosition = position)
            is NewsArticle -> HomeFragmentDirections.openNewsArticleDetailAction(
                articleId = post.id, homeFeedMetricName = widget.metricName, homeFeedPosition = position)
            is BuildingInfoArticle -> HomeFragmentDirections.openBuildingInfoDetailAction(
                articleId = post.id, homeFeedMetricName = widget.metricName, homeFeedPosition = position)
            is Product -> HomeFragmentDirections.openVendorDetailAction(
                vendorId = post.vendorId, productId = post.id,
                homeFeedMetricName = widget.metricName, homeFeedPosition = position)
            is VendorPopularProductFeed -> HomeFragmentDirections.openVendorDetailAction(
                vendorId = post.vendorId, productId = post.id,
                homeFeedMetricName = widget.metricName, homeFeedPosition = position)
            else -> return
        }
        safeNavigateTo(directions)
    }

    /**
     * Gives both adapters one ListAdapter base and one holder type, so addSection can accept
     * either.
     */
    private abstract class HomeSectionAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) :
        androidx.recyclerview.widget.ListAdapter<T, DataBoundViewHolder<ViewDataBinding>>(diffCallback)

    /** Promotions as cards; a code is shown with its terms. A tap on the code copies it. */
    private inner class PromotionAdapter : HomeSectionAdapter<HomeDiscountPromotion>(object : DiffUtil.ItemCallback<HomeDiscountPromotion>() {
        /**
         * Items are matched by id. Full equality then decides whether a matched card is redrawn.
         */
        override fun areItemsTheSame(oldItem: HomeDiscountPromotion, newItem: HomeDiscountPromotion) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: HomeDiscountPromotion, newItem: HomeDiscountPromotion) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<ViewDataBinding> =
            DataBoundViewHolder(DiscountPromotionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        // The cast is sound because onCreateViewHolder only ever creates
        // DiscountPromotionCardBinding. The stored promotion is copied into the DiscountPromotion
        // model that the card layout binds.
        override fun onBindViewHolder(holder: DataBoundViewHolder<ViewDataBinding>, position: Int) {
            val item = getItem(position)
            val card = holder.binding as DiscountPromotionCardBinding
            card.discountPromotion = DiscountPromotion(
                item.id, item.discountCode, item.subtitle, item.title, item.termsConditions, item.sortBy)
            card.discountContainerLayout.setOnClickListener {
                requireContext().copyDiscountCodeToClipboard(item.discountCode, R.string.home_discount_copied)
            }
            card.termsConditionButton.setOnClickListener {
                // The terms text goes in the fifth argument, with isAcceptable false and the other
                // four arguments null.
                safeNavigateTo(HomeFragmentDirections.actionTermConditions(null, null, null, null, item.termsConditions, isAcceptable = false))
            }
            // Applies the bindings now rather than on the next frame, so a recycled card never
            // shows its previous promotion briefly.
            holder.binding.executePendingBindings()
        }
    }

    /** Feed items: news, events and products in their list rows, building info as its title. */
    private inner class PostAdapter(private val widget: HomeWidget) : HomeSectionAdapter<Post>(object : DiffUtil.ItemCallback<Post>() {
        override fun areItemsTheSame(oldItem: Post, newItem: Post) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Post, newItem: Post) = oldItem == newItem
    }) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can switch on it
        // directly. VendorPopularProductFeed is tested before Product. Any other post, such as a
        // building info article, gets 0 and the generic home layout.
        override fun getItemViewType(position: Int): Int = when (getItem(position)) {
            is Event -> R.layout.list_item_event
            is NewsArticle -> R.layout.list_item_news_article
            is VendorPopularProductFeed -> R.layout.list_item_popular_product_v2
            is Product -> R.layout.list_item_product
            else -> 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<ViewDataBinding> {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                R.layout.list_item_event -> DataBoundViewHolder(ListItemEventBinding.inflate(inflater, parent, false))
                R.layout.list_item_news_article -> DataBoundViewHolder(ListItemNewsArticleBinding.inflate(inflater, parent, false))
                R.layout.list_item_popular_product_v2 -> DataBoundViewHolder(ListItemPopularProductV2Binding.inflate(inflater, parent, false))
                R.layout.list_item_product -> DataBoundViewHolder(ListItemProductBinding.inflate(inflater, parent, false))
                else -> DataBoundViewHolder(ListItemHomeBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: DataBoundViewHolder<ViewDataBinding>, position: Int) {
            val item = getItem(position)
            when (val itemBinding = holder.binding) {
                is ListItemEventBinding -> itemBinding.event = item as Event
                is ListItemNewsArticleBinding -> itemBinding.article = item as NewsArticle
                is ListItemPopularProductV2Binding -> itemBinding.product = item as VendorPopularProductFeed
                is ListItemProductBinding -> itemBinding.product = item as Product
                is ListItemHomeBinding -> {
                    // A post that is not a building info article leaves the title null.
                    itemBinding.title = (item as? BuildingInfoArticle)?.title
                    itemBinding.showTitle = true
                }
            }
            // The position is read when the tap happens, not when the row was bound, so a row
            // moved since binding reports its current index. If the row has been removed by then,
            // the position is RecyclerView.NO_POSITION (-1).
            holder.binding.root.setOnClickListener { openPost(item, widget, holder.bindingAdapterPosition) }
            holder.binding.executePendingBindings()
        }
    }
}
