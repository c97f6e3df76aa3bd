/*
 * Stores a curated feed and the four content kinds it links to (news articles, events, products
 * and building info articles) in SQLite through Room, and reads a feed back as a LiveData list of
 * CuratedFeedItem. Writes use adapter objects built once in the constructor: insertion adapters
 * that skip any row hitting a conflict, and update adapters that rewrite every column of the row
 * whose id matches. Each public write method runs its statements inside one database transaction.
 * A curated_feed row holds a feed id, a sort key and the ids of the content it points to, and
 * loadCuratedFeed joins those ids to the four content tables to rebuild the items in sort order.
 * All adapters and the read path share one Converters instance, so each stored date, image list,
 * related-info list, attachment list and deal type must round-trip through the same pair of
 * converter methods.
 */
package com.fenrotra.equiemandroid.module.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrotra.equiemandroid.module.persistence.Converters;
import com.fenrotra.equiemandroid.module.persistence.model.Author;
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeed;
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeedItem;
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle;
import com.fenrotra.equiemandroid.module.persistence.model.event.Event;
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle;
import com.fenrotra.equiemandroid.module.persistence.model.product.Product;
import com.fenrotra.equiemandroid.module.network.gateway.type.DealType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CuratedFeedDao over a single RoomDatabase. The adapter fields are created once and
 * reused by every call, and the only object handed out and taken back per call is the shared
 * delete statement, through acquire and release.
 */
@SuppressWarnings("unchecked")
public final class CuratedFeedDao_Impl implements CuratedFeedDao {
  /**
   * Every transaction, every statement the adapters compile and the invalidation tracker behind
   * loadCuratedFeed go through this one database, so writes made here are what wake the LiveData
   * returned by loadCuratedFeed.
   */
  private final RoomDatabase __db;

  /**
   * The five insertion adapters below share one pattern: createQuery gives an INSERT OR IGNORE
   * with one placeholder per column, and bind fills those placeholders in column order from the
   * entity's getters.
   */
  private final EntityInsertionAdapter<CuratedFeed> __insertionAdapterOfCuratedFeed;

  private final EntityInsertionAdapter<NewsArticle> __insertionAdapterOfNewsArticle;

  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  private final EntityInsertionAdapter<BuildingInfoArticle> __insertionAdapterOfBuildingInfoArticle;

  /**
   * The five update adapters below rewrite every column of a row and then bind the entity's id a
   * second time for the WHERE clause. This is why each has one more placeholder than its table has
   * columns.
   */
  private final EntityDeletionOrUpdateAdapter<NewsArticle> __updateAdapterOfNewsArticle;

  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Product> __updateAdapterOfProduct;

  private final EntityDeletionOrUpdateAdapter<BuildingInfoArticle> __updateAdapterOfBuildingInfoArticle;

  private final EntityDeletionOrUpdateAdapter<CuratedFeed> __updateAdapterOfCuratedFeed;

