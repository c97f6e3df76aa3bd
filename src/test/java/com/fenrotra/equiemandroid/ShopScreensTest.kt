/*
 * Drives the shop screens of MainActivity under Robolectric: vendor lists, product pages, the
 * cart, checkout, order status and receipts. Every test starts with launchShop(), which starts the
 * app, logs in, stores the site and waits for the profile before building the activity. That
 * activity is kept in shown for waitFor's timeout message. Screens are read through their data
 * bindings: screen() gives the primary navigation fragment, dialogScreen() the newest dialog
 * fragment. List helpers force a layout 1080 px wide before reading rows. The cart is checked
 * through ShopRepository, placed orders through server.store.
 */
package com.fenrotra.equiemandroid

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.fenrotra.equiemandroid.databinding.ActivityMainBinding
import com.fenrotra.equiemandroid.databinding.FragmentCartCheckoutBinding
import com.fenrotra.equiemandroid.databinding.FragmentCartCheckoutDeliveryLocationBinding
import com.fenrotra.equiemandroid.databinding.FragmentOrderReceiptBinding
import com.fenrotra.equiemandroid.databinding.FragmentOrderStatusBinding
import com.fenrotra.equiemandroid.databinding.FragmentVendorDealDetailBinding
import com.fenrotra.equiemandroid.databinding.FragmentVendorDetailBinding
import com.fenrotra.equiemandroid.databinding.FragmentVendorListBinding
import com.fenrotra.equiemandroid.databinding.FragmentVendorProductDetailBinding
import com.fenrotra.equiemandroid.databinding.FragmentVendorProfileBinding
import com.fenrotra.equiemandroid.databinding.FragmentVendorSubscriptionDetailBinding
import com.fenrotra.equiemandroid.databinding.ListItemDeliveryRadioCheckBinding
import com.fenrotra.equiemandroid.module.mapping.workers.OrderStatusUpdateWorker
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomVerticalStepItemBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.repository.AddToCartInput
import com.fenrotra.equiemandroid.repository.ShopRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.utils.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Vendors, products, the cart and its checkout, bookings and subscriptions, from MainActivity against the stand-in server. */
class ShopScreensTest : AppTestBase() {

    @Test
    fun browseCategoryVendorsThenVendorAndProfile() {
        val activity = launchShop()
        // Navigates straight to the vendor list with the category as arguments, skipping the
        // category screen.
        activity.nav().navigate(R.id.vendorListFragment, VendorListFragmentArgs(Category(WELLBEING, "Wellbeing")).toBundle())
        val list = activity.screen<FragmentVendorListBinding>()
        waitFor { list.searchResultList.texts().containsAll(listOf("Level 3 Fitness", "City Spa")) }
        list.searchResultList.clickRowWith("Level 3 Fitness")

        val vendor = activity.screen<FragmentVendorDetailBinding>()
        assertEquals(R.id.vendorDetailFragment, activity.nav().currentDestination!!.id)
        waitFor { vendor.nameTextView.text.toString() == "Level 3 Fitness" }
        waitFor { vendor.productListView.texts().containsAll(listOf("HIIT class", "Gym membership")) }
        // The info button opens the vendor's profile.
        vendor.infoButton.tap()

        val profile = activity.screen<FragmentVendorProfileBinding>()
        waitFor { profile.descriptionTextView.text.toString() == "Classes and personal training." }
        // the address row has no show/hide value of its own: it shows
        assertTrue(profile.addressLayout.root.isShown)
        assertEquals("Level 3", profile.addressLayout.itemInfoTextView.text.toString())
    }

