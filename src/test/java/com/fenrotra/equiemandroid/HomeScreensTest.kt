/*
 * Exercises home, the news and events feed, article and event details, comments and offers through
 * MainActivity's navigation graph against the StubServer, checking the screens' data bindings and
 * the server store. screen<B>() idles first and then takes the binding of the NavHostFragment's
 * primary navigation fragment, so after navigating it has to be called again to get the new
 * screen. Home widgets are read from the visible children of homeFeedContainer, matched by their
 * binding type. RecyclerView rows are read only after titles() forces a measure and layout,
 * because under Robolectric a list may not have laid out its children yet. Asynchronous results
 * are polled with waitFor and LiveData.await from AppTestBase.
 */
package com.fenrotra.equiemandroid

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.fenrotra.equiemandroid.databinding.DiscountPromotionCardBinding
import com.fenrotra.equiemandroid.databinding.FragmentCommentsBinding
import com.fenrotra.equiemandroid.databinding.FragmentEventDetailBinding
import com.fenrotra.equiemandroid.databinding.FragmentFeedBinding
import com.fenrotra.equiemandroid.databinding.FragmentHomeBinding
import com.fenrotra.equiemandroid.databinding.FragmentNewsArticleDetailBinding
import com.fenrotra.equiemandroid.databinding.FragmentTermsConditionBinding
import com.fenrotra.equiemandroid.databinding.ListItemCommentBinding
import com.fenrotra.equiemandroid.databinding.ListItemHomeBinding
import com.fenrotra.equiemandroid.databinding.ListItemPopularProductV2Binding
import com.fenrotra.equiemandroid.databinding.ListItemProductBinding
import com.fenrotra.equiemandroid.databinding.QuickLinksSectionBinding
import com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.product.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed
import com.fenrotra.equiemandroid.module.presentation.views.components.carousel.ImageCarouselView
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionState
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.wrappers.ContentId
import com.fenrotra.equiemandroid.repository.EventsRepository
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Home, the news and events feed, articles, events and comments, from MainActivity against the stand-in server. */
class HomeScreensTest : AppTestBase() {

    /**
     * The logged-in user's id as it appears in an event's rsvps list.
     */
    private val me = "00000000-0000-4000-8000-0000000000a1"
    /**
     * The id of the "Wine tasting" event, whose RSVP goes through its terms.
     */
    private val wine = "22000000-0000-4000-8000-000000000002"


    @Test
    fun homeShowsHeroQuickLinksPromotionsAndFeeds() {
        val activity = launchMain()
        // After launch the app starts at the home menu destination.
        assertEquals(R.id.actionHome, activity.navController().currentDestination!!.id)
        val binding = activity.screen<FragmentHomeBinding>()
        assertEquals("Harbour Point Tower", binding.toolbarTitle.text.toString())
        assertEquals(View.VISIBLE, binding.toolbarTitle.visibility)
        // The hero image is read from the view model because it is a URL rather than shown text.
        assertEquals("https://images.example/harbourpoint/hero.jpg", binding.viewModel!!.heroImage)
        // the widgets in the site's order, each type the site names drawn
        waitFor({ binding.homeFeedContainer.sectionTitles() }) {
            // The comparison is exact, so both the order of the sections and the absence of any
            // extra section are checked.
            binding.homeFeedContainer.sectionTitles() == listOf("For you", "Featured", "Quick links", "Offers", "Events", "News", "Popular", "Lunch picks")
        }
        // Items are read from each adapter's current list rather than from laid-out rows, so rows
        // beyond the screen are counted as well.
        assertEquals(listOf("Lobby refurbishment starts Monday", "Rooftop yoga"), binding.section("Featured").items())
        assertEquals(listOf("Rooftop yoga", "Wine tasting"), binding.section("Events").items())
        assertEquals(listOf("Lobby refurbishment starts Monday", "New bike storage on B2"), binding.section("News").items())
        assertEquals(listOf("Flat white", "Chicken salad"), binding.section("Popular").items())
        assertEquals(listOf("Chicken salad", "Flat white", "Rooftop yoga"), binding.section("Lunch picks").items())
        assertEquals(listOf("10% off your first order"), binding.section("Offers").items())

        val quickLinks = binding.quickLinks()
        // The quick links are read from the chips of the group, in order.
        assertEquals(listOf("Book a meeting room", "Report an issue"), (0 until quickLinks.quicklinksGroup.childCount).map { (quickLinks.quicklinksGroup.getChildAt(it) as Chip).text.toString() })
        // "View all" opens the sheet as a dialog, which the shared helper reads through the latest
        // dialog.
        quickLinks.quickLinksViewAllButton.performClick()
        idle()
        reportAnIssueFromTheQuickLinksSheet(activity)
    }

