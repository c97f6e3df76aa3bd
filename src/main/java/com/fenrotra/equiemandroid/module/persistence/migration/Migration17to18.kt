/*
 * Room migration from schema 17 to 18. It first empties the cached tables, then drops `vendors`
 * and recreates it with the version-18 columns and a `sort_by` index, and finally adds
 * `home_discount_promotions`. The drop must come before the create: `CREATE TABLE IF NOT EXISTS`
 * would otherwise keep the old `vendors` table with its old columns.
 */
package com.fenrotra.equiemandroid.module.persistence.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        execDeleteSQL(database)
        execDropSQL(database)
        // These columns must match the version-18 vendors entity exactly, or Room's schema check
        // after migration fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS `vendors` (\n" +
                "    `id` TEXT NOT NULL, \n" +
                "    `categories` TEXT NOT NULL, \n" +
                "    `short_description` TEXT NOT NULL, \n" +
                "    `image_url` TEXT, \n" +
                "    `name` TEXT NOT NULL, \n" +
                "    `turn_around_time` INTEGER NOT NULL, \n" +
                "    `open` INTEGER NOT NULL, \n" +
                "    `address` TEXT NOT NULL, \n" +
                "    `latitude` REAL NOT NULL, \n" +
                "    `longitude` REAL NOT NULL, \n" +
                "    `email` TEXT NOT NULL, \n" +
                "    `phone` TEXT NOT NULL, \n" +
                "    `website` TEXT NOT NULL, \n" +
                "    `deliveryMethods` TEXT NOT NULL, \n" +
                "    `trading_hours` TEXT NOT NULL, \n" +
                "    `vendor_type` TEXT NOT NULL, \n" +
                "    `product_count` INTEGER NOT NULL, \n" +
                "    `discount_promotions` TEXT NOT NULL, \n" +
                "    `sort_by` INTEGER NOT NULL, \n" +
                "    PRIMARY KEY(`id`))")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_vendors_sort_by` ON `vendors` (`sort_by`)")
        // This table is not dropped first, so an existing `home_discount_promotions` table keeps
        // whatever shape it already has.
        database.execSQL("CREATE TABLE IF NOT EXISTS `home_discount_promotions` (\n" +
                "    `id` TEXT NOT NULL,\n" +
                "    `discount_code` TEXT NOT NULL,\n" +
                "    `subtitle` TEXT NOT NULL,\n" +
                "    `title` TEXT NOT NULL,\n" +
                "    `terms_conditions` TEXT,\n" +
                "    `sort_by` INTEGER NOT NULL,\n" +
                "    PRIMARY KEY(`id`))")
    }

    // Each DELETE assumes its table exists at version 17; SQLite errors on a missing table, which
    // aborts the migration. `vendors` is absent here because it is dropped whole.
    private fun execDeleteSQL(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM booked_sessions")
        database.execSQL("DELETE FROM booking_sessions")
        database.execSQL("DELETE FROM cart")
        database.execSQL("DELETE FROM categories")
        database.execSQL("DELETE FROM for_me_feed")
        database.execSQL("DELETE FROM grouped_booking_sessions")
        database.execSQL("DELETE FROM orders")
        database.execSQL("DELETE FROM products")
        database.execSQL("DELETE FROM subscribed_products")
        database.execSQL("DELETE FROM vendor_popular_products_feed")
        database.execSQL("DELETE FROM vendor_product_categories")
        database.execSQL("DELETE FROM vendor_reorderable_products")
    }

    private fun execDropSQL(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS vendors")
    }
}
