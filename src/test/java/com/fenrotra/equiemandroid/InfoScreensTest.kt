/*
 * Robolectric tests that start MainActivity through the base class, move to a screen by
 * bottom-menu action or NavGraphDirections, then poll with waitFor until the data from the
 * inherited server shows in the views. Every screen is read through screen(), which idles the main
 * looper and returns the data binding of the fragment the nav host shows now. A binding must
 * therefore be fetched again after each navigation. RecyclerView rows are only read after titles()
 * measures and lays the list out, and typed text goes through type() so the field sees it as
 * keyboard input.
 */
package com.fenrotra.equiemandroid

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.adapter.SearchCategoryListAdapter
import com.fenrotra.equiemandroid.databinding.FragmentBuildingInfoBinding
import com.fenrotra.equiemandroid.databinding.FragmentBuildingInfoDetailBinding
import com.fenrotra.equiemandroid.databinding.FragmentFeatureSelectBinding
import com.fenrotra.equiemandroid.databinding.FragmentHomeBinding
import com.fenrotra.equiemandroid.databinding.FragmentMoreMenuBinding
import com.fenrotra.equiemandroid.databinding.FragmentSearchCategoryBinding
import com.fenrotra.equiemandroid.databinding.FragmentTermsConditionBinding
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Building info, search, terms, the more menu and feature flags, from MainActivity against the stand-in server. */
class InfoScreensTest : AppTestBase() {

    /**
     * The site whose terms the two terms tests open, passed as the second argument of
     * actionTermConditions.
     */
    private val siteId = "d0000000-0000-4000-8000-000000000001"


