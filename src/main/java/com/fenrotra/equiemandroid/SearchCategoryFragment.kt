/*
 * Shows the shop's categories in one list, with a second list of placeholder rows while a load has
 * nothing to show yet; swipe-to-refresh calls autoRefresh. Two view models are scoped to this
 * fragment: one for categories and one for search, which bindSearch joins to the bar and the
 * overlay. bindSearch is an extension on any BaseFragment, and every result tap goes through
 * searchResultDirections. Other screens can therefore reuse the same overlay wiring and routing.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.SearchCategoryListAdapter
import com.fenrotra.equiemandroid.adapter.SearchCategoryShimmerListAdapter
import com.fenrotra.equiemandroid.adapter.SearchResultListAdapter
import com.fenrotra.equiemandroid.databinding.FragmentSearchCategoryBinding
import com.fenrotra.equiemandroid.databinding.SearchOverlayBinding
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.SearchCategoryViewModel
import com.fenrotra.equiemandroid.viewmodel.SearchCategoryViewModelFactory
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The search tab: the shop's categories (a tap lists the category's vendors) under the search
 * bar, whose results cover the overlay while a term is typed.
 */
class SearchCategoryFragment : BaseFragment(R.layout.fragment_search_category) {

    private val firebaseTracker: FirebaseTracker by inject()
    /**
     * The category model is built by its own factory class and the search model by an inline
     * initializer; each takes two Koin values.
     */
    private val viewModel: SearchCategoryViewModel by viewModels { SearchCategoryViewModelFactory(get(), get()) }
    private val searchViewModel: SearchViewModel by viewModels {
        viewModelFactory { initializer { SearchViewModel(get(), get()) } }
    }
    private val binding by viewBinding(FragmentSearchCategoryBinding::bind)

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(screen = Screen.Search, screenClassName = javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.categoryList.layoutManager = LinearLayoutManager(requireContext())
        // The theme color is set on the adapter once, when the view is built.
        binding.categoryList.adapter = SearchCategoryListAdapter(::openCategory).apply {
            setThemeColor(viewModel.getThemeColor())
        }
        binding.categoryShimmerList.layoutManager = LinearLayoutManager(requireContext())
        binding.categoryShimmerList.adapter = SearchCategoryShimmerListAdapter()
        // Pull to refresh asks for another load. onCategories stops the spinner once a result
        // arrives whose status is not LOADING.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.autoRefresh() }
        // bindSearch registers observers on viewLifecycleOwner, so it runs here, once the view
        // exists.
        bindSearch(binding.searchBar, binding.searchOverlay, searchViewModel)
        binding.searchBar.setToolbarTitle(getString(R.string.info_search_title))
        binding.searchBar.profileButton.setOnClickListener { safeNavigateTo(SearchCategoryFragmentDirections.openProfileAction()) }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.searchViewModel = searchViewModel
        // Every category result goes through onCategories, which keeps the placeholder rows, the
        // spinner and the list in step.
        viewLifecycleOwner.observeNonNull(viewModel.categoryResults, ::onCategories)
        viewLifecycleOwner.observeNonNull(viewModel.categoryResultErrors) { event ->
            event.contentIfNotHandled?.let { handleError(it, viewModel.getThemeColor()) }
        }
    }

    private fun onCategories(resource: Resource<List<Category>>) {
        val loading = resource.status == Status.LOADING
        val shimmer = binding.categoryShimmerList.adapter as SearchCategoryShimmerListAdapter
        // The placeholder rows stand in only while nothing is shown yet.
        shimmer.isLoading = loading && resource.data.isNullOrEmpty()
        shimmer.notifyDataSetChanged()
        // setGone(true) hides a view, so the placeholder list is visible exactly when isLoading is
        // true.
        binding.categoryShimmerList.setGone(!shimmer.isLoading)
        // The refresh spinner stops on SUCCESS and ERROR but keeps turning through LOADING.
        if (!loading) binding.swipeRefreshLayout.isRefreshing = false
        // Null data leaves the last list on screen, so an error keeps the old categories.
        resource.data?.let { (binding.categoryList.adapter as SearchCategoryListAdapter).submitList(it) }
    }

    private fun openCategory(category: Category) {
        safeNavigateTo(SearchCategoryFragmentDirections.openVendorListAction(category))
    }

    companion object {
        /**
         * Where a search result leads: vendors and their products, deals and subscriptions to the
         * vendor, posts to their detail screens.
         */
        fun searchResultDirections(result: SearchResult): NavDirections = when (result.type) {
            // For these types the result's own id is the vendor id.
            SearchResult.Type.VENDOR, SearchResult.Type.DEAL_VENDOR ->
                SearchCategoryFragmentDirections.openVendorDetailAction(result.id)
            // These open the vendor detail with the vendor id first and the result's own id as the
            // second argument.
            SearchResult.Type.PRODUCT, SearchResult.Type.BOOKING, SearchResult.Type.SUBSCRIPTION, SearchResult.Type.DEAL ->
                SearchCategoryFragmentDirections.openVendorDetailAction(result.vendorId, result.id)
            // The when is an expression, so it must cover every Type. Adding a Type without a
            // branch stops compilation.
            SearchResult.Type.EVENT -> SearchCategoryFragmentDirections.openEventDetailAction(result.id)
            SearchResult.Type.NEWS -> SearchCategoryFragmentDirections.openNewsArticleDetailAction(result.id)
            SearchResult.Type.BUILDING_INFO -> SearchCategoryFragmentDirections.openBuildingInfoDetailAction(result.id)
        }
    }
}

/**
 * Joins a screen's search bar to its overlay: the typed term is searched after the view model's
 * pause, the overlay shows while there is a term, with the results or the empty state, and a tap
 * on a result opens it.
 */
internal fun BaseFragment.bindSearch(searchBar: SearchBarBinding, overlay: SearchOverlayBinding, searchViewModel: SearchViewModel) {
    // A tap on any result is routed through searchResultDirections.
    val adapter = SearchResultListAdapter { safeNavigateTo(SearchCategoryFragment.searchResultDirections(it)) }
    adapter.setThemeColor(searchViewModel.getThemeColor())
    overlay.searchResult.layoutManager = LinearLayoutManager(requireContext())
    overlay.searchResult.adapter = adapter
    // The overlay starts hidden until the search term observer says otherwise.
    overlay.root.setGone(true)
    // Every text change is sent, including the empty text after clearing; a null Editable counts
    // as an empty term.
    searchBar.searchTextView.doAfterTextChanged { searchViewModel.search(it?.toString().orEmpty()) }
    // Visibility follows the term, not the results, so an empty term hides the overlay even while
    // results are still loading.
    viewLifecycleOwner.observeNonNull(searchViewModel.getSearchTerm()) { overlay.root.setGone(it.isEmpty()) }
    viewLifecycleOwner.observeNonNull(searchViewModel.searchResults) { resource ->
        val results = resource.data.orEmpty()
        // With LOADING the progress bar shows and the empty text hides. SUCCESS with no rows hides
        // the progress bar and shows the empty text. SUCCESS with rows hides both.
        overlay.progressBar.setGone(resource.status != Status.LOADING)
        overlay.emptyStateTextView.setGone(resource.status == Status.LOADING || results.isNotEmpty())
        // The list is replaced on every update, so a result without data clears the rows.
        adapter.submitList(results, searchViewModel.getCurrencyCode())
        // An ERROR goes to handleError after the rows and states above are updated.
        if (resource.status == Status.ERROR) handleError(resource.exception, searchViewModel.getThemeColor())
    }
}
