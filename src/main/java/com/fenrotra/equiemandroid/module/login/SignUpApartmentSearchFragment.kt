/*
 * Two view models work together. SignUpViewModel, shared across signup_graph, supplies the
 * destination and receives the tapped apartment. ApartmentSearchViewModel, owned by this fragment,
 * runs the search and the paging. Typing starts a new search, scrolling to the end loads more, and
 * each result event refills the adapter, with an error shown once.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.module.login.databinding.FragmentSignupSearchBinding
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.login.viewmodel.ApartmentSearchViewModel
import com.fenrotra.equiemandroid.module.login.viewmodel.ApartmentSearchViewModelFactory
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModelFactory
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.storage.destination.model.Apartment
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observe
import com.fenrotra.equiemandroid.module.utils.viewBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Searches the chosen site's apartments page by page; the tapped one goes to the shared sign-up view
 * model and the details screen shows it again.
 */
class SignUpApartmentSearchFragment : BaseFragment(R.layout.fragment_signup_search) {
    override val bottomNavigationVisible = false
    override val checkoutTabVisible = false

    private val binding by viewBinding(FragmentSignupSearchBinding::bind)
    /**
     * Scoped to signup_graph, so every screen in that graph sees the same instance and the
     * apartment set here is still there after navigateUp.
     */
    private val signUpViewModel by navGraphViewModels<SignUpViewModel>(R.id.signup_graph) {
        SignUpViewModelFactory(get<ProfileRepository>(), get<SignUpRepository>())
    }
    /**
     * Scoped to this fragment, so search state survives the view being rebuilt.
     */
    private val viewModel: ApartmentSearchViewModel by viewModels { ApartmentSearchViewModelFactory(get()) }
    private val firebaseTracker by inject<FirebaseTracker>()

    /**
     * Rows show the apartment name, or an empty string when it is null. A tap stores the apartment
     * and goes back.
     */
    private val adapter = SignUpSearchAdapter<Apartment>({ it.name.orEmpty() }) { apartment ->
        signUpViewModel.setApartment(apartment)
        findNavController().navigateUp()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setTitle(R.string.sign_up_apartment_title)
        binding.searchResultList.layoutManager = LinearLayoutManager(requireContext())
        binding.searchResultList.adapter = adapter
        binding.searchResultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last row shows.
                if (viewModel.hasNextPage && !recyclerView.canScrollVertically(1)) viewModel.loadMore()
            }
        })
        // Every edit starts a search with the full text, and a null Editable searches the empty
        // string.
        binding.searchInput.doAfterTextChanged { viewModel.searchApartments(it?.toString().orEmpty()) }
    }

    override fun initViewModels() {
        super.initViewModels()
        // Assigned before initSearch below, so the search view model has the site before the first
        // search.
        viewModel.destination = signUpViewModel.destination
        viewLifecycleOwner.observe(viewModel.apartmentsSearchResult) { event ->
            val result = event.peekContent()
            binding.searchProgressBar.isVisible = result.status == Status.LOADING
            // LOADING and SUCCESS both replace the list, and null data gives an empty list.
            // contentIfNotHandled returns content only the first time, so an error is shown once
            // even if the event is delivered again.
            when (result.status) {
                Status.ERROR -> if (event.contentIfNotHandled != null) handleError(result.exception, null)
                else -> adapter.items = result.data.orEmpty()
            }
        }
        // The flag lives in the view model, so a rebuilt view does not repeat the first search.
        if (viewModel.isInitialSearch) {
            // Cleared before the search starts, so it stays false from then on.
            viewModel.isInitialSearch = false
            viewModel.initSearch()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set here and cleared in onStop, like the other screens in the flow.
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        firebaseTracker.recordScreenView(Screen.SignUpSelectApartment, this::class.java.simpleName)
    }

    override fun onStop() {
        binding.mainToolbar.setNavigationOnClickListener(null)
        super.onStop()
    }
}