    @Test
    fun quickLinksSheetStaysWhenMainActivityIsCreatedAnew() {
        startApp()
        logIn()
        storeCurrentSite()
        loadProfile()
        // The controller is kept so that the activity can be recreated later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        val binding = controller.get().screen<FragmentHomeBinding>()
        waitFor { binding.homeFeedContainer.sectionTitles().contains("Quick links") }
        binding.quickLinks().quickLinksViewAllButton.performClick()
        idle()
        // created anew (as on rotation) with the sheet shown: the sheet comes back with its links
        val activity = controller.recreate().get().also { idle() }
        reportAnIssueFromTheQuickLinksSheet(activity)
    }

    @Test
    fun pullToRefreshReloadsHome() {
        val activity = launchMain()
        val binding = activity.screen<FragmentHomeBinding>()
        waitFor { binding.homeFeedContainer.sectionTitles().contains("Quick links") }
        // The link is added to the store after the first load, so only a reload can show it.
        server.store.list("quickLinks").add(mutableMapOf<String, Any?>("uuid" to "bb000000-0000-4000-8000-000000000003", "title" to "Parking",
            "url" to "https://harbourpoint.example/parking", "iconUrlPrimaryColor" to null, "iconUrlDark" to null))
        // The pull calls the layout's listener directly; no touch gesture is simulated.
        binding.swipeRefreshLayout.pull()
        // The two seeded links plus the one added make 3. The check also waits for the spinner to
        // stop, which means the reload has finished.
        waitFor { binding.quickLinks().quicklinksGroup.childCount == 3 && !binding.swipeRefreshLayout.isRefreshing }
    }

    @Test
    fun feedListsNewsAndEventsAndOpensAnArticle() {
        val activity = launchMain()
        // The feed is opened from the bottom menu.
        activity.navigationToMenu(R.id.actionFeed)
        val feed = activity.screen<FragmentFeedBinding>()
        // The titles are sorted because only the set of rows is checked, not their order.
        waitFor { feed.listView.titles().sorted() == listOf("Lobby refurbishment starts Monday", "New bike storage on B2", "Rooftop yoga", "Wine tasting") }
        // titles() has just laid out the list, so this index is also the index of the matching
        // child view.
        val row = feed.listView.titles().indexOf("Lobby refurbishment starts Monday")
        feed.listView.getChildAt(row).performClick()
        val article = activity.screen<FragmentNewsArticleDetailBinding>()
        waitFor { article.articleTitleTextView.text.toString() == "Lobby refurbishment starts Monday" }
        assertEquals("Sam Lee (Building Manager)", article.authorTextView.text.toString())
        // the related link and the download, each under its header
        waitFor { article.relatedInfoList.adapter!!.itemCount == 4 }
    }

    @Test
    fun eventOpensAndRsvpIsKept() {
        val activity = launchMain()
        activity.navController().navigate(HomeFragmentDirections.openEventDetailAction("22000000-0000-4000-8000-000000000001"))
        val event = activity.screen<FragmentEventDetailBinding>()
        waitFor { event.titleTextView.text.toString() == "Rooftop yoga" }
        assertEquals("Level 30 terrace", event.locationLayout.scheduleTextView.text.toString())
        assertEquals(FloatingActionState.OFF, event.rsvpButton.state)
        // The label's colour in the OFF state is kept to compare against after un-RSVPing.
        val offLabel = event.rsvpButtonContent.binding.fabTextView.currentTextColor

        event.rsvpButton.performClick()
        waitFor { event.rsvpButton.state == FloatingActionState.ON }
        // The RSVP is confirmed in the server store, not only by the button state.
        assertTrue(rsvps("22000000-0000-4000-8000-000000000001").contains(me))
        // the button shows it: filled, its label light
        assertEquals(Color.WHITE, event.rsvpButtonContent.binding.fabTextView.currentTextColor)

        // kept: opened again, the event shows the RSVP the server holds
        activity.navController().navigateUp()
        // Going up and opening the event again rebuilds the screen, so the state must come from
        // the server.
        activity.navController().navigate(HomeFragmentDirections.openEventDetailAction("22000000-0000-4000-8000-000000000001"))
        val again = activity.screen<FragmentEventDetailBinding>()
        // the event's refresh from the server done first, so it can't bring back the state from before the tap
        waitFor { again.viewModel!!.event.value?.status == Status.SUCCESS && again.rsvpButton.state == FloatingActionState.ON }

        // un-RSVP
        again.rsvpButton.performClick()
        waitFor { again.rsvpButton.state == FloatingActionState.OFF }
        assertFalse(rsvps("22000000-0000-4000-8000-000000000001").contains(me))
        assertEquals(offLabel, again.rsvpButtonContent.binding.fabTextView.currentTextColor)
    }

