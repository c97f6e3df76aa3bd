/*
 * Shows one pass, received as a navigation argument, on a screen tinted with the view model's
 * theme color. The pass is bound into the layout in initViewModels. onStart registers the toolbar
 * and scroll listeners, applies the theme color and sends two view-tracking events. onStop removes
 * those listeners, so they exist only between start and stop. In release builds
 * PreventScreenshot.on is called on start and on entering the background, and
 * PreventScreenshot.off on stop.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.databinding.FragmentViciniteePassDetailsBinding
import com.fenrotra.equiemandroid.module.featureflag.Config
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.onTopReached
import com.fenrotra.equiemandroid.module.presentation.extensions.removeOnScrollChangeListener
import com.fenrotra.equiemandroid.module.presentation.extensions.showElevation
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.PreventScreenshot
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.viewmodel.ViciniteeCardItemViewModel
import com.fenrotra.equiemandroid.viewmodel.ViciniteeCardItemViewModelFactory
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class ViciniteePassDetailsFragment :
    BaseFragment(R.layout.fragment_vicinitee_pass_details) {
    /**
     * Assigned in onCreateView; every other method reads it, so each may run only while the
     * fragment's view exists.
     */
    private var binding: FragmentViciniteePassDetailsBinding by autoCleared()

    private val fenrotraTracker by inject<FenrotraTracker>()

    private val firebaseTracker by inject<FirebaseTracker>()

    private val params by navArgs<ViciniteePassDetailsFragmentArgs>()

    /**
     * The lambda runs on the first read of viewModel, which here is updateTheme during onStart, so
     * the ProfileRepository is fetched from Koin then rather than when the fragment is built.
     */
    private val viewModel: ViciniteeCardItemViewModel by viewModels {
        val profileRepository: ProfileRepository = getKoin().get()
        ViciniteeCardItemViewModelFactory(profileRepository)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passing false leaves attaching the root to the fragment framework, with the container
        // used only for layout parameters.
        binding = FragmentViciniteePassDetailsBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun initViewModels() {
        // Lets the layout's bindings observe lifecycle-aware data only for as long as the view
        // lives.
        binding.lifecycleOwner = viewLifecycleOwner
        // params reads the fragment arguments through ViciniteePassDetailsFragmentArgs.fromBundle,
        // which throws if the pass is missing or null.
        binding.pass = params.viciniteePass
    }

    override fun onEnterBackground() {
        // Only release builds call PreventScreenshot, both here and in onStart and onStop.
        if (Config.isReleaseBuild()) {
            PreventScreenshot.on(this)
        }
        super.onEnterBackground()
    }

    override fun onStart() {
        super.onStart()
        if (Config.isReleaseBuild()) {
            PreventScreenshot.on(this)
        }

        // Listeners and theme are set up before tracking, so the screen is fully wired before the
        // view is reported.
        registerListeners()
        updateTheme()

        // Runs on every onStart, so coming back from the background or the back stack records
        // another view.
        fenrotraTracker.trackViciniteeAccessPassView(
            viewModel.siteId,
            viewModel.profileId
        )

        firebaseTracker.recordScreenView(
            Screen.AccessControlViciniteePassDetail,
            javaClass.simpleName
        )
    }

    override fun onStop() {
        // Listeners are removed before super.onStop, the reverse of onStart, so nothing reacts
        // after the screen stops.
        unregisterListeners()
        if (Config.isReleaseBuild()) {
            PreventScreenshot.off(this)
        }
        super.onStop()
    }

    private fun registerListeners() {
        binding.mainToolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        // First callback: scrolled back to the top; second: scrolled away from it
        binding.scrollView.onTopReached(
            {
                binding.appBarLayout.showElevation(false)
            },
            {
                binding.appBarLayout.showElevation(true)
            },
        )
    }

    private fun unregisterListeners() {
        // Clearing the handler drops the lambda that holds the fragment for findNavController
        // while the screen is stopped.
        binding.mainToolbar.setNavigationOnClickListener(null)
        binding.scrollView.removeOnScrollChangeListener()
    }

    /**
     * The color goes both into the layout's color variable and directly onto the toolbar's
     * navigation icon; the safe call skips tinting when the toolbar has no icon.
     */
    private fun updateTheme() {
        val themeColor = viewModel.themeColor
        binding.color = themeColor
        val navigationIcon = binding.mainToolbar.navigationIcon
        navigationIcon?.setTint(themeColor)
    }
}