    @Test
    fun productWithModAndQuantityGoesIntoTheCartTab() {
        val activity = launchShop()
        activity.openProduct(ESPRESSO, "Flat white")
        val product = activity.screen<FragmentVendorProductDetailBinding>()
        // The product's mods are loaded once the Oat row appears.
        waitFor { product.modListView.texts().contains("Oat") }
        assertFalse(product.termsCheckBox.isShown)   // a product without terms asks for none
        // nested is true because the mod row holds its own list, and the tap has to reach that
        // inner list's row.
        product.modListView.clickRowWith("Oat", nested = true)
        // Raises the quantity from 1 to 2.
        product.quantitySelector.findViewById<View>(R.id.incrementButton).performClick()
        idle()
        product.addToCartButton.tap()

        // Adding to the cart returns to the vendor page.
        waitFor { activity.nav().currentDestination!!.id == R.id.vendorDetailFragment }
        val cart = cart()
        assertEquals(1, cart.size)
        assertEquals(2, cart[0].quantity)
        // 450 for the product plus 70 for Oat, times the quantity of 2, gives 1040.
        assertEquals((450 + 70) * 2, cart[0].price)
        // The cart tab belongs to the activity's layout, not to a fragment, so its binding is
        // taken from the content view's first child.
        val main = DataBindingUtil.getBinding<ActivityMainBinding>(activity.findViewById<View>(R.id.cartTabLayout).rootView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        waitFor { main.cartTabLayout.visibility == View.VISIBLE && main.cartItemCountTextView.text.toString() == "2 items" }
        // 1040 shows as 10.40; the message carries the text shown if it does not.
        assertTrue(main.cartTotalTextView.text.toString(), main.cartTotalTextView.text.toString().contains("10.40"))

        // the server prices the cart with the choice the app sends (the choice's own id)
        main.cartTabLayout.tap()
        val checkout = activity.screen<FragmentCartCheckoutBinding>()
        // The place-order button is enabled once the checkout has its total.
        waitFor { checkout.placeOrderButton.isEnabled }
        assertTrue(checkout.totalAmountTextView.text.toString().contains("10.40"))
    }

    @Test
    fun aSubscriptionWithoutTermsIsReadyToTakeOnceLoaded() {
        // Changed in the store before launch, so the app loads the product without terms.
        server.store.find("products", GYM)!!["showTermsAndConditions"] = false
        val activity = launchShop()
        activity.openProduct(FITNESS, "Gym membership")
        val subscription = activity.screen<FragmentVendorSubscriptionDetailBinding>()
        waitFor { subscription.titleTextView.text.toString() == "Gym membership" }
        // An alpha of exactly 1 means the button looks ready; the zero delta allows no difference.
        assertEquals(1f, subscription.subscribeButton.alpha, 0f)
    }

    @Test
    fun aSearchedProductOpensOverItsVendorOnce() {
        val activity = launchShop()
        activity.findViewById<View>(R.id.actionSearchCategory).tap()
        // Typing into the search field starts the search; results arrive in search_result.
        activity.findViewById<TextView>(R.id.searchTextView).text = "Chicken salad"
        val results = activity.findViewById<RecyclerView>(R.id.search_result)
        waitFor { results.texts().contains("Grilled chicken salad") }
        results.clickRowWith("Grilled chicken salad")
        waitFor { activity.nav().currentDestination!!.id == R.id.vendorProductDetailFragment }
        val product = activity.screen<FragmentVendorProductDetailBinding>()
        waitFor { product.root.allTexts().contains("Grilled chicken, greens, lemon dressing.") }

        // back: the vendor's page, which stays
        activity.onBackPressedDispatcher.onBackPressed()
        val vendor = activity.screen<FragmentVendorDetailBinding>()
        // Going back shows the product's vendor page listing its products.
        waitFor { vendor.productListView.texts().containsAll(listOf("Flat white", "Chicken salad")) }
        assertEquals(R.id.vendorDetailFragment, activity.nav().currentDestination!!.id)
    }

    @Test
    fun productOfAnotherVendorAsksBeforeStartingANewCart() {
        val activity = launchShop()
        // The cart already holds another vendor's monthly membership.
        addToCart(FITNESS, GYM, "Gym membership", 3500, VendorProductBillingCycle.MONTHLY)
        activity.openProduct(ESPRESSO, "Flat white")
        val product = activity.screen<FragmentVendorProductDetailBinding>()
        waitFor { product.modListView.texts().contains("Oat") }
        product.addToCartButton.performClick()
        idle()

        // Confirming the dialog replaces the old cart, leaving only the flat white.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        waitFor { cart().map { it.productId } == listOf(FLAT_WHITE) }
    }

    @Test
    fun dealShowsItsBodyAndRedeemCode() {
        val activity = launchShop()
        activity.openProduct(SPA, "20% off massages")
        val deal = activity.screen<FragmentVendorDealDetailBinding>()
        waitFor { deal.root.allTexts().contains("Any massage, weekdays.") }
        // The redeem subtitle carries the deal's code.
        assertTrue(deal.redeemSubtitleTextView.text.toString().contains("U1001"))
    }

    @Test
    fun cartCheckoutWithDeliveryLocationCardAndDiscountCode() {
        val activity = launchShop()
        // The cart is filled through the repository rather than through the product page.
        addToCart(ESPRESSO, FLAT_WHITE, "Flat white", 450)
        activity.nav().navigate(R.id.vendorDetailFragment, VendorDetailFragmentArgs(ESPRESSO).toBundle())
        waitFor { activity.findViewById<View>(R.id.cartTabLayout).isShown }
        activity.findViewById<View>(R.id.cartTabLayout).tap()
        var checkout = activity.screen<FragmentCartCheckoutBinding>()
        waitFor { checkout.placeOrderButton.isEnabled }
        assertFalse(checkout.discountTotalLabel.isShown)
        // The card ending in 4242 may show in either the subtitle or the title, so the two are
        // joined before the check.
        assertTrue(checkout.paymentOption.subtitleTextView.text.toString() + checkout.paymentOption.selectPaymentTitleTextView.text,
            (checkout.paymentOption.subtitleTextView.text.toString() + checkout.paymentOption.selectPaymentTitleTextView.text).contains("4242"))

        // fulfilment: desk delivery to level 12
        checkout.fulfilmentOption.root.tap()
        val location = activity.screen<FragmentCartCheckoutDeliveryLocationBinding>()
        waitFor { location.deliveryTypeList.texts().contains("Desk delivery") }
        location.deliveryTypeList.clickRowWith("Desk delivery")
        idle()
        // After the click and a fresh layout, the desk row's binding gives access to its
        // instructions field.
        val desk = location.deliveryTypeList.bindings<ListItemDeliveryRadioCheckBinding>().first { it.radioBoxTextView.text == "Desk delivery" }
        desk.deliveryInstructionsEditText.setText("Level 12, desk 4")
        location.saveButton.tap()

        checkout = activity.screen<FragmentCartCheckoutBinding>()
        // The checkout shows the chosen method and the instructions once it is back.
        waitFor { checkout.root.allTexts().containsAll(listOf("Desk delivery", "Level 12, desk 4")) && checkout.placeOrderButton.isEnabled }

        // a bad code shows its error, a good one its discount
        checkout.discountEditText.setText("BOGUS")
        checkout.applyDiscountButton.tap()
        // An unknown code names itself in the error, and no discount line shows.
        waitFor { checkout.discountErrorTextView.text.toString() == "The discount code BOGUS is not valid" }
        assertFalse(checkout.discountTotalLabel.isShown)
        checkout.discountEditText.setText("welcome10")
        checkout.applyDiscountButton.tap()
        // 10% off 4.50 leaves 4.05. The code typed in lower case is shown in upper case on the
        // label.
        waitFor { checkout.discountErrorTextView.text.isEmpty() && checkout.totalAmountTextView.text.toString().contains("4.05") }
        assertEquals("Discount (WELCOME10)", checkout.discountTotalLabel.text.toString())
        assertTrue(checkout.discountTotalLabel.isShown && checkout.removeDiscountButton.isShown)

        checkout.placeOrderButton.tap()
        waitFor { activity.nav().currentDestination!!.id == R.id.orderStatusFragment }
        val order = server.store.list("orders").last()
        assertEquals("Level 12, desk 4", order["fulfilmentLocation"])
        // The stored total is in cents: 405.
        assertEquals(405, order["incTaxTotal"])
        val status = activity.screen<FragmentOrderStatusBinding>()
        // The stepper has one row per step in the stored order.
        waitFor { status.orderStepper.childCount == (order["steps"] as List<*>).size }
        assertTrue(status.orderDetailTextView.text.toString().contains(order["referenceId"].toString()))
        // Placing the order empties the cart.
        waitFor { cart().isEmpty() }
        // back leaves the placed order for the vendor, not for the emptied checkout
        activity.onBackPressed()
        idle()
        assertEquals(R.id.vendorDetailFragment, activity.nav().currentDestination!!.id)

        // the receipt of the placed order, from the profile's history (avatar on Home -> profile -> History)
        activity.findViewById<View>(R.id.actionHome).performClick()
        idle()
        activity.findViewById<View>(R.id.profileButton).tap()
        idle()
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val history = activity.findViewById<RecyclerView>(R.id.historyOrderList)
        waitFor { history.texts().contains("Harbour Espresso") }
        history.clickRowWith("Harbour Espresso")
        // The receipt opens as a dialog destination, hence dialogScreen().
        val receipt = activity.dialogScreen<FragmentOrderReceiptBinding>()
        assertTrue(receipt.orderNoTextView.text.toString().contains(order["referenceId"].toString()))
        assertTrue(receipt.itemListView.texts().any { it.contains("Flat white") })
    }

    @Test
    fun placedPickUpOrderStartsItsStatusCheckAndShowsWhereToCollect() {
        val activity = launchShop()
        addToCart(ESPRESSO, FLAT_WHITE, "Flat white", 450)
        activity.nav().navigate(R.id.vendorDetailFragment, VendorDetailFragmentArgs(ESPRESSO).toBundle())
        waitFor { activity.findViewById<View>(R.id.cartTabLayout).isShown }
        activity.findViewById<View>(R.id.cartTabLayout).tap()
        val checkout = activity.screen<FragmentCartCheckoutBinding>()
        waitFor { checkout.placeOrderButton.isEnabled }
        checkout.placeOrderButton.tap()
        waitFor { activity.nav().currentDestination!!.id == R.id.orderStatusFragment }
        val order = server.store.list("orders").last()

        // the order's status is checked again a minute later
        val work = WorkManager.getInstance(context).getWorkInfosByTag(OrderStatusUpdateWorker.TAG).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // WorkInfo does not expose input data, so the order id is read from the work spec in
        // WorkManager's database.
        assertEquals(order["uuid"], WorkManagerImpl.getInstance(context).workDatabase.workSpecDao()
            .getWorkSpec(work.id.toString())!!.input.getString(OrderStatusUpdateWorker.INPUT_ORDER_ID))

        // a pick-up is collected at the vendor; the booking rows stay hidden
        val status = activity.screen<FragmentOrderStatusBinding>()
        // A pick-up shows the vendor's collection point.
        waitFor { status.deliveringToTextView.text.toString() == "at Ground floor" }
        assertTrue(status.orderDetailTextView.isShown)
        assertFalse(status.bookingNumberTextView.isShown)

        // placed, the vendor not started on it; reopened from the profile a minute on (for the server too), it is being prepared
        fun FragmentOrderStatusBinding.step(i: Int) = CustomVerticalStepItemBinding.bind(orderStepper.getChildAt(i)).stepperNode.binding
        waitFor { status.orderStepper.childCount == 3 }
        // Right after placing the order, step 1 shows no spinner.
        assertFalse(status.step(1).progressSpinner.isShown)
        // The stored order map is live, so moving created and eta back 61 seconds makes the order
        // look more than a minute old to the server.
        for (time in listOf("created", "eta")) order[time] = order[time] as Long - 61_000
        activity.findViewById<View>(R.id.actionHome).performClick()
        idle()
        activity.findViewById<View>(R.id.profileButton).tap()
        val current = activity.findViewById<RecyclerView>(R.id.currentActivityList)
        waitFor { current.texts().contains("Harbour Espresso") }
        current.clickRowWith("Harbour Espresso")
        val reopened = activity.screen<FragmentOrderStatusBinding>()
        // Reopened, the order shows step 1 as in progress.
        waitFor { reopened.orderStepper.childCount == 3 && reopened.step(1).progressSpinner.isShown }
        // Only the first step shows child 1 of its view switcher; the other two show child 0.
        assertEquals(listOf(1, 0, 0), (0..2).map { reopened.step(it).currentStep.displayedChild })
    }

    @Test
    fun orderThatCannotBeFetchedShowsTheServersMessage() {
        // the tap on an order notification for an order the server doesn't have
        val activity = launchShop { site ->
            Intent(context, MainActivity::class.java).putExtra("order", "no-such-order").putExtra("portal", site)
        }
        waitFor { activity.nav().currentDestination!!.id == R.id.orderStatusFragment }
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's texts carry the server's message naming the missing order.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.allTexts().contains("No such order no-such-order"))
    }