    @Test
    fun rsvpTermsAreShownAndTheUsersAnswerSent() {
        val activity = launchMain()
        activity.navController().navigate(HomeFragmentDirections.openEventDetailAction(wine))
        val event = activity.screen<FragmentEventDetailBinding>()
        waitFor { event.titleTextView.text.toString() == "Wine tasting" }

        // back from the terms: no answer, no RSVP
        event.rsvpButton.performClick()
        idle()
        // The terms destination receives the event's id as its argument.
        assertEquals(R.id.termsConditionFragment, activity.navController().currentDestination!!.id)
        assertEquals(wine, activity.navController().currentBackStackEntry!!.arguments!!.getString("eventId"))
        // Going up without pressing done gives no answer to the terms.
        activity.navController().navigateUp()
        // This binding is taken again because the event screen was recreated on the way back.
        val declined = activity.screen<FragmentEventDetailBinding>()
        idle()
        assertEquals(FloatingActionState.OFF, declined.rsvpButton.state)
        assertFalse(rsvps(wine).contains(me))

        // done accepts them, and the RSVP goes with that answer (the server refuses one without it)
        declined.rsvpButton.performClick()
        val terms = activity.screen<FragmentTermsConditionBinding>()
        waitFor { terms.doneButton.visibility == View.VISIBLE }
        // Done answers the terms, and the RSVP is sent with that answer.
        terms.doneButton.performClick()
        val accepted = activity.screen<FragmentEventDetailBinding>()
        waitFor { accepted.rsvpButton.state == FloatingActionState.ON }
        assertTrue(rsvps(wine).contains(me))
    }

    @Test
    fun anRsvpCarriesTheUsersAnswerToTheTerms() {
        startApp()
        logIn()
        storeCurrentSite()
        // This test drives the repository from the Koin container directly, with no screen
        // involved.
        val events = GlobalContext.get().get<EventsRepository>()
        // no answer given: the server refuses the RSVP to an event with terms
        assertEquals(Status.ERROR, events.toggleRsvp(ContentId(wine), rsvp = false).await { it.status != Status.LOADING }.status)
        assertFalse(rsvps(wine).contains(me))
        // With hasAcceptedTerms set, the server accepts the request, as the assertion that follows
        // checks.
        events.toggleRsvp(ContentId(wine), rsvp = false, hasAcceptedTerms = true).await { it.status != Status.LOADING }
        assertTrue(rsvps(wine).contains(me))
    }

