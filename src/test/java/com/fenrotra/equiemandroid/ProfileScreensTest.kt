/*
 * Drives the profile area of MainActivity under Robolectric and checks each result twice: on
 * screen, and in the server's store through user() and cards(). Every test starts with launch() or
 * openProfile(). These set the activity field that all view helpers read, so no helper works
 * before them. view() searches the nav host's fragments newest first, so a dialog destination is
 * found before the screen under it. click, type, menu and tapText each call idle() after acting,
 * and waitFor is used wherever the app answers asynchronously. One test seeds orders first by
 * posting GraphQL operations through gateway(), using the launched app's token.
 */
package com.fenrotra.equiemandroid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.databinding.ListItemCurrentActivityFeedOrderBinding
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Profile, cards, activity, email and password, site and terms, from MainActivity against the stand-in server. */
class ProfileScreensTest : AppTestBase() {

    /**
     * Set only by launch(). A test must therefore call launch() or openProfile() before
     * destination(), view() or any helper built on them.
     */
    private lateinit var activity: MainActivity

    @Test
    fun profileDetailsAreShownAndSaved() {
        openProfile()
        assertEquals("Alex Morgan", text(R.id.profileNameTextView))
        click(R.id.editProfileIcon)
        waitFor { text(R.id.firstnameText) == "Alex" }
        // The form shows the mobile number as grouped local digits without the country code.
        assertEquals("400 000 001", text(R.id.mobileNumberText))
        type(R.id.firstnameText, "Sam")
        click(R.id.saveButton)
        waitFor { user()["firstName"] == "Sam" }
        // The saved number is kept in international form with no spaces, so saving converts the
        // form's local digits back to that form.
        assertEquals("+61400000001", user()["mobileNumber"])
        waitFor { destination() == R.id.profileFragment }
    }

    @Test
    fun anEmptyNameOrABadMobileNumberIsRefused() {
        openProfile()
        click(R.id.editProfileIcon)
        waitFor { text(R.id.firstnameText) == "Alex" }
        type(R.id.firstnameText, "")
        click(R.id.saveButton)
        // The empty-name error is read right after the click with no wait, so this check happens
        // on the device before any request.
        assertEquals(activity.getString(R.string.error_required_text), error(R.id.firstnameInputLayout))

        type(R.id.firstnameText, "Alex")
        type(R.id.mobileNumberText, "12")
        click(R.id.saveButton)
        idle()
        assertEquals(activity.getString(R.string.error_mobile_invalid_text), error(R.id.mobileNumberInputLayout))
        // The stored number keeps its spaced seeded form, which shows nothing was saved after the
        // refusal; a real save writes it without spaces.
        assertEquals("+61 400 000 001", user()["mobileNumber"])
        // The screen stays on the detail form rather than returning to the profile.
        assertEquals(R.id.profileDetailFragment, destination())
    }

