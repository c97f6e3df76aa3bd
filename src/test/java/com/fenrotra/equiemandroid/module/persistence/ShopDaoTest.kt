/*
 * Checks the shop-side DAOs against the in-memory database from DaoTestBase. The objects covered
 * are vendors with nested lists, vendor product categories that mix PlainProduct, Deal and
 * SubscriptionProduct, cart lines and their summary, orders, booking sessions grouped by day, and
 * products. Most checks save objects and compare what is read back with equals, so any field that
 * storage drops or changes fails a test. The tests also show which calls replace a whole set of
 * rows, which only touch one vendor or product, and which update a row in place.
 */
package com.fenrotra.equiemandroid.module.persistence

import com.fenrotra.equiemandroid.module.network.gateway.type.DayOfTheWeek
import com.fenrotra.equiemandroid.module.network.gateway.type.DealType
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus
import com.fenrotra.equiemandroid.module.network.gateway.type.StepStatus
import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.persistence.model.ProfileField
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderDeliveryMethod
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItem
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItemMod
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItemModChoice
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderStep
import com.fenrotra.equiemandroid.module.persistence.model.product.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductModChoice
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.persistence.model.shop.Deal
import com.fenrotra.equiemandroid.module.persistence.model.shop.DeliveryMethod
import com.fenrotra.equiemandroid.module.persistence.model.shop.LimitedAvailabilityTime
import com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorDeliveryMethod
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorDiscountPromotion
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorTradingHours
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ShopDaoTest : DaoTestBase() {

    /**
     * Everything except id is fixed, so vendor("v1") built again equals the stored v1, nested
     * categories, delivery methods, trading hours and promotions included.
     */
    private fun vendor(id: String) = Vendor(
        id, listOf(Category("c1", "Food")), "Coffee and cake", null, "Cafe $id", 10, true, "1 Main St", -33.8, 151.2,
        "cafe@example.com", "555", "https://cafe.example",
        listOf(VendorDeliveryMethod(true, "Level 2", DeliveryMethod("d1", "Desk", DeliveryType.DELIVERY, true))),
        listOf(VendorTradingHours(DayOfTheWeek.MONDAY, "08:00", "16:00", false)), Vendor.TYPE.STANDARD, 2,
        listOf(VendorDiscountPromotion("p1", "SAVE", "Save", "Lunch", null, 0)), 0
    )

    @Test
    fun `vendors come back with their product categories, whose products keep their subclass`() {
        // Two vendors stored in one call.
        db.vendorDao().insertTransactionale(listOf(vendor("v1"), vendor("v2")))
        assertEquals(vendor("v1"), db.vendorDao().loadById("v1").get())

        // PlainProduct carries a LimitedAvailabilityTime list and an OutputField list, both of
        // which must survive storage.
        val plain = PlainProduct("p1", "v1", true, "Latte", null, "Hot", false, 5, false, 5, 450, true, Date(1_000), null,
            listOf(LimitedAvailabilityTime(listOf(DayOfTheWeek.FRIDAY), "07:00", "11:00")), emptyList(), listOf(OutputField("Table", "")))
        val deal = Deal("p2", "v1", "Two for one", null, "Deal", "body", true, null, null, DealType.REDEEMABLE)
        val subscription = SubscriptionProduct("p3", "v2", true, "Weekly box", null, "Box", false, null, false, 0, 2000,
            VendorProductBillingCycle.WEEKLY, emptyList(), emptyList())
        // The first argument names the vendor whose categories this call writes.
        db.vendorProductDao().insertTransactionale("v1", listOf(VendorProductCategory("k1", "v1", "Menu", listOf(plain, deal))))
        db.vendorProductDao().insertTransactionale("v2", listOf(VendorProductCategory("k2", "v2", "Boxes", listOf(subscription))))
        // single() fails if v1 has more than one category. Equality with a list holding a
        // PlainProduct and a Deal only holds if each product comes back as its own class and in
        // its stored order.
        assertEquals(listOf(plain, deal), db.vendorProductDao().loadAllByVendor("v1").get()!!.single().products)

        // replacing one vendor's categories leaves the other's; deleting the vendors takes their categories
        db.vendorProductDao().insertTransactionale("v1", emptyList())
        assertTrue(db.vendorProductDao().loadAllByVendor("v1").get()!!.isEmpty())
        assertEquals(subscription, db.vendorProductDao().loadById("k2").get()!!.products.single())
        // k2 being gone after the vendors are deleted shows categories don't outlive their vendor.
        db.vendorDao().deleteAll()
        assertNull(db.vendorProductDao().loadById("k2").get())
    }

    @Test
    fun `cart lines keep their mods, the summary adds them up, and lines are removed by id or reset`() {
        // One single-choice mod with one choice priced 50.
        val mod = CartProductMod("m1", "Milk", ModType.SINGLE_CHOICE, null, listOf(CartProductModChoice("c1", 50, 1, "ch1", "Oat")))
        val dao = db.cartDao()
        // Both lines are stored with a null id.
        dao.insertTransactionale(listOf(
            Cart(null, "p1", "v1", "Latte", listOf(mod), 1_000, 2, VendorProductBillingCycle.NONE),
            Cart(null, "p2", "v1", "Weekly box", emptyList(), 500, 1, VendorProductBillingCycle.MONTHLY)), reset = false)

        val lines = dao.loadAll().get()!!
        assertEquals(listOf(mod), lines[0].mods)
        // The second line's MONTHLY billing cycle makes it a subscription item.
        assertTrue(lines[1].isSubscriptionItem())
        // 3 is the sum of quantities (2 + 1) and 1_500 is 1_000 + 500, so the line amounts are
        // added as stored. They are not multiplied by quantity (that would give 2_500), and the
        // mod's 50 is not included.
        assertEquals(CartSummary(3, 1_500), dao.loadSummary().get())

        // The id was null at insert and is non-null when loaded, so the database assigns it.
        dao.deleteByIds(listOf(lines[0].id!!))
        // Removing the Latte line leaves quantity 1 and amount 500.
        assertEquals(CartSummary(1, 500), dao.loadSummary().get())
        // reset = true clears the cart before inserting, so only p3 remains.
        dao.insertTransactionale(listOf(Cart(null, "p3", "v2", "Tea", emptyList(), 300, 1, VendorProductBillingCycle.NONE)), reset = true)
        assertEquals(listOf("p3"), dao.loadAll().get()!!.map { it.productId })
        dao.deleteAll()
        // After deleteAll the summary still exists but reports empty.
        assertTrue(dao.loadSummary().get()!!.isEmpty)
    }

    @Test
    fun `an order comes back whole by id and a later insert replaces it`() {
        // Nested steps, line items with mods and choices, profile fields and output fields must
        // all survive storage for the equality below to hold.
        val order = Order(
            "o1", "R-1", OrderStatus.NEW, false, false, listOf(OrderStep("Placed", "We have it", StepStatus.COMPLETED)),
            10, "SAVE", 100, 1_100, 900, 1_000, "AUD", 15, 0, Date(5_000), Date(1_000), Date(2_000),
            OrderDeliveryMethod("d1", "Desk", DeliveryType.DELIVERY), "Level 2", "v1", "Cafe", "1 Main St", true, false, null,
            listOf(OrderLineItem("p1", "Latte", "Hot", false, true, 900, 1_000, 2, null, null,
                listOf(OrderLineItemMod("m1", "Milk", ModType.SINGLE_CHOICE, listOf(OrderLineItemModChoice("c1", "Oat", 50)))))),
            listOf(ProfileField("mobile", "Mobile", "555")), listOf(OutputField("Table", "4"))
        )
        val dao = db.orderDao()
        dao.insert(order)
        assertEquals(order, dao.loadById("o1").get())

        // Same id "o1", so the row is replaced. A null deliveryMethod is stored as null instead of
        // keeping the earlier value.
        dao.insert(order.copy(status = OrderStatus.COMPLETED, deliveryMethod = null))
        val stored = dao.loadById("o1").get()!!
        assertEquals(OrderStatus.COMPLETED, stored.status)
        assertNull(stored.deliveryMethod)
    }

    @Test
    fun `booking sessions are stored under their group and the user's selection is read back`() {
        // Every session is built with scheduleId 0 and sortBy 0, so grouping comes only from which
        // group holds it.
        fun session(start: Long) = BookingSession(bookingId = "b1", scheduleId = 0, templateId = "t$start", displayName = "Class",
            duration = 60, startDate = Date(start), endDate = Date(start + 60), hasCapacity = true, unitPrice = 1_500, sortBy = 0)
        // sortBy is day.toInt(), so group(1, …) sorts before group(2, …).
        fun group(day: Long, vararg sessions: BookingSession) =
            GroupedBookingSession(productId = "b1", day = Date(day), sortBy = day.toInt(), showTermsAndConditions = false, allowAttendees = true, sessions = sessions.toList())
        val dao = db.bookingSessionDao()
        // Groups are passed day 2 first and day 1 second.
        dao.saveBookingSessions("b1", listOf(group(2, session(300)), group(1, session(100), session(200))))

        val groups = dao.loadBookingSessions("b1").get()!!
        // They are read back day 1 then day 2, following the sortBy values, which ascend with the
        // day.
        assertEquals(listOf(Date(1), Date(2)), groups.map { it.group.day })
        assertEquals(listOf(listOf("t100", "t200"), listOf("t300")), groups.map { g -> g.sessions.map { it.templateId } })
        // Each session now has its group's database id as scheduleId, so the DAO links sessions to
        // groups while saving.
        assertTrue(groups.all { g -> g.sessions.all { it.scheduleId == g.group.id } })

        val chosen = groups[0].sessions[1]
        // Marks the second day-1 session (t200) as selected, with 3 as the third argument.
        dao.updateSessionSelection(chosen.id, true, 3)
        val selected = dao.loadUserSelectedSessions("b1").get()!!.single()
        assertEquals(chosen.id, selected.id)
        // 4_500 = unitPrice 1_500 × 3.
        assertEquals(4_500, selected.totalPrice)
        // The day-1 group now reports that it holds a selected session.
        assertTrue(dao.loadBookingSessions("b1").get()!![0].hasSelectedSessions)

        // After deselection, loadUserSelectedSessions("b1") returns an empty list.
        dao.deselectSessions(listOf(chosen.id))
        assertTrue(dao.loadUserSelectedSessions("b1").get()!!.isEmpty())
        // Saving again for b1 replaces all its earlier groups and sessions, so only t400 is left.
        dao.saveBookingSessions("b1", listOf(group(3, session(400))))
        assertEquals(listOf("t400"), dao.loadBookingSessions("b1").get()!!.flatMap { g -> g.sessions.map { it.templateId } })
    }

    @Test
    fun `products are upserted in place`() {
        val product = Product("p1", null, false, "Latte", null, true, true, "v1", "Cafe", true, false)
        db.productDao().insertOrUpdate(listOf(product))
        // Same id p1, so the name and dealType change in place instead of adding a second row.
        db.productDao().insertOrUpdate(listOf(product.copy(name = "Flat white", dealType = DealType.AFFILIATE_LINK)))
        val stored = db.productDao().loadById("p1").get()!!
        assertEquals("Flat white" to DealType.AFFILIATE_LINK, stored.name to stored.dealType)
    }
}