    @Test
    fun addToCalendarStartsTheCalendarInsert() {
        val activity = launchMain()
        activity.navController().navigate(HomeFragmentDirections.openEventDetailAction("22000000-0000-4000-8000-000000000001"))
        val event = activity.screen<FragmentEventDetailBinding>()
        waitFor { event.titleTextView.text.toString() == "Rooftop yoga" }
        // The click goes to the inner layout of the transition button, which is the view holding
        // the listener.
        event.addToCalendarButton.findViewById<View>(R.id.transitionButtonLayout).performClick()

        // Robolectric records the intent that was started without opening any calendar.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        assertEquals("Rooftop yoga", intent.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Level 30 terrace", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        val start = intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
        // Only the length of the event is checked: end minus start must be two hours.
        assertEquals(Duration.ofHours(2).toMillis(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - start)
    }

    @Test
    fun withoutGalleryImagesTheFeaturedImageShows() {
        val activity = launchMain()
        activity.navController().navigate(HomeFragmentDirections.openEventDetailAction(wine))
        val event = activity.screen<FragmentEventDetailBinding>()
        waitFor { event.titleTextView.text.toString() == "Wine tasting" }
        // One page means the featured image alone fills the carousel; a hidden carousel counts as
        // 0.
        assertEquals(1, event.carouselView.pages())

        activity.navController().navigateUp()
        activity.navController().navigate(HomeFragmentDirections.openNewsArticleDetailAction("11000000-0000-4000-8000-000000000002"))
        val article = activity.screen<FragmentNewsArticleDetailBinding>()
        waitFor { article.articleTitleTextView.text.toString() == "New bike storage on B2" }
        assertEquals(1, article.carouselView.pages())
    }

    @Test
    fun offerCodeIsCopiedAndItsTermsOpen() {
        val activity = launchMain()
        val binding = activity.screen<FragmentHomeBinding>()
        waitFor { binding.homeFeedContainer.sectionTitles().contains("Offers") }
        val offers = binding.section("Offers").homeListView
        // This call is made only for its layout side effect, so that getChildAt(0) below returns
        // the card.
        offers.titles()
        val card = DataBindingUtil.getBinding<DiscountPromotionCardBinding>(offers.getChildAt(0))!!
        assertEquals("Use code", card.useCodeTextView.text.toString())

        // Tapping the discount area copies the code to the clipboard.
        card.discountContainerLayout.performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals("WELCOME10", clipboard.primaryClip!!.getItemAt(0).text.toString())

        card.termsConditionButton.performClick()
        idle()
        assertEquals(R.id.termsConditionFragment, activity.navController().currentDestination!!.id)
        // The terms screen receives the offer's terms as an HTML string argument.
        assertEquals("One use per person.", activity.navController().currentBackStackEntry!!.arguments!!.getString("termsConditionHtml"))
    }

    @Test
    fun commentsListANewCommentAndAReplyAppear() {
        val activity = launchMain()
        activity.navController().navigate(HomeFragmentDirections.openNewsArticleDetailAction("11000000-0000-4000-8000-000000000001"))
        val article = activity.screen<FragmentNewsArticleDetailBinding>()
        waitFor { article.articleTitleTextView.text.isNotEmpty() }
        // The click goes to the inner layout of the transition button, which holds the listener.
        article.commentButton.findViewById<View>(R.id.transitionButtonLayout).performClick()
        val comments = activity.screen<FragmentCommentsBinding>()
        // Comments are read by their own text view id rather than by the title id.
        waitFor { comments.commentList.titles(R.id.commentTextView) == listOf("Will the cafe stay open during the works?") }

        comments.commentEditText.setText("Looking forward to it")
        comments.sendCommentButton.performClick()
        waitFor { comments.commentList.titles(R.id.commentTextView).contains("Looking forward to it") }

        val question = comments.commentList.titles(R.id.commentTextView).indexOf("Will the cafe stay open during the works?")
        // Reply on the question's row marks the next sent comment as a reply to that question.
        DataBindingUtil.getBinding<ListItemCommentBinding>(comments.commentList.getChildAt(question))!!.replyButton.performClick()
        comments.commentEditText.setText("Yes, until 3pm")
        comments.sendCommentButton.performClick()
        // the reply stands under its thread
        waitFor({ comments.commentList.titles(R.id.commentTextView) }) {
            // zipWithNext checks that the reply sits directly below the question.
            comments.commentList.titles(R.id.commentTextView).zipWithNext().contains("Will the cafe stay open during the works?" to "Yes, until 3pm")
        }
        val reply = server.store.list("comments").first { it["body"] == "Yes, until 3pm" }
        // The reply is stored with the question's id as its parent.
        assertEquals("44000000-0000-4000-8000-000000000001", reply["parentUuid"])
    }

    @Test
    fun productRowsShowTheProductAndOpenItsVendor() {
        val activity = launchMain()
        val binding = activity.screen<FragmentHomeBinding>()
        waitFor { binding.homeFeedContainer.sectionTitles().contains("Lunch picks") }
        val popular = binding.section("Popular").homeListView
        assertEquals("Flat white", popular.titles().first())
        // Popular rows use their own binding, which shows the supplier.
        assertEquals("Harbour Espresso", DataBindingUtil.getBinding<ListItemPopularProductV2Binding>(popular.getChildAt(0))!!.supplierTextView.text.toString())
        val curated = binding.section("Lunch picks").homeListView
        assertEquals("Chicken salad", curated.titles().first())
        // Curated rows are bound with the plain product row, unlike the Popular rows.
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(curated.getChildAt(0)) is ListItemProductBinding)
        curated.getChildAt(0).performClick()
        idle()
        val nav = activity.navController()
        assertEquals(R.id.vendorDetailFragment, nav.currentDestination!!.id)
        // The tap opens the vendor's screen with the product's id as the argument.
        assertEquals("aa000000-0000-4000-8000-000000000002", nav.currentBackStackEntry!!.arguments!!.getString("productId"))
    }

    @Test
    fun emptyWidgetsStayHidden() {
        // Both lists are emptied before launch, so the home screen receives no quick links and no
        // offers.
        server.store.list("quickLinks").clear()
        server.store.list("discounts").clear()
        val activity = launchMain()
        val binding = activity.screen<FragmentHomeBinding>()
        // Quick links and Offers are left out of the list: sections() keeps only visible widgets.
        waitFor { binding.homeFeedContainer.sectionTitles() == listOf("For you", "Featured", "Events", "News", "Popular", "Lunch picks") }
    }