    @Test
    fun aPickedAvatarIsUploadedAndSaved() {
        openProfile()
        // A three-byte file in the cache dir is enough to stand as the picked image; only its name
        // and type are checked afterwards.
        val file = File(context.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Registers png so a MIME type lookup for the file's extension can succeed under
        // Robolectric.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        click(R.id.avatarImageView)
        // The avatar tap starts a picker for a result. The test answers it with RESULT_OK and the
        // file's uri, just as a user's pick would.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor { user()["avatar"].toString().endsWith("me.png") }
        // The stored avatar lies under the server's files/ path, so the image was uploaded rather
        // than saved as the local uri.
        assertTrue(user()["avatar"].toString().startsWith(server.baseUrl() + "files/"))
    }

    @Test
    fun interestsAreAddedAndSaved() {
        openProfile()
        menu(R.id.actionProfileInterests)
        val site = view<ChipGroup>(R.id.siteAttributeGroup)
        // The site offers exactly one attribute to choose here.
        waitFor { site.childCount == 1 }
        assertEquals("Dog owner", (site.getChildAt(0) as Chip).text)
        site.getChildAt(0).performClick()
        // Tapping the offered chip adds it to the user's selected group, which then holds two
        // chips (one was already there).
        assertEquals(2, view<ChipGroup>(R.id.userSelectedAttributeGroup).childCount)
        click(R.id.saveButton)
        waitFor { (user()["attributes"] as List<*>).size == 2 }
    }

    @Test
    fun aCardIsAddedAndAWrongNumberOrAnExpiredCardIsRefused() {
        openProfile()
        menu(R.id.actionProfilePayment)
        // The seeded user starts with one card.
        waitFor { list(R.id.paymentListView).adapter!!.itemCount == 1 }
        click(R.id.addCardButton)
        type(R.id.descriptionText, "Travel")
        type(R.id.cardNoText, "4000056655665557")
        type(R.id.expiryDateText, "12/30")
        type(R.id.cvcText, "123")
        click(R.id.saveButton)
        // The refusal comes back as a dialog; its texts are collected from the whole dialog
        // window.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains("Your card number is incorrect."))
        ShadowDialog.getLatestDialog().dismiss()
        // The refused number left the user's cards unchanged.
        assertEquals(1, cards().size)

        type(R.id.cardNoText, "5555555555554444")
        // The number from here on is the one that is finally accepted; only the expiry is wrong in
        // this attempt.
        type(R.id.expiryDateText, "01/20")
        click(R.id.saveButton)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains("Your card's expiration year is invalid."))
        ShadowDialog.getLatestDialog().dismiss()

        type(R.id.expiryDateText, "12/30")
        click(R.id.saveButton)
        waitFor { cards().size == 2 }
        // The store keeps only the brand and last four digits of the new card.
        assertEquals(listOf("MASTERCARD", "4444"), (cards().last() as Map<*, *>).let { listOf(it["brand"], it["last4"]) })
        waitFor { destination() == R.id.profilePaymentFragment }
        waitFor { list(R.id.paymentListView).adapter!!.itemCount == 2 }
        // Rows show masked numbers in the list's order, the seeded card first and the new one
        // last.
        assertEquals(listOf("•••• 4242", "•••• 4444"), list(R.id.paymentListView).texts(R.id.creditCardNumberTextView))
    }