    /**
     * Tab index 0 is "All", which lists every article; selecting index 1, "Getting around",
     * narrows the list to its one article, and tapping that row opens the detail screen.
     */
    @Test
    fun buildingInfoListsCategoriesAndOpensAnArticle() {
        val activity = launchMain()
        activity.navigationToMenu(R.id.actionBuildingInfo)
        val binding = activity.screen<FragmentBuildingInfoBinding>()
        val tabs = binding.categoriesTabLayout
        assertEquals(listOf("All", "Getting around", "Facilities"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The list fills asynchronously, so it is polled; titles() lays the list out on each poll
        // because rows exist only after a layout pass.
        waitFor { binding.articleList.titles() == listOf("End of trip facilities", "Getting here by train") }

        tabs.getTabAt(1)!!.select()
        waitFor { binding.articleList.titles() == listOf("Getting here by train") }
        // getChildAt(0) is the row laid out by the titles() call inside the last waitFor.
        binding.articleList.getChildAt(0).performClick()

        val detail = activity.screen<FragmentBuildingInfoDetailBinding>()
        waitFor { detail.titleTextView.text == "Getting here by train" }
        // The header shows the section name, not the article's category.
        assertEquals("Building info", detail.headerTitleTextView.text)
        // the related link under its header
        waitFor { detail.relatedInfoList.adapter!!.itemCount == 2 }
    }

    @Test
    fun searchFindsVendorsAndCategories() {
        val activity = launchMain()
        activity.navigationToMenu(R.id.actionSearchCategory)
        val binding = activity.screen<FragmentSearchCategoryBinding>()
        // Categories are read from the adapter's currentList rather than from rows, so no layout
        // pass is needed.
        waitFor { (binding.categoryList.adapter as SearchCategoryListAdapter).currentList.map { it.name } == listOf("Food & drink", "Wellbeing") }
        // Before any text is typed, the search overlay stays hidden.
        assertEquals(View.GONE, binding.searchOverlay.root.visibility)

        binding.searchBar.searchTextView.type("espresso")
        // Vendor hits use the same titleTextView id as the article rows, so the default of
        // titles() would also do.
        waitFor { binding.searchOverlay.searchResult.titles(R.id.titleTextView).contains("Harbour Espresso") }
        assertEquals(View.VISIBLE, binding.searchOverlay.root.visibility)
        // With at least one hit, the empty-state text stays hidden.
        assertEquals(View.GONE, binding.searchOverlay.emptyStateTextView.visibility)

        // a hit opens
        binding.searchOverlay.searchResult.getChildAt(0).performClick()
        // idle() lets the navigation run before the destination is read.
        idle()
        assertEquals(R.id.vendorDetailFragment, Navigation.findNavController(activity, R.id.navHostFragment).currentDestination!!.id)
    }

    /**
     * The overlay follows the query: text shows it, and clearing the field back to empty hides it
     * again.
     */
    @Test
    fun homeSearchBarSearchesAndItsOverlayShowsOnlyWhileSearching() {
        val home = launchMain().screen<FragmentHomeBinding>()
        assertEquals(View.GONE, home.searchOverlay.root.visibility)
        home.searchBar.searchTextView.type("espresso")
        waitFor { home.searchOverlay.searchResult.titles(R.id.titleTextView).contains("Harbour Espresso") }
        assertEquals(View.VISIBLE, home.searchOverlay.root.visibility)

        home.searchBar.searchTextView.setText("")
        idle()
        assertEquals(View.GONE, home.searchOverlay.root.visibility)
    }

    @Test
    fun searchWithoutResultsShowsTheEmptyState() {
        val activity = launchMain()
        activity.navigationToMenu(R.id.actionSearchCategory)
        val overlay = activity.screen<FragmentSearchCategoryBinding>().searchOverlay
        activity.screen<FragmentSearchCategoryBinding>().searchBar.searchTextView.type("zzz")
        waitFor { overlay.emptyStateTextView.visibility == View.VISIBLE }
        // The empty state quotes the query, so typing zzz gives No results for "zzz", and the
        // results adapter holds no items.
        assertEquals("No results for \"zzz\"", overlay.emptyStateTextView.text.toString())
        assertEquals(0, overlay.searchResult.adapter!!.itemCount)
    }

    @Test
    fun aFailedCategoryLoadShowsItsError() {
        val activity = launchMain()
        // The server stops after launch but before the search screen opens, so the category
        // request is the one that fails.
        server.stop()
        activity.navigationToMenu(R.id.actionSearchCategory)
        val binding = activity.screen<FragmentSearchCategoryBinding>()
        // getLatestDialog is null until some dialog has been shown, hence the safe call compared
        // with true.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(0, binding.categoryList.adapter!!.itemCount)
        // After the failure the swipe refresh indicator must be off rather than left spinning.
        assertFalse(binding.swipeRefreshLayout.isRefreshing)
    }

    @Test
    fun siteTermsShowAndDoneCloses() {
        val activity = launchMain()
        val navController = Navigation.findNavController(activity, R.id.navHostFragment)
        // Only the site id is given; the other four arguments are null.
        navController.navigate(NavGraphDirections.actionTermConditions(null, siteId, null, null, null))
        val binding = activity.screen<FragmentTermsConditionBinding>()
        waitFor { binding.doneButton.visibility == View.VISIBLE }
        // The body reaches the WebView through loadDataWithBaseURL, so the shadow's last call
        // holds the text; the wait on the done button comes first so that call has happened.
        assertTrue(shadowOf(binding.bodyWebView).lastLoadDataWithBaseURL.data.contains("Be kind to your neighbours"))

        binding.doneButton.performClick()
        idle()
        // Done returns to the home tab.
        assertEquals(R.id.actionHome, navController.currentDestination!!.id)
    }

    @Test
    fun privacyPolicyShowsWithoutDone() {
        val activity = launchMain()
        // isAcceptable = false with showPrivacyPolicy = true turns the same fragment into the
        // privacy policy: its title changes and done stays hidden.
        Navigation.findNavController(activity, R.id.navHostFragment)
            .navigate(NavGraphDirections.actionTermConditions(null, siteId, null, null, null, isAcceptable = false, showPrivacyPolicy = true))
        val binding = activity.screen<FragmentTermsConditionBinding>()
        // Safe calls because polling may start before the WebView has been loaded at all.
        waitFor { shadowOf(binding.bodyWebView).lastLoadDataWithBaseURL?.data?.contains("only to run the building") == true }
        assertEquals("Privacy policy", binding.toolbarTitle.text)
        assertEquals(View.GONE, binding.doneButton.visibility)
    }

    /**
     * Entries are tried in order: contact us starts a mail intent, access control navigates, and
     * log out ends the activity.
     */
    @Test
    fun moreMenuOpensItsEntries() {
        val activity = launchMain()
        activity.navigationToMenu(R.id.actionMoreMenu)
        val binding = activity.screen<FragmentMoreMenuBinding>()
        assertEquals(View.VISIBLE, binding.accessControlButton.visibility)
        assertEquals(View.VISIBLE, binding.accessParkingButton.visibility)

        binding.contactUsButton.performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so the call after log out
        // sees only the intent log out starts.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:concierge@harbourpoint.example", mail.dataString)

        val navController = Navigation.findNavController(activity, R.id.navHostFragment)
        binding.accessControlButton.performClick()
        idle()
        // getBackStackEntry throws if the destination is not on the back stack, so the call itself
        // is the check.
        assertNotNull(navController.getBackStackEntry(R.id.actionAccessControl))
        // With inclusive false the more menu stays on top, so screen() below finds its binding
        // again.
        navController.popBackStack(R.id.actionMoreMenu, false)

        activity.screen<FragmentMoreMenuBinding>().logoutButton.performClick()
        // Log out finishes this activity and starts MainActivity anew, and the stored credentials
        // are no longer valid.
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(GlobalContext.get().get<CredentialsManager>().hasValidCredentials())
    }

    @Test
    fun featureFlagToggleIsReportedByRuntimeBehavior() {
        val activity = launchMain()
        val runtimeBehavior = GlobalContext.get().get<RuntimeBehavior>()
        // BELTELOR starts enabled; its switch turns it off at once, read back without idling.
        assertTrue(runtimeBehavior.isFeatureEnabled(FeatureFlag.BELTELOR))
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(NavGraphDirections.actionFeatureFlag())
        val binding = activity.screen<FragmentFeatureSelectBinding>()
        assertEquals("3.15.0 (7523)", binding.versionTextView.text)

        // switchOf relies on the list rows following the declaration order of FeatureFlag.
        binding.featureFlagList.switchOf(FeatureFlag.BELTELOR).performClick()
        assertFalse(runtimeBehavior.isFeatureEnabled(FeatureFlag.BELTELOR))
        // BelteLor needs no restart: no dialog over this activity (an earlier test's activity may
        // still show its own error once its server is gone)
        assertEquals(emptyList<android.app.Dialog>(), ShadowDialog.getShownDialogs().filter { (it.context as? android.content.ContextWrapper)?.baseContext == activity })

        // the more menu follows: no parking without the flag
        activity.navigationToMenu(R.id.actionMoreMenu)
        // Opened after the toggle, the more menu hides parking.
        assertEquals(View.GONE, activity.screen<FragmentMoreMenuBinding>().accessParkingButton.visibility)
    }

    @Test
    fun aFlagThatNeedsARestartSaysSo() {
        val activity = launchMain()
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(NavGraphDirections.actionFeatureFlag())
        // USE_DEVELOP_PORTAL is toggled off the same way as BELTELOR, but this flag brings up a
        // dialog.
        activity.screen<FragmentFeatureSelectBinding>().featureFlagList.switchOf(FeatureFlag.USE_DEVELOP_PORTAL).performClick()
        assertFalse(GlobalContext.get().get<RuntimeBehavior>().isFeatureEnabled(FeatureFlag.USE_DEVELOP_PORTAL))
        // This guards the isShowing call below, since getLatestDialog returns null when no dialog
        // has been shown.
        assertNotNull(ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The binding of the screen the nav host shows now. */
    private inline fun <reified B : androidx.databinding.ViewDataBinding> MainActivity.screen(): B {
        // Idle first so a pending navigation has finished and the primary navigation fragment is
        // the new destination.
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The nav host's child manager marks the destination it shows as primary navigation
        // fragment; the !! fails if nothing is shown.
        val fragment: Fragment = host.childFragmentManager.primaryNavigationFragment!!
        // getBinding returns null for a view not inflated with data binding, which the !! turns
        // into a failure; a wrong B only fails where the result is used.
        return androidx.databinding.DataBindingUtil.getBinding<B>(fragment.requireView())!!
    }

    /** Types as the keyboard does: through the field's input connection, after a tap. */
    private fun EditText.type(text: String) {
        // The tap gives the field focus as a user's tap would.
        performClick()
        // commitText with newCursorPosition 1 leaves the cursor after the inserted text, so a
        // further call appends.
        onCreateInputConnection(EditorInfo())!!.commitText(text, 1)
    }

    private fun RecyclerView.titles(id: Int = R.id.titleTextView): List<String> {
        // 1080 pixels wide exactly and at most 4000 high: only rows that fit in that height become
        // children, so a longer list is cut off.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        // Every child must hold a TextView with the given id, else findViewById returns null and
        // the call fails.
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun RecyclerView.switchOf(flag: FeatureFlag): SwitchCompat {
        // Called only for its layout pass; SwitchCompat is a TextView subclass, so reading it as
        // one works.
        titles(R.id.switchFeatureflag)
        // The row index equals flag.ordinal, so a flag whose row lies beyond the 4000 laid-out
        // pixels has no child here.
        return getChildAt(flag.ordinal).findViewById(R.id.switchFeatureflag)
    }

    /** Runs the main looper, its clock moving on, until done holds. */
}