    @Test
    fun aFailedLoadShowsItsError() {
        val activity = launchMain()
        // The server has no event with this id, so the load fails.
        activity.navController().navigate(HomeFragmentDirections.openEventDetailAction("22000000-0000-4000-8000-000000000099"))
        val event = activity.screen<FragmentEventDetailBinding>()
        // The error is shown as a dialog, while the title stays empty.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("", event.titleTextView.text.toString())
    }

    /** The carousel's pages, shown. */
    private fun ImageCarouselView.pages(): Int =
        if (visibility != View.VISIBLE) 0 else findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount

    /**
     * The event is cast so its rsvps can be read as a list of user ids.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rsvps(eventId: String) = server.store.find("events", eventId)["rsvps"] as List<String>

    /**
     * This is the controller of the nav host that every test navigates.
     */
    private fun MainActivity.navController() = Navigation.findNavController(this, R.id.navHostFragment)

    /** The shown quick links sheet lists both links; "Report an issue" opens its help page in the web view. */
    private fun reportAnIssueFromTheQuickLinksSheet(activity: MainActivity) {
        // The sheet is the most recent dialog shown.
        val sheetList = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.quick_link_list)
        waitFor { sheetList.titles(R.id.quicklinkTextView) == listOf("Book a meeting room", "Report an issue") }
        // The child at index 1 is "Report an issue", following the order just checked.
        sheetList.getChildAt(1).performClick()
        idle()
        val nav = activity.navController()
        assertEquals(R.id.webViewFragment, nav.currentDestination!!.id)
        // The web view destination receives the link's URL as its argument.
        assertEquals("https://harbourpoint.example/help", nav.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    /**
     * single() throws unless exactly one quick links section is visible.
     */
    private fun FragmentHomeBinding.quickLinks(): QuickLinksSectionBinding =
        homeFeedContainer.sections().filterIsInstance<QuickLinksSectionBinding>().single()

    /**
     * single() throws if no visible section, or more than one, has that title.
     */
    private fun FragmentHomeBinding.section(title: String): ListItemHomeBinding =
        homeFeedContainer.sections().filterIsInstance<ListItemHomeBinding>().single { it.titleTextView.text == title }

    /** A home section's items, by title, as its adapter holds them. */
    private fun ListItemHomeBinding.items(): List<String> =
        (homeListView.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map {
            // Each item type is mapped to the field shown as its title; anything else falls back
            // to toString.
            when (it) {
                is Event -> it.title
                is NewsArticle -> it.title
                is Product -> it.name
                is VendorPopularProductFeed -> it.name
                is HomeDiscountPromotion -> it.title
                else -> it.toString()
            }
        }

    /**
     * Hidden children and children without a data binding are skipped.
     */
    private fun ViewGroup.sections(): List<ViewDataBinding> =
        (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }.mapNotNull { DataBindingUtil.getBinding(it) }

    /**
     * A binding of any other type shows up as "?", so an unexpected widget makes the exact-list
     * checks fail.
     */
    private fun ViewGroup.sectionTitles(): List<String> = sections().map {
        when (it) {
            is ListItemHomeBinding -> it.titleTextView.text.toString()
            is QuickLinksSectionBinding -> it.quickLinksHeaderTextView.text.toString()
            else -> "?"
        }
    }

    /**
     * Forces a layout 1080 wide and at most 4000 tall, so only rows that fit inside that height
     * are created and returned.
     */
    private fun RecyclerView.titles(id: Int = R.id.titleTextView): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        // A row without that view yields the text "null", because Kotlin's toString on null gives
        // that string.
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)?.text.toString() }
    }

    /** What a pull does: the layout's listener runs. */
    private fun SwipeRefreshLayout.pull() {
        // Refreshing is set first, as a real pull would do; the wait in pullToRefreshReloadsHome
        // relies on the screen clearing it.
        isRefreshing = true
        // The listener is read through reflection from the private mListener field, because
        // SwipeRefreshLayout offers no getter for it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
    }

    private inline fun <reified B : ViewDataBinding> MainActivity.screen(): B {
        // Idling first commits any pending navigation, so the new screen is the primary fragment.
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The !! throws if the nav host has no primary navigation fragment.
        val fragment: Fragment = host.childFragmentManager.primaryNavigationFragment!!
        // The binding of the fragment's root view is returned; the !! fails if B does not match
        // that view.
        return DataBindingUtil.getBinding<B>(fragment.requireView())!!
    }
}
