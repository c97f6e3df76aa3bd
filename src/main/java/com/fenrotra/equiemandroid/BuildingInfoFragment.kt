/*
 * Shows the building's info articles, filtered by a category tab row, with a search bar and a
 * profile button. initViews creates the article adapter and the tabs. initViewModels then binds
 * the info and search view models to the layout and observes the feed, so the adapter must already
 * exist when it runs. Each non-null feed list goes straight into the adapter, while error events
 * are each shown once. A tab choice goes to the view model, which is built with a saved state
 * handle, and its categoryId is read back to reselect the tab.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.databinding.FragmentBuildingInfoBinding
import com.fenrotra.equiemandroid.databinding.ListItemBuildingInfoBinding
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.BuildingInfoViewModel
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The building info tab: the site's header, a tab per info category (the first shows them all)
 * and the articles of the chosen one; a tap opens the article. Pull-to-refresh reloads.
 */
class BuildingInfoFragment : BaseFragment(R.layout.fragment_building_info) {

    /**
     * Resolved lazily from Koin on first use, which here is the first onStart.
     */
    private val firebaseTracker: FirebaseTracker by inject()
    /**
     * Scoped to this fragment; the two Koin dependencies and a SavedStateHandle from the creation
     * extras go into the constructor.
     */
    private val viewModel: BuildingInfoViewModel by viewModels {
        viewModelFactory { initializer { BuildingInfoViewModel(get(), get(), createSavedStateHandle()) } }
    }
    /**
     * A separate fragment-scoped view model that only backs the search bar and overlay.
     */
    private val searchViewModel: SearchViewModel by viewModels {
        viewModelFactory { initializer { SearchViewModel(get(), get()) } }
    }
    private val binding by viewBinding(FragmentBuildingInfoBinding::bind)
    /**
     * Reassigned on each initViews, since every new view gets its own list and adapter.
     */
    private var articleAdapter by autoCleared<ArticleAdapter>()

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this tab records another screen view.
        firebaseTracker.recordScreenView(screen = Screen.BuildingInfo, screenClassName = javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        articleAdapter = ArticleAdapter(::openArticle)
        // The theme colour is handed over before the list is attached, so the first rows already
        // use it.
        articleAdapter.setThemeColor(viewModel.getThemeColor())
        binding.articleList.layoutManager = LinearLayoutManager(requireContext())
        binding.articleList.adapter = articleAdapter
        initCategoryTabs()
        bindSearch(binding.searchBar, binding.searchOverlay, searchViewModel)
        binding.searchBar.profileButton.setOnClickListener { safeNavigateTo(BuildingInfoFragmentDirections.openProfileAction()) }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.searchViewModel = searchViewModel
        viewLifecycleOwner.observeNonNull(viewModel.feed) { resource ->
            val loading = resource.status == Status.LOADING
            // The shimmer shows only while loading with nothing to display: loading with a null or
            // empty list passes false and shows it, while loading with 3 articles, or any success
            // or error, passes true and hides it.
            binding.shimmerLayout.setGone(!loading || !resource.data.isNullOrEmpty())
            // The pull-to-refresh spinner stops on success or error, never while a load is still
            // running.
            if (!loading) binding.swipeRefreshLayout.isRefreshing = false
            // Articles that arrive with a LOADING status are shown at once rather than waiting for
            // the load to finish.
            resource.data?.let { articleAdapter.submitList(it) }
        }
        // contentIfNotHandled yields each error only once, so a recreated view doesn't show it
        // again.
        viewLifecycleOwner.observeNonNull(viewModel.feedErrors) { event ->
            event.contentIfNotHandled?.let { handleError(it, viewModel.getThemeColor()) }
        }
        // Asks for a refresh every time the view models are wired, that is for each new view.
        viewModel.autoRefresh()
    }

    /**
     * Tab 0 is every category; the others carry their category. The saved choice is selected
     * before the listener is added, so restoring it loads nothing twice.
     */
    private fun initCategoryTabs() {
        val tabs = binding.categoriesTabLayout
        val categories = viewModel.getCategories()
        tabs.addTab(tabs.newTab().setText(R.string.info_building_all_categories))
        categories.forEach { tabs.addTab(tabs.newTab().setText(it.name).setTag(it.uuid)) }
        // indexOfFirst gives -1 when the saved id is null or no longer in the list, and +1 turns
        // that into tab 0, "all". A match at category index 2 selects tab 3.
        val selected = categories.indexOfFirst { it.uuid == viewModel.categoryId } + 1
        // getTabAt is null-safe, so an index past the tab count selects nothing.
        tabs.getTabAt(selected)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The "all" tab has no tag, so its id is null and showAll becomes true.
                val categoryId = tab.tag as String?
                viewModel.updateCategoryId(categoryId, showAll = categoryId == null)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            // Tapping the current tab again does nothing, so it doesn't reload.
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    private fun openArticle(article: BuildingInfoArticle) {
        // Only the article id is passed to the detail screen.
        safeNavigateTo(BuildingInfoFragmentDirections.openBuildingInfoDetailAction(article.id))
    }

    /**
     * The click callback goes to the base adapter, which calls it with the tapped article.
     */
    private class ArticleAdapter(onItemSelected: (BuildingInfoArticle) -> Unit) :
        DataBoundListAdapter<BuildingInfoArticle, ListItemBuildingInfoBinding>(Companion, onItemSelected) {

        override fun createBinding(parent: ViewGroup): ListItemBuildingInfoBinding =
            ListItemBuildingInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun bind(binding: ListItemBuildingInfoBinding, item: BuildingInfoArticle) {
            binding.article = item
        }

        companion object : DiffUtil.ItemCallback<BuildingInfoArticle>() {
            /**
             * Rows with the same id are one item, so a changed article is redrawn in place instead
             * of being removed and inserted.
             */
            override fun areItemsTheSame(oldItem: BuildingInfoArticle, newItem: BuildingInfoArticle) = oldItem.id == newItem.id
            /**
             * Full equality decides whether a matched row needs rebinding.
             */
            override fun areContentsTheSame(oldItem: BuildingInfoArticle, newItem: BuildingInfoArticle) =
                ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
