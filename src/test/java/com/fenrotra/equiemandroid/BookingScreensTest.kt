/*
 * Drives MainActivity through the booking and subscription flows against the StubServer from
 * AppTestBase, then checks both what the screens show and what the server's store holds
 * afterwards. Each test enters through openProduct or openProfile, which sets the activity field;
 * every view helper reads that field, so none of them can run before that point. Screens and views
 * are found through the NavHostFragment's child fragments, newest first, so a dialog destination
 * is searched before the screen beneath it. The click, type and tap helpers idle the main looper
 * after each action, and results that arrive asynchronously are polled with waitFor. When a test
 * needs a state the seed data lacks, it edits the server store before launching.
 */
package com.fenrotra.equiemandroid

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.fenrotra.equiemandroid.module.calendar.CalendarGridView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

/**
 * Bookings and subscriptions as a user reaches them, from MainActivity against the stand-in server:
 * the search bar, the vendor's products, the booking checkout, and the profile's activity lists.
 * Native graphics, so that text and lists are measured and laid out as on the drive's screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingScreensTest : AppTestBase() {

    /**
     * Set by launchMain inside openProduct or openProfile; because it is lateinit, any helper that
     * runs earlier throws.
     */
    private lateinit var activity: MainActivity

    /** The day after tomorrow: its Morning HIIT (07:00 UTC) is still ahead. */
    private val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }

    @Test
    fun theSearchedClassOpensOverItsVendor() {
        openProduct("HIIT", "HIIT class")
        // The check waits for the destination and the toolbar title together, because navigation
        // can complete before the product's title has loaded.
        waitFor({ texts() }) { destination() == R.id.vendorBookableProductDetailFragment && text(R.id.toolbarTitle) == "HIIT class" }
    }

    @Test
    fun aSessionIsBookedWithADiscountCode() {
        openProduct("HIIT", "HIIT class")
        pickDay()
        tap("Morning HIIT")
        // Checkout becomes enabled only once both a session and the terms box are ticked;
        // aFullSessionCannotBePicked covers the case where no session is picked.
        click(R.id.termsCheckBox)
        // the price comes in after the button is enabled
        waitFor({ text(R.id.checkoutButton) }) { view<View>(R.id.checkoutButton).isEnabled && text(R.id.checkoutButton) == "Book · $20.00" }
        click(R.id.checkoutButton)

        waitFor({ texts() }) { destination() == R.id.bookingCheckoutFragment && text(R.id.totalAmountTextView) == "$20.00" }
        assertEquals("Level 3 Fitness", text(R.id.vendorNameTextView))
        assertTrue(texts().any { it.startsWith("Morning HIIT · ") && it.contains(" ${day.get(Calendar.DAY_OF_MONTH)} ") && it.endsWith("7:00 am") })
        // no code: no original total, discount or Remove
        assertFalse(view<View>(R.id.bookingDiscountTotalTextView).isShown || view<View>(R.id.bookingRemoveDiscountButton).isShown)

        type(R.id.bookingDiscountEditText, "WELCOME10")
        click(R.id.bookingApplyDiscountButton)
        // The discount line is written with a minus sign character, not a hyphen. $20.00 less
        // $2.00 leaves the $18.00 total asserted below.
        waitFor({ texts() }) { text(R.id.bookingDiscountTotalTextView) == "−$2.00" }
        assertEquals("$20.00", text(R.id.bookingOriginalTotalTextView))
        assertEquals("$18.00", text(R.id.totalAmountTextView))
        assertTrue(view<View>(R.id.bookingRemoveDiscountButton).isShown)
        click(R.id.placeOrderButton)

        waitFor({ texts() }) { destination() == R.id.orderStatusFragment }
        // single() also asserts that exactly one booking reached the server.
        val booked = server.store.list("bookedSessions").single()
        // startDate is stored as epoch milliseconds. Only the day of the year is compared, because
        // the time of day comes from the session itself.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), Calendar.getInstance().apply { time = Date(booked["startDate"].toString().toLong()) }.get(Calendar.DAY_OF_YEAR))
        // The 200 stored here corresponds to the −$2.00 shown on screen, which means the store
        // keeps amounts in cents.
        assertEquals(200, server.store.find("orders", booked["orderUuid"])!!["discountTotal"])
        // back leaves the booking for the vendor, not for the spent checkout and class
        activity.onBackPressed()
        // Idling lets the back navigation complete before the destination is read.
        idle()
        assertEquals(R.id.vendorDetailFragment, destination())
    }

    @Test
    fun aFullSessionCannotBePicked() {
        openProduct("HIIT", "HIIT class")
        pickDay()
        // The full session is still listed; it is only shown as "Fully booked".
        assertTrue(texts().contains("Fully booked"))
        tap("Lunchtime HIIT")
        click(R.id.termsCheckBox)
        // Tapping the full session's row leaves its checkbox unticked, so the terms box alone
        // cannot enable checkout.
        assertFalse(sessionBox("Lunchtime HIIT").isChecked)
        assertFalse(view<View>(R.id.checkoutButton).isEnabled)
    }

    @Test
    fun withoutACardTheBookButtonAsksForOne() {
        // The user's record is edited in the store before launch, so the server reports no cards
        // and no default card.
        user()["cards"] = mutableListOf<Any>()
        user()["defaultCardUuid"] = null
        openProduct("HIIT", "HIIT class")
        pickDay()
        tap("Morning HIIT")
        waitFor({ text(R.id.checkoutButton) }) { text(R.id.checkoutButton) == "Add payment method" }
    }

    @Test
    fun aBookingIsCancelledFromCurrentActivity() {
        // Dividing by DAY floors the time to midnight UTC today; adding 2 days and 7 hours gives
        // 07:00 UTC the day after tomorrow. For example, 129_600_000 ms (1.5 days) becomes 1, then
        // 3 × DAY = 259_200_000, plus 25_200_000 gives 284_400_000. That matches Morning HIIT's
        // start, and the end is 45 minutes later.
        val start = (System.currentTimeMillis() / DAY + 2) * DAY + 7 * 3_600_000L
        server.store.list("bookedSessions").add(mutableMapOf("uuid" to "b0000000-0000-4000-8000-000000000001", "userUuid" to user()["uuid"],
            "productUuid" to HIIT, "sessionTemplateUuid" to MORNING_HIIT, "displayName" to "Morning HIIT",
            "startDate" to start, "endDate" to start + 45 * 60_000L, "attendees" to 1))
        openProfile()
        waitFor({ texts() }) { texts(R.id.currentActivityList).contains("Morning HIIT") }
        tap("Morning HIIT", R.id.currentActivityList)
        // Tapping the booking opens a confirmation dialog; its positive button confirms the
        // cancellation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        // The check waits for both the server-side deletion and the list's reload, since these
        // happen separately.
        waitFor({ texts() }) { server.store.list("bookedSessions").isEmpty() && !texts(R.id.currentActivityList).contains("Morning HIIT") }
    }

    @Test
    fun aSubscriptionIsTakenThenCancelledInManageAndTheListsRefresh() {
        openProduct("Gym", "Gym membership")
        waitFor({ texts() }) { text(R.id.titleTextView) == "Gym membership" }
        // Subscribe with the terms unticked says why it goes no further
        assertTrue(view<View>(R.id.subscribeButton).isEnabled)
        // Subscribe stays enabled without the terms, so this tap shows the message and the screen
        // does not change.
        click(R.id.subscribeButton)
        assertTrue(texts().contains("Please accept the terms and conditions"))
        assertEquals(R.id.vendorSubscriptionDetailFragment, destination())
        click(R.id.termsCheckBox)
        assertFalse(texts().contains("Please accept the terms and conditions"))
        click(R.id.subscribeButton)
        waitFor({ texts() }) { destination() == R.id.cartCheckoutFragment && view<View>(R.id.placeOrderButton).isEnabled }
        click(R.id.placeOrderButton)
        waitFor({ texts() }) { destination() == R.id.orderStatusFragment }
        // This is the subscription map from the store; it is polled later for its status after the
        // cancellation.
        val taken = server.store.list("subscriptions").last()

        click(R.id.actionHome)
        // launched = true reuses the running activity instead of starting the app and logging in a
        // second time.
        openProfile(launched = true)
        waitFor({ texts() }) { texts(R.id.currentActivityList).contains("Gym membership") }
        tap("Gym membership", R.id.currentActivityList)
        waitFor({ texts() }) { destination() == R.id.manageSubscriptionDialogFragment }
        assertEquals("$35.00", text(R.id.costValueTextView))
        click(R.id.cancelSubscriptionTextView)
        // The cancel action is confirmed in two places: in the server record and by returning to
        // the profile.
        waitFor({ texts() }) { taken["statusV2"] == "CANCELLED" && destination() == R.id.profileFragment }
        // the current list loads anew, without it
        waitFor({ texts() }) { !texts(R.id.currentActivityList).contains("Gym membership") }
    }

    @Test
    fun theFailedChargeIsRetriedOnItsReceipt() {
        // The seeded subscription's map is fetched first so that its paymentStatus can be polled
        // after the retry.
        val seeded = server.store.find("subscriptions", FAILED_SUBSCRIPTION)!!
        openFailedReceipt()
        assertEquals("Level 3 Fitness", text(R.id.vendorNameTextView))
        tap("•••• 4242")   // the failed charge's row, with the card it is retried with
        // The row showing the card disappears once the retried charge succeeds.
        waitFor({ texts() }) { seeded["paymentStatus"] == "SUCCESSFUL" && !texts().contains("•••• 4242") }
        click(R.id.closeButton)
        waitFor({ texts() }) { destination() == R.id.profileFragment }
    }

    @Test
    fun changeOnTheReceiptOpensThePaymentMethodsWithoutRetrying() {
        openFailedReceipt()
        tap("Change")
        waitFor({ texts() }) { destination() == R.id.profilePaymentFragment }
        // Opening the payment methods sends no retry, so the seeded status stays unchanged.
        assertEquals("FAILED", server.store.find("subscriptions", FAILED_SUBSCRIPTION)!!["paymentStatus"])
    }

    // --- helpers ---

    /** Logs in, then finds the product by the search bar: it opens over its vendor's products. */
    private fun openProduct(term: String, name: String) {
        // launchMain starts the app, logs in, stores the site, loads the profile and builds a new
        // MainActivity.
        activity = launchMain()
        click(R.id.actionSearchCategory)
        type(R.id.searchTextView, term)
        waitFor({ texts() }) { texts().contains(name) }
        tap(name)
        // The product opens "over its vendor" when the previous back-stack entry is the vendor's
        // screen, which is also why back leads there.
        waitFor({ texts() }) { Navigation.findNavController(activity, R.id.navHostFragment).previousBackStackEntry?.destination?.id == R.id.vendorDetailFragment }
    }

    /** The seeded membership's receipt, from the profile's history: its last charge failed. */
    private fun openFailedReceipt() {
        openProfile()
        // Tab index 1 holds the history, as the wait on historyOrderList just after confirms.
        view<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor({ texts() }) { texts(R.id.historyOrderList).contains("Gym membership") }
        tap("Gym membership", R.id.historyOrderList)
        waitFor({ texts() }) { destination() == R.id.subscriptionReceiptDialogFragment && texts().contains("•••• 4242") }
    }

    /** The avatar on the search bar opens the profile, at its current activity. */
    private fun openProfile(launched: Boolean = false) {
        // Without a launch, openProfile relies on activity having already been set by an earlier
        // call.
        if (!launched) activity = launchMain()
        click(R.id.profileButton)
        waitFor({ texts() }) { destination() == R.id.profileFragment }
    }

    /** Taps the day on the calendar, once the sessions are shown. */
    private fun pickDay() {
        // The calendar is searched only after the sessions have loaded, so its grids exist.
        waitFor({ texts() }) { texts().any { it.endsWith("HIIT") } }
        // A month page also shows days from neighbouring months, so the day can appear on two
        // grids. monthOf picks the page it belongs to: if the day is the 1st, the previous month's
        // page may show it, but that page's middle cell falls in the previous month, so the grid
        // is skipped.
        val grid = all(screen()).filterIsInstance<CalendarGridView>().first { grid ->
            (0 until grid.adapter.count).any { sameDay(grid.adapter.getItem(it) as Date) && monthOf(grid) == day.get(Calendar.MONTH) }
        }
        // This is the adapter position of the day's cell on the chosen grid.
        val i = (0 until grid.adapter.count).first { sameDay(grid.adapter.getItem(it) as Date) }
        // The item click is sent with no view, so the grid's listener must work from the position
        // and id alone.
        grid.performItemClick(null, i, i.toLong())
        idle()
        // Lunchtime HIIT appearing, together with the selected-date label, shows that the click
        // took effect.
        waitFor({ texts() }) { texts().contains("Lunchtime HIIT") && text(R.id.calendarSelectedDateTextView).contains(day.get(Calendar.DAY_OF_MONTH).toString()) }
    }

    /**
     * The comparison uses the default time zone's calendar; matching year and day of the year
     * means the same date.
     */
    private fun sameDay(date: Date) = Calendar.getInstance().apply { time = date }.let {
        it.get(Calendar.YEAR) == day.get(Calendar.YEAR) && it.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
    }

    /** The month a grid page shows: the month of its middle cell. */
    private fun monthOf(grid: CalendarGridView) =
        Calendar.getInstance().apply { time = grid.adapter.getItem(grid.adapter.count / 2) as Date }.get(Calendar.MONTH)

    /**
     * This takes the label's direct parent as the row and returns the first CheckBox inside it; it
     * throws if there is none.
     */
    private fun sessionBox(name: String): CheckBox =
        (all(screen()).first { it is TextView && it.text.toString() == name }.parent as ViewGroup).let { row -> all(row).filterIsInstance<CheckBox>().first() }

    /**
     * The !! throws if the controller has no current destination.
     */
    private fun destination() = Navigation.findNavController(activity, R.id.navHostFragment).currentDestination!!.id

    /** The view of the screen on top (a dialog destination first). */
    private fun screen(): View {
        // Fragments are searched newest first, so a dialog destination, added after its screen,
        // comes first.
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return host.childFragmentManager.fragments.reversed().first { it.view != null }.view!!
    }

    /**
     * The search goes recursively through nested child fragments, newest first. It falls back to
     * the activity for views the fragments do not hold.
     */
    private fun <T : View> view(id: Int): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        fun find(fragment: Fragment): T? = fragment.view?.findViewById<T>(id)
            ?: fragment.childFragmentManager.fragments.reversed().firstNotNullOfOrNull(::find)
        return host.childFragmentManager.fragments.reversed().firstNotNullOfOrNull(::find) ?: activity.findViewById(id)
    }

    /**
     * This lists the view followed by all its descendants in depth-first preorder.
     */
    private fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    /** The texts the screen on top shows, or one of its lists. */
    private fun texts(list: Int? = null): List<String> =
        all(list?.let { view<View>(it) } ?: screen()).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    /**
     * The view must be a TextView, otherwise the cast inside view() fails.
     */
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * Idling after the click runs whatever the click posted to the main looper.
     */
    private fun click(id: Int) { view<View>(id).performClick(); idle() }
    /**
     * The text is set directly rather than typed, so the screen sees the change through its text
     * listeners.
     */
    private fun type(id: Int, text: String) { view<TextView>(id).text = text; idle() }

    /** Taps the shown view with that text, or the clickable row holding it. */
    private fun tap(text: String, list: Int? = null) {
        // This matches only shown TextViews whose text equals the argument exactly; first() throws
        // if none matches.
        var v: View? = all(list?.let { view<View>(it) } ?: screen()).first { it.isShown && it is TextView && it.text.toString() == text }
        // The search climbs up the parents to the nearest clickable view, such as a row that holds
        // the label.
        while (v != null && !v.isClickable) v = v.parent as? View
        // The !! throws if neither the label nor any of its ancestors is clickable.
        v!!.performClick()
        idle()
    }

    /**
     * The user's record is cast to a mutable map so that tests can change it before launch.
     */
    @Suppress("UNCHECKED_CAST")
    private fun user() = server.store.findBy("users", "email", "alex.morgan@example.com") as MutableMap<String, Any?>

    companion object {
        // One day in milliseconds, used to compute the seeded booking's start.
        const val DAY = 86_400_000L
        // This id and the next one are the product and session template the seeded booking refers
        // to.
        const val HIIT = "aa000000-0000-4000-8000-000000000003"
        const val MORNING_HIIT = "ae000000-0000-4000-8000-000000000001"
        // The seeded subscription whose payment status starts as FAILED.
        const val FAILED_SUBSCRIPTION = "5c000000-0000-4000-8000-000000000001"
    }
}
