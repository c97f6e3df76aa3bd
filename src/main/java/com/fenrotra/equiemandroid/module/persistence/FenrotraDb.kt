/*
 * Declares the app's Room database: Room generates the concrete subclass, and each abstract method
 * returns the generated DAO for one group of tables. All entities and DAOs share the Converters
 * set, so columns can hold dates, enums and JSON-encoded lists.
 */
package com.fenrotra.equiemandroid.module.persistence

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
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

/**
 * Registering Converters at database level applies them to every entity, DAO and query, so
 * changing a converter pair affects every table that stores that type.
 */
@TypeConverters(
    Converters::class
)
/**
 * Abstract because Room's generated implementation supplies the DAO bodies; callers get an
 * instance from the Room builder instead of constructing one.
 */
abstract class FenrotraDb : RoomDatabase() {
    abstract fun viciniteePassDao(): ViciniteePassDao

    // Vendor module queries
    abstract fun vendorDao(): VendorDao
    abstract fun categoryDao(): CategoryDao
    abstract fun productDao(): ProductDao
    abstract fun vendorProductDao(): VendorProductDao
    abstract fun reOrderableVendorProductDao(): ReOrderableVendorProductDao
    abstract fun cartDao(): CartDao

    // Order module queries
    abstract fun orderDao(): OrderDao

    // Booking module queries
    abstract fun bookingSessionDao(): BookingSessionDao

    // Event module queries
    abstract fun eventDao(): EventDao
    abstract fun buildingInfoDao(): BuildingInfoDao

    // News module queries
    abstract fun newsDao(): NewsDao

    // Quicklinks module queries
    abstract fun quicklinkDao(): QuicklinkDao
    abstract fun forMeFeedDao(): ForMeFeedDao
    abstract fun featuredFeedDao(): FeaturedFeedDao
    abstract fun discountPromotionDao(): DiscountPromotionDao
    /**
     * Exposed as trendingDao although the type is TrendingFeedDao; callers go through the method
     * name, so renaming it touches every call site.
     */
    abstract fun trendingDao(): TrendingFeedDao
    abstract fun curatedFeedDao(): CuratedFeedDao
    abstract fun newsEventsFeedDao(): NewsEventsFeedDao
    abstract fun vendorPopularProductDao(): VendorPopularProductFeedDao
}
