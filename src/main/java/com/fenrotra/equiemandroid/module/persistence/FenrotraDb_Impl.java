/*
 * Defines the SQLite schema behind FenrotraDb and the Room wiring around it, and hands out the
 * DAOs that read and write those tables. createOpenHelper wraps a RoomOpenHelper delegate whose
 * callbacks create, drop, validate and open the 26 entity tables. onOpen records the live
 * connection, turns foreign keys on and starts the invalidation tracker, whose watched tables come
 * from createInvalidationTracker. clearAllTables empties the same tables in one transaction and
 * then compacts the file. The table list is repeated in the create, drop, validate, tracker and
 * clear code, and those five copies must change together.
 */
package com.fenrotra.equiemandroid.module.persistence;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenrotra.equiemandroid.module.persistence.dao.BookingSessionDao;
import com.fenrotra.equiemandroid.module.persistence.dao.BookingSessionDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.BuildingInfoDao;
import com.fenrotra.equiemandroid.module.persistence.dao.BuildingInfoDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.CartDao;
import com.fenrotra.equiemandroid.module.persistence.dao.CartDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.CategoryDao;
import com.fenrotra.equiemandroid.module.persistence.dao.CategoryDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.CuratedFeedDao;
import com.fenrotra.equiemandroid.module.persistence.dao.CuratedFeedDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.DiscountPromotionDao;
import com.fenrotra.equiemandroid.module.persistence.dao.DiscountPromotionDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.EventDao;
import com.fenrotra.equiemandroid.module.persistence.dao.EventDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.FeaturedFeedDao;
import com.fenrotra.equiemandroid.module.persistence.dao.FeaturedFeedDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.ForMeFeedDao;
import com.fenrotra.equiemandroid.module.persistence.dao.ForMeFeedDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.NewsDao;
import com.fenrotra.equiemandroid.module.persistence.dao.NewsDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.NewsEventsFeedDao;
import com.fenrotra.equiemandroid.module.persistence.dao.NewsEventsFeedDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.OrderDao;
import com.fenrotra.equiemandroid.module.persistence.dao.OrderDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.ProductDao;
import com.fenrotra.equiemandroid.module.persistence.dao.ProductDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.QuicklinkDao;
import com.fenrotra.equiemandroid.module.persistence.dao.QuicklinkDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.ReOrderableVendorProductDao;
import com.fenrotra.equiemandroid.module.persistence.dao.ReOrderableVendorProductDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.TrendingFeedDao;
import com.fenrotra.equiemandroid.module.persistence.dao.TrendingFeedDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.VendorDao;
import com.fenrotra.equiemandroid.module.persistence.dao.VendorDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.VendorPopularProductFeedDao;
import com.fenrotra.equiemandroid.module.persistence.dao.VendorPopularProductFeedDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.VendorProductDao;
import com.fenrotra.equiemandroid.module.persistence.dao.VendorProductDao_Impl;
import com.fenrotra.equiemandroid.module.persistence.dao.ViciniteePassDao;
import com.fenrotra.equiemandroid.module.persistence.dao.ViciniteePassDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the concrete `FenrotraDb`. It holds the schema definition and its validator, the list of
 * observed tables, the clear-all routine, and one lazily created, cached instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FenrotraDb_Impl extends FenrotraDb {
  // Cached DAO built by newsEventsFeedDao(); it stays null until that first call. volatile lets
  // the unlocked null check in the getter see a fully built instance once another thread has
  // stored it.
  private volatile NewsEventsFeedDao _newsEventsFeedDao;

  // Cached BookingSessionDao, set once by bookingSessionDao() and returned unchanged afterwards;
  // volatile for the same lock-free first read.
  private volatile BookingSessionDao _bookingSessionDao;

  // Cached BuildingInfoDao, set once by buildingInfoDao(); null until then.
  private volatile BuildingInfoDao _buildingInfoDao;

  // Cached CartDao, set once by cartDao(); null until then.
  private volatile CartDao _cartDao;

  // Cached CategoryDao, set once by categoryDao(); null until then.
  private volatile CategoryDao _categoryDao;

  // Cached CuratedFeedDao, set once by curatedFeedDao(); null until then.
  private volatile CuratedFeedDao _curatedFeedDao;

  // Cached DiscountPromotionDao, set once by discountPromotionDao(); null until then.
  private volatile DiscountPromotionDao _discountPromotionDao;

  // Cached EventDao, set once by eventDao(); null until then.
  private volatile EventDao _eventDao;

  // Cached FeaturedFeedDao, set once by featuredFeedDao(); null until then.
  private volatile FeaturedFeedDao _featuredFeedDao;

  // Cached NewsDao, set once by newsDao(); null until then.
  private volatile NewsDao _newsDao;

  // Cached OrderDao, set once by orderDao(); null until then.
  private volatile OrderDao _orderDao;

  // Cached ProductDao, set once by productDao(); null until then.
  private volatile ProductDao _productDao;

  // Cached QuicklinkDao, set once by quicklinkDao(); null until then.
  private volatile QuicklinkDao _quicklinkDao;

  // Cached ReOrderableVendorProductDao, set once by reOrderableVendorProductDao(); null until
  // then.
  private volatile ReOrderableVendorProductDao _reOrderableVendorProductDao;

  // Cached VendorDao, set once by vendorDao(); null until then.
  private volatile VendorDao _vendorDao;

  // Cached VendorProductDao, set once by vendorProductDao(); null until then.
  private volatile VendorProductDao _vendorProductDao;

  // Cached ForMeFeedDao, set once by forMeFeedDao(); null until then.
  private volatile ForMeFeedDao _forMeFeedDao;

  // Cached ViciniteePassDao, set once by viciniteePassDao(); null until then.
  private volatile ViciniteePassDao _viciniteePassDao;

  // Cached TrendingFeedDao, filled by trendingDao() rather than by a getter of the field's own
  // name.
  private volatile TrendingFeedDao _trendingFeedDao;

  // Cached VendorPopularProductFeedDao, filled by vendorPopularProductDao().
  private volatile VendorPopularProductFeedDao _vendorPopularProductFeedDao;

  // RoomDatabase calls this during initialisation with the builder's configuration, and the helper
  // returned here is what getOpenHelper() later hands to clearAllTables. No file is opened yet;
  // the callbacks below run only when the helper first opens the database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(19) declares schema version 19. On a new file RoomOpenHelper calls createAllTables.
    // On an older version it runs migrations followed by onValidateSchema, or, where destructive
    // migration is allowed, dropAllTables and then createAllTables. The two strings after the
    // delegate are hashes that RoomOpenHelper compares with the row kept in room_master_table. The
    // first is the value that createAllTables writes at the end.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      // Builds every table and index on a fresh file, and runs again after dropAllTables. Each
      // statement uses IF NOT EXISTS, so existing tables and their rows are left as they are.
      // Several feed tables name parents such as building_info_articles or events that are created
      // further down. SQLite checks foreign keys when rows change, not when tables are declared,
      // so this order is accepted.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each feed row must point at one building_info_articles row, since the column is NOT
        // NULL, and carries its sort_by position. `id INTEGER` as the sole primary key is SQLite's
        // rowid alias, so inserting null makes SQLite assign the next rowid. DEFERRABLE INITIALLY
        // DEFERRED reports a missing parent only at commit, so a feed row may be written before
        // its article in the same transaction. ON DELETE RESTRICT refuses to delete an article
        // still listed here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `building_info_articles_feed` (`id` INTEGER, `building_info_article_id` TEXT NOT NULL, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`building_info_article_id`) REFERENCES `building_info_articles`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED)");
        // sort_by is indexed in every feed table that has it, so reading a feed in display order
        // needs no full sort. The second index covers the foreign key column, so parent deletes
        // can find referencing rows without a scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_building_info_articles_feed_sort_by` ON `building_info_articles_feed` (`sort_by`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_building_info_articles_feed_building_info_article_id` ON `building_info_articles_feed` (`building_info_article_id`)");
        // A curated row can point at a building article, an event, a news article or a product
        // through four nullable columns. No schema rule forces exactly one of them to be set, and
        // a null foreign key column is never checked. curated_feed_id is NOT NULL and lets several
        // curated lists share this one table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `curated_feed` (`id` INTEGER, `curated_feed_id` TEXT NOT NULL, `building_info_article_id` TEXT, `event_id` TEXT, `news_id` TEXT, `product_id` TEXT, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`building_info_article_id`) REFERENCES `building_info_articles`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`news_id`) REFERENCES `news_articles`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`event_id`) REFERENCES `events`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`product_id`) REFERENCES `products`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED)");
        // One index per foreign key column plus curated_feed_id and sort_by, six in all, mirrored
        // one for one by _indicesCuratedFeed in the validator.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_curated_feed_curated_feed_id` ON `curated_feed` (`curated_feed_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_curated_feed_building_info_article_id` ON `curated_feed` (`building_info_article_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_curated_feed_event_id` ON `curated_feed` (`event_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_curated_feed_news_id` ON `curated_feed` (`news_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_curated_feed_product_id` ON `curated_feed` (`product_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_curated_feed_sort_by` ON `curated_feed` (`sort_by`)");
        // Same four optional targets as curated_feed but without a list id, so the table holds a
        // single list ordered by sort_by.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `for_me_feed` (`id` INTEGER, `building_info_article_id` TEXT, `event_id` TEXT, `news_id` TEXT, `product_id` TEXT, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`building_info_article_id`) REFERENCES `building_info_articles`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`news_id`) REFERENCES `news_articles`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`event_id`) REFERENCES `events`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`product_id`) REFERENCES `products`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED)");
        // Indexes for the four reference columns and sort_by, five in all; their names must match
        // _indicesForMeFeed exactly or validation fails.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_for_me_feed_building_info_article_id` ON `for_me_feed` (`building_info_article_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_for_me_feed_event_id` ON `for_me_feed` (`event_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_for_me_feed_news_id` ON `for_me_feed` (`news_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_for_me_feed_product_id` ON `for_me_feed` (`product_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_for_me_feed_sort_by` ON `for_me_feed` (`sort_by`)");
        // Unlike the other feed tables, id here is AUTOINCREMENT, so SQLite records the highest id
        // in sqlite_sequence and never hands it out again. For example, after rows 1 to 5 are
        // deleted the next insert still gets 6, where a plain rowid table would restart at 1. The
        // news reference column is article_id, not news_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_events_feed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `event_id` TEXT, `article_id` TEXT, `sort_by` INTEGER NOT NULL, FOREIGN KEY(`event_id`) REFERENCES `events`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`article_id`) REFERENCES `news_articles`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED)");
        // Indexes on sort_by and on both nullable reference columns.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_news_events_feed_sort_by` ON `news_events_feed` (`sort_by`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_news_events_feed_event_id` ON `news_events_feed` (`event_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_news_events_feed_article_id` ON `news_events_feed` (`article_id`)");
        // article_id is NOT NULL, so every latest-news row must reference an existing
        // news_articles row by commit time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `latest_news_feed` (`id` INTEGER, `article_id` TEXT NOT NULL, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`article_id`) REFERENCES `news_articles`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED)");
        // The article index serves RESTRICT checks when a news article is deleted; the sort_by
        // index serves ordered reads.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_latest_news_feed_article_id` ON `latest_news_feed` (`article_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_latest_news_feed_sort_by` ON `latest_news_feed` (`sort_by`)");
        // Same single-parent shape as latest_news_feed, but referencing events through a NOT NULL
        // event_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events_feed` (`id` INTEGER, `event_id` TEXT NOT NULL, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`event_id`) REFERENCES `events`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED)");
        // Ordered reads use sort_by; event_id is indexed for the foreign key.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_events_feed_sort_by` ON `events_feed` (`sort_by`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_events_feed_event_id` ON `events_feed` (`event_id`)");
        // Keyed by a text id, with no foreign keys and no indexes, so booking_id and vendor_id are
        // plain values that are not checked against any table. start_at and end_at are NOT NULL
        // integers, and image_url is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booked_sessions` (`id` TEXT NOT NULL, `booking_id` TEXT NOT NULL, `vendor_id` TEXT NOT NULL, `is_cancelable` INTEGER NOT NULL, `image_url` TEXT, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT NOT NULL makes id a non-null rowid alias whose values are never reused,
        // which is why the validator expects notNull true for this id but false for the feed ids.
        // group_id is a plain integer with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booking_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `booking_id` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `template_id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `duration` INTEGER NOT NULL, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `has_capacity` INTEGER NOT NULL, `price` INTEGER NOT NULL, `sort_by` INTEGER NOT NULL, `user_selected` INTEGER NOT NULL, `attendees_numbers` INTEGER NOT NULL)");
        // Three separate indexes cover lookups by booking_id, by group_id and ordering by sort_by;
        // none is unique, so many sessions may share a booking or group.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_sessions_booking_id` ON `booking_sessions` (`booking_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_sessions_group_id` ON `booking_sessions` (`group_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_sessions_sort_by` ON `booking_sessions` (`sort_by`)");
        // Parent of building_info_articles_feed, curated_feed and for_me_feed. published_at is NOT
        // NULL here, while events and news_articles allow null. relatedInfoList and attachmentList
        // are nullable TEXT columns, so their values reach SQLite in text form.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `building_info_articles` (`id` TEXT NOT NULL, `body` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `image_url` TEXT, `title` TEXT NOT NULL, `published_at` INTEGER NOT NULL, `relatedInfoList` TEXT, `attachmentList` TEXT, PRIMARY KEY(`id`))");
        // Cart lines get AUTOINCREMENT ids and have no foreign key to products or vendors, so
        // deleting a product leaves its cart lines in place. mods and billing_cycle are NOT NULL
        // text. price and quantity are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `product_id` TEXT NOT NULL, `vendor_id` TEXT NOT NULL, `product_name` TEXT NOT NULL, `mods` TEXT NOT NULL, `price` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `billing_cycle` TEXT NOT NULL)");
        // vendor_id is indexed so queries can fetch or clear one vendor's lines without a full
        // scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cart_vendor_id` ON `cart` (`vendor_id`)");
        // Small lookup table keyed by text id; only image_url may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT, PRIMARY KEY(`id`))");
        // Promotions keyed by text id with a NOT NULL discount_code; sort_by orders them but,
        // unlike vendors, has no index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_discount_promotions` (`id` TEXT NOT NULL, `discount_code` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `title` TEXT NOT NULL, `terms_conditions` TEXT, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Parent of five feed tables through their event_id columns. Its 22 columns match the
        // capacity given to _columnsEvents. The end column is named endAt while start_at uses
        // underscores, so queries must use these exact spellings. location_name, published_at,
        // images and relatedInfoList may be null, and all other columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `body` TEXT NOT NULL, `comments_total_count` INTEGER NOT NULL, `cost` TEXT NOT NULL, `endAt` INTEGER NOT NULL, `has_capacity` INTEGER NOT NULL, `featured_image_url` TEXT NOT NULL, `has_liked` INTEGER NOT NULL, `has_rsvped` INTEGER NOT NULL, `rsvp_enabled` INTEGER NOT NULL, `updating` INTEGER NOT NULL, `location_name` TEXT, `published_at` INTEGER, `start_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `has_past` INTEGER NOT NULL, `show_terms_conditions` INTEGER NOT NULL, `images` TEXT, `relatedInfoList` TEXT, `author_id` TEXT NOT NULL, `author_name` TEXT NOT NULL, `author_image_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // A featured row may reference a news article, an event, or neither; both columns are
        // nullable and deferred.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `featured_feed` (`id` INTEGER, `news_id` TEXT, `event_id` TEXT, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`news_id`) REFERENCES `news_articles`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`event_id`) REFERENCES `events`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED)");
        // Indexes on both references and on sort_by, listed in a different order from the
        // validator set, which does not matter because that set is unordered.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_featured_feed_event_id` ON `featured_feed` (`event_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_featured_feed_news_id` ON `featured_feed` (`news_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_featured_feed_sort_by` ON `featured_feed` (`sort_by`)");
        // Groups of booking sessions keyed by an AUTOINCREMENT id. showTermsAndConditions is
        // camelCase among underscore names, and the validator repeats that exact spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `grouped_booking_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `booking_id` TEXT NOT NULL, `day` INTEGER NOT NULL, `sort_by` INTEGER NOT NULL, `showTermsAndConditions` INTEGER NOT NULL, `allow_attendees` INTEGER NOT NULL)");
        // UNIQUE over (booking_id, day): a second row with the same booking and the same day is
        // rejected with a constraint error unless the insert uses a conflict strategy such as
        // REPLACE. Rows with the same booking but a different day are fine.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_grouped_booking_sessions_booking_id_day` ON `grouped_booking_sessions` (`booking_id`, `day`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_grouped_booking_sessions_sort_by` ON `grouped_booking_sessions` (`sort_by`)");
        // Parent for news references in six feed tables. featured is a NOT NULL integer;
        // published_at, images, relatedInfoList and attachmentList are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_articles` (`id` TEXT NOT NULL, `body` TEXT NOT NULL, `comments_total_count` INTEGER NOT NULL, `excerpt` TEXT NOT NULL, `featured_image_url` TEXT NOT NULL, `featured` INTEGER NOT NULL, `updating` INTEGER NOT NULL, `has_liked` INTEGER NOT NULL, `published_at` INTEGER, `title` TEXT NOT NULL, `images` TEXT, `relatedInfoList` TEXT, `attachmentList` TEXT, `author_id` TEXT NOT NULL, `author_name` TEXT NOT NULL, `author_image_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Index on featured, so rows can be selected by that flag without scanning every article.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_news_articles_featured` ON `news_articles` (`featured`)");
        // Orders keyed by text id, 31 columns in all. Money-like totals and tax are NOT NULL
        // integers, eta and the three delivery_method columns may be null, and items, steps,
        // profile_fields and output_fields are NOT NULL text. No indexes, so any non-key filter
        // scans the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` TEXT NOT NULL, `reference_id` TEXT NOT NULL, `status` TEXT NOT NULL, `isBookableProduct` INTEGER NOT NULL, `isParkingProduct` INTEGER NOT NULL, `steps` TEXT NOT NULL, `tax` INTEGER NOT NULL, `discount_code` TEXT, `discount_total` INTEGER NOT NULL, `pre_discount_total` INTEGER NOT NULL, `exclusive_tax_total` INTEGER NOT NULL, `inclusive_tax_total` INTEGER NOT NULL, `currency_code` TEXT NOT NULL, `turn_around_time` INTEGER NOT NULL, `delay` INTEGER NOT NULL, `eta` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `fulfilment_location` TEXT NOT NULL, `vendor_id` TEXT NOT NULL, `vendor_name` TEXT NOT NULL, `vendor_address` TEXT NOT NULL, `vendor_open` INTEGER NOT NULL, `updating` INTEGER NOT NULL, `imageUrl` TEXT, `items` TEXT NOT NULL, `profile_fields` TEXT NOT NULL, `output_fields` TEXT NOT NULL, `delivery_method_id` TEXT, `delivery_method_name` TEXT, `delivery_method_type` TEXT, PRIMARY KEY(`id`))");
        // Parent for product_id in curated_feed and for_me_feed. image_url, description and
        // deal_type are nullable; vendor fields are copied in as plain columns rather than a
        // vendors reference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` TEXT NOT NULL, `image_url` TEXT, `updating` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `product_available` INTEGER NOT NULL, `in_stock` INTEGER NOT NULL, `vendor_id` TEXT NOT NULL, `vendor_name` TEXT NOT NULL, `vendor_open` INTEGER NOT NULL, `limited_availability` INTEGER NOT NULL, `deal_type` TEXT, PRIMARY KEY(`id`))");
        // Links keyed by text id; icon_url and icon_url_dark are both nullable, and sort_by orders
        // the list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quicklinks` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `icon_url` TEXT, `icon_url_dark` TEXT, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Reorderable products keyed by their own text id rather than product_id. The
        // limited-availability start and end dates may be null, while limited_availability_times
        // and mods are NOT NULL text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vendor_reorderable_products` (`id` TEXT NOT NULL, `vendor_id` TEXT NOT NULL, `vendor_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `product_name` TEXT NOT NULL, `product_description` TEXT NOT NULL, `product_image` TEXT, `product_available` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `sub_total` INTEGER NOT NULL, `in_stock` INTEGER NOT NULL, `vendor_open` INTEGER NOT NULL, `product_current` INTEGER NOT NULL, `bookable_product` INTEGER NOT NULL, `updating` INTEGER NOT NULL, `limited_availability` INTEGER NOT NULL, `limited_availability_start_date` INTEGER, `limited_availability_end_date` INTEGER, `limited_availability_times` TEXT NOT NULL, `mods` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Subscriptions keyed by text id. All columns except image_url are NOT NULL, including the
        // text columns charges and payment_status.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscribed_products` (`id` TEXT NOT NULL, `subscription_id` TEXT NOT NULL, `reference_id` TEXT NOT NULL, `vendor_id` TEXT NOT NULL, `vendor_name` TEXT NOT NULL, `status` TEXT NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT, `product_description` TEXT NOT NULL, `inclusive_tax_total` INTEGER NOT NULL, `currency_code` TEXT NOT NULL, `billing_cycle` TEXT NOT NULL, `profile_fields` TEXT NOT NULL, `output_fields` TEXT NOT NULL, `charges` TEXT NOT NULL, `payment_status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // latitude and longitude are the only REAL columns in the schema. categories,
        // deliveryMethods, trading_hours and discount_promotions are NOT NULL text. Rows here are
        // parents of vendor_product_categories.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vendors` (`id` TEXT NOT NULL, `categories` TEXT NOT NULL, `short_description` TEXT NOT NULL, `image_url` TEXT, `name` TEXT NOT NULL, `turn_around_time` INTEGER NOT NULL, `open` INTEGER NOT NULL, `address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `email` TEXT NOT NULL, `phone` TEXT NOT NULL, `website` TEXT NOT NULL, `deliveryMethods` TEXT NOT NULL, `trading_hours` TEXT NOT NULL, `vendor_type` TEXT NOT NULL, `product_count` INTEGER NOT NULL, `discount_promotions` TEXT NOT NULL, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // sort_by index for reading vendors in display order.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_vendors_sort_by` ON `vendors` (`sort_by`)");
        // The only foreign key here that is neither deferrable nor RESTRICT. With foreign keys on,
        // deleting a vendors row also deletes its categories through ON DELETE CASCADE, and a
        // category naming an absent vendor is rejected at the statement itself.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vendor_product_categories` (`id` TEXT NOT NULL, `vendor_id` TEXT NOT NULL, `name` TEXT NOT NULL, `products` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`vendor_id`) REFERENCES `vendors`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing vendor_id lets the cascade and per-vendor reads find a vendor's categories
        // without scanning.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_vendor_product_categories_vendor_id` ON `vendor_product_categories` (`vendor_id`)");
        // Passes keyed by text id. usage_date and meeting_date may be null, while start_date,
        // end_date and all text fields are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vicinitee_passes` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `barcode` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `usage_date` INTEGER, `company` TEXT NOT NULL, `logo` TEXT NOT NULL, `address` TEXT NOT NULL, `meeting_date` INTEGER, `meeting_with` TEXT NOT NULL, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_vicinitee_passes_sort_by` ON `vicinitee_passes` (`sort_by`)");
        // Popular products keyed by text id, with no link to products or vendors; out_of_stock,
        // vendor_open and product_available are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vendor_popular_products_feed` (`id` TEXT NOT NULL, `vendor_id` TEXT NOT NULL, `vendor_name` TEXT NOT NULL, `product_available` INTEGER NOT NULL, `product_name` TEXT NOT NULL, `product_image` TEXT, `vendor_open` INTEGER NOT NULL, `out_of_stock` INTEGER NOT NULL, `sort_by` INTEGER NOT NULL, `limited_availability` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_vendor_popular_products_feed_sort_by` ON `vendor_popular_products_feed` (`sort_by`)");
        // Same shape and references as featured_feed: nullable news_id and event_id, both deferred
        // RESTRICT keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trending_feed` (`id` INTEGER, `news_id` TEXT, `event_id` TEXT, `sort_by` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`news_id`) REFERENCES `news_articles`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`event_id`) REFERENCES `events`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT DEFERRABLE INITIALLY DEFERRED)");
        // Indexes mirrored by _indicesTrendingFeed; a renamed index here without the same rename
        // there fails validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trending_feed_event_id` ON `trending_feed` (`event_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trending_feed_news_id` ON `trending_feed` (`news_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trending_feed_sort_by` ON `trending_feed` (`sort_by`)");
        // Single-row table in which Room keeps the schema identity hash. It is absent from the
        // drop, clear and tracker lists, so dropAllTables and clearAllTables leave it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps the table to one row, and INSERT OR REPLACE overwrites that row on
        // each run instead of adding another. The hash written must equal the first string passed
        // to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '46501052d9705e840ea5d9b979eded0c')");
      }

      // Used on the destructive path, before createAllTables rebuilds the schema. It drops the 26
      // entity tables but not room_master_table, then notifies callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `building_info_articles_feed`");
        _db.execSQL("DROP TABLE IF EXISTS `curated_feed`");
        _db.execSQL("DROP TABLE IF EXISTS `for_me_feed`");
        _db.execSQL("DROP TABLE IF EXISTS `news_events_feed`");
        _db.execSQL("DROP TABLE IF EXISTS `latest_news_feed`");
        _db.execSQL("DROP TABLE IF EXISTS `events_feed`");
        _db.execSQL("DROP TABLE IF EXISTS `booked_sessions`");
        _db.execSQL("DROP TABLE IF EXISTS `booking_sessions`");
        _db.execSQL("DROP TABLE IF EXISTS `building_info_articles`");
        _db.execSQL("DROP TABLE IF EXISTS `cart`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `home_discount_promotions`");
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `featured_feed`");
        _db.execSQL("DROP TABLE IF EXISTS `grouped_booking_sessions`");
        _db.execSQL("DROP TABLE IF EXISTS `news_articles`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `quicklinks`");
        _db.execSQL("DROP TABLE IF EXISTS `vendor_reorderable_products`");
        _db.execSQL("DROP TABLE IF EXISTS `subscribed_products`");
        _db.execSQL("DROP TABLE IF EXISTS `vendors`");
        _db.execSQL("DROP TABLE IF EXISTS `vendor_product_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `vicinitee_passes`");
        _db.execSQL("DROP TABLE IF EXISTS `vendor_popular_products_feed`");
        _db.execSQL("DROP TABLE IF EXISTS `trending_feed`");
        // mCallbacks stays null when the builder registered no callbacks, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks hear onDestructiveMigration only after every DROP, so they see the emptied
            // schema; an index loop walks the list in registration order.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables on a new file, so callbacks can already
      // write into the created tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in RoomDatabase's field before the tracker and callbacks run,
        // so anything they do through this database finds a connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection for the tables named in
        // createInvalidationTracker; observers of those tables rely on it.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, once foreign keys and tracking are both active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes Room's FTS sync
      // triggers so migrations can alter tables freely.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table in turn, meaning its columns, foreign keys and
      // indices, and compares it with TableInfo.read, which reads the real table from the file.
      // The first mismatch returns a failed result, and tables after it are not checked. Example:
      // an upgraded file whose curated_feed lacks product_id passes building_info_articles_feed,
      // then fails at curated_feed with six columns found against seven expected.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, NOT NULL flag, position within the primary key
        // (1 for the key column, 0 otherwise), default value (none anywhere here) and where the
        // definition came from. Map and set sizes are initial capacities equal to the counts that
        // follow.
        final HashMap<String, TableInfo.Column> _columnsBuildingInfoArticlesFeed = new HashMap<String, TableInfo.Column>(3);
        // notNull is false although id is the key, matching the CREATE statement that leaves NOT
        // NULL off this rowid alias.
        _columnsBuildingInfoArticlesFeed.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingInfoArticlesFeed.put("building_info_article_id", new TableInfo.Column("building_info_article_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingInfoArticlesFeed.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuildingInfoArticlesFeed = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns. The object carries no deferrable setting, so only these five parts
        // describe the key.
        _foreignKeysBuildingInfoArticlesFeed.add(new TableInfo.ForeignKey("building_info_articles", "RESTRICT", "NO ACTION", Arrays.asList("building_info_article_id"), Arrays.asList("id")));
        // Index arguments are index name, unique flag and column list; the names must equal those
        // in createAllTables.
        final HashSet<TableInfo.Index> _indicesBuildingInfoArticlesFeed = new HashSet<TableInfo.Index>(2);
        _indicesBuildingInfoArticlesFeed.add(new TableInfo.Index("index_building_info_articles_feed_sort_by", false, Arrays.asList("sort_by")));
        _indicesBuildingInfoArticlesFeed.add(new TableInfo.Index("index_building_info_articles_feed_building_info_article_id", false, Arrays.asList("building_info_article_id")));
        // Assembles the expected table from the three collections; TableInfo.equals compares it
        // with the table actually on disk.
        final TableInfo _infoBuildingInfoArticlesFeed = new TableInfo("building_info_articles_feed", _columnsBuildingInfoArticlesFeed, _foreignKeysBuildingInfoArticlesFeed, _indicesBuildingInfoArticlesFeed);
        // If the table does not exist, the read yields no columns, so a missing table fails the
        // comparison just like an altered one.
        final TableInfo _existingBuildingInfoArticlesFeed = TableInfo.read(_db, "building_info_articles_feed");
        if (!_infoBuildingInfoArticlesFeed.equals(_existingBuildingInfoArticlesFeed)) {
          // The message names the table, the entity class and both shapes, so a developer can see
          // which column, key or index differs. RoomOpenHelper raises an error carrying this text
          // when the result is not valid.
          return new RoomOpenHelper.ValidationResult(false, "building_info_articles_feed(com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticleFeed).\n"
                  + " Expected:\n" + _infoBuildingInfoArticlesFeed + "\n"
                  + " Found:\n" + _existingBuildingInfoArticlesFeed);
        }
        // curated_feed expects seven columns, four foreign keys and six indices. Only id and the
        // three nullable-by-design reference columns plus building_info_article_id have notNull
        // false; curated_feed_id and sort_by are required.
        final HashMap<String, TableInfo.Column> _columnsCuratedFeed = new HashMap<String, TableInfo.Column>(7);
        _columnsCuratedFeed.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuratedFeed.put("curated_feed_id", new TableInfo.Column("curated_feed_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuratedFeed.put("building_info_article_id", new TableInfo.Column("building_info_article_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuratedFeed.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuratedFeed.put("news_id", new TableInfo.Column("news_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuratedFeed.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuratedFeed.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Four RESTRICT keys, one per optional target; a changed ON DELETE action in the CREATE
        // statement would show up here as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCuratedFeed = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysCuratedFeed.add(new TableInfo.ForeignKey("building_info_articles", "RESTRICT", "NO ACTION", Arrays.asList("building_info_article_id"), Arrays.asList("id")));
        _foreignKeysCuratedFeed.add(new TableInfo.ForeignKey("news_articles", "RESTRICT", "NO ACTION", Arrays.asList("news_id"), Arrays.asList("id")));
        _foreignKeysCuratedFeed.add(new TableInfo.ForeignKey("events", "RESTRICT", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("id")));
        _foreignKeysCuratedFeed.add(new TableInfo.ForeignKey("products", "RESTRICT", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCuratedFeed = new HashSet<TableInfo.Index>(6);
        _indicesCuratedFeed.add(new TableInfo.Index("index_curated_feed_curated_feed_id", false, Arrays.asList("curated_feed_id")));
        _indicesCuratedFeed.add(new TableInfo.Index("index_curated_feed_building_info_article_id", false, Arrays.asList("building_info_article_id")));
        _indicesCuratedFeed.add(new TableInfo.Index("index_curated_feed_event_id", false, Arrays.asList("event_id")));
        _indicesCuratedFeed.add(new TableInfo.Index("index_curated_feed_news_id", false, Arrays.asList("news_id")));
        _indicesCuratedFeed.add(new TableInfo.Index("index_curated_feed_product_id", false, Arrays.asList("product_id")));
        _indicesCuratedFeed.add(new TableInfo.Index("index_curated_feed_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoCuratedFeed = new TableInfo("curated_feed", _columnsCuratedFeed, _foreignKeysCuratedFeed, _indicesCuratedFeed);
        final TableInfo _existingCuratedFeed = TableInfo.read(_db, "curated_feed");
        if (!_infoCuratedFeed.equals(_existingCuratedFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "curated_feed(com.fenrotra.equiemandroid.module.persistence.model.CuratedFeed).\n"
                  + " Expected:\n" + _infoCuratedFeed + "\n"
                  + " Found:\n" + _existingCuratedFeed);
        }
        // for_me_feed is checked like curated_feed, minus curated_feed_id: six columns, four keys,
        // five indices.
        final HashMap<String, TableInfo.Column> _columnsForMeFeed = new HashMap<String, TableInfo.Column>(6);
        _columnsForMeFeed.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForMeFeed.put("building_info_article_id", new TableInfo.Column("building_info_article_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForMeFeed.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForMeFeed.put("news_id", new TableInfo.Column("news_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForMeFeed.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForMeFeed.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForMeFeed = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysForMeFeed.add(new TableInfo.ForeignKey("building_info_articles", "RESTRICT", "NO ACTION", Arrays.asList("building_info_article_id"), Arrays.asList("id")));
        _foreignKeysForMeFeed.add(new TableInfo.ForeignKey("news_articles", "RESTRICT", "NO ACTION", Arrays.asList("news_id"), Arrays.asList("id")));
        _foreignKeysForMeFeed.add(new TableInfo.ForeignKey("events", "RESTRICT", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("id")));
        _foreignKeysForMeFeed.add(new TableInfo.ForeignKey("products", "RESTRICT", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesForMeFeed = new HashSet<TableInfo.Index>(5);
        _indicesForMeFeed.add(new TableInfo.Index("index_for_me_feed_building_info_article_id", false, Arrays.asList("building_info_article_id")));
        _indicesForMeFeed.add(new TableInfo.Index("index_for_me_feed_event_id", false, Arrays.asList("event_id")));
        _indicesForMeFeed.add(new TableInfo.Index("index_for_me_feed_news_id", false, Arrays.asList("news_id")));
        _indicesForMeFeed.add(new TableInfo.Index("index_for_me_feed_product_id", false, Arrays.asList("product_id")));
        _indicesForMeFeed.add(new TableInfo.Index("index_for_me_feed_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoForMeFeed = new TableInfo("for_me_feed", _columnsForMeFeed, _foreignKeysForMeFeed, _indicesForMeFeed);
        final TableInfo _existingForMeFeed = TableInfo.read(_db, "for_me_feed");
        if (!_infoForMeFeed.equals(_existingForMeFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "for_me_feed(com.fenrotra.equiemandroid.module.persistence.model.ForMeFeed).\n"
                  + " Expected:\n" + _infoForMeFeed + "\n"
                  + " Found:\n" + _existingForMeFeed);
        }
        // news_events_feed expects four columns. id is notNull false because the CREATE statement
        // declares AUTOINCREMENT without NOT NULL, unlike booking_sessions.
        final HashMap<String, TableInfo.Column> _columnsNewsEventsFeed = new HashMap<String, TableInfo.Column>(4);
        _columnsNewsEventsFeed.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsEventsFeed.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsEventsFeed.put("article_id", new TableInfo.Column("article_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsEventsFeed.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two keys: event_id to events and article_id to news_articles, both RESTRICT on delete.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsEventsFeed = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysNewsEventsFeed.add(new TableInfo.ForeignKey("events", "RESTRICT", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("id")));
        _foreignKeysNewsEventsFeed.add(new TableInfo.ForeignKey("news_articles", "RESTRICT", "NO ACTION", Arrays.asList("article_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNewsEventsFeed = new HashSet<TableInfo.Index>(3);
        _indicesNewsEventsFeed.add(new TableInfo.Index("index_news_events_feed_sort_by", false, Arrays.asList("sort_by")));
        _indicesNewsEventsFeed.add(new TableInfo.Index("index_news_events_feed_event_id", false, Arrays.asList("event_id")));
        _indicesNewsEventsFeed.add(new TableInfo.Index("index_news_events_feed_article_id", false, Arrays.asList("article_id")));
        final TableInfo _infoNewsEventsFeed = new TableInfo("news_events_feed", _columnsNewsEventsFeed, _foreignKeysNewsEventsFeed, _indicesNewsEventsFeed);
        final TableInfo _existingNewsEventsFeed = TableInfo.read(_db, "news_events_feed");
        if (!_infoNewsEventsFeed.equals(_existingNewsEventsFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "news_events_feed(com.fenrotra.equiemandroid.module.persistence.model.NewsEventsFeed).\n"
                  + " Expected:\n" + _infoNewsEventsFeed + "\n"
                  + " Found:\n" + _existingNewsEventsFeed);
        }
        // latest_news_feed: article_id notNull true, matching its NOT NULL declaration; one key
        // and two indices.
        final HashMap<String, TableInfo.Column> _columnsLatestNewsFeed = new HashMap<String, TableInfo.Column>(3);
        _columnsLatestNewsFeed.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestNewsFeed.put("article_id", new TableInfo.Column("article_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestNewsFeed.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLatestNewsFeed = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLatestNewsFeed.add(new TableInfo.ForeignKey("news_articles", "RESTRICT", "NO ACTION", Arrays.asList("article_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLatestNewsFeed = new HashSet<TableInfo.Index>(2);
        _indicesLatestNewsFeed.add(new TableInfo.Index("index_latest_news_feed_article_id", false, Arrays.asList("article_id")));
        _indicesLatestNewsFeed.add(new TableInfo.Index("index_latest_news_feed_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoLatestNewsFeed = new TableInfo("latest_news_feed", _columnsLatestNewsFeed, _foreignKeysLatestNewsFeed, _indicesLatestNewsFeed);
        final TableInfo _existingLatestNewsFeed = TableInfo.read(_db, "latest_news_feed");
        if (!_infoLatestNewsFeed.equals(_existingLatestNewsFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "latest_news_feed(com.fenrotra.equiemandroid.module.persistence.model.news.LatestNewsFeed).\n"
                  + " Expected:\n" + _infoLatestNewsFeed + "\n"
                  + " Found:\n" + _existingLatestNewsFeed);
        }
        // events_feed mirrors latest_news_feed with event_id and events as the parent.
        final HashMap<String, TableInfo.Column> _columnsEventsFeed = new HashMap<String, TableInfo.Column>(3);
        _columnsEventsFeed.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsFeed.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsFeed.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventsFeed = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEventsFeed.add(new TableInfo.ForeignKey("events", "RESTRICT", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEventsFeed = new HashSet<TableInfo.Index>(2);
        _indicesEventsFeed.add(new TableInfo.Index("index_events_feed_sort_by", false, Arrays.asList("sort_by")));
        _indicesEventsFeed.add(new TableInfo.Index("index_events_feed_event_id", false, Arrays.asList("event_id")));
        final TableInfo _infoEventsFeed = new TableInfo("events_feed", _columnsEventsFeed, _foreignKeysEventsFeed, _indicesEventsFeed);
        final TableInfo _existingEventsFeed = TableInfo.read(_db, "events_feed");
        if (!_infoEventsFeed.equals(_existingEventsFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "events_feed(com.fenrotra.equiemandroid.module.persistence.model.event.EventFeed).\n"
                  + " Expected:\n" + _infoEventsFeed + "\n"
                  + " Found:\n" + _existingEventsFeed);
        }
        // booked_sessions: nine columns with the text id at key position 1. Both sets are empty,
        // so any index or foreign key added to the table on disk would fail validation.
        final HashMap<String, TableInfo.Column> _columnsBookedSessions = new HashMap<String, TableInfo.Column>(9);
        _columnsBookedSessions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookedSessions.put("booking_id", new TableInfo.Column("booking_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookedSessions.put("vendor_id", new TableInfo.Column("vendor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookedSessions.put("is_cancelable", new TableInfo.Column("is_cancelable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookedSessions.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookedSessions.put("start_at", new TableInfo.Column("start_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookedSessions.put("end_at", new TableInfo.Column("end_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookedSessions.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookedSessions.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookedSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookedSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookedSessions = new TableInfo("booked_sessions", _columnsBookedSessions, _foreignKeysBookedSessions, _indicesBookedSessions);
        final TableInfo _existingBookedSessions = TableInfo.read(_db, "booked_sessions");
        if (!_infoBookedSessions.equals(_existingBookedSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "booked_sessions(com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookedSession).\n"
                  + " Expected:\n" + _infoBookedSessions + "\n"
                  + " Found:\n" + _existingBookedSessions);
        }
        // booking_sessions: thirteen columns, all notNull true including the AUTOINCREMENT id; no
        // keys and three non-unique indices.
        final HashMap<String, TableInfo.Column> _columnsBookingSessions = new HashMap<String, TableInfo.Column>(13);
        _columnsBookingSessions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("booking_id", new TableInfo.Column("booking_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("template_id", new TableInfo.Column("template_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("start_at", new TableInfo.Column("start_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("end_at", new TableInfo.Column("end_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("has_capacity", new TableInfo.Column("has_capacity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("user_selected", new TableInfo.Column("user_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSessions.put("attendees_numbers", new TableInfo.Column("attendees_numbers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookingSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookingSessions = new HashSet<TableInfo.Index>(3);
        _indicesBookingSessions.add(new TableInfo.Index("index_booking_sessions_booking_id", false, Arrays.asList("booking_id")));
        _indicesBookingSessions.add(new TableInfo.Index("index_booking_sessions_group_id", false, Arrays.asList("group_id")));
        _indicesBookingSessions.add(new TableInfo.Index("index_booking_sessions_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoBookingSessions = new TableInfo("booking_sessions", _columnsBookingSessions, _foreignKeysBookingSessions, _indicesBookingSessions);
        final TableInfo _existingBookingSessions = TableInfo.read(_db, "booking_sessions");
        if (!_infoBookingSessions.equals(_existingBookingSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "booking_sessions(com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession).\n"
                  + " Expected:\n" + _infoBookingSessions + "\n"
                  + " Found:\n" + _existingBookingSessions);
        }
        // building_info_articles: eight columns; image_url, relatedInfoList and attachmentList are
        // the nullable ones, and published_at is required.
        final HashMap<String, TableInfo.Column> _columnsBuildingInfoArticles = new HashMap<String, TableInfo.Column>(8);
        _columnsBuildingInfoArticles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingInfoArticles.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingInfoArticles.put("excerpt", new TableInfo.Column("excerpt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingInfoArticles.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingInfoArticles.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingInfoArticles.put("published_at", new TableInfo.Column("published_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingInfoArticles.put("relatedInfoList", new TableInfo.Column("relatedInfoList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingInfoArticles.put("attachmentList", new TableInfo.Column("attachmentList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuildingInfoArticles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuildingInfoArticles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuildingInfoArticles = new TableInfo("building_info_articles", _columnsBuildingInfoArticles, _foreignKeysBuildingInfoArticles, _indicesBuildingInfoArticles);
        final TableInfo _existingBuildingInfoArticles = TableInfo.read(_db, "building_info_articles");
        if (!_infoBuildingInfoArticles.equals(_existingBuildingInfoArticles)) {
          return new RoomOpenHelper.ValidationResult(false, "building_info_articles(com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle).\n"
                  + " Expected:\n" + _infoBuildingInfoArticles + "\n"
                  + " Found:\n" + _existingBuildingInfoArticles);
        }
        // cart: id notNull false, matching `INTEGER PRIMARY KEY AUTOINCREMENT` without NOT NULL;
        // one index on vendor_id and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsCart = new HashMap<String, TableInfo.Column>(8);
        _columnsCart.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("vendor_id", new TableInfo.Column("vendor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_name", new TableInfo.Column("product_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("mods", new TableInfo.Column("mods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("billing_cycle", new TableInfo.Column("billing_cycle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCart = new HashSet<TableInfo.Index>(1);
        _indicesCart.add(new TableInfo.Index("index_cart_vendor_id", false, Arrays.asList("vendor_id")));
        final TableInfo _infoCart = new TableInfo("cart", _columnsCart, _foreignKeysCart, _indicesCart);
        final TableInfo _existingCart = TableInfo.read(_db, "cart");
        if (!_infoCart.equals(_existingCart)) {
          return new RoomOpenHelper.ValidationResult(false, "cart(com.fenrotra.equiemandroid.module.persistence.model.shop.Cart).\n"
                  + " Expected:\n" + _infoCart + "\n"
                  + " Found:\n" + _existingCart);
        }
        // categories: three columns with only image_url nullable; no keys or indices.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.fenrotra.equiemandroid.module.persistence.model.shop.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // home_discount_promotions: six columns with terms_conditions nullable; sort_by is
        // expected without an index.
        final HashMap<String, TableInfo.Column> _columnsHomeDiscountPromotions = new HashMap<String, TableInfo.Column>(6);
        _columnsHomeDiscountPromotions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeDiscountPromotions.put("discount_code", new TableInfo.Column("discount_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeDiscountPromotions.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeDiscountPromotions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeDiscountPromotions.put("terms_conditions", new TableInfo.Column("terms_conditions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeDiscountPromotions.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeDiscountPromotions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeDiscountPromotions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeDiscountPromotions = new TableInfo("home_discount_promotions", _columnsHomeDiscountPromotions, _foreignKeysHomeDiscountPromotions, _indicesHomeDiscountPromotions);
        final TableInfo _existingHomeDiscountPromotions = TableInfo.read(_db, "home_discount_promotions");
        if (!_infoHomeDiscountPromotions.equals(_existingHomeDiscountPromotions)) {
          return new RoomOpenHelper.ValidationResult(false, "home_discount_promotions(com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion).\n"
                  + " Expected:\n" + _infoHomeDiscountPromotions + "\n"
                  + " Found:\n" + _existingHomeDiscountPromotions);
        }
        // events: 22 columns. published_at is expected nullable, and the column spelled endAt must
        // match the CREATE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(22);
        _columnsEvents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("comments_total_count", new TableInfo.Column("comments_total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("cost", new TableInfo.Column("cost", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("endAt", new TableInfo.Column("endAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("has_capacity", new TableInfo.Column("has_capacity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("featured_image_url", new TableInfo.Column("featured_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("has_liked", new TableInfo.Column("has_liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("has_rsvped", new TableInfo.Column("has_rsvped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("rsvp_enabled", new TableInfo.Column("rsvp_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("updating", new TableInfo.Column("updating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("location_name", new TableInfo.Column("location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("published_at", new TableInfo.Column("published_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("start_at", new TableInfo.Column("start_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("has_past", new TableInfo.Column("has_past", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("show_terms_conditions", new TableInfo.Column("show_terms_conditions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("relatedInfoList", new TableInfo.Column("relatedInfoList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("author_image_url", new TableInfo.Column("author_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.fenrotra.equiemandroid.module.persistence.model.event.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // featured_feed: four columns, two RESTRICT keys and three indices, the same shape as
        // trending_feed.
        final HashMap<String, TableInfo.Column> _columnsFeaturedFeed = new HashMap<String, TableInfo.Column>(4);
        _columnsFeaturedFeed.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedFeed.put("news_id", new TableInfo.Column("news_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedFeed.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedFeed.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeaturedFeed = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysFeaturedFeed.add(new TableInfo.ForeignKey("news_articles", "RESTRICT", "NO ACTION", Arrays.asList("news_id"), Arrays.asList("id")));
        _foreignKeysFeaturedFeed.add(new TableInfo.ForeignKey("events", "RESTRICT", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFeaturedFeed = new HashSet<TableInfo.Index>(3);
        _indicesFeaturedFeed.add(new TableInfo.Index("index_featured_feed_event_id", false, Arrays.asList("event_id")));
        _indicesFeaturedFeed.add(new TableInfo.Index("index_featured_feed_news_id", false, Arrays.asList("news_id")));
        _indicesFeaturedFeed.add(new TableInfo.Index("index_featured_feed_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoFeaturedFeed = new TableInfo("featured_feed", _columnsFeaturedFeed, _foreignKeysFeaturedFeed, _indicesFeaturedFeed);
        final TableInfo _existingFeaturedFeed = TableInfo.read(_db, "featured_feed");
        if (!_infoFeaturedFeed.equals(_existingFeaturedFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "featured_feed(com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeed).\n"
                  + " Expected:\n" + _infoFeaturedFeed + "\n"
                  + " Found:\n" + _existingFeaturedFeed);
        }
        // grouped_booking_sessions: six required columns; the id is notNull true like
        // booking_sessions.
        final HashMap<String, TableInfo.Column> _columnsGroupedBookingSessions = new HashMap<String, TableInfo.Column>(6);
        _columnsGroupedBookingSessions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupedBookingSessions.put("booking_id", new TableInfo.Column("booking_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupedBookingSessions.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupedBookingSessions.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupedBookingSessions.put("showTermsAndConditions", new TableInfo.Column("showTermsAndConditions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupedBookingSessions.put("allow_attendees", new TableInfo.Column("allow_attendees", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupedBookingSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupedBookingSessions = new HashSet<TableInfo.Index>(2);
        // The only unique index checked. The column list order, booking_id then day, is part of
        // the comparison, so an index on (day, booking_id) would not match.
        _indicesGroupedBookingSessions.add(new TableInfo.Index("index_grouped_booking_sessions_booking_id_day", true, Arrays.asList("booking_id","day")));
        _indicesGroupedBookingSessions.add(new TableInfo.Index("index_grouped_booking_sessions_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoGroupedBookingSessions = new TableInfo("grouped_booking_sessions", _columnsGroupedBookingSessions, _foreignKeysGroupedBookingSessions, _indicesGroupedBookingSessions);
        final TableInfo _existingGroupedBookingSessions = TableInfo.read(_db, "grouped_booking_sessions");
        if (!_infoGroupedBookingSessions.equals(_existingGroupedBookingSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "grouped_booking_sessions(com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession).\n"
                  + " Expected:\n" + _infoGroupedBookingSessions + "\n"
                  + " Found:\n" + _existingGroupedBookingSessions);
        }
        // news_articles: sixteen columns with one non-unique index on featured and no foreign keys
        // of its own.
        final HashMap<String, TableInfo.Column> _columnsNewsArticles = new HashMap<String, TableInfo.Column>(16);
        _columnsNewsArticles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("comments_total_count", new TableInfo.Column("comments_total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("excerpt", new TableInfo.Column("excerpt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("featured_image_url", new TableInfo.Column("featured_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("featured", new TableInfo.Column("featured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("updating", new TableInfo.Column("updating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("has_liked", new TableInfo.Column("has_liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("published_at", new TableInfo.Column("published_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("relatedInfoList", new TableInfo.Column("relatedInfoList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("attachmentList", new TableInfo.Column("attachmentList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsArticles.put("author_image_url", new TableInfo.Column("author_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsArticles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsArticles = new HashSet<TableInfo.Index>(1);
        _indicesNewsArticles.add(new TableInfo.Index("index_news_articles_featured", false, Arrays.asList("featured")));
        final TableInfo _infoNewsArticles = new TableInfo("news_articles", _columnsNewsArticles, _foreignKeysNewsArticles, _indicesNewsArticles);
        final TableInfo _existingNewsArticles = TableInfo.read(_db, "news_articles");
        if (!_infoNewsArticles.equals(_existingNewsArticles)) {
          return new RoomOpenHelper.ValidationResult(false, "news_articles(com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle).\n"
                  + " Expected:\n" + _infoNewsArticles + "\n"
                  + " Found:\n" + _existingNewsArticles);
        }
        // orders: 31 columns; eta, discount_code, imageUrl and the three delivery_method columns
        // are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(31);
        _columnsOrders.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("reference_id", new TableInfo.Column("reference_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("isBookableProduct", new TableInfo.Column("isBookableProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("isParkingProduct", new TableInfo.Column("isParkingProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("steps", new TableInfo.Column("steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("tax", new TableInfo.Column("tax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("discount_code", new TableInfo.Column("discount_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("discount_total", new TableInfo.Column("discount_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("pre_discount_total", new TableInfo.Column("pre_discount_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("exclusive_tax_total", new TableInfo.Column("exclusive_tax_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("inclusive_tax_total", new TableInfo.Column("inclusive_tax_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("turn_around_time", new TableInfo.Column("turn_around_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("delay", new TableInfo.Column("delay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("eta", new TableInfo.Column("eta", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("fulfilment_location", new TableInfo.Column("fulfilment_location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("vendor_id", new TableInfo.Column("vendor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("vendor_name", new TableInfo.Column("vendor_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("vendor_address", new TableInfo.Column("vendor_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("vendor_open", new TableInfo.Column("vendor_open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("updating", new TableInfo.Column("updating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("profile_fields", new TableInfo.Column("profile_fields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("output_fields", new TableInfo.Column("output_fields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("delivery_method_id", new TableInfo.Column("delivery_method_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("delivery_method_name", new TableInfo.Column("delivery_method_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("delivery_method_type", new TableInfo.Column("delivery_method_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (!_infoOrders.equals(_existingOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "orders(com.fenrotra.equiemandroid.module.persistence.model.order.Order).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // products: twelve columns; image_url, description and deal_type are nullable.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(12);
        _columnsProducts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("updating", new TableInfo.Column("updating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("product_available", new TableInfo.Column("product_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("in_stock", new TableInfo.Column("in_stock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("vendor_id", new TableInfo.Column("vendor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("vendor_name", new TableInfo.Column("vendor_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("vendor_open", new TableInfo.Column("vendor_open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("limited_availability", new TableInfo.Column("limited_availability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("deal_type", new TableInfo.Column("deal_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (!_infoProducts.equals(_existingProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "products(com.fenrotra.equiemandroid.module.persistence.model.product.Product).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // quicklinks: six columns; both icon URLs nullable, no index on sort_by.
        final HashMap<String, TableInfo.Column> _columnsQuicklinks = new HashMap<String, TableInfo.Column>(6);
        _columnsQuicklinks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuicklinks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuicklinks.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuicklinks.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuicklinks.put("icon_url_dark", new TableInfo.Column("icon_url_dark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuicklinks.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuicklinks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuicklinks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuicklinks = new TableInfo("quicklinks", _columnsQuicklinks, _foreignKeysQuicklinks, _indicesQuicklinks);
        final TableInfo _existingQuicklinks = TableInfo.read(_db, "quicklinks");
        if (!_infoQuicklinks.equals(_existingQuicklinks)) {
          return new RoomOpenHelper.ValidationResult(false, "quicklinks(com.fenrotra.equiemandroid.module.persistence.model.Quicklink).\n"
                  + " Expected:\n" + _infoQuicklinks + "\n"
                  + " Found:\n" + _existingQuicklinks);
        }
        // vendor_reorderable_products: twenty columns; only product_image and the two
        // limited-availability dates are nullable.
        final HashMap<String, TableInfo.Column> _columnsVendorReorderableProducts = new HashMap<String, TableInfo.Column>(20);
        _columnsVendorReorderableProducts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("vendor_id", new TableInfo.Column("vendor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("vendor_name", new TableInfo.Column("vendor_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("product_name", new TableInfo.Column("product_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("product_description", new TableInfo.Column("product_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("product_image", new TableInfo.Column("product_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("product_available", new TableInfo.Column("product_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("sub_total", new TableInfo.Column("sub_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("in_stock", new TableInfo.Column("in_stock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("vendor_open", new TableInfo.Column("vendor_open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("product_current", new TableInfo.Column("product_current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("bookable_product", new TableInfo.Column("bookable_product", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("updating", new TableInfo.Column("updating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("limited_availability", new TableInfo.Column("limited_availability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("limited_availability_start_date", new TableInfo.Column("limited_availability_start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("limited_availability_end_date", new TableInfo.Column("limited_availability_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("limited_availability_times", new TableInfo.Column("limited_availability_times", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorReorderableProducts.put("mods", new TableInfo.Column("mods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendorReorderableProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendorReorderableProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVendorReorderableProducts = new TableInfo("vendor_reorderable_products", _columnsVendorReorderableProducts, _foreignKeysVendorReorderableProducts, _indicesVendorReorderableProducts);
        final TableInfo _existingVendorReorderableProducts = TableInfo.read(_db, "vendor_reorderable_products");
        if (!_infoVendorReorderableProducts.equals(_existingVendorReorderableProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "vendor_reorderable_products(com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct).\n"
                  + " Expected:\n" + _infoVendorReorderableProducts + "\n"
                  + " Found:\n" + _existingVendorReorderableProducts);
        }
        // subscribed_products: sixteen columns; image_url is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsSubscribedProducts = new HashMap<String, TableInfo.Column>(16);
        _columnsSubscribedProducts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("subscription_id", new TableInfo.Column("subscription_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("reference_id", new TableInfo.Column("reference_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("vendor_id", new TableInfo.Column("vendor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("vendor_name", new TableInfo.Column("vendor_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("product_description", new TableInfo.Column("product_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("inclusive_tax_total", new TableInfo.Column("inclusive_tax_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("billing_cycle", new TableInfo.Column("billing_cycle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("profile_fields", new TableInfo.Column("profile_fields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("output_fields", new TableInfo.Column("output_fields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("charges", new TableInfo.Column("charges", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribedProducts.put("payment_status", new TableInfo.Column("payment_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscribedProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscribedProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscribedProducts = new TableInfo("subscribed_products", _columnsSubscribedProducts, _foreignKeysSubscribedProducts, _indicesSubscribedProducts);
        final TableInfo _existingSubscribedProducts = TableInfo.read(_db, "subscribed_products");
        if (!_infoSubscribedProducts.equals(_existingSubscribedProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "subscribed_products(com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct).\n"
                  + " Expected:\n" + _infoSubscribedProducts + "\n"
                  + " Found:\n" + _existingSubscribedProducts);
        }
        // vendors: nineteen columns, including latitude and longitude as REAL; one sort_by index.
        final HashMap<String, TableInfo.Column> _columnsVendors = new HashMap<String, TableInfo.Column>(19);
        _columnsVendors.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("short_description", new TableInfo.Column("short_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("turn_around_time", new TableInfo.Column("turn_around_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("open", new TableInfo.Column("open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("website", new TableInfo.Column("website", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("deliveryMethods", new TableInfo.Column("deliveryMethods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("trading_hours", new TableInfo.Column("trading_hours", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("vendor_type", new TableInfo.Column("vendor_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("product_count", new TableInfo.Column("product_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("discount_promotions", new TableInfo.Column("discount_promotions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendors = new HashSet<TableInfo.Index>(1);
        _indicesVendors.add(new TableInfo.Index("index_vendors_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoVendors = new TableInfo("vendors", _columnsVendors, _foreignKeysVendors, _indicesVendors);
        final TableInfo _existingVendors = TableInfo.read(_db, "vendors");
        if (!_infoVendors.equals(_existingVendors)) {
          return new RoomOpenHelper.ValidationResult(false, "vendors(com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor).\n"
                  + " Expected:\n" + _infoVendors + "\n"
                  + " Found:\n" + _existingVendors);
        }
        // vendor_product_categories: four required columns and one key to vendors.
        final HashMap<String, TableInfo.Column> _columnsVendorProductCategories = new HashMap<String, TableInfo.Column>(4);
        _columnsVendorProductCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorProductCategories.put("vendor_id", new TableInfo.Column("vendor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorProductCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorProductCategories.put("products", new TableInfo.Column("products", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendorProductCategories = new HashSet<TableInfo.ForeignKey>(1);
        // CASCADE as the delete action is what the table on disk must declare; a file whose key
        // says RESTRICT or NO ACTION would fail here.
        _foreignKeysVendorProductCategories.add(new TableInfo.ForeignKey("vendors", "CASCADE", "NO ACTION", Arrays.asList("vendor_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVendorProductCategories = new HashSet<TableInfo.Index>(1);
        _indicesVendorProductCategories.add(new TableInfo.Index("index_vendor_product_categories_vendor_id", false, Arrays.asList("vendor_id")));
        final TableInfo _infoVendorProductCategories = new TableInfo("vendor_product_categories", _columnsVendorProductCategories, _foreignKeysVendorProductCategories, _indicesVendorProductCategories);
        final TableInfo _existingVendorProductCategories = TableInfo.read(_db, "vendor_product_categories");
        if (!_infoVendorProductCategories.equals(_existingVendorProductCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "vendor_product_categories(com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory).\n"
                  + " Expected:\n" + _infoVendorProductCategories + "\n"
                  + " Found:\n" + _existingVendorProductCategories);
        }
        // vicinitee_passes: twelve columns; usage_date and meeting_date nullable; one sort_by
        // index.
        final HashMap<String, TableInfo.Column> _columnsViciniteePasses = new HashMap<String, TableInfo.Column>(12);
        _columnsViciniteePasses.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("barcode", new TableInfo.Column("barcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("usage_date", new TableInfo.Column("usage_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("meeting_date", new TableInfo.Column("meeting_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("meeting_with", new TableInfo.Column("meeting_with", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViciniteePasses.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViciniteePasses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViciniteePasses = new HashSet<TableInfo.Index>(1);
        _indicesViciniteePasses.add(new TableInfo.Index("index_vicinitee_passes_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoViciniteePasses = new TableInfo("vicinitee_passes", _columnsViciniteePasses, _foreignKeysViciniteePasses, _indicesViciniteePasses);
        final TableInfo _existingViciniteePasses = TableInfo.read(_db, "vicinitee_passes");
        if (!_infoViciniteePasses.equals(_existingViciniteePasses)) {
          return new RoomOpenHelper.ValidationResult(false, "vicinitee_passes(com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass).\n"
                  + " Expected:\n" + _infoViciniteePasses + "\n"
                  + " Found:\n" + _existingViciniteePasses);
        }
        // vendor_popular_products_feed: ten columns with a required text id; only product_image is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsVendorPopularProductsFeed = new HashMap<String, TableInfo.Column>(10);
        _columnsVendorPopularProductsFeed.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorPopularProductsFeed.put("vendor_id", new TableInfo.Column("vendor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorPopularProductsFeed.put("vendor_name", new TableInfo.Column("vendor_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorPopularProductsFeed.put("product_available", new TableInfo.Column("product_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorPopularProductsFeed.put("product_name", new TableInfo.Column("product_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorPopularProductsFeed.put("product_image", new TableInfo.Column("product_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorPopularProductsFeed.put("vendor_open", new TableInfo.Column("vendor_open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorPopularProductsFeed.put("out_of_stock", new TableInfo.Column("out_of_stock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorPopularProductsFeed.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorPopularProductsFeed.put("limited_availability", new TableInfo.Column("limited_availability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendorPopularProductsFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendorPopularProductsFeed = new HashSet<TableInfo.Index>(1);
        _indicesVendorPopularProductsFeed.add(new TableInfo.Index("index_vendor_popular_products_feed_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoVendorPopularProductsFeed = new TableInfo("vendor_popular_products_feed", _columnsVendorPopularProductsFeed, _foreignKeysVendorPopularProductsFeed, _indicesVendorPopularProductsFeed);
        final TableInfo _existingVendorPopularProductsFeed = TableInfo.read(_db, "vendor_popular_products_feed");
        if (!_infoVendorPopularProductsFeed.equals(_existingVendorPopularProductsFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "vendor_popular_products_feed(com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed).\n"
                  + " Expected:\n" + _infoVendorPopularProductsFeed + "\n"
                  + " Found:\n" + _existingVendorPopularProductsFeed);
        }
        // trending_feed: last table checked; passing it means every table matched.
        final HashMap<String, TableInfo.Column> _columnsTrendingFeed = new HashMap<String, TableInfo.Column>(4);
        _columnsTrendingFeed.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingFeed.put("news_id", new TableInfo.Column("news_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingFeed.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingFeed.put("sort_by", new TableInfo.Column("sort_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrendingFeed = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTrendingFeed.add(new TableInfo.ForeignKey("news_articles", "RESTRICT", "NO ACTION", Arrays.asList("news_id"), Arrays.asList("id")));
        _foreignKeysTrendingFeed.add(new TableInfo.ForeignKey("events", "RESTRICT", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTrendingFeed = new HashSet<TableInfo.Index>(3);
        _indicesTrendingFeed.add(new TableInfo.Index("index_trending_feed_event_id", false, Arrays.asList("event_id")));
        _indicesTrendingFeed.add(new TableInfo.Index("index_trending_feed_news_id", false, Arrays.asList("news_id")));
        _indicesTrendingFeed.add(new TableInfo.Index("index_trending_feed_sort_by", false, Arrays.asList("sort_by")));
        final TableInfo _infoTrendingFeed = new TableInfo("trending_feed", _columnsTrendingFeed, _foreignKeysTrendingFeed, _indicesTrendingFeed);
        final TableInfo _existingTrendingFeed = TableInfo.read(_db, "trending_feed");
        if (!_infoTrendingFeed.equals(_existingTrendingFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "trending_feed(com.fenrotra.equiemandroid.module.persistence.model.TrendingFeed).\n"
                  + " Expected:\n" + _infoTrendingFeed + "\n"
                  + " Found:\n" + _existingTrendingFeed);
        }
        // Reached only when all 26 comparisons succeeded; null is passed because there is no error
        // message to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs restoring after migrations in this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "46501052d9705e840ea5d9b979eded0c", "7739837c42034ceb18b1afea61c3a488");
    // The name comes from the builder; with a null name SupportSQLiteOpenHelper keeps the database
    // in memory instead of in a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's factory chooses the SQLite implementation that opens the file, and the
    // callback above is attached to it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells the tracker which tables to watch. The names must match the created tables exactly, or
  // observers of a misspelled table would never be notified. Both maps are empty because the
  // schema has no FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "building_info_articles_feed","curated_feed","for_me_feed","news_events_feed","latest_news_feed","events_feed","booked_sessions","booking_sessions","building_info_articles","cart","categories","home_discount_promotions","events","featured_feed","grouped_booking_sessions","news_articles","orders","products","quicklinks","vendor_reorderable_products","subscribed_products","vendors","vendor_product_categories","vicinitee_passes","vendor_popular_products_feed","trending_feed");
  }

  @Override
  public void clearAllTables() {
    // Room throws if this is called on the main thread, because the deletes and the VACUUM below
    // block.
    super.assertNotMainThread();
    // Getting the writable database may open the file first, which runs onOpen and turns foreign
    // keys on.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign keys are used from API 21 (LOLLIPOP) up; older devices switch enforcement
    // off for the duration instead.
    final boolean _supportsDeferredForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferredForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // defer_foreign_keys resets when each transaction ends, so it is set after beginTransaction.
      // It postpones deferred foreign key checks until commit.
      if (_supportsDeferredForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // DELETE without WHERE empties each table but keeps its schema and indexes. AUTOINCREMENT
      // counters in sqlite_sequence are not reset, so if cart last issued id 12, the next cart
      // line still gets 13.
      _db.execSQL("DELETE FROM `building_info_articles_feed`");
      _db.execSQL("DELETE FROM `curated_feed`");
      _db.execSQL("DELETE FROM `for_me_feed`");
      _db.execSQL("DELETE FROM `news_events_feed`");
      _db.execSQL("DELETE FROM `latest_news_feed`");
      _db.execSQL("DELETE FROM `events_feed`");
      _db.execSQL("DELETE FROM `booked_sessions`");
      _db.execSQL("DELETE FROM `booking_sessions`");
      _db.execSQL("DELETE FROM `building_info_articles`");
      _db.execSQL("DELETE FROM `cart`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `home_discount_promotions`");
      // Here featured_feed is emptied before events, which is the reverse of the order used in
      // dropAllTables.
      _db.execSQL("DELETE FROM `featured_feed`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `grouped_booking_sessions`");
      _db.execSQL("DELETE FROM `news_articles`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `quicklinks`");
      _db.execSQL("DELETE FROM `vendor_reorderable_products`");
      _db.execSQL("DELETE FROM `subscribed_products`");
      // With foreign keys on, deleting vendors already cascades to vendor_product_categories. On
      // older devices enforcement is off and nothing cascades, so the next DELETE empties it
      // explicitly.
      _db.execSQL("DELETE FROM `vendors`");
      _db.execSQL("DELETE FROM `vendor_product_categories`");
      _db.execSQL("DELETE FROM `vicinitee_passes`");
      _db.execSQL("DELETE FROM `vendor_popular_products_feed`");
      _db.execSQL("DELETE FROM `trending_feed`");
      // If any DELETE throws, this line is skipped, endTransaction rolls the whole batch back, and
      // every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction opened above is always
      // closed.
      super.endTransaction();
      // Restores enforcement on older devices; it is back on for the connection after the
      // transaction ends, as onOpen left it.
      if (!_supportsDeferredForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies the write-ahead log into the main file so VACUUM works on current
      // data; the returned cursor is closed at once so it holds no resources.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller already held an outer transaction,
      // inTransaction is still true here and compaction is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so pages freed by the deletes are returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the 20 DAO interfaces to the converter classes its implementation reports
  // needing. Room compares this map with the converters given to the builder, so a DAO added to
  // the class without an entry here is left out of that check.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NewsEventsFeedDao.class, NewsEventsFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookingSessionDao.class, BookingSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BuildingInfoDao.class, BuildingInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CartDao.class, CartDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CuratedFeedDao.class, CuratedFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DiscountPromotionDao.class, DiscountPromotionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FeaturedFeedDao.class, FeaturedFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsDao.class, NewsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderDao.class, OrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuicklinkDao.class, QuicklinkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReOrderableVendorProductDao.class, ReOrderableVendorProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VendorDao.class, VendorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VendorProductDao.class, VendorProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ForMeFeedDao.class, ForMeFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViciniteePassDao.class, ViciniteePassDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrendingFeedDao.class, TrendingFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VendorPopularProductFeedDao.class, VendorPopularProductFeedDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation. The unlocked read returns the cached DAO on every call after the
  // first. When it is null, the thread locks this database, checks again so two racing threads do
  // not both construct one, and stores a new NewsEventsFeedDao_Impl built with this database. The
  // lock is the database object itself, which every DAO getter here shares.
  @Override
  public NewsEventsFeedDao newsEventsFeedDao() {
    // Fast path: once the volatile field is set, no lock is taken.
    if (_newsEventsFeedDao != null) {
      return _newsEventsFeedDao;
    } else {
      // Only the first callers reach this block; a thread that waited here sees the instance
      // stored by the thread ahead of it.
      synchronized(this) {
        // The second check is what keeps a racing thread from replacing an instance another thread
        // already returned.
        if(_newsEventsFeedDao == null) {
          _newsEventsFeedDao = new NewsEventsFeedDao_Impl(this);
        }
        // Returning from inside the block hands out exactly the instance now held in the field.
        return _newsEventsFeedDao;
      }
    }
  }

  // Same lazy pattern for BookingSessionDao: built once with this database as its constructor
  // argument, then the cached instance is returned on every later call, from any thread.
  @Override
  public BookingSessionDao bookingSessionDao() {
    if (_bookingSessionDao != null) {
      return _bookingSessionDao;
    } else {
      synchronized(this) {
        if(_bookingSessionDao == null) {
          _bookingSessionDao = new BookingSessionDao_Impl(this);
        }
        return _bookingSessionDao;
      }
    }
  }

  // Same lazy pattern for BuildingInfoDao. The first call from any thread builds
  // BuildingInfoDao_Impl under the database lock, and later calls read the volatile field without
  // locking.
  @Override
  public BuildingInfoDao buildingInfoDao() {
    if (_buildingInfoDao != null) {
      return _buildingInfoDao;
    } else {
      synchronized(this) {
        if(_buildingInfoDao == null) {
          _buildingInfoDao = new BuildingInfoDao_Impl(this);
        }
        return _buildingInfoDao;
      }
    }
  }

  // Same lazy pattern for CartDao. A first call racing with another getter's first call waits for
  // it, because both lock the same object.
  @Override
  public CartDao cartDao() {
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDao_Impl(this);
        }
        return _cartDao;
      }
    }
  }

  // Same lazy pattern for CategoryDao; the instance, once stored, is never replaced for the life
  // of this database object.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Same lazy pattern for CuratedFeedDao, built with this database so it works on the curated_feed
  // table created above.
  @Override
  public CuratedFeedDao curatedFeedDao() {
    if (_curatedFeedDao != null) {
      return _curatedFeedDao;
    } else {
      synchronized(this) {
        if(_curatedFeedDao == null) {
          _curatedFeedDao = new CuratedFeedDao_Impl(this);
        }
        return _curatedFeedDao;
      }
    }
  }

  // Same lazy pattern for DiscountPromotionDao; the cached field stays null until the first call,
  // so constructing the database builds no DAOs.
  @Override
  public DiscountPromotionDao discountPromotionDao() {
    if (_discountPromotionDao != null) {
      return _discountPromotionDao;
    } else {
      synchronized(this) {
        if(_discountPromotionDao == null) {
          _discountPromotionDao = new DiscountPromotionDao_Impl(this);
        }
        return _discountPromotionDao;
      }
    }
  }

  // Same lazy pattern for EventDao; callers on different threads all receive the one EventDao_Impl
  // stored in _eventDao.
  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  // Same lazy pattern for FeaturedFeedDao; the recheck inside the lock keeps it to a single
  // FeaturedFeedDao_Impl.
  @Override
  public FeaturedFeedDao featuredFeedDao() {
    if (_featuredFeedDao != null) {
      return _featuredFeedDao;
    } else {
      synchronized(this) {
        if(_featuredFeedDao == null) {
          _featuredFeedDao = new FeaturedFeedDao_Impl(this);
        }
        return _featuredFeedDao;
      }
    }
  }

  // Same lazy pattern for NewsDao, built on first request and cached in the volatile _newsDao
  // field.
  @Override
  public NewsDao newsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  // Same lazy pattern for OrderDao; nothing here closes or resets the cached instance, so it lives
  // as long as the database object.
  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  // Same lazy pattern for ProductDao, constructed with this database on the first call only.
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // Same lazy pattern for QuicklinkDao; later calls skip the lock because the volatile field is
  // already set.
  @Override
  public QuicklinkDao quicklinkDao() {
    if (_quicklinkDao != null) {
      return _quicklinkDao;
    } else {
      synchronized(this) {
        if(_quicklinkDao == null) {
          _quicklinkDao = new QuicklinkDao_Impl(this);
        }
        return _quicklinkDao;
      }
    }
  }

  // Same lazy pattern for ReOrderableVendorProductDao, stored in _reOrderableVendorProductDao
  // after its first construction.
  @Override
  public ReOrderableVendorProductDao reOrderableVendorProductDao() {
    if (_reOrderableVendorProductDao != null) {
      return _reOrderableVendorProductDao;
    } else {
      synchronized(this) {
        if(_reOrderableVendorProductDao == null) {
          _reOrderableVendorProductDao = new ReOrderableVendorProductDao_Impl(this);
        }
        return _reOrderableVendorProductDao;
      }
    }
  }

  // Same lazy pattern for VendorDao; two threads calling together for the first time still end up
  // with one shared instance.
  @Override
  public VendorDao vendorDao() {
    if (_vendorDao != null) {
      return _vendorDao;
    } else {
      synchronized(this) {
        if(_vendorDao == null) {
          _vendorDao = new VendorDao_Impl(this);
        }
        return _vendorDao;
      }
    }
  }

  // Same lazy pattern for VendorProductDao, whose instance is cached in _vendorProductDao.
  @Override
  public VendorProductDao vendorProductDao() {
    if (_vendorProductDao != null) {
      return _vendorProductDao;
    } else {
      synchronized(this) {
        if(_vendorProductDao == null) {
          _vendorProductDao = new VendorProductDao_Impl(this);
        }
        return _vendorProductDao;
      }
    }
  }

  // Same lazy pattern for ForMeFeedDao, built under the shared database lock on the first call.
  @Override
  public ForMeFeedDao forMeFeedDao() {
    if (_forMeFeedDao != null) {
      return _forMeFeedDao;
    } else {
      synchronized(this) {
        if(_forMeFeedDao == null) {
          _forMeFeedDao = new ForMeFeedDao_Impl(this);
        }
        return _forMeFeedDao;
      }
    }
  }

  // Same lazy pattern for ViciniteePassDao; the first call constructs it and every later call
  // returns that same object.
  @Override
  public ViciniteePassDao viciniteePassDao() {
    if (_viciniteePassDao != null) {
      return _viciniteePassDao;
    } else {
      synchronized(this) {
        if(_viciniteePassDao == null) {
          _viciniteePassDao = new ViciniteePassDao_Impl(this);
        }
        return _viciniteePassDao;
      }
    }
  }

  // The method is named `trendingDao` even though it returns a `TrendingFeedDao`. The name comes
  // from the abstract `FenrotraDb` and must stay in step with it.
  @Override
  public TrendingFeedDao trendingDao() {
    // Same lazy pattern: the TrendingFeedDao_Impl is built once under the database lock and then
    // returned from the volatile field.
    if (_trendingFeedDao != null) {
      return _trendingFeedDao;
    } else {
      synchronized(this) {
        if(_trendingFeedDao == null) {
          _trendingFeedDao = new TrendingFeedDao_Impl(this);
        }
        return _trendingFeedDao;
      }
    }
  }

  // The method is named `vendorPopularProductDao` even though it returns a
  // `VendorPopularProductFeedDao`. As with `trendingDao`, the name must match the abstract
  // declaration in `FenrotraDb`.
  @Override
  public VendorPopularProductFeedDao vendorPopularProductDao() {
    // Same lazy pattern as the other getters, caching a single VendorPopularProductFeedDao_Impl in
    // _vendorPopularProductFeedDao.
    if (_vendorPopularProductFeedDao != null) {
      return _vendorPopularProductFeedDao;
    } else {
      synchronized(this) {
        if(_vendorPopularProductFeedDao == null) {
          _vendorPopularProductFeedDao = new VendorPopularProductFeedDao_Impl(this);
        }
        return _vendorPopularProductFeedDao;
      }
    }
  }
}
