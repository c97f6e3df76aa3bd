/*
 * Inflates the navigation graph in code so the start destination can depend on login state, then
 * wires the bottom navigation and the cart tab to it. LiveData from the view model drives the cart
 * tab, deep links and a full restart on logout. Lifecycle callbacks and BaseActivity hooks forward
 * to the view model and refresh the visible tabs. A logged-in start also enqueues the push token
 * and profile workers, may open the terms screen, and handles the launch intent. onNewIntent
 * repeats the intent handling for later intents.
 */
package com.fenrotra.equiemandroid

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.fenrotra.equiemandroid.databinding.ActivityMainBinding
import com.fenrotra.equiemandroid.extensions.safeNavigateToDeepLink
import com.fenrotra.equiemandroid.model.DeepLinkNavigation
import com.fenrotra.equiemandroid.module.presentation.BaseActivity
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.mapping.workers.WorkerFactory
import com.fenrotra.equiemandroid.module.utils.shake.ShakeController
import com.fenrotra.equiemandroid.module.utils.shake.ShakeDetector
import com.fenrotra.equiemandroid.module.utils.extensions.observe
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.MainActivityViewModel
import com.fenrotra.equiemandroid.viewmodel.MainActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import com.fenrotra.equiemandroid.module.storage.di.STORAGE_NAME

/**
 * The launcher and the only activity: hosts nav_graph above the cart tab and the bottom
 * navigation. Logged out it starts at log-in; logged in, at home. Push notification extras and
 * dynamic links are handed to the view model, whose deep links are followed here.
 */
class MainActivity : BaseActivity() {

    override val layoutResourceId = R.layout.activity_main

    override val navHostId = R.id.navHostFragment

    private lateinit var binding: ActivityMainBinding

