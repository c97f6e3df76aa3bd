/*
 * Room migration from schema 18 to 19 that clears cached data and rebuilds the two booking-session
 * tables. Rows are deleted first, then `booking_sessions` and `grouped_booking_sessions` are
 * dropped so their `CREATE TABLE IF NOT EXISTS` statements build the new shape. Each table's
 * indexes are recreated right after it.
 */
package com.fenrotra.equiemandroid.module.persistence.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_18_19 = object : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        execDeleteSQL(database)
        execDropSQL(database)
        // `id` is an autoincrement integer key, so rows inserted without an id get the next number
        // from SQLite. The column set must match the version-19 entity for Room's schema check.
        database.execSQL("CREATE TABLE IF NOT EXISTS `booking_sessions` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                "    `booking_id` TEXT NOT NULL, \n" +
                "    `group_id` INTEGER NOT NULL, \n" +
                "    `template_id` TEXT NOT NULL, \n" +
                "    `display_name` TEXT NOT NULL, \n" +
                "    `duration` INTEGER NOT NULL, \n" +
                "    `start_at` INTEGER NOT NULL, \n" +
                "    `end_at` INTEGER NOT NULL, \n" +
                "    `has_capacity` INTEGER NOT NULL, \n" +
                "    `price` INTEGER NOT NULL, \n" +
                "    `sort_by` INTEGER NOT NULL, \n" +
                "    `user_selected` INTEGER NOT NULL, \n" +
                "    `attendees_numbers` INTEGER NOT NULL\n" +
                ")")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_sessions_booking_id` ON `booking_sessions` (`booking_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_sessions_group_id` ON `booking_sessions` (`group_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_sessions_sort_by` ON `booking_sessions` (`sort_by`)")
        database.execSQL("CREATE TABLE IF NOT EXISTS `grouped_booking_sessions` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                "    `booking_id` TEXT NOT NULL, \n" +
                "    `day` INTEGER NOT NULL, \n" +
                "    `sort_by` INTEGER NOT NULL, \n" +
                "    `showTermsAndConditions` INTEGER NOT NULL, \n" +
                "    `allow_attendees` INTEGER NOT NULL\n" +
                ")")
        // A unique index on (`booking_id`, `day`) allows at most one group row per booking per
        // day. Inserting a second row with the same pair fails with a constraint error.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_grouped_booking_sessions_booking_id_day` ON `grouped_booking_sessions` (`booking_id`, `day`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_grouped_booking_sessions_sort_by` ON `grouped_booking_sessions` (`sort_by`)")
    }

    // Unlike the 17-to-18 list, this one also clears `curated_feed`. Each named table must already
    // exist at version 18, or the DELETE throws and aborts the migration.
    private fun execDeleteSQL(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM booked_sessions")
        database.execSQL("DELETE FROM booking_sessions")
        database.execSQL("DELETE FROM cart")
        database.execSQL("DELETE FROM categories")
        database.execSQL("DELETE FROM curated_feed")
        database.execSQL("DELETE FROM for_me_feed")
        database.execSQL("DELETE FROM grouped_booking_sessions")
        database.execSQL("DELETE FROM orders")
        database.execSQL("DELETE FROM products")
        database.execSQL("DELETE FROM subscribed_products")
        database.execSQL("DELETE FROM vendor_popular_products_feed")
        database.execSQL("DELETE FROM vendor_product_categories")
        database.execSQL("DELETE FROM vendor_reorderable_products")
    }

    // Deleting these two tables' rows first is redundant with dropping them, but harmless.
    private fun execDropSQL(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS booking_sessions")
        database.execSQL("DROP TABLE IF EXISTS grouped_booking_sessions")
    }
}
