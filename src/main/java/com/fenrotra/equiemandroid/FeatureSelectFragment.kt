/*
 * Fills a list of feature flags from FeatureSelectViewModel once, in initViews, and passes each
 * switch change back to toggleFeature. When toggleFeature returns true for a feature marked
 * forceStop, an OK-only dialog tells the user a restart is needed. The title takes the theme
 * colour.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.FeatureFlagAdapter
import com.fenrotra.equiemandroid.databinding.FragmentFeatureSelectBinding
import com.fenrotra.equiemandroid.module.featureflag.Feature
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.FeatureSelectViewModel
import com.fenrotra.equiemandroid.viewmodel.FeatureSelectViewModelFactory
import org.koin.android.ext.android.get

/**
 * The developer screen: the app version and a switch per feature flag. A flag whose change needs
 * a restart says so; log out starts the app again from log-in.
 */
class FeatureSelectFragment : BaseFragment(R.layout.fragment_feature_select) {

    override val bottomNavigationVisible = false
    override val checkoutTabVisible = false

    private val viewModel: FeatureSelectViewModel by viewModels {
        // The factory receives four Koin-resolved dependencies.
        FeatureSelectViewModelFactory(get(), get(), get(), get())
    }
    private val binding by viewBinding(FragmentFeatureSelectBinding::bind)

    override fun initViews(savedInstanceState: Bundle?) {
        binding.versionTextView.text = viewModel.getCurrentVersion()
        binding.toolbarTitle.setTextColor(viewModel.getThemeColor())
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.featureFlagList.layoutManager = LinearLayoutManager(requireContext())
        binding.featureFlagList.adapter = FeatureFlagAdapter(::onFeatureToggled).apply {
            // The flags are submitted once, and this fragment doesn't resubmit them after a
            // toggle.
            submitList(viewModel.getFeatureFlags())
        }
        // handleLogIn runs as logOut's callback, so it comes after the view model's log-out work.
        binding.logoutButton.setOnClickListener { viewModel.logOut { handleLogIn() } }
    }

    private fun onFeatureToggled(feature: Feature, enabled: Boolean) {
        // Both must hold: a false from toggleFeature shows nothing even for a forceStop feature.
        if (viewModel.toggleFeature(feature, enabled) && feature.forceStop) {
            requireActivity().showConfirmationDialog(
                title = feature.title,
                description = getString(R.string.info_feature_restart_text),
                positiveActionText = getString(android.R.string.ok),
                hideNegativeAction = true,
                themeColor = viewModel.getThemeColor()
            )
        }
    }
}