    // --- helpers ---

    /** launchMain, with the profile (and the site's branding and currency that come with it) loaded first. */
    private fun launchShop(intent: ((site: String) -> Intent)? = null): MainActivity {
        // Crashlytics (started with Firebase) ends the process on a background thread's uncaught
        // exception unless a default handler was there before it.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e"); e.printStackTrace() }
        startApp()
        logIn()
        storeCurrentSite()
        // Waits until loading the profile has finished, whether it succeeded or failed.
        GlobalContext.get().get<ProfileRepository>().loadProfile(true).await { it.status != Status.LOADING }
        val site = GlobalContext.get().get<ProfileRepository>().getCurrentDestination()!!.uuid
        // setup() takes the activity through create, start and resume. It is kept in shown, then
        // idle() lets the first screen settle.
        return Robolectric.buildActivity(MainActivity::class.java, intent?.invoke(site)).setup().get().also { shown = it; idle() }
    }

    /**
     * Set only in launchShop(). If waitFor timed out before that, reading it would throw
     * UninitializedPropertyAccessException instead of giving the timeout message.
     */
    private lateinit var shown: MainActivity

    /**
     * The predicate accepts the first value, so this returns the cart as it is now.
     */
    private fun cart() = GlobalContext.get().get<ShopRepository>().loadCart().await { true }