    @Test
    fun aSwipedCardIsRemovedOnceConfirmed() {
        openProfile()
        menu(R.id.actionProfilePayment)
        val cardList = list(R.id.paymentListView)
        waitFor { cardList.findViewHolderForAdapterPosition(0) != null }
        // ItemTouchHelper is the list's first item decoration, and its private mCallback field
        // holds the swipe callback. The test calls onSwiped on that callback directly rather than
        // dragging a row.
        val swipe = ReflectionHelpers.getField<ItemTouchHelper.Callback>(cardList.getItemDecorationAt(0), "mCallback")
        swipe.onSwiped(cardList.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        // The swipe only asks for confirmation; the card goes only once the dialog's positive
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        waitFor { cards().isEmpty() }
    }

    @Test
    fun currentActivityAndHistoryListOrdersBookingsAndSubscriptions() {
        launch()
        // Integer division floors now to the start of its UTC day; one day is added, plus seven
        // hours. For example, now = 1.5 × DAY gives (1 + 1) × DAY + 25,200,000 ms, which is 07:00
        // UTC tomorrow.
        val start = (System.currentTimeMillis() / DAY + 1) * DAY + 7 * 3_600_000L
        // Books one attendee into a session lasting 45 minutes (2,700,000 ms) from that start.
        gateway("""mutation { bookingMutations { book(order: {orderLineItems: [{bookableProductUuid: "aa000000-0000-4000-8000-000000000003",
            sessionTemplateUuid: "ae000000-0000-4000-8000-000000000001", start: $start, end: ${start + 2_700_000L}, attendees: 1}]}) {
            ... on CheckoutSuccessV2 { order { uuid } } } } }""")
        gateway("""mutation { checkoutV2(order: {orderLineItems: [{productUuid: "aa000000-0000-4000-8000-000000000001", quantity: 1}],
            deliveryMethod: {uuid: "77000000-0000-4000-8000-000000000001"}}) { ... on CheckoutSuccessV2 { order { uuid } } } }""")
        // The reply's order uuid is kept so that the subscription inserted below can point at a
        // real order.
        val subscribed = gateway("""mutation { checkoutV2(order: {orderLineItems: [{productUuid: "aa000000-0000-4000-8000-000000000002", quantity: 1}],
            deliveryMethod: {uuid: "77000000-0000-4000-8000-000000000001"}}) { ... on CheckoutSuccessV2 { order { uuid } } } }""")
        // The subscription record goes straight into the store: active, paid, and with no charges
        // yet.
        server.store.list("subscriptions").add(mutableMapOf("uuid" to "5b000000-0000-4000-8000-000000000001", "userUuid" to user()["uuid"],
            "productUuid" to "aa000000-0000-4000-8000-000000000004", "orderUuid" to subscribed, "statusV2" to "ACTIVE",
            "paymentStatus" to "SUCCESSFUL", "charges" to mutableMapOf("edges" to mutableListOf<Any>())))
        @Suppress("UNCHECKED_CAST")
        (server.store.find("events", "22000000-0000-4000-8000-000000000002")!!["rsvps"] as MutableList<Any?>).add(user()["uuid"])

        // gateway() needs the token of the already-launched app, so openProfile must reuse that
        // launch rather than start another.
        openProfile(launched = true)
        val current = list(R.id.currentActivityList)
        // Four rows: the event, the session booking, the subscription and the product order.
        waitFor { current.adapter!!.itemCount == 4 }
        assertEquals(listOf("Wine tasting", "Morning HIIT", "Gym membership", "Harbour Espresso"), current.texts(R.id.titleTextView))
        // only the order's row has a receipt; the session's and the event's have none
        assertEquals(listOf("View receipt · \$4.50"), (0 until current.childCount).mapNotNull {
            (DataBindingUtil.getBinding<ViewDataBinding>(current.getChildAt(it)) as? ListItemCurrentActivityFeedOrderBinding)?.orderReceiptTextView
                ?.takeIf { it.isShown }?.text?.toString() })

        // Tab 1 is the history tab.
        view<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val history = list(R.id.historyOrderList)
        // and the seed's cancelled membership, whose last charge failed
        waitFor { history.adapter?.itemCount == 5 }
        // The set comparison ignores order and merges repeated titles, so five rows can match four
        // names.
        assertEquals(setOf("Wine tasting", "Morning HIIT", "Gym membership", "Harbour Espresso"), history.texts(R.id.titleTextView).toSet())
    }

    @Test
    fun anEmailChangeAsksForVerificationAndATakenAddressIsRefused() {
        openProfile()
        menu(R.id.changeEmailFragment)
        type(R.id.newEmailText, "not an email")
        click(R.id.saveButton)
        // A malformed address gets the same required-field error as an empty one.
        assertEquals(activity.getString(R.string.error_required_text), error(R.id.newEmailInputLayout))

        type(R.id.newEmailText, "sam.lee@example.com")
        click(R.id.saveButton)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains("This email address is already in use"))
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(R.id.changeEmailFragment, destination())
        // A refused address is not stored as unverified.
        assertEquals(null, user()["unverifiedEmail"])

        type(R.id.newEmailText, "sam.morgan@example.com")
        click(R.id.saveButton)
        waitFor { destination() == R.id.emailVerificationDialog }
        // The new address waits in unverifiedEmail until it is confirmed.
        assertEquals("sam.morgan@example.com", user()["unverifiedEmail"])
        assertEquals(activity.getString(R.string.change_email_verification_text), text(R.id.emailVerificationTitle))
        assertTrue(text(R.id.emailVerificationHint).contains("sam.morgan@example.com"))
    }

