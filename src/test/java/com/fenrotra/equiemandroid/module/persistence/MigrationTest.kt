/*
 * Writes a database file with the current schema, rewrites it by hand into a version 17 layout,
 * and then lets the Koin persistenceModule open it so that Room migrates it. Along the way the
 * test checks that the module resolves each listed DAO type. Afterwards it checks the version,
 * that the quicklinks row survived, that cart and home_discount_promotions are empty, and that
 * booking_sessions has an attendees_numbers column. stopKoin runs after each test because
 * startKoin sets up a global Koin context, and starting a second one while that is running throws.
 */
package com.fenrotra.equiemandroid.module.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.module.persistence.dao.BookingSessionDao
import com.fenrotra.equiemandroid.module.persistence.dao.BuildingInfoDao
import com.fenrotra.equiemandroid.module.persistence.dao.CartDao
import com.fenrotra.equiemandroid.module.persistence.dao.CategoryDao
import com.fenrotra.equiemandroid.module.persistence.dao.CuratedFeedDao
import com.fenrotra.equiemandroid.module.persistence.dao.DiscountPromotionDao
import com.fenrotra.equiemandroid.module.persistence.dao.EventDao
import com.fenrotra.equiemandroid.module.persistence.dao.FeaturedFeedDao
import com.fenrotra.equiemandroid.module.persistence.dao.ForMeFeedDao
import com.fenrotra.equiemandroid.module.persistence.dao.NewsDao
import com.fenrotra.equiemandroid.module.persistence.dao.NewsEventsFeedDao
import com.fenrotra.equiemandroid.module.persistence.dao.OrderDao
import com.fenrotra.equiemandroid.module.persistence.dao.ProductDao
import com.fenrotra.equiemandroid.module.persistence.dao.QuicklinkDao
import com.fenrotra.equiemandroid.module.persistence.dao.ReOrderableVendorProductDao
import com.fenrotra.equiemandroid.module.persistence.dao.TrendingFeedDao
import com.fenrotra.equiemandroid.module.persistence.dao.VendorDao
import com.fenrotra.equiemandroid.module.persistence.dao.VendorPopularProductFeedDao
import com.fenrotra.equiemandroid.module.persistence.dao.VendorProductDao
import com.fenrotra.equiemandroid.module.persistence.dao.ViciniteePassDao
import com.fenrotra.equiemandroid.module.persistence.di.persistenceModule
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = stopKoin()

    @Test
    fun `the module resolves every DAO and opens a version 17 file through both migrations, keeping the kept rows`() {
        // A current file with a row in a table the migrations keep and one in a table they empty ...
        Room.databaseBuilder(context, FenrotraDb::class.java, "fenrotra-db").allowMainThreadQueries().build().apply {
            // quicklinks keeps its row through the migrations, and cart loses it.
            quicklinkDao().insert(Quicklink("q1", "Gym", "https://gym.example", null, null, 0))
            cartDao().insert(listOf(Cart(null, "p1", "v1", "Latte", emptyList(), 450, 1, VendorProductBillingCycle.NONE)))
            // Closed so the raw SQLite connection below is the only one open on the file.
            close()
        }
        // ... taken back to version 17: older vendors and booking tables, no promotions table.
        SQLiteDatabase.openDatabase(context.getDatabasePath("fenrotra-db").path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            // vendors is reduced to two columns and must be rebuilt to the current schema by the
            // migrations.
            execSQL("DROP TABLE vendors")
            execSQL("CREATE TABLE vendors (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL)")
            // Dropped outright; the later count of 0 shows the migrations create it again.
            execSQL("DROP TABLE home_discount_promotions")
            execSQL("DROP TABLE booking_sessions")
            // Without attendees_numbers, which the final query needs.
            execSQL("CREATE TABLE booking_sessions (id INTEGER PRIMARY KEY, booking_id TEXT NOT NULL)")
            execSQL("DROP TABLE grouped_booking_sessions")
            execSQL("CREATE TABLE grouped_booking_sessions (id INTEGER PRIMARY KEY, booking_id TEXT NOT NULL, day INTEGER NOT NULL)")
            // Writes SQLite's user_version, which Room reads on the next open to choose migrations
            // starting at 17.
            version = 17
            close()
        }

        val koin = startKoin { androidContext(context); modules(persistenceModule) }.koin
        // Koin's get throws when a type has no definition, so any DAO missing from
        // persistenceModule fails here.
        listOf(BookingSessionDao::class, BuildingInfoDao::class, CartDao::class, CategoryDao::class, CuratedFeedDao::class,
            DiscountPromotionDao::class, EventDao::class, FeaturedFeedDao::class, ForMeFeedDao::class, NewsDao::class,
            NewsEventsFeedDao::class, OrderDao::class, ProductDao::class, QuicklinkDao::class, ReOrderableVendorProductDao::class,
            TrendingFeedDao::class, VendorDao::class, VendorPopularProductFeedDao::class, VendorProductDao::class, ViciniteePassDao::class
        ).forEach { assertNotNull(koin.get<Any>(it)) }

        // Opening runs 17 -> 18 -> 19; Room then checks every table against the version 19 schema.
        val sql = koin.get<FenrotraDb>().openHelper.writableDatabase
        // user_version after Room has opened and migrated the file.
        assertEquals(19, sql.version)
        fun count(table: String) = sql.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
        // One row here also shows the module opened the same "fenrotra-db" file written above.
        assertEquals(1, count("quicklinks"))
        // The cart row written before the rewrite is gone.
        assertEquals(0, count("cart"))
        // Querying a missing table would throw, so this shows the table exists again and starts
        // empty.
        assertEquals(0, count("home_discount_promotions"))
        // Preparing the query throws if the column is missing; the cursor is closed without
        // reading it.
        sql.query("SELECT attendees_numbers FROM booking_sessions").close()
    }
}