    private fun addToCart(vendor: String, product: String, name: String, price: Int,
                          cycle: VendorProductBillingCycle = VendorProductBillingCycle.NONE) {
        GlobalContext.get().get<ShopRepository>()
            .addToCart(listOf(AddToCartInput(product, vendor, name, emptyList(), price, 1, cycle)), true).await { it }
    }

    /** Opens the vendor, then the product row that shows name. */
    private fun MainActivity.openProduct(vendorId: String, name: String) {
        nav().navigate(R.id.vendorDetailFragment, VendorDetailFragmentArgs(vendorId).toBundle())
        val vendor = screen<FragmentVendorDetailBinding>()
        // Waits for the vendor's products before tapping the named row.
        waitFor { vendor.productListView.texts().contains(name) }
        vendor.productListView.clickRowWith(name)
    }

    /** A finger's tap: only a view that is shown and has a size can take it. */
    private fun View.tap() {
        // A view that is hidden, or has no size, fails here, even though performClick alone would
        // fire it.
        assertTrue("$this not tappable", isShown && width > 0 && height > 0)
        performClick()
        idle()
    }

    private fun MainActivity.nav(): NavController = Navigation.findNavController(this, R.id.navHostFragment)

    private inline fun <reified B : ViewDataBinding> MainActivity.screen(): B {
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The primary navigation fragment is the current screen destination. Dialog destinations
        // are read through dialogScreen() instead.
        val fragment: Fragment = host.childFragmentManager.primaryNavigationFragment!!
        return DataBindingUtil.getBinding<B>(fragment.requireView())!!
    }

