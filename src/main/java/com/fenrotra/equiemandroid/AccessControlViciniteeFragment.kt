/*
 * Shows the user's vicinitee access passes in a list, fed by a view model that supplies a profile
 * resource and flags for the empty view and the shimmer placeholder. initViews starts auto refresh
 * and builds the adapter, and initViewModels observes the profile. The profile's LOADING, SUCCESS
 * and ERROR states decide whether the shimmer shows or the passes are submitted to the list.
 * Listeners for swipe-to-refresh, scroll elevation and the toolbar back button are attached in
 * onStart and removed in onStop, and in release builds screenshots are blocked over the same span.
 * A profile holding exactly one pass opens that pass's detail screen automatically the first time
 * it arrives.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.ViciniteeAccessCardListAdapter
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlViciniteeBinding
import com.fenrotra.equiemandroid.module.featureflag.Config
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteeProfile
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.extensions.onTopReached
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.presentation.extensions.showElevation
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.PreventScreenshot
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.repository.AccessPassRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.viewmodel.AccessControlViciniteeViewModel
import com.fenrotra.equiemandroid.viewmodel.AccessControlViciniteeViewModelFactory
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class AccessControlViciniteeFragment : BaseFragment(R.layout.fragment_access_control_vicinitee) {

    private val firebaseTracker: FirebaseTracker by inject()
    /**
     * The factory gets both repositories from Koin's root scope, with no qualifier and no
     * parameters.
     */
    private val viewModel: AccessControlViciniteeViewModel by viewModels<AccessControlViciniteeViewModel> {
        AccessControlViciniteeViewModelFactory(
            getKoin().scopeRegistry.rootScope.get<ProfileRepository>(qualifier = null, parameters = null),
            getKoin().scopeRegistry.rootScope.get<AccessPassRepository>(qualifier = null, parameters = null)
        )
    }
    private var binding: FragmentAccessControlViciniteeBinding by autoCleared()
    /**
     * updateTheme in onStart reads listAdapter, so it relies on initViews having assigned the
     * adapter by then.
     */
    private var listAdapter by autoCleared<ViciniteeAccessCardListAdapter>()

    // Set once the only pass has been opened automatically, so it isn't opened again.
    private var defaultAccessCardShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccessControlViciniteeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each step here has a matching undo in onStop, so the two methods must stay paired.
     */
    override fun onStart() {
        super.onStart()
        if (Config.isReleaseBuild()) {
            PreventScreenshot.on(this)
        }
        registerListeners()
        updateTheme(viewModel.themeColor)
        firebaseTracker.recordScreenView(
            screen = Screen.AccessControlVicinitee,
            screenClassName = javaClass.simpleName
        )
    }

    override fun onStop() {
        if (Config.isReleaseBuild()) {
            PreventScreenshot.off(this)
        }
        unregisterListeners()
        super.onStop()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.autoRefresh()
        listAdapter = ViciniteeAccessCardListAdapter(::showAccessPassItemDetail)
        val layoutManager = LinearLayoutManager(context)
        with(binding.cardListLayout.cardList) {
            adapter = listAdapter
            setLayoutManager(layoutManager)
            addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.viewModel = viewModel
        // Observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed, even though the fragment may live on.
        viewLifecycleOwner.observeNonNull(viewModel.shouldShowAccessPassEmptyView) {
            binding.shouldShowAccessPassEmptyView = it
        }
        viewLifecycleOwner.observeNonNull(viewModel.viciniteeProfile, ::onViciniteeProfileUpdated)
    }

    /**
     * During LOADING with shouldShowShimmering true, the shimmer is shown and any data in the
     * resource is ignored. When that flag is false, the data is submitted as it arrives, which
     * also stops the swipe spinner. ERROR reports the exception using the theme colour, then stops
     * both loading indicators even when there is no data.
     */
    private fun onViciniteeProfileUpdated(viciniteeProfile: Resource<ViciniteeProfile>) {
        when (viciniteeProfile.status) {
            Status.LOADING -> {
                if (viewModel.shouldShowShimmering.value == true) {
                    binding.cardListLayout.shimmerLayout.setGone(false)
                    binding.cardListLayout.shimmerLayout.startShimmer()
                } else {
                    viciniteeProfile.data?.also(::submitViciniteeData)
                }
            }
            Status.SUCCESS -> {
                viciniteeProfile.data?.also(::submitViciniteeData)
            }
            Status.ERROR -> {
                handleError(viciniteeProfile.exception, viewModel.themeColor)
                // On error, end the loading animation and keep showing any previous data
                stopLoadingAnimation()
                viciniteeProfile.data?.also(::submitViciniteeData)
            }
        }
    }

    private fun registerListeners() {
        binding.cardListLayout.swipeRefreshLayout.setOnRefreshListener {
            viewModel.manualRefresh()
        }
        binding.cardListLayout.cardList.onTopReached(
            onTopReached = { binding.appBarLayout.showElevation(false) },
            onTopUnreached = { binding.appBarLayout.showElevation(true) }
        )
        binding.mainToolbar.setNavigationOnClickListener {
            // The second argument is popBackStack's inclusive flag. When
            // hasOneAccessControlEnabled is true, actionAccessControl is popped as well. When it
            // is false, navigation returns to that destination.
            findNavController().popBackStack(R.id.actionAccessControl, viewModel.hasOneAccessControlEnabled)
        }
    }

    private fun showAccessPassItemDetail(pass: ViciniteePass) {
        safeNavigateTo(AccessControlViciniteeFragmentDirections.openViciniteeDetail(pass))
    }

    private fun stopLoadingAnimation() {
        binding.cardListLayout.shimmerLayout.setGone(true)
        binding.cardListLayout.swipeRefreshLayout.isRefreshing = false
    }

    private fun submitViciniteeData(viciniteeProfile: ViciniteeProfile) {
        stopLoadingAnimation()
        // If there's only one vicinitee pass, show the details straight away, but only once.
        if (viciniteeProfile.viciniteePasses.size == 1 && !defaultAccessCardShown) {
            showAccessPassItemDetail(viciniteeProfile.viciniteePasses.first())
            defaultAccessCardShown = true
        }
        // The list is submitted even after auto-navigation, so the pass is already listed when the
        // user comes back.
        listAdapter.submitList(viciniteeProfile.viciniteePasses)
    }

    private fun unregisterListeners() {
        binding.cardListLayout.swipeRefreshLayout.setOnRefreshListener(null)
        // This removes every scroll listener on the list, not only the one added through
        // onTopReached.
        binding.cardListLayout.cardList.clearOnScrollListeners()
        binding.mainToolbar.setNavigationOnClickListener(null)
    }

    /**
     * The same colour tints the adapter's items, the toolbar's navigation icon (skipped if there
     * is none) and the title text.
     */
    private fun updateTheme(@ColorInt color: Int) {
        listAdapter.setThemeColor(color)
        binding.mainToolbar.navigationIcon?.setTint(color)
        binding.toolbarTitle.setTextColor(color)
    }
}