    /**
     * Activity-scoped, so it survives rotation. Ten dependencies come from Koin by type, and the
     * eleventh is the one qualified by STORAGE_NAME.
     */
    private val viewModel: MainActivityViewModel by viewModels {
        MainActivityViewModelFactory(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named(STORAGE_NAME)))
    }

    // Set by the current fragment through toggleCheckoutTab; the tab shows only with a cart too.
    private var checkoutTabVisible = true

    // A shake opens the feature flags (once: not again while they show).
    private val shakeController = ShakeController(object : ShakeDetector.OnShakeListener {
        // The destination check keeps repeated shakes from stacking more flag screens. The shake
        // count is not used.
        override fun onShake(count: Int) {
            if (navController.currentDestination?.id != R.id.featureSelectFragment) {
                navController.safeNavigateTo(NavGraphDirections.actionFeatureFlag())
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initActivity, which reads binding throughout.
        binding = DataBindingUtil.setContentView(this, layoutResourceId)
        binding.lifecycleOwner = this
        shakeController.setUp(this)
        initActivity(savedInstanceState)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        binding.cartSummary = viewModel.summary
        binding.currencyCode = viewModel.currencyCode

        val loggedIn = viewModel.isUserLoggedIn
        // Setting the graph navigates to its start destination, so the start destination has to be
        // chosen before assignment.
        navController.graph = navController.navInflater.inflate(R.xml.nav_graph).apply {
            startDestination = if (loggedIn) R.id.actionHome else R.id.logIn
        }

        binding.bottomNavigationView.setupWithNavController(navController)
        // This replaces the listener that setupWithNavController installed, so it calls
        // onNavDestinationSelected itself to keep tab navigation working. Its boolean result
        // decides whether the tab shows as selected.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            viewModel.trackTabView(item.itemId)
            NavigationUI.onNavDestinationSelected(item, navController)
        }
        binding.cartTabLayout.setOnClickListener {
            navController.safeNavigateTo(NavGraphDirections.actionCheckout())
        }
        updateBottomNavigationItems()

        // Any cart change re-evaluates the cart tab against the fragment's last toggle.
        observe(viewModel.summary) { updateCheckoutTab() }
        observeNonNull(viewModel.navigateToDeepLink) { navigateToDeepLink(it) }
        observe(viewModel.hasLoggedOut) { loggedOut ->
            if (loggedOut == true) {
                // Starts again from the top, where the logged-out start is log-in.
                startActivity(Intent(this, MainActivity::class.java).apply {
                    // Clearing the task removes every logged-in screen from the back stack, so
                    // back cannot return to them.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
            }
        }

        // Logged out, no push, profile or terms work runs, and the launch intent's links are not
        // handled.
        if (!loggedIn) return

        viewModel.onProfileChanged()
        // The device's push token goes to the server, and the profile is refreshed.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            WorkerFactory.enqueueRegisterMessagingWorker(this, Config.editionId, token, viewModel.fcmToken)
        }
        WorkerFactory.enqueueFetchProfileWorker(this, viewModel.profileLastUpdatedAt)
        val siteId = viewModel.siteId
        // Only on a fresh start: a recreated activity has its back stack restored and would
        // otherwise push a second terms screen. It is skipped when there is no site id.
        if (savedInstanceState == null && siteId != null && !viewModel.siteTermsAccepted) {
            navController.safeNavigateTo(NavGraphDirections.actionAcceptTCs(siteId))
        }
        viewModel.handlePushNotification(intent)
        viewModel.handleDynamicLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent)
        if (!viewModel.isUserLoggedIn) return
        viewModel.handlePushNotification(intent)
        viewModel.handleDynamicLink(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        shakeController.listen()
    }

    override fun onPause() {
        viewModel.onPause()
        // Stops shake listening before super.onPause, pairing with listen in onResume.
        shakeController.cleanUp()
        super.onPause()
    }

    override fun onDestroy() {
        viewModel.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Falls back to the default handling when the controller has nothing to pop.
     */
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()

    override fun handleLogOut() {
        viewModel.handleLogOut()
    }

    override fun userProfileChanged() {
        viewModel.onProfileChanged()
        updateBottomNavigationItems()
    }

    override fun userDestinationChanged(stopServices: Boolean) {
        viewModel.onUserDestinationChanged(stopServices)
        binding.currencyCode = viewModel.currencyCode
        updateBottomNavigationItems()
    }

    override fun navigationToMenu(menuId: Int) {
        binding.bottomNavigationView.selectedItemId = menuId
    }

    // Logged out (log-in and sign-up) there are no tabs.
    override fun showBottomNavigation() {
        // Showing still respects login, so screens that ask to show the bar cannot reveal it while
        // logged out.
        binding.bottomNavigationView.isVisible = viewModel.isUserLoggedIn
    }

    override fun hideBottomNavigation() {
        binding.bottomNavigationView.isVisible = false
    }

    override fun toggleCheckoutTab(visible: Boolean) {
        checkoutTabVisible = visible
        updateCheckoutTab()
    }

    private fun updateCheckoutTab() {
        // The tab needs both the fragment's permission and a non-empty cart. Either one alone
        // hides it.
        binding.cartTabLayout.isVisible = checkoutTabVisible && !viewModel.isCartEmpty
    }

    /**
     * The building info, news and events and search tabs follow the current site's settings.
     */
    private fun updateBottomNavigationItems() {
        binding.bottomNavigationView.menu.apply {
            findItem(R.id.actionBuildingInfo).isVisible = viewModel.isBuildingInfoEnabled
            findItem(R.id.actionFeed).isVisible = viewModel.isNewsAndEventsEnabled
            findItem(R.id.actionSearchCategory).isVisible = viewModel.isStoreEnabled
        }
    }

    /**
     * A link of another site names only that site: the user is offered the site selection. Any
     * other link is followed, or falls back to home when the graph has no match.
     */
    private fun navigateToDeepLink(navigation: DeepLinkNavigation) {
        val siteName = navigation.siteName
        // A site name without a uri opens the confirmation dialog. With a uri, the site name is
        // ignored. When both are null, nothing happens.
        if (navigation.deepLinkUri == null && siteName != null) {
            showConfirmationDialog(
                title = getString(R.string.deep_link_other_site_title),
                description = getString(R.string.deep_link_other_site_text, siteName),
                positiveActionText = getString(R.string.deep_link_other_site_action),
                onComplete = { navController.navigate(R.id.profileBuildingSelectionFragment) })
            return
        }
        navigation.deepLinkUri?.let { uri ->
            navController.safeNavigateToDeepLink(
                uri,
                homeFeedMetricName = navigation.homeFeedMetricName,
                homeFeedPosition = navigation.homeFeedPosition)
        }
    }
}