    private inline fun <reified B : ViewDataBinding> MainActivity.dialogScreen(): B {
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The last DialogFragment in the list is taken as the newest.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        return DataBindingUtil.getBinding<B>(dialog.requireView())!!
    }

    /**
     * Depth-first. Buttons and edit fields are TextViews, so their texts are included too.
     */
    private fun View.allTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }

    private fun RecyclerView.texts(): List<String> { layoutNow(); return allTexts() }

    private fun RecyclerView.layoutNow() {
        // The width is fixed at 1080, and the height may grow up to 10000 px, so all rows that fit
        // within it are created. Layout then keeps the list's own left and top.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
        layout(left, top, left + 1080, top + measuredHeight)
    }

    private inline fun <reified B : ViewDataBinding> RecyclerView.bindings(): List<B> {
        layoutNow()
        return (0 until childCount).mapNotNull { DataBindingUtil.getBinding<B>(getChildAt(it)) }
    }

    /** Clicks the row that shows text; with nested, the innermost list's row. */
    private fun RecyclerView.clickRowWith(text: String, nested: Boolean = false) {
        layoutNow()
        // first() throws when no row shows the text.
        val row = (0 until childCount).map { getChildAt(it) }.first { it.allTexts().contains(text) }
        val inner = if (nested) row.findList() else null
        // With nested set, the tap goes to the first list inside the row. If the row holds no
        // list, the row itself is clicked.
        if (inner != null) inner.clickRowWith(text, nested) else row.performClick()
        idle()
    }

    private fun View.findList(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findList() }
        else -> null
    }

    /** Runs the main looper, its clock moving on, until done holds. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is 15 seconds of wall-clock time.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            // Each pass moves the main looper's clock on by 50 ms and runs what falls due. The 20
            // ms sleep gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        // On timeout, the message names the current destination and lists the screen's non-blank
        // texts.
        throw AssertionError("timed out at ${shown.nav().currentDestination?.id?.let { shown.resources.getResourceEntryName(it) }}: " +
            shown.findViewById<View>(R.id.navHostFragment).allTexts().filter { it.isNotBlank() })
    }

    companion object {
        /**
         * Ids of a category, the vendors and the products as they appear in the server store.
         */
        const val WELLBEING = "55000000-0000-4000-8000-000000000002"
        const val ESPRESSO = "66000000-0000-4000-8000-000000000001"
        const val FITNESS = "66000000-0000-4000-8000-000000000002"
        const val SPA = "66000000-0000-4000-8000-000000000003"
        const val FLAT_WHITE = "aa000000-0000-4000-8000-000000000001"
        const val GYM = "aa000000-0000-4000-8000-000000000004"
        const val DEAL = "aa000000-0000-4000-8000-000000000005"
    }
}
