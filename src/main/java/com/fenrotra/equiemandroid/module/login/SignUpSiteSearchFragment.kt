/*
 * Search runs through a LiveData chain: the text box sets term, switchMap turns each new term into
 * a repository search, and the resulting status stream sets the list and the spinner. A site tap
 * resets the shared sign-up model, stores the site, raises awaitingPermissionType and opens the
 * permission type sheet. The fragment watches its own back stack entry, not its view, to learn
 * when the sheet has closed, and that observer is removed when the view is destroyed.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.module.login.databinding.FragmentSignupSearchBinding
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.login.repository.SearchPortalRepository
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModelFactory
import com.fenrotra.equiemandroid.module.mapping.model.SearchDestinationResult
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissionType
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observe
import com.fenrotra.equiemandroid.module.utils.viewBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The sign-up graph's start: finds the user's building by name. A tapped site becomes the shared
 * view model's destination, the permission type sheet opens, and once a type is picked the details
 * screen follows.
 */
class SignUpSiteSearchFragment : BaseFragment(R.layout.fragment_signup_search) {
    override val bottomNavigationVisible = false
    override val checkoutTabVisible = false

    private val binding by viewBinding(FragmentSignupSearchBinding::bind)
    private val signUpViewModel by navGraphViewModels<SignUpViewModel>(R.id.signup_graph) {
        SignUpViewModelFactory(get<ProfileRepository>(), get<SignUpRepository>())
    }
    private val searchPortalRepository by inject<SearchPortalRepository>()
    private val firebaseTracker by inject<FirebaseTracker>()

    /**
     * Holds only trimmed, non-empty text, so clearing the box keeps the last results on screen.
     */
    private val term = MutableLiveData<String>()
    /**
     * switchMap drops the previous search's LiveData when term changes, so a late answer to an old
     * term cannot replace newer results; nothing runs until term has a value and sites is
     * observed.
     */
    private val sites = term.switchMap { searchPortalRepository.searchDestinationsBy(it) }
    /**
     * Set by a site tap and cleared on leaving for the details screen, so other resumes, such as
     * coming back from details, do not navigate again.
     */
    private var awaitingPermissionType = false
    private val adapter = SignUpSearchAdapter<SearchDestinationResult>({ it.name }) { onSiteSelected(it) }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setTitle(R.string.sign_up_site_title)
        binding.searchResultList.layoutManager = LinearLayoutManager(requireContext())
        binding.searchResultList.adapter = adapter
        // Example: "  Park  " sets term to "Park", while text of only spaces sets nothing.
        binding.searchInput.doAfterTextChanged { text ->
            text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { term.value = it }
        }
        // The sheet is a dialog above this screen: this entry resumes again when it closes.
        val entry = findNavController().getBackStackEntry(R.id.signUpSiteSearchFragment)
        // Needs both the flag and a chosen type: closing the sheet without picking one leaves this
        // screen where it is, with the flag still raised.
        val sheetClosed = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && awaitingPermissionType
                && signUpViewModel.selectedPermissionType != UserPermissionType.NONE) {
                awaitingPermissionType = false
                safeNavigateTo(R.id.actionSignUpDetail)
            }
        }
        // The entry outlives the view, so the observer is removed at the view's ON_DESTROY;
        // otherwise each recreated view would add another one.
        entry.lifecycle.addObserver(sheetClosed)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) entry.lifecycle.removeObserver(sheetClosed)
        })
    }

    override fun initViewModels() {
        super.initViewModels()
        // On ERROR the adapter keeps the previous items.
        viewLifecycleOwner.observe(sites) { result ->
            binding.searchProgressBar.isVisible = result.status == Status.LOADING
            when (result.status) {
                Status.SUCCESS -> adapter.items = result.data.orEmpty()
                Status.ERROR -> handleError(result.exception, null)
                Status.LOADING -> Unit
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        firebaseTracker.recordScreenView(Screen.SignUpLocation, this::class.java.simpleName)
    }

    override fun onStop() {
        binding.mainToolbar.setNavigationOnClickListener(null)
        super.onStop()
    }

    private fun onSiteSelected(site: SearchDestinationResult) {
        // reset runs first, so the new site is set after whatever reset clears.
        signUpViewModel.reset()
        signUpViewModel.destination = site
        // Raised before navigating, so it is already true when the entry resumes after the sheet.
        awaitingPermissionType = true
        safeNavigateTo(R.id.actionSignUpSelectPermissionType)
    }
}