  /**
   * Holds one compiled DELETE that deleteAll reuses across calls; acquire hands the statement out
   * and release returns it for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance serves every bind and every read here. A value written with
   * dateToTimestamp, imagesToJson or dealTypeToString is read back with fromTimestamp,
   * jsonToImages or stringToDealType on this same object.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds the adapter objects and the delete statement. No SQL runs here; each adapter keeps __db
   * and returns its SQL text from createQuery.
   */
  public CuratedFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCuratedFeed = new EntityInsertionAdapter<CuratedFeed>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders, filled 1 to 7 by bind in the same order as the column list. Under OR
        // IGNORE, a row that breaks a constraint is skipped without an exception, and its slot in
        // the id list returned by insertAndReturnIdsList is -1.
        return "INSERT OR IGNORE INTO `curated_feed` (`id`,`curated_feed_id`,`building_info_article_id`,`event_id`,`news_id`,`product_id`,`sort_by`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CuratedFeed value) {
        // The id is a Long, bound with bindLong when present and as NULL when absent. The update
        // adapter reuses the same id as its WHERE key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The four content ids are plain strings. Each one set here becomes the join key that
        // loadCuratedFeed matches against that content table's id column.
        if (value.getCuratedFeedId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCuratedFeedId());
        }
        if (value.getBuildingInfoArticleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBuildingInfoArticleId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventId());
        }
        if (value.getNewsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNewsId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductId());
        }
        // sort_by is bound without a null check, and it is the only column loadCuratedFeed orders
        // by. For example, rows stored with 2, 0 and 1 come back in the order 0, 1, 2.
        stmt.bindLong(7, value.getSortBy());
      }
    };
    this.__insertionAdapterOfNewsArticle = new EntityInsertionAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // Sixteen columns. The nested Author is spread over the last three, author_id, author_name
        // and author_image_url, because the table stores it as flat columns rather than as a
        // separate row.
        return "INSERT OR IGNORE INTO `news_articles` (`id`,`body`,`comments_total_count`,`excerpt`,`featured_image_url`,`featured`,`updating`,`has_liked`,`published_at`,`title`,`images`,`relatedInfoList`,`attachmentList`,`author_id`,`author_name`,`author_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsArticle value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        // The comment count is bound straight as a long with no null branch, so it always takes a
        // numeric value.
        stmt.bindLong(3, value.getCommentsTotalCount());
        if (value.getExcerpt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExcerpt());
        }
        if (value.getFeaturedImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFeaturedImageUrl());
        }
        // Booleans are stored as 1 or 0. loadCuratedFeed reads them back with getInt(...) != 0, so
        // any nonzero value in these columns reads as true.
        final int _tmp;
        _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasLiked() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // publishedAt goes through dateToTimestamp, and a null result is written as NULL.
        // loadCuratedFeed does not select news published_at, so this column is written here but
        // not read back by that query.
        final Long _tmp_3 = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        // The three list fields are stored as the strings their converters return, each written as
        // NULL when the converter returns null. Of the three, only images is read back by
        // loadCuratedFeed, through jsonToImages.
        final String _tmp_4 = __converters.imagesToJson(value.getImages());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6 = __converters.attachmentListToJson(value.getAttachmentList());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        // When the author is null, all three author columns are written as NULL. On read, three
        // NULL columns become a null Author, so an Author whose three fields are all null is also
        // read back as null.
        final Author _tmpAuthor = value.getAuthor();
        if (_tmpAuthor != null) {
          if (_tmpAuthor.getAuthorId() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAuthor.getAuthorId());
          }
          if (_tmpAuthor.getAuthorName() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpAuthor.getAuthorName());
          }
          if (_tmpAuthor.getAuthorImageUrl() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpAuthor.getAuthorImageUrl());
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Twenty-two columns. The end time column is named endAt in camel case, unlike the
        // snake-case names around it, and loadCuratedFeed selects it as events.endAt. Renaming it
        // means changing the insert, the update and the join query together.
        return "INSERT OR IGNORE INTO `events` (`id`,`body`,`comments_total_count`,`cost`,`endAt`,`has_capacity`,`featured_image_url`,`has_liked`,`has_rsvped`,`rsvp_enabled`,`updating`,`location_name`,`published_at`,`start_at`,`title`,`has_past`,`show_terms_conditions`,`images`,`relatedInfoList`,`author_id`,`author_name`,`author_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        // Comment count is bound as a long without a null branch, as in the news adapter.
        stmt.bindLong(3, value.getCommentsTotalCount());
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        // endAt, publishedAt and startAt all pass through dateToTimestamp and bind as longs. A
        // null Date, or a null result from the converter, is written as NULL.
        final Long _tmp = __converters.dateToTimestamp(value.getEndAt());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // The six event flags, has_capacity, has_liked, has_rsvped, rsvp_enabled, updating and
        // has_past, plus show_terms_conditions, are each written as 1 or 0.
        final int _tmp_1;
        _tmp_1 = value.getHasCapacity() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getFeaturedImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFeaturedImageUrl());
        }
        final int _tmp_2;
        _tmp_2 = value.getHasLiked() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasRsvped() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRsvpEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        if (value.getLocationName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocationName());
        }
        final Long _tmp_6 = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_6);
        }
        final Long _tmp_7 = __converters.dateToTimestamp(value.getStartAt());
        if (_tmp_7 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_7);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitle());
        }
        final int _tmp_8;
        _tmp_8 = value.getHasPast() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getShowTermsAndConditions() ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        // Events store images and relatedInfoList but have no attachmentList column, unlike news
        // and building info articles.
        final String _tmp_10 = __converters.imagesToJson(value.getImages());
        if (_tmp_10 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_10);
        }
        final String _tmp_11 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_11 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_11);
        }
        // The author goes into placeholders 20 to 22 with the same all-NULL rule used by the news
        // adapter.
        final Author _tmpAuthor = value.getAuthor();
        if (_tmpAuthor != null) {
          if (_tmpAuthor.getAuthorId() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpAuthor.getAuthorId());
          }
          if (_tmpAuthor.getAuthorName() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpAuthor.getAuthorName());
          }
          if (_tmpAuthor.getAuthorImageUrl() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpAuthor.getAuthorImageUrl());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
      }
    };
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns with no author and no dates. getAvailable is written to
        // product_available, the name loadCuratedFeed selects back into the Product available
        // flag.
        return "INSERT OR IGNORE INTO `products` (`id`,`image_url`,`updating`,`name`,`description`,`product_available`,`in_stock`,`vendor_id`,`vendor_name`,`vendor_open`,`limited_availability`,`deal_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        final int _tmp;
        _tmp = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        final int _tmp_1;
        _tmp_1 = value.getAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getInStock() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getVendorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVendorId());
        }
        if (value.getVendorName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVendorName());
        }
        final int _tmp_3;
        _tmp_3 = value.isVendorOpen() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isLimitedAvailability() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        // The deal type is stored as the string dealTypeToString returns and is turned back into a
        // DealType by stringToDealType when read. A null result is written as NULL.
        final String _tmp_5 = __converters.dealTypeToString(value.getDealType());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
      }
    };
    this.__insertionAdapterOfBuildingInfoArticle = new EntityInsertionAdapter<BuildingInfoArticle>(__db) {
      @Override
      public String createQuery() {
        // Eight columns with no author, image list or flags. relatedInfoList and attachmentList
        // are stored as converter strings, like those of news articles.
        return "INSERT OR IGNORE INTO `building_info_articles` (`id`,`body`,`excerpt`,`image_url`,`title`,`published_at`,`relatedInfoList`,`attachmentList`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingInfoArticle value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        if (value.getExcerpt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExcerpt());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        // publishedAt uses the same timestamp converter as news and events, and loadCuratedFeed
        // reads it back as building_published_at.
        final Long _tmp = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final String _tmp_1 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2 = __converters.attachmentListToJson(value.getAttachmentList());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }
    };
    this.__updateAdapterOfNewsArticle = new EntityDeletionOrUpdateAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT sets all sixteen columns and matches on id, giving 17 placeholders. A
        // news article whose id has no row changes nothing and is not inserted. A constraint
        // violation throws, which skips setTransactionSuccessful in updateNews so the whole list
        // rolls back.
        return "UPDATE OR ABORT `news_articles` SET `id` = ?,`body` = ?,`comments_total_count` = ?,`excerpt` = ?,`featured_image_url` = ?,`featured` = ?,`updating` = ?,`has_liked` = ?,`published_at` = ?,`title` = ?,`images` = ?,`relatedInfoList` = ?,`attachmentList` = ?,`author_id` = ?,`author_name` = ?,`author_image_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsArticle value) {
        // Placeholders 1 to 16 follow the insert adapter's order exactly. Only the trailing WHERE
        // id placeholder is new.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        stmt.bindLong(3, value.getCommentsTotalCount());
        if (value.getExcerpt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExcerpt());
        }
        if (value.getFeaturedImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFeaturedImageUrl());
        }
        final int _tmp;
        _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasLiked() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final Long _tmp_3 = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        final String _tmp_4 = __converters.imagesToJson(value.getImages());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6 = __converters.attachmentListToJson(value.getAttachmentList());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        // Writing a null author here clears the three author columns of the existing row, rather
        // than leaving the stored author in place.
        final Author _tmpAuthor = value.getAuthor();
        if (_tmpAuthor != null) {
          if (_tmpAuthor.getAuthorId() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAuthor.getAuthorId());
          }
          if (_tmpAuthor.getAuthorName() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpAuthor.getAuthorName());
          }
          if (_tmpAuthor.getAuthorImageUrl() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpAuthor.getAuthorImageUrl());
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // The id is bound again as the WHERE key. For example, an article with id n1 sets id to n1
        // on the row whose id is n1, so the key itself never changes through this adapter.
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId());
        }
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Twenty-three placeholders: twenty-two SET columns plus the WHERE id, following the same
        // ordering and abort rule as the news update.
        return "UPDATE OR ABORT `events` SET `id` = ?,`body` = ?,`comments_total_count` = ?,`cost` = ?,`endAt` = ?,`has_capacity` = ?,`featured_image_url` = ?,`has_liked` = ?,`has_rsvped` = ?,`rsvp_enabled` = ?,`updating` = ?,`location_name` = ?,`published_at` = ?,`start_at` = ?,`title` = ?,`has_past` = ?,`show_terms_conditions` = ?,`images` = ?,`relatedInfoList` = ?,`author_id` = ?,`author_name` = ?,`author_image_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        stmt.bindLong(3, value.getCommentsTotalCount());
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        final Long _tmp = __converters.dateToTimestamp(value.getEndAt());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.getHasCapacity() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getFeaturedImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFeaturedImageUrl());
        }
        final int _tmp_2;
        _tmp_2 = value.getHasLiked() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasRsvped() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRsvpEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        if (value.getLocationName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocationName());
        }
        final Long _tmp_6 = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_6);
        }
        final Long _tmp_7 = __converters.dateToTimestamp(value.getStartAt());
        if (_tmp_7 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_7);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitle());
        }
        final int _tmp_8;
        _tmp_8 = value.getHasPast() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getShowTermsAndConditions() ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final String _tmp_10 = __converters.imagesToJson(value.getImages());
        if (_tmp_10 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_10);
        }
        final String _tmp_11 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_11 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_11);
        }
        final Author _tmpAuthor = value.getAuthor();
        if (_tmpAuthor != null) {
          if (_tmpAuthor.getAuthorId() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpAuthor.getAuthorId());
          }
          if (_tmpAuthor.getAuthorName() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpAuthor.getAuthorName());
          }
          if (_tmpAuthor.getAuthorImageUrl() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpAuthor.getAuthorImageUrl());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // The WHERE key for events lands at placeholder 23, directly after the author columns.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
      }
    };
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders, twelve columns plus the WHERE id. Description is written here
        // even though loadCuratedFeed never reads it.
        return "UPDATE OR ABORT `products` SET `id` = ?,`image_url` = ?,`updating` = ?,`name` = ?,`description` = ?,`product_available` = ?,`in_stock` = ?,`vendor_id` = ?,`vendor_name` = ?,`vendor_open` = ?,`limited_availability` = ?,`deal_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        final int _tmp;
        _tmp = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        final int _tmp_1;
        _tmp_1 = value.getAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getInStock() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getVendorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVendorId());
        }
        if (value.getVendorName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVendorName());
        }
        final int _tmp_3;
        _tmp_3 = value.isVendorOpen() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isLimitedAvailability() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final String _tmp_5 = __converters.dealTypeToString(value.getDealType());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        // The product id fills the WHERE placeholder 13, so a Product with a null id matches no
        // row, since id = NULL is never true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    this.__updateAdapterOfBuildingInfoArticle = new EntityDeletionOrUpdateAdapter<BuildingInfoArticle>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders, eight columns plus the WHERE id, for building info articles.
        return "UPDATE OR ABORT `building_info_articles` SET `id` = ?,`body` = ?,`excerpt` = ?,`image_url` = ?,`title` = ?,`published_at` = ?,`relatedInfoList` = ?,`attachmentList` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingInfoArticle value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        if (value.getExcerpt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExcerpt());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        final Long _tmp = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final String _tmp_1 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2 = __converters.attachmentListToJson(value.getAttachmentList());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        // The WHERE key for building info articles is placeholder 9.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__updateAdapterOfCuratedFeed = new EntityDeletionOrUpdateAdapter<CuratedFeed>(__db) {
      @Override
      public String createQuery() {
        // Matched on the numeric row id rather than on curated_feed_id, so changing which feed or
        // content a row points to means updating by its id.
        return "UPDATE OR ABORT `curated_feed` SET `id` = ?,`curated_feed_id` = ?,`building_info_article_id` = ?,`event_id` = ?,`news_id` = ?,`product_id` = ?,`sort_by` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CuratedFeed value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCuratedFeedId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCuratedFeedId());
        }
        if (value.getBuildingInfoArticleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBuildingInfoArticleId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventId());
        }
        if (value.getNewsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNewsId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductId());
        }
        stmt.bindLong(7, value.getSortBy());
        // A CuratedFeed with a null id binds NULL here, and the WHERE clause then matches nothing,
        // so that entry is skipped without an error.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the rows whose curated_feed_id equals the argument. Rows of other feeds,
        // and every row in the four content tables, are left in place.
        final String _query = "DELETE FROM curated_feed WHERE curated_feed_id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertCuratedFeedIgnoreOnConflict(final List<CuratedFeed> feed) {
    // Room's own check, made before this thread opens its transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes into one transaction. A thrown exception, as opposed to a conflict that
    // OR IGNORE skips, bypasses setTransactionSuccessful, and endTransaction then rolls back the
    // rows already inserted from this list.
    __db.beginTransaction();
    try {
      // Returns one row id per input entry, in input order. For example, inserting [a, b] when a
      // row for a already exists gives [-1, rowid of b].
      final List<Long> _result = __insertionAdapterOfCuratedFeed.insertAndReturnIdsList(feed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertNewsIgnoreOnConflict(final List<NewsArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction and ignore rule as the feed insert. An existing article is left unchanged
      // rather than overwritten, so a fresh copy has to be stored with updateNews.
      final List<Long> _result = __insertionAdapterOfNewsArticle.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertEventIgnoreOnConflict(final List<Event> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The parameter named news holds events. Each event that conflicts with an existing row is
      // skipped and reported as -1.
      final List<Long> _result = __insertionAdapterOfEvent.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertProductIgnoreOnConflict(final List<Product> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The parameter named news holds products. An existing product keeps its stored columns, and
      // the list reports -1 for that entry.
      final List<Long> _result = __insertionAdapterOfProduct.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertBuildingInfoIgnoreOnConflict(final List<BuildingInfoArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The parameter named news holds building info articles. It follows the same skip-and-report
      // rule as the other inserts.
      final List<Long> _result = __insertionAdapterOfBuildingInfoArticle.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNews(final List<NewsArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element. The matched-row count it returns is
      // dropped, so the caller cannot tell whether any row was matched.
      __updateAdapterOfNewsArticle.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvent(final List<Event> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each event by id in one transaction. The first abort throws and rolls back the
      // earlier updates from this list.
      __updateAdapterOfEvent.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProduct(final List<Product> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Product updates follow the same by-id, all-or-nothing rule.
      __updateAdapterOfProduct.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBuildingInfo(final List<BuildingInfoArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Building info updates follow the same by-id, all-or-nothing rule.
      __updateAdapterOfBuildingInfoArticle.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFeed(final List<CuratedFeed> feed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Curated feed rows are updated by their Long id. Entries with a null id match nothing, as
      // noted on the adapter.
      __updateAdapterOfCuratedFeed.handleMultiple(feed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String feedId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins, and it is released
    // only in the finally block below, after the transaction ends, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // A null feedId binds NULL. Because curated_feed_id = NULL is never true in SQL, no row is
    // deleted.
    if (feedId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, feedId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Without this release, the next deleteAll would get a fresh compiled statement instead of
      // the shared one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CuratedFeedItem>> loadCuratedFeed(final String feedId) {
    // Only rows that match the feed id and join to at least one existing product, news article,
    // event or building info article are returned. A curated_feed row whose referenced entity has
    // not been inserted, or has been removed, is dropped rather than returned empty. Rows come in
    // sort_by order, the response's order that the repository stored.
    final String _sql = "SELECT curated_feed.curated_feed_id as feedId, products.id as products_id, products.image_url as products_image_url, products.updating as products_updating, products.name as products_name, products.product_available as products_product_available, products.in_stock as products_in_stock, products.vendor_id as products_vendor_id, products.vendor_name as products_vendor_name, products.vendor_open as products_vendor_open, products.limited_availability as products_limited_availability, products.deal_type as products_deal_type, news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.title as news_title, news_articles.images as news_images, events.id as event_id, events.author_id as event_author_id, events.author_name as event_author_name, events.author_image_url as event_author_image_url, events.body as event_body, events.comments_total_count as event_comments_total_count, events.cost as event_cost, events.endAt as event_endAt, events.has_capacity as event_has_capacity, events.featured_image_url as event_featured_image_url, events.has_liked as event_has_liked, events.has_rsvped as event_has_rsvped, events.rsvp_enabled as event_rsvp_enabled, events.updating as event_updating, events.location_name as event_location_name, events.published_at as event_published_at, events.start_at as event_start_at, events.title as event_title, events.has_past as event_has_past, events.images as event_images, events.show_terms_conditions as event_show_terms_conditions, building_info_articles.id as building_id, building_info_articles.body as building_body, building_info_articles.excerpt as building_excerpt, building_info_articles.image_url as building_image_url, building_info_articles.title as building_title, building_info_articles.published_at as building_published_at FROM curated_feed LEFT OUTER JOIN products on curated_feed.product_id = products.id LEFT OUTER JOIN news_articles on curated_feed.news_id = news_articles.id LEFT OUTER JOIN events on curated_feed.event_id = events.id LEFT OUTER JOIN building_info_articles on curated_feed.building_info_article_id = building_info_articles.id WHERE curated_feed.curated_feed_id = ? AND (products.id IS NOT NULL OR news_articles.id IS NOT NULL OR events.id IS NOT NULL OR building_info_articles.id IS NOT NULL) ORDER BY curated_feed.sort_by";
    // Takes a pooled query object with one argument slot. It is not released after each run,
    // because the LiveData reruns the query with this same bound argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null feedId binds NULL, which makes the WHERE clause match nothing, so the LiveData
    // delivers an empty list.
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    // Room reruns the Callable while the LiveData is observed and any of these five tables
    // changes. For example, updateNews on an article in this feed produces a new list. The false
    // flag means the reads are not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"curated_feed","products","news_articles","events","building_info_articles"}, false, new Callable<List<CuratedFeedItem>>() {
      @Override
      public List<CuratedFeedItem> call() throws Exception {
        // Runs the bound query each time the LiveData recomputes. The false argument asks for the
        // cursor as it is returned rather than a copied one, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by the aliases given in the SELECT. An alias renamed on only one
          // side makes getColumnIndexOrThrow throw on every run.
          final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
          final int _cursorIndexOfProductsId = CursorUtil.getColumnIndexOrThrow(_cursor, "products_id");
          final int _cursorIndexOfProductsImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "products_image_url");
          final int _cursorIndexOfProductsUpdating = CursorUtil.getColumnIndexOrThrow(_cursor, "products_updating");
          final int _cursorIndexOfProductsName = CursorUtil.getColumnIndexOrThrow(_cursor, "products_name");
          final int _cursorIndexOfProductsProductAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "products_product_available");
          final int _cursorIndexOfProductsInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "products_in_stock");
          final int _cursorIndexOfProductsVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "products_vendor_id");
          final int _cursorIndexOfProductsVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "products_vendor_name");
          final int _cursorIndexOfProductsVendorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "products_vendor_open");
          final int _cursorIndexOfProductsLimitedAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "products_limited_availability");
          final int _cursorIndexOfProductsDealType = CursorUtil.getColumnIndexOrThrow(_cursor, "products_deal_type");
          final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
          final int _cursorIndexOfNewsAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_id");
          final int _cursorIndexOfNewsAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_name");
          final int _cursorIndexOfNewsAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_image_url");
          final int _cursorIndexOfNewsBody = CursorUtil.getColumnIndexOrThrow(_cursor, "news_body");
          final int _cursorIndexOfNewsCommentsTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "news_comments_total_count");
          final int _cursorIndexOfNewsExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "news_excerpt");
          final int _cursorIndexOfNewsFeaturedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_featured_image_url");
          final int _cursorIndexOfNewsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "news_featured");
          final int _cursorIndexOfNewsUpdating = CursorUtil.getColumnIndexOrThrow(_cursor, "news_updating");
          final int _cursorIndexOfNewsHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "news_has_liked");
          final int _cursorIndexOfNewsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "news_title");
          final int _cursorIndexOfNewsImages = CursorUtil.getColumnIndexOrThrow(_cursor, "news_images");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfEventAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_id");
          final int _cursorIndexOfEventAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_name");
          final int _cursorIndexOfEventAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_image_url");
          final int _cursorIndexOfEventBody = CursorUtil.getColumnIndexOrThrow(_cursor, "event_body");
          final int _cursorIndexOfEventCommentsTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "event_comments_total_count");
          final int _cursorIndexOfEventCost = CursorUtil.getColumnIndexOrThrow(_cursor, "event_cost");
          final int _cursorIndexOfEventEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_endAt");
          final int _cursorIndexOfEventHasCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_capacity");
          final int _cursorIndexOfEventFeaturedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "event_featured_image_url");
          final int _cursorIndexOfEventHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_liked");
          final int _cursorIndexOfEventHasRsvped = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_rsvped");
          final int _cursorIndexOfEventRsvpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "event_rsvp_enabled");
          final int _cursorIndexOfEventUpdating = CursorUtil.getColumnIndexOrThrow(_cursor, "event_updating");
          final int _cursorIndexOfEventLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_location_name");
          final int _cursorIndexOfEventPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_published_at");
          final int _cursorIndexOfEventStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_at");
          final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "event_title");
          final int _cursorIndexOfEventHasPast = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_past");
          final int _cursorIndexOfEventImages = CursorUtil.getColumnIndexOrThrow(_cursor, "event_images");
          final int _cursorIndexOfEventShowTermsAndConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "event_show_terms_conditions");
          final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "building_id");
          final int _cursorIndexOfBuildingBody = CursorUtil.getColumnIndexOrThrow(_cursor, "building_body");
          final int _cursorIndexOfBuildingExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "building_excerpt");
          final int _cursorIndexOfBuildingImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "building_image_url");
          final int _cursorIndexOfBuildingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "building_title");
          final int _cursorIndexOfBuildingPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "building_published_at");
          // Sized to the cursor's row count, which the WHERE clause has already cut down to rows
          // with at least one joined entity.
          final List<CuratedFeedItem> _result = new ArrayList<CuratedFeedItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CuratedFeedItem _item;
            final String _tmpCuratedFeedId;
            // curated_feed_id is read into the item as is. Because of the WHERE clause it always
            // equals the bound feedId.
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _tmpCuratedFeedId = null;
            } else {
              _tmpCuratedFeedId = _cursor.getString(_cursorIndexOfFeedId);
            }
            // Each joined entity stays null when all of its columns are null
            final Product _tmpProduct;
            // A LEFT OUTER JOIN with no matching product yields NULL in every products column. For
            // example, a curated_feed row with only news_id set gives a null product here and a
            // non-null news article below.
            if (!(_cursor.isNull(_cursorIndexOfProductsId) && _cursor.isNull(_cursorIndexOfProductsImageUrl) && _cursor.isNull(_cursorIndexOfProductsUpdating) && _cursor.isNull(_cursorIndexOfProductsName) && _cursor.isNull(_cursorIndexOfProductsProductAvailable) && _cursor.isNull(_cursorIndexOfProductsInStock) && _cursor.isNull(_cursorIndexOfProductsVendorId) && _cursor.isNull(_cursorIndexOfProductsVendorName) && _cursor.isNull(_cursorIndexOfProductsVendorOpen) && _cursor.isNull(_cursorIndexOfProductsLimitedAvailability) && _cursor.isNull(_cursorIndexOfProductsDealType))) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfProductsId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfProductsId);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfProductsImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfProductsImageUrl);
              }
              final boolean _tmpUpdateInProgress;
              // The flag columns are read with getInt and mapped to true when nonzero, the reverse
              // of the 1-or-0 binding on write.
              _tmpUpdateInProgress = _cursor.getInt(_cursorIndexOfProductsUpdating) != 0;
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfProductsName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfProductsName);
              }
              final boolean _tmpAvailable;
              _tmpAvailable = _cursor.getInt(_cursorIndexOfProductsProductAvailable) != 0;
              final boolean _tmpInStock;
              _tmpInStock = _cursor.getInt(_cursorIndexOfProductsInStock) != 0;
              final String _tmpVendorId;
              if (_cursor.isNull(_cursorIndexOfProductsVendorId)) {
                _tmpVendorId = null;
              } else {
                _tmpVendorId = _cursor.getString(_cursorIndexOfProductsVendorId);
              }
              final String _tmpVendorName;
              if (_cursor.isNull(_cursorIndexOfProductsVendorName)) {
                _tmpVendorName = null;
              } else {
                _tmpVendorName = _cursor.getString(_cursorIndexOfProductsVendorName);
              }
              final boolean _tmpVendorOpen;
              _tmpVendorOpen = _cursor.getInt(_cursorIndexOfProductsVendorOpen) != 0;
              final boolean _tmpLimitedAvailability;
              _tmpLimitedAvailability = _cursor.getInt(_cursorIndexOfProductsLimitedAvailability) != 0;
              final DealType _tmpDealType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfProductsDealType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfProductsDealType);
              }
              // stringToDealType receives null whenever deal_type is NULL, and what it returns
              // then becomes the product's deal type.
              _tmpDealType = __converters.stringToDealType(_tmp);
              // products.description is not in the SELECT, so every Product built here has a null
              // description even when one is stored.
              _tmpProduct = new Product(_tmpId,_tmpImageUrl,_tmpUpdateInProgress,_tmpName,null,_tmpAvailable,_tmpInStock,_tmpVendorId,_tmpVendorName,_tmpVendorOpen,_tmpLimitedAvailability,_tmpDealType);
            } else  {
              _tmpProduct = null;
            }
            final NewsArticle _tmpNews;
            // The news check also includes the three author columns, so a news row whose other
            // selected columns are all NULL but whose author is set still yields an article.
            if (!(_cursor.isNull(_cursorIndexOfNewsId) && _cursor.isNull(_cursorIndexOfNewsBody) && _cursor.isNull(_cursorIndexOfNewsCommentsTotalCount) && _cursor.isNull(_cursorIndexOfNewsExcerpt) && _cursor.isNull(_cursorIndexOfNewsFeaturedImageUrl) && _cursor.isNull(_cursorIndexOfNewsFeatured) && _cursor.isNull(_cursorIndexOfNewsUpdating) && _cursor.isNull(_cursorIndexOfNewsHasLiked) && _cursor.isNull(_cursorIndexOfNewsTitle) && _cursor.isNull(_cursorIndexOfNewsImages) && _cursor.isNull(_cursorIndexOfNewsAuthorId) && _cursor.isNull(_cursorIndexOfNewsAuthorName) && _cursor.isNull(_cursorIndexOfNewsAuthorImageUrl))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfNewsId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfNewsId);
              }
              final String _tmpBody;
              if (_cursor.isNull(_cursorIndexOfNewsBody)) {
                _tmpBody = null;
              } else {
                _tmpBody = _cursor.getString(_cursorIndexOfNewsBody);
              }
              final int _tmpCommentsTotalCount;
              // The comment count is read as an int from a column written as a long.
              _tmpCommentsTotalCount = _cursor.getInt(_cursorIndexOfNewsCommentsTotalCount);
              final String _tmpExcerpt;
              if (_cursor.isNull(_cursorIndexOfNewsExcerpt)) {
                _tmpExcerpt = null;
              } else {
                _tmpExcerpt = _cursor.getString(_cursorIndexOfNewsExcerpt);
              }
              final String _tmpFeaturedImageUrl;
              if (_cursor.isNull(_cursorIndexOfNewsFeaturedImageUrl)) {
                _tmpFeaturedImageUrl = null;
              } else {
                _tmpFeaturedImageUrl = _cursor.getString(_cursorIndexOfNewsFeaturedImageUrl);
              }
              final boolean _tmpFeatured;
              _tmpFeatured = _cursor.getInt(_cursorIndexOfNewsFeatured) != 0;
              final boolean _tmpUpdateInProgress_1;
              _tmpUpdateInProgress_1 = _cursor.getInt(_cursorIndexOfNewsUpdating) != 0;
              final boolean _tmpHasLiked;
              _tmpHasLiked = _cursor.getInt(_cursorIndexOfNewsHasLiked) != 0;
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfNewsTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfNewsTitle);
              }
              final List<String> _tmpImages;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfNewsImages)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfNewsImages);
              }
              // The images string goes back through jsonToImages, the counterpart of imagesToJson
              // used when writing.
              _tmpImages = __converters.jsonToImages(_tmp_1);
              final Author _tmpAuthor;
              // An Author is built if at least one of its three columns is non-null, so one stored
              // with only a name comes back with a null id and image URL.
              if (!(_cursor.isNull(_cursorIndexOfNewsAuthorId) && _cursor.isNull(_cursorIndexOfNewsAuthorName) && _cursor.isNull(_cursorIndexOfNewsAuthorImageUrl))) {
                final String _tmpAuthorId;
                if (_cursor.isNull(_cursorIndexOfNewsAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = _cursor.getString(_cursorIndexOfNewsAuthorId);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfNewsAuthorName)) {
                  _tmpAuthorName = null;
                } else {
                  _tmpAuthorName = _cursor.getString(_cursorIndexOfNewsAuthorName);
                }
                final String _tmpAuthorImageUrl;
                if (_cursor.isNull(_cursorIndexOfNewsAuthorImageUrl)) {
                  _tmpAuthorImageUrl = null;
                } else {
                  _tmpAuthorImageUrl = _cursor.getString(_cursorIndexOfNewsAuthorImageUrl);
                }
                _tmpAuthor = new Author(_tmpAuthorId,_tmpAuthorName,_tmpAuthorImageUrl);
              } else  {
                _tmpAuthor = null;
              }
              // The query selects no news published_at, relatedInfoList or attachmentList, so news
              // articles returned from this method carry null in those three fields.
              _tmpNews = new NewsArticle(_tmpId_1,_tmpAuthor,_tmpBody,_tmpCommentsTotalCount,_tmpExcerpt,_tmpFeaturedImageUrl,_tmpFeatured,_tmpUpdateInProgress_1,_tmpHasLiked,null,_tmpTitle,_tmpImages,null,null);
            } else  {
              _tmpNews = null;
            }
            final Event _tmpEvent;
            // The event check covers all twenty-one selected event columns, author columns
            // included. As with products, an event missing from the join makes all of them NULL.
            if (!(_cursor.isNull(_cursorIndexOfEventId) && _cursor.isNull(_cursorIndexOfEventBody) && _cursor.isNull(_cursorIndexOfEventCommentsTotalCount) && _cursor.isNull(_cursorIndexOfEventCost) && _cursor.isNull(_cursorIndexOfEventEndAt) && _cursor.isNull(_cursorIndexOfEventHasCapacity) && _cursor.isNull(_cursorIndexOfEventFeaturedImageUrl) && _cursor.isNull(_cursorIndexOfEventHasLiked) && _cursor.isNull(_cursorIndexOfEventHasRsvped) && _cursor.isNull(_cursorIndexOfEventRsvpEnabled) && _cursor.isNull(_cursorIndexOfEventUpdating) && _cursor.isNull(_cursorIndexOfEventLocationName) && _cursor.isNull(_cursorIndexOfEventPublishedAt) && _cursor.isNull(_cursorIndexOfEventStartAt) && _cursor.isNull(_cursorIndexOfEventTitle) && _cursor.isNull(_cursorIndexOfEventHasPast) && _cursor.isNull(_cursorIndexOfEventImages) && _cursor.isNull(_cursorIndexOfEventShowTermsAndConditions) && _cursor.isNull(_cursorIndexOfEventAuthorId) && _cursor.isNull(_cursorIndexOfEventAuthorName) && _cursor.isNull(_cursorIndexOfEventAuthorImageUrl))) {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfEventId)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfEventId);
              }
              final String _tmpBody_1;
              if (_cursor.isNull(_cursorIndexOfEventBody)) {
                _tmpBody_1 = null;
              } else {
                _tmpBody_1 = _cursor.getString(_cursorIndexOfEventBody);
              }
              final int _tmpCommentsTotalCount_1;
              _tmpCommentsTotalCount_1 = _cursor.getInt(_cursorIndexOfEventCommentsTotalCount);
              final String _tmpCost;
              if (_cursor.isNull(_cursorIndexOfEventCost)) {
                _tmpCost = null;
              } else {
                _tmpCost = _cursor.getString(_cursorIndexOfEventCost);
              }
              final Date _tmpEndAt;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfEventEndAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfEventEndAt);
              }
              // fromTimestamp receives null when endAt is NULL. The same pattern repeats for
              // published_at and start_at below.
              _tmpEndAt = __converters.fromTimestamp(_tmp_2);
              final boolean _tmpHasCapacity;
              _tmpHasCapacity = _cursor.getInt(_cursorIndexOfEventHasCapacity) != 0;
              final String _tmpFeaturedImageUrl_1;
              if (_cursor.isNull(_cursorIndexOfEventFeaturedImageUrl)) {
                _tmpFeaturedImageUrl_1 = null;
              } else {
                _tmpFeaturedImageUrl_1 = _cursor.getString(_cursorIndexOfEventFeaturedImageUrl);
              }
              final boolean _tmpHasLiked_1;
              _tmpHasLiked_1 = _cursor.getInt(_cursorIndexOfEventHasLiked) != 0;
              final boolean _tmpHasRsvped;
              _tmpHasRsvped = _cursor.getInt(_cursorIndexOfEventHasRsvped) != 0;
              final boolean _tmpRsvpEnabled;
              _tmpRsvpEnabled = _cursor.getInt(_cursorIndexOfEventRsvpEnabled) != 0;
              final boolean _tmpUpdateInProgress_2;
              _tmpUpdateInProgress_2 = _cursor.getInt(_cursorIndexOfEventUpdating) != 0;
              final String _tmpLocationName;
              if (_cursor.isNull(_cursorIndexOfEventLocationName)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = _cursor.getString(_cursorIndexOfEventLocationName);
              }
              final Date _tmpPublishedAt;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfEventPublishedAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfEventPublishedAt);
              }
              _tmpPublishedAt = __converters.fromTimestamp(_tmp_3);
              final Date _tmpStartAt;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEventStartAt)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfEventStartAt);
              }
              _tmpStartAt = __converters.fromTimestamp(_tmp_4);
              final String _tmpTitle_1;
              if (_cursor.isNull(_cursorIndexOfEventTitle)) {
                _tmpTitle_1 = null;
              } else {
                _tmpTitle_1 = _cursor.getString(_cursorIndexOfEventTitle);
              }
              final boolean _tmpHasPast;
              _tmpHasPast = _cursor.getInt(_cursorIndexOfEventHasPast) != 0;
              final List<String> _tmpImages_1;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfEventImages)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfEventImages);
              }
              _tmpImages_1 = __converters.jsonToImages(_tmp_5);
              final boolean _tmpShowTermsAndConditions;
              final int _tmp_6;
              // show_terms_conditions is read last among the event columns but passed near the end
              // of the constructor, just before the images.
              _tmp_6 = _cursor.getInt(_cursorIndexOfEventShowTermsAndConditions);
              _tmpShowTermsAndConditions = _tmp_6 != 0;
              final Author _tmpAuthor_1;
              // The event's author is rebuilt from event_author_* with the same
              // any-column-non-null rule used for news.
              if (!(_cursor.isNull(_cursorIndexOfEventAuthorId) && _cursor.isNull(_cursorIndexOfEventAuthorName) && _cursor.isNull(_cursorIndexOfEventAuthorImageUrl))) {
                final String _tmpAuthorId_1;
                if (_cursor.isNull(_cursorIndexOfEventAuthorId)) {
                  _tmpAuthorId_1 = null;
                } else {
                  _tmpAuthorId_1 = _cursor.getString(_cursorIndexOfEventAuthorId);
                }
                final String _tmpAuthorName_1;
                if (_cursor.isNull(_cursorIndexOfEventAuthorName)) {
                  _tmpAuthorName_1 = null;
                } else {
                  _tmpAuthorName_1 = _cursor.getString(_cursorIndexOfEventAuthorName);
                }
                final String _tmpAuthorImageUrl_1;
                if (_cursor.isNull(_cursorIndexOfEventAuthorImageUrl)) {
                  _tmpAuthorImageUrl_1 = null;
                } else {
                  _tmpAuthorImageUrl_1 = _cursor.getString(_cursorIndexOfEventAuthorImageUrl);
                }
                _tmpAuthor_1 = new Author(_tmpAuthorId_1,_tmpAuthorName_1,_tmpAuthorImageUrl_1);
              } else  {
                _tmpAuthor_1 = null;
              }
              // events.relatedInfoList is not selected, so the final constructor argument is null
              // for every event read here.
              _tmpEvent = new Event(_tmpId_2,_tmpAuthor_1,_tmpBody_1,_tmpCommentsTotalCount_1,_tmpCost,_tmpEndAt,_tmpHasCapacity,_tmpFeaturedImageUrl_1,_tmpHasLiked_1,_tmpHasRsvped,_tmpRsvpEnabled,_tmpUpdateInProgress_2,_tmpLocationName,_tmpPublishedAt,_tmpStartAt,_tmpTitle_1,_tmpHasPast,_tmpShowTermsAndConditions,_tmpImages_1,null);
            } else  {
              _tmpEvent = null;
            }
            final BuildingInfoArticle _tmpBuildingInfo;
            // A building info article is built whenever any of its six selected columns is
            // non-null.
            if (!(_cursor.isNull(_cursorIndexOfBuildingId) && _cursor.isNull(_cursorIndexOfBuildingBody) && _cursor.isNull(_cursorIndexOfBuildingExcerpt) && _cursor.isNull(_cursorIndexOfBuildingImageUrl) && _cursor.isNull(_cursorIndexOfBuildingTitle) && _cursor.isNull(_cursorIndexOfBuildingPublishedAt))) {
              final String _tmpId_3;
              if (_cursor.isNull(_cursorIndexOfBuildingId)) {
                _tmpId_3 = null;
              } else {
                _tmpId_3 = _cursor.getString(_cursorIndexOfBuildingId);
              }
              final String _tmpBody_2;
              if (_cursor.isNull(_cursorIndexOfBuildingBody)) {
                _tmpBody_2 = null;
              } else {
                _tmpBody_2 = _cursor.getString(_cursorIndexOfBuildingBody);
              }
              final String _tmpExcerpt_1;
              if (_cursor.isNull(_cursorIndexOfBuildingExcerpt)) {
                _tmpExcerpt_1 = null;
              } else {
                _tmpExcerpt_1 = _cursor.getString(_cursorIndexOfBuildingExcerpt);
              }
              final String _tmpImageUrl_1;
              if (_cursor.isNull(_cursorIndexOfBuildingImageUrl)) {
                _tmpImageUrl_1 = null;
              } else {
                _tmpImageUrl_1 = _cursor.getString(_cursorIndexOfBuildingImageUrl);
              }
              final String _tmpTitle_2;
              if (_cursor.isNull(_cursorIndexOfBuildingTitle)) {
                _tmpTitle_2 = null;
              } else {
                _tmpTitle_2 = _cursor.getString(_cursorIndexOfBuildingTitle);
              }
              final Date _tmpPublishedAt_1;
              final Long _tmp_7;
              if (_cursor.isNull(_cursorIndexOfBuildingPublishedAt)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfBuildingPublishedAt);
              }
              _tmpPublishedAt_1 = __converters.fromTimestamp(_tmp_7);
              // relatedInfoList and attachmentList are not selected for building info articles, so
              // both arrive null.
              _tmpBuildingInfo = new BuildingInfoArticle(_tmpId_3,_tmpBody_2,_tmpExcerpt_1,_tmpImageUrl_1,_tmpTitle_2,_tmpPublishedAt_1,null,null);
            } else  {
              _tmpBuildingInfo = null;
            }
            // The constructor takes building info, event, news and product in that order, which is
            // the reverse of the order they are read from the cursor. Swapping two of them would
            // put the wrong type in the wrong slot.
            _item = new CuratedFeedItem(_tmpCuratedFeedId,_tmpBuildingInfo,_tmpEvent,_tmpNews,_tmpProduct);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including when a converter throws partway through a
          // row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this Callable is collected, since every rerun
        // needs the statement still bound to feedId.
        _statement.release();
      }
    });
  }

  // Delegates to the interface's default implementation
  @Override
  public void insertCuratedFeed(final List<NewsArticle> news, final List<Event> event,
      final List<Product> product, final List<BuildingInfoArticle> buildingInfo,
      final List<CuratedFeed> feed, final String feedId) {
    // One transaction around the default body: the six lists commit together or not at all.
    __db.beginTransaction();
    // Passes this instance, so calls the default body makes on the DAO run through these adapters
    // inside the transaction opened above.
    try {
      CuratedFeedDao.DefaultImpls.insertCuratedFeed(CuratedFeedDao_Impl.this, news, event, product, buildingInfo, feed, feedId);
      __db.setTransactionSuccessful();
    } finally {
      // Without the setTransactionSuccessful call above, which an exception from the default body
      // skips, ending here rolls back everything the six lists wrote.
      __db.endTransaction();
    }
  }

  /**
   * Empty, because the Converters used here is built with its no-argument constructor in the field
   * above, so no converter has to be supplied to the database from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