    @Test
    fun aPasswordChangeNeedsBothPasswordsAndTheRightCurrentOne() {
        openProfile()
        menu(R.id.actionChangePassword)
        type(R.id.newPasswordText, "Tide#2025")
        click(R.id.saveButton)
        // The current password is required even when a new one is given, and this is checked
        // before any request.
        assertEquals(activity.getString(R.string.error_required_text), error(R.id.currentPasswordInputLayout))

        type(R.id.currentPasswordText, "Wrong#1")
        click(R.id.saveButton)
        // The wait requires the refusal's own text, not just any open dialog.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains(activity.getString(R.string.change_password_refused_text)) }
        // After the refusal the store still holds the original password.
        assertEquals("Harbour#2024", user()["password"])
        ShadowDialog.getLatestDialog().dismiss()

        type(R.id.currentPasswordText, "Harbour#2024")
        click(R.id.saveButton)
        waitFor { user()["password"] == "Tide#2025" }
    }

    @Test
    fun aNewSiteIsSwitchedToAndItsTermsAccepted() {
        switchToTheSecondSite()
        // Once the switch is saved, the repository's current destination is already the second
        // site, before its terms are accepted.
        assertEquals(SITE_2, GlobalContext.get().get<ProfileRepository>().getCurrentDestination()!!.uuid)

        // The accept button stays disabled until the terms box is ticked.
        assertFalse(view<View>(R.id.positiveButton).isEnabled)
        click(R.id.termsCheckBox)
        click(R.id.positiveButton)
        waitFor { (user()["acceptedTerms"] as List<*>).contains(SITE_2) }
        waitFor { destination() == R.id.profileFragment }
    }

    @Test
    fun theTermsDialogLinksToTheSiteTermsAndPrivacyPolicyAndAsksAgainAfter() {
        switchToTheSecondSite()
        // The label's text holds two link spans; tapText fires the one covering the given phrase.
        tapText(R.id.termsCheckBoxLabel, "terms and conditions")
        waitFor { destination() == R.id.termsConditionFragment }
        // The terms body is loaded into the WebView as data with a base URL, so the test reads the
        // data Robolectric recorded for that call.
        waitFor { shadowOf(view<WebView>(R.id.bodyWebView)).lastLoadDataWithBaseURL?.data?.contains("Terms of Riverside Quarter") == true }
        assertEquals(activity.getString(R.string.info_terms_title), text(R.id.toolbarTitle))

        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the terms page returns to the same accept dialog.
        waitFor { destination() == R.id.acceptTCsDialogFragment }
        tapText(R.id.termsCheckBoxLabel, "privacy policy")
        waitFor { shadowOf(view<WebView>(R.id.bodyWebView)).lastLoadDataWithBaseURL?.data?.contains("Privacy policy of Riverside Quarter") == true }
        assertEquals(activity.getString(R.string.info_privacy_policy_title), text(R.id.toolbarTitle))
    }

    @Test
    fun logOutClearsTheSessionAndRestartsAtLogIn() {
        openProfile()
        menu(R.id.profileLogOut)
        waitFor { activity.isFinishing }
        // Logging out finishes this activity and starts a fresh MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The access token is cleared too.
        assertTrue(GlobalContext.get().get<ProfileRepository>().getAccessToken().isNullOrEmpty())
    }

    private fun launch() {
        activity = launchMain()
    }

    /**
     * With launched true, the activity that is already running is reused, as the activity test
     * needs.
     */
    private fun openProfile(launched: Boolean = false) {
        if (!launched) launch()
        click(R.id.profileButton)
        // The profile button leads straight to profileFragment, with no waiting.
        assertEquals(R.id.profileFragment, destination())
    }

    private fun switchToTheSecondSite() {
        openProfile()
        menu(R.id.actionProfileBuildingSelection)
        val sites = list(R.id.buildingList)
        waitFor { sites.findViewHolderForAdapterPosition(1) != null }
        // Row 1 is the second site in the list.
        sites.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        click(R.id.saveButton)
        // Picking a site whose terms the user has not accepted opens the accept dialog.
        waitFor { destination() == R.id.acceptTCsDialogFragment }
    }

    /**
     * The !! fails the test if the nav controller has no current destination.
     */
    private fun destination() = Navigation.findNavController(activity, R.id.navHostFragment).currentDestination!!.id

    /** The view in the screen on top (a dialog destination first). */
    private fun <T : View> view(id: Int): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        fun find(fragment: Fragment): T? = fragment.view?.findViewById<T>(id)
            ?: fragment.childFragmentManager.fragments.reversed().firstNotNullOfOrNull(::find)
        return host.childFragmentManager.fragments.reversed().firstNotNullOfOrNull(::find)!!
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun error(id: Int) = view<CustomFontTextInputLayout>(id).error?.toString()
    private fun list(id: Int) = view<RecyclerView>(id)
    /** A view with no size can't be tapped. */
    private fun click(id: Int) {
        val v = view<View>(id)
        // performClick would fire even on a view that was never laid out, so a zero-sized view
        // fails here. The message names its resource.
        assertTrue("no size: ${v.resources.getResourceEntryName(id)}", v.width > 0 && v.height > 0)
        v.performClick()
        idle()
    }

    /** Taps the link that reads what in the text (the link's click, as a finger on it gives). */
    private fun tapText(id: Int, what: String) {
        val label = view<TextView>(id)
        val text = label.text as Spanned
        // Only the first occurrence of the phrase is used.
        val at = text.indexOf(what)
        // single() fails when no clickable span, or more than one, overlaps the phrase.
        text.getSpans(at, at + what.length, ClickableSpan::class.java).single().onClick(label)
        idle()
    }
    /**
     * Sets the text directly rather than through a keyboard; idle() then lets any text watchers
     * run.
     */
    private fun type(id: Int, text: String) { view<TextView>(id).text = text; idle() }
    private fun menu(id: Int) {
        // The id is fired as a menu item of the main toolbar, the same action a tap on that item
        // gives.
        view<androidx.appcompat.widget.Toolbar>(R.id.mainToolbar).menu.performIdentifierAction(id, 0)
        idle()
    }

    /** The texts of the rows, laid out on a phone-sized screen. */
    private fun RecyclerView.texts(id: Int): List<String> {
        // Measuring and laying out at 1080×1920 makes the list create rows. Only rows that fit on
        // that screen are returned.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // Rows without a view of that id are skipped.
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        // Walks the newest dialog's window depth-first. Buttons are TextViews, so their labels are
        // included.
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        return texts
    }

    @Suppress("UNCHECKED_CAST")
    private fun user() = server.store.findBy("users", "email", "alex.morgan@example.com") as MutableMap<String, Any?>

    /**
     * The cast throws if the user has no cards field.
     */
    private fun cards() = user()["cards"] as List<*>

    /** Runs an operation on the gateway as the logged-in user; answers the first order uuid in the reply. */
    private fun gateway(query: String): String? {
        val token = GlobalContext.get().get<ProfileRepository>().getAccessToken()
        val http = URL(server.gatewayUrl()).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.setRequestProperty("Authorization", "Bearer $token")
        // Sends the operation as a JSON body with a single query field.
        http.outputStream.use { it.write(Gson().toJson(mapOf("query" to query)).toByteArray()) }
        val reply = http.inputStream.bufferedReader().readText()
        // The first "uuid" string in the reply is returned. If there is none, the AssertionError
        // carries the whole reply, so a refused operation fails the test with the server's answer.
        return Regex("\"uuid\":\"([^\"]+)\"").find(reply)?.groupValues?.get(1) ?: throw AssertionError(reply)
    }


    companion object {
        /**
         * Milliseconds in a day.
         */
        const val DAY = 86_400_000L
        /**
         * The uuid expected for the site in row 1 of the site list.
         */
        const val SITE_2 = "d0000000-0000-4000-8000-000000000002"
    }
}
