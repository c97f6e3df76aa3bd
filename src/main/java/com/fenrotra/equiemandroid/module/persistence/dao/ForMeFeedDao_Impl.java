/*
 * Implements ForMeFeedDao on a Room database: it writes news articles, events, products, building
 * info articles and the for_me_feed rows that order them, and reads them back joined as a live
 * list of ForMeFeedItem. The constructor builds one INSERT OR IGNORE adapter and one UPDATE OR
 * ABORT adapter per table, keyed by id, and the batch methods reuse them, each inside its own
 * transaction. Dates, JSON lists and the deal type pass through one shared Converters instance,
 * and booleans are stored as 1 or 0. loadForMeFeed observes all five tables, so an active observer
 * gets a fresh list after writes to any of them, including deleteAll.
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
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeed;
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeedItem;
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
 * Holds one database handle plus one prepared adapter per table and operation. Each adapter turns
 * its SQL text into a statement on use and shares it across calls, so one instance serves every
 * call against this database.
 */
@SuppressWarnings("unchecked")
public final class ForMeFeedDao_Impl implements ForMeFeedDao {
  /**
   * Every method opens and ends its transaction through this handle, and every adapter is bound to
   * it, so all statements run against the same database.
   */
  private final RoomDatabase __db;

  /**
   * Writes for_me_feed rows. Each row points at content through up to four id columns and carries
   * the sort_by position that loadForMeFeed orders by.
   */
  private final EntityInsertionAdapter<ForMeFeed> __insertionAdapterOfForMeFeed;

  /**
   * Insert adapters for the four content tables that the feed query joins. Each one skips an
   * element that conflicts with a row already stored, so the stored row keeps its old values.
   */
  private final EntityInsertionAdapter<NewsArticle> __insertionAdapterOfNewsArticle;

  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  private final EntityInsertionAdapter<BuildingInfoArticle> __insertionAdapterOfBuildingInfoArticle;

  /**
   * Update adapters rewrite every column of the row whose id equals the entity's id. id itself is
   * bound twice, once in SET and once in WHERE, and both bindings come from the same getter.
   */
  private final EntityDeletionOrUpdateAdapter<NewsArticle> __updateAdapterOfNewsArticle;

  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Product> __updateAdapterOfProduct;

  private final EntityDeletionOrUpdateAdapter<BuildingInfoArticle> __updateAdapterOfBuildingInfoArticle;

  /**
   * Updates for_me_feed rows matched on their numeric id, for example to change sort_by or the
   * content a row points at.
   */
  private final EntityDeletionOrUpdateAdapter<ForMeFeed> __updateAdapterOfForMeFeed;

  /**
   * Empties for_me_feed. deleteAll acquires it and releases it on every call, so the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The one converter instance used by every bind method and by the query callback. Writes and
   * reads use matching pairs (dateToTimestamp and fromTimestamp, imagesToJson and jsonToImages,
   * dealTypeToString and stringToDealType), so a value stored here must read back through its
   * partner.
   */
  private final Converters __converters = new Converters();

  /**
   * Only builds the adapters and the delete statement. Nothing touches the database until one of
   * the methods below runs.
   */
  public ForMeFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter for feed rows, used by insertForMeFeedIgnoreOnConflict.
    this.__insertionAdapterOfForMeFeed = new EntityInsertionAdapter<ForMeFeed>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders, filled by bind in this same column order. Changing the column list
        // means changing every bind index below to match.
        return "INSERT OR IGNORE INTO `for_me_feed` (`id`,`building_info_article_id`,`event_id`,`news_id`,`product_id`,`sort_by`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ForMeFeed value) {
        // The id is a nullable Long: null binds SQL NULL, otherwise it binds as a number. The
        // rowid the insert produces is what insertForMeFeedIgnoreOnConflict returns for this
        // element.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Each of the four content ids is nullable and bound on its own. loadForMeFeed gives each
        // column its own left join, so a feed row naming any mix of content still reads back.
        if (value.getBuildingInfoArticleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBuildingInfoArticleId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventId());
        }
        if (value.getNewsId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNewsId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductId());
        }
        // sort_by comes from a primitive getter and is always bound as a number. Rows that share a
        // sort_by value have no fixed relative order in loadForMeFeed.
        stmt.bindLong(6, value.getSortBy());
      }
    };
    // Insert adapter for news articles, including the embedded author fields.
    this.__insertionAdapterOfNewsArticle = new EntityInsertionAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // Sixteen columns. The last three, author_id, author_name and author_image_url, come from
        // the embedded Author rather than from NewsArticle's own getters.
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
        // comments_total_count comes from a primitive getter, so this column never receives NULL
        // from this adapter.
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
        // Booleans are stored as 1 for true and 0 for false. The read side in loadForMeFeed treats
        // any nonzero value as true.
        final int _tmp;
        _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasLiked() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final Long _tmp_3;
        // The published date is stored as the number that dateToTimestamp returns, or as NULL when
        // that is null. fromTimestamp turns it back on reads.
        _tmp_3 = __converters.dateToTimestamp(value.getPublishedAt());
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
        final String _tmp_4;
        // The images, related info and attachment lists are each serialized to a string by their
        // converter. A null result binds NULL instead of a string.
        _tmp_4 = __converters.imagesToJson(value.getImages());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.attachmentListToJson(value.getAttachmentList());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        // A null Author fills all three author columns with NULL. On reading, an Author is built
        // only when at least one of those columns is non-null, so an Author whose three fields are
        // all null comes back as null.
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
    // Insert adapter for events, which carry three dates, several flags and an embedded author.
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Twenty-two columns; bind positions 1 to 22 follow this order exactly. endAt is the one
        // column written in camel case, and the query aliases it as event_endAt.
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
        // The comment count is bound from a primitive, so it never binds NULL.
        stmt.bindLong(3, value.getCommentsTotalCount());
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        // endAt, published_at and start_at each go through dateToTimestamp on their own, so any
        // one of them can be NULL while the others hold numbers.
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getEndAt());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        // has_capacity, has_liked, has_rsvped, rsvp_enabled, updating, has_past and
        // show_terms_conditions are all stored as 1 or 0 by this same pattern.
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
        final Long _tmp_6;
        _tmp_6 = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = __converters.dateToTimestamp(value.getStartAt());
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
        final String _tmp_10;
        _tmp_10 = __converters.imagesToJson(value.getImages());
        if (_tmp_10 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_11 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_11);
        }
        // Same author rule as for news, in positions 20 to 22: no Author means three NULLs.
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
    // Insert adapter for products.
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns. Products have no author columns and no JSON lists; deal_type is their
        // only converted value.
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
        // The product_available column takes getAvailable(). The feed query reads it back through
        // the products_product_available alias into the constructor's availability argument.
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
        final String _tmp_5;
        // The deal type is stored as the string from dealTypeToString, and NULL when that is null.
        // On reads, a NULL column reaches stringToDealType as null.
        _tmp_5 = __converters.dealTypeToString(value.getDealType());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
      }
    };
    // Insert adapter for building info articles.
    this.__insertionAdapterOfBuildingInfoArticle = new EntityInsertionAdapter<BuildingInfoArticle>(__db) {
      @Override
      public String createQuery() {
        // Eight columns. The related info and attachment lists are stored here, but loadForMeFeed
        // does not select them.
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
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.attachmentListToJson(value.getAttachmentList());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }
    };
    // Update adapter for news articles, used by updateNews.
    this.__updateAdapterOfNewsArticle = new EntityDeletionOrUpdateAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // Sets every stored column, id included, and matches on the id bound in the seventeenth
        // slot. Both slots come from getId(), so the SET writes back the same id it matched.
        return "UPDATE OR ABORT `news_articles` SET `id` = ?,`body` = ?,`comments_total_count` = ?,`excerpt` = ?,`featured_image_url` = ?,`featured` = ?,`updating` = ?,`has_liked` = ?,`published_at` = ?,`title` = ?,`images` = ?,`relatedInfoList` = ?,`attachmentList` = ?,`author_id` = ?,`author_name` = ?,`author_image_url` = ? WHERE `id` = ?";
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
        final Long _tmp_3;
        _tmp_3 = __converters.dateToTimestamp(value.getPublishedAt());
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
        final String _tmp_4;
        _tmp_4 = __converters.imagesToJson(value.getImages());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.attachmentListToJson(value.getAttachmentList());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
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
        // This slot feeds the WHERE clause. With a null id it binds NULL, and `id` = NULL matches
        // no row, so that article is left unchanged without any error.
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId());
        }
      }
    };
    // Update adapter for events, used by updateEvent.
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Twenty-two SET slots plus the id in the twenty-third for the WHERE clause. The column
        // order must match the bind positions below.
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
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getEndAt());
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
        final Long _tmp_6;
        _tmp_6 = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = __converters.dateToTimestamp(value.getStartAt());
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
        final String _tmp_10;
        _tmp_10 = __converters.imagesToJson(value.getImages());
        if (_tmp_10 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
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
        // WHERE slot. An event whose id has no stored row updates nothing and raises no error; an
        // update never creates a row.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
      }
    };
    // Update adapter for products, used by updateProduct.
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Twelve SET slots and the id again in slot 13 for the match.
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
        final String _tmp_5;
        _tmp_5 = __converters.dealTypeToString(value.getDealType());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        // Matches on the product id. A product missing from the table is not added by this update;
        // only the insert adapter adds rows.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    // Update adapter for building info articles, used by updateBuildingInfo.
    this.__updateAdapterOfBuildingInfoArticle = new EntityDeletionOrUpdateAdapter<BuildingInfoArticle>(__db) {
      @Override
      public String createQuery() {
        // Unlike the feed query, this update rewrites relatedInfoList and attachmentList too, so
        // it needs full entities. A BuildingInfoArticle read from loadForMeFeed has those fields
        // null.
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
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.attachmentListToJson(value.getAttachmentList());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        // Slot 9 is the WHERE id. A null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    // Update adapter for feed rows, used by updateFeed.
    this.__updateAdapterOfForMeFeed = new EntityDeletionOrUpdateAdapter<ForMeFeed>(__db) {
      @Override
      public String createQuery() {
        // Matches feed rows by their numeric id. The four content ids and sort_by are replaced as
        // a whole.
        return "UPDATE OR ABORT `for_me_feed` SET `id` = ?,`building_info_article_id` = ?,`event_id` = ?,`news_id` = ?,`product_id` = ?,`sort_by` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ForMeFeed value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBuildingInfoArticleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBuildingInfoArticleId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventId());
        }
        if (value.getNewsId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNewsId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductId());
        }
        stmt.bindLong(6, value.getSortBy());
        // Slot 7 matches on the numeric id. A feed row held without an id cannot be updated this
        // way, because the NULL comparison matches nothing.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
    // Statement reused by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every feed row but leaves news, events, products and building info in their
        // tables. loadForMeFeed starts from for_me_feed, so that content stops appearing until new
        // feed rows point at it again.
        final String _query = "DELETE FROM for_me_feed";
        return _query;
      }
    };
  }

  /**
   * Returns one rowid per input element, in input order, with -1 for an element that INSERT OR
   * IGNORE skipped. An empty input gives an empty list.
   */
  @Override
  public List<Long> insertForMeFeedIgnoreOnConflict(final List<ForMeFeed> feed) {
    // Room's check against running this blocking call from inside a coroutine-based transaction on
    // another context; it throws IllegalStateException in that case.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list. If any element's insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the elements already written.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfForMeFeed.insertAndReturnIdsList(feed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns rowids aligned with the input list. An article that conflicts with a stored row keeps
   * its old values, including its updating and has_liked flags; only updateNews overwrites them.
   */
  @Override
  public List<Long> insertNewsIgnoreOnConflict(final List<NewsArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfNewsArticle.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Events are inserted in list order, and the result lines up with the input by index. Checking
   * for -1 shows which events were already present.
   */
  @Override
  public List<Long> insertEventIgnoreOnConflict(final List<Event> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfEvent.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same ignore rule for products. A product already stored keeps its old stock and availability
   * values until updateProduct runs.
   */
  @Override
  public List<Long> insertProductIgnoreOnConflict(final List<Product> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfProduct.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Building info articles, with the same transaction and ignore rule. The result list has one
   * entry per input element.
   */
  @Override
  public List<Long> insertBuildingInfoIgnoreOnConflict(final List<BuildingInfoArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfBuildingInfoArticle.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple binds and runs the update once per element inside one transaction. A constraint
   * failure in any element throws, the success flag is never set, and the earlier updates roll
   * back too. For example, three articles where the second breaks a constraint leave all three
   * rows as they were.
   */
  @Override
  public void updateNews(final List<NewsArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the changed-row counts and returns the total, which is dropped
      // here. Callers cannot tell which entities matched no row.
      __updateAdapterOfNewsArticle.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing batch for events. Events with no matching id change nothing.
   */
  @Override
  public void updateEvent(final List<Event> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEvent.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Product batch update. An empty list opens and commits a transaction that changes nothing.
   */
  @Override
  public void updateProduct(final List<Product> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProduct.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Building info batch update. The entities must carry their full related info and attachment
   * lists, because every column is overwritten.
   */
  @Override
  public void updateBuildingInfo(final List<BuildingInfoArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBuildingInfoArticle.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Feed-row batch update, typically after sort_by or a content id changes. Rows are matched by
   * their numeric id.
   */
  @Override
  public void updateFeed(final List<ForMeFeed> feed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfForMeFeed.handleMultiple(feed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all feed rows in one transaction. Observers of loadForMeFeed then receive an empty
   * list, since for_me_feed is among the observed tables.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement goes
    // back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Builds the query once and returns a LiveData. Its value is recomputed by call() whenever Room
   * reports a change to any of the five listed tables; the work runs on Room's query executor
   * while the LiveData has active observers.
   */
  @Override
  public LiveData<List<ForMeFeedItem>> loadForMeFeed() {
    // The left joins keep a feed row even when a referenced id has no row. The WHERE then drops
    // rows where all four joins miss. Rows come in sort_by order, the response's order that the
    // repository stored. Every alias here must match a name passed to
    // getColumnIndexOrThrow in call().
    final String _sql = "SELECT products.id as products_id, products.image_url as products_image_url, products.updating as products_updating, products.name as products_name, products.product_available as products_product_available, products.in_stock as products_in_stock, products.vendor_id as products_vendor_id, products.vendor_name as products_vendor_name, products.vendor_open as products_vendor_open, products.limited_availability as products_limited_availability, products.deal_type as products_deal_type, news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.title as news_title, news_articles.images as news_images, events.id as event_id, events.author_id as event_author_id, events.author_name as event_author_name, events.author_image_url as event_author_image_url, events.body as event_body, events.comments_total_count as event_comments_total_count, events.cost as event_cost, events.endAt as event_endAt, events.has_capacity as event_has_capacity, events.featured_image_url as event_featured_image_url, events.has_liked as event_has_liked, events.has_rsvped as event_has_rsvped, events.rsvp_enabled as event_rsvp_enabled, events.updating as event_updating, events.location_name as event_location_name, events.published_at as event_published_at, events.start_at as event_start_at, events.title as event_title, events.has_past as event_has_past, events.images as event_images, events.show_terms_conditions as event_show_terms_conditions, building_info_articles.id as building_id, building_info_articles.body as building_body, building_info_articles.excerpt as building_excerpt, building_info_articles.image_url as building_image_url, building_info_articles.title as building_title, building_info_articles.published_at as building_published_at FROM for_me_feed LEFT OUTER JOIN products on for_me_feed.product_id = products.id LEFT OUTER JOIN news_articles on for_me_feed.news_id = news_articles.id LEFT OUTER JOIN events on for_me_feed.event_id = events.id LEFT OUTER JOIN building_info_articles on for_me_feed.building_info_article_id = building_info_articles.id WHERE products.id IS NOT NULL OR news_articles.id IS NOT NULL OR events.id IS NOT NULL OR building_info_articles.id IS NOT NULL ORDER BY for_me_feed.sort_by";
    // Zero bind arguments, because the SQL has no placeholders. The pooled query object is given
    // back only in finalize below, so it is held for as long as the callable is reachable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list decides which writes trigger a reload: a table joined in the SQL but left out
    // here would leave the LiveData stale after writes to it. The false argument means call() is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"for_me_feed","products","news_articles","events","building_info_articles"}, false, new Callable<List<ForMeFeedItem>>() {
      @Override
      public List<ForMeFeedItem> call() throws Exception {
        // Runs without a cursor copy or a cancellation signal. Each run opens a fresh cursor,
        // which the finally block closes even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All column indexes are resolved once per run before the loop, not per row. The product
          // block comes first and uses the unsuffixed index names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "products_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "products_image_url");
          final int _cursorIndexOfUpdating = CursorUtil.getColumnIndexOrThrow(_cursor, "products_updating");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "products_name");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "products_product_available");
          final int _cursorIndexOfInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "products_in_stock");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "products_vendor_id");
          final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "products_vendor_name");
          final int _cursorIndexOfIsVendorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "products_vendor_open");
          final int _cursorIndexOfIsLimitedAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "products_limited_availability");
          final int _cursorIndexOfDealType = CursorUtil.getColumnIndexOrThrow(_cursor, "products_deal_type");
          // News indexes start here. No news published_at, related info or attachment column is
          // selected, so those fields come back null in the NewsArticle built below.
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_name");
          final int _cursorIndexOfAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_image_url");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "news_body");
          final int _cursorIndexOfCommentsTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "news_comments_total_count");
          final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "news_excerpt");
          final int _cursorIndexOfFeaturedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_featured_image_url");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "news_featured");
          final int _cursorIndexOfIsUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "news_updating");
          final int _cursorIndexOfHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "news_has_liked");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "news_title");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "news_images");
          // Event indexes start here. Every stored event column except relatedInfoList is
          // selected.
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfAuthorId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_id");
          final int _cursorIndexOfAuthorName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_name");
          final int _cursorIndexOfAuthorImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_image_url");
          final int _cursorIndexOfBody_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_body");
          final int _cursorIndexOfCommentsTotalCount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_comments_total_count");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "event_cost");
          final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_endAt");
          final int _cursorIndexOfHasCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_capacity");
          final int _cursorIndexOfFeaturedImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_featured_image_url");
          final int _cursorIndexOfHasLiked_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_liked");
          final int _cursorIndexOfHasRsvped = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_rsvped");
          final int _cursorIndexOfRsvpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "event_rsvp_enabled");
          final int _cursorIndexOfIsUpdateInProgress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_updating");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_location_name");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_published_at");
          final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_at");
          final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_title");
          final int _cursorIndexOfHasPast = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_past");
          final int _cursorIndexOfImages_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_images");
          final int _cursorIndexOfShowTermsAndConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "event_show_terms_conditions");
          // Building info indexes. Only six of the eight stored columns are selected; the two JSON
          // lists are left out.
          final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "building_id");
          final int _cursorIndexOfBody_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "building_body");
          final int _cursorIndexOfExcerpt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "building_excerpt");
          final int _cursorIndexOfImageUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "building_image_url");
          final int _cursorIndexOfTitle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "building_title");
          final int _cursorIndexOfPublishedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "building_published_at");
          // Pre-sized to the row count. Each cursor row adds one ForMeFeedItem, so two feed rows
          // pointing at the same content produce two items.
          final List<ForMeFeedItem> _result = new ArrayList<ForMeFeedItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ForMeFeedItem _item;
            final Product _tmpProduct;
            // A left-join miss leaves every product column NULL, and only then is the product
            // null. If any one column holds a value, a Product is built, even when its id column
            // is NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfUpdating) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfInStock) && _cursor.isNull(_cursorIndexOfVendorId) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfIsVendorOpen) && _cursor.isNull(_cursorIndexOfIsLimitedAvailability) && _cursor.isNull(_cursorIndexOfDealType))) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final boolean _tmpIsUpdateInProgress;
              final int _tmp;
              // getInt on a NULL column reads as 0, so a missing flag becomes false rather than
              // failing. The same holds for every flag and count read below.
              _tmp = _cursor.getInt(_cursorIndexOfUpdating);
              _tmpIsUpdateInProgress = _tmp != 0;
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final boolean _tmpIsAvailable;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailable);
              _tmpIsAvailable = _tmp_1 != 0;
              final boolean _tmpInStock;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfInStock);
              _tmpInStock = _tmp_2 != 0;
              final String _tmpVendorId;
              if (_cursor.isNull(_cursorIndexOfVendorId)) {
                _tmpVendorId = null;
              } else {
                _tmpVendorId = _cursor.getString(_cursorIndexOfVendorId);
              }
              final String _tmpVendorName;
              if (_cursor.isNull(_cursorIndexOfVendorName)) {
                _tmpVendorName = null;
              } else {
                _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
              }
              final boolean _tmpIsVendorOpen;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsVendorOpen);
              _tmpIsVendorOpen = _tmp_3 != 0;
              final boolean _tmpIsLimitedAvailability;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsLimitedAvailability);
              _tmpIsLimitedAvailability = _tmp_4 != 0;
              final DealType _tmpDealType;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfDealType)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfDealType);
              }
              // stringToDealType receives null when deal_type is NULL; the resulting DealType is
              // whatever the converter returns for null.
              _tmpDealType = __converters.stringToDealType(_tmp_5);
              // The fifth argument is null because description is not in the SELECT. A Product
              // from this feed never carries its description even when the table stores one.
              _tmpProduct = new Product(_tmpId,_tmpImageUrl,_tmpIsUpdateInProgress,_tmpName,null,_tmpIsAvailable,_tmpInStock,_tmpVendorId,_tmpVendorName,_tmpIsVendorOpen,_tmpIsLimitedAvailability,_tmpDealType);
            } else {
              _tmpProduct = null;
            }
            final NewsArticle _tmpNewsArticle;
            // The news test covers the selected news columns plus the three author columns. The
            // article is null only when all thirteen are NULL, which is the case when news_id
            // found no row.
            if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfCommentsTotalCount) && _cursor.isNull(_cursorIndexOfExcerpt) && _cursor.isNull(_cursorIndexOfFeaturedImageUrl) && _cursor.isNull(_cursorIndexOfIsFeatured) && _cursor.isNull(_cursorIndexOfIsUpdateInProgress) && _cursor.isNull(_cursorIndexOfHasLiked) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfAuthorImageUrl))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpBody;
              if (_cursor.isNull(_cursorIndexOfBody)) {
                _tmpBody = null;
              } else {
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
              }
              final int _tmpCommentsTotalCount;
              // Read without a NULL check; a NULL count reads as 0.
              _tmpCommentsTotalCount = _cursor.getInt(_cursorIndexOfCommentsTotalCount);
              final String _tmpExcerpt;
              if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                _tmpExcerpt = null;
              } else {
                _tmpExcerpt = _cursor.getString(_cursorIndexOfExcerpt);
              }
              final String _tmpFeaturedImageUrl;
              if (_cursor.isNull(_cursorIndexOfFeaturedImageUrl)) {
                _tmpFeaturedImageUrl = null;
              } else {
                _tmpFeaturedImageUrl = _cursor.getString(_cursorIndexOfFeaturedImageUrl);
              }
              final boolean _tmpFeatured;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsFeatured);
              _tmpFeatured = _tmp_6 != 0;
              final boolean _tmpUpdateInProgress;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsUpdateInProgress);
              _tmpUpdateInProgress = _tmp_7 != 0;
              final boolean _tmpHasLiked;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfHasLiked);
              _tmpHasLiked = _tmp_8 != 0;
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final List<String> _tmpImages;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfImages);
              }
              // jsonToImages receives null when the images column is NULL. What list, if any,
              // comes back then depends on Converters.
              _tmpImages = __converters.jsonToImages(_tmp_9);
              final Author _tmpAuthor;
              // An Author is built when any one of its three columns is set. For example,
              // author_id present with name and image NULL gives an Author holding the id and two
              // nulls.
              if (! (_cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfAuthorImageUrl))) {
                final String _tmpAuthorId;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                  _tmpAuthorName = null;
                } else {
                  _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final String _tmpAuthorImageUrl;
                if (_cursor.isNull(_cursorIndexOfAuthorImageUrl)) {
                  _tmpAuthorImageUrl = null;
                } else {
                  _tmpAuthorImageUrl = _cursor.getString(_cursorIndexOfAuthorImageUrl);
                }
                _tmpAuthor = new Author(_tmpAuthorId,_tmpAuthorName,_tmpAuthorImageUrl);
              } else {
                _tmpAuthor = null;
              }
              // The three null arguments fill fields whose columns this query does not select,
              // such as published_at, which the insert does store.
              _tmpNewsArticle = new NewsArticle(_tmpId_1,_tmpAuthor,_tmpBody,_tmpCommentsTotalCount,_tmpExcerpt,_tmpFeaturedImageUrl,_tmpFeatured,_tmpUpdateInProgress,_tmpHasLiked,null,_tmpTitle,_tmpImages,null,null);
            } else {
              _tmpNewsArticle = null;
            }
            final Event _tmpEvent;
            // The Event is null only when all twenty-one selected event columns, author included,
            // are NULL.
            if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfBody_1) && _cursor.isNull(_cursorIndexOfCommentsTotalCount_1) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfHasCapacity) && _cursor.isNull(_cursorIndexOfFeaturedImageUrl_1) && _cursor.isNull(_cursorIndexOfHasLiked_1) && _cursor.isNull(_cursorIndexOfHasRsvped) && _cursor.isNull(_cursorIndexOfRsvpEnabled) && _cursor.isNull(_cursorIndexOfIsUpdateInProgress_1) && _cursor.isNull(_cursorIndexOfLocationName) && _cursor.isNull(_cursorIndexOfPublishedAt) && _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfHasPast) && _cursor.isNull(_cursorIndexOfImages_1) && _cursor.isNull(_cursorIndexOfShowTermsAndConditions) && _cursor.isNull(_cursorIndexOfAuthorId_1) && _cursor.isNull(_cursorIndexOfAuthorName_1) && _cursor.isNull(_cursorIndexOfAuthorImageUrl_1))) {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              }
              final String _tmpBody_1;
              if (_cursor.isNull(_cursorIndexOfBody_1)) {
                _tmpBody_1 = null;
              } else {
                _tmpBody_1 = _cursor.getString(_cursorIndexOfBody_1);
              }
              final int _tmpCommentsTotalCount_1;
              _tmpCommentsTotalCount_1 = _cursor.getInt(_cursorIndexOfCommentsTotalCount_1);
              final String _tmpCost;
              if (_cursor.isNull(_cursorIndexOfCost)) {
                _tmpCost = null;
              } else {
                _tmpCost = _cursor.getString(_cursorIndexOfCost);
              }
              final Date _tmpEndAt;
              final Long _tmp_10;
              if (_cursor.isNull(_cursorIndexOfEndAt)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfEndAt);
              }
              // fromTimestamp gets null for a NULL column, so an event can lack an end date while
              // keeping its start date.
              _tmpEndAt = __converters.fromTimestamp(_tmp_10);
              final boolean _tmpHasCapacity;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfHasCapacity);
              _tmpHasCapacity = _tmp_11 != 0;
              final String _tmpFeaturedImageUrl_1;
              if (_cursor.isNull(_cursorIndexOfFeaturedImageUrl_1)) {
                _tmpFeaturedImageUrl_1 = null;
              } else {
                _tmpFeaturedImageUrl_1 = _cursor.getString(_cursorIndexOfFeaturedImageUrl_1);
              }
              final boolean _tmpHasLiked_1;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfHasLiked_1);
              _tmpHasLiked_1 = _tmp_12 != 0;
              final boolean _tmpHasRsvped;
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfHasRsvped);
              _tmpHasRsvped = _tmp_13 != 0;
              final boolean _tmpRsvpEnabled;
              final int _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfRsvpEnabled);
              _tmpRsvpEnabled = _tmp_14 != 0;
              final boolean _tmpIsUpdateInProgress_1;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsUpdateInProgress_1);
              _tmpIsUpdateInProgress_1 = _tmp_15 != 0;
              final String _tmpLocationName;
              if (_cursor.isNull(_cursorIndexOfLocationName)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
              }
              final Date _tmpPublishedAt;
              final Long _tmp_16;
              if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getLong(_cursorIndexOfPublishedAt);
              }
              _tmpPublishedAt = __converters.fromTimestamp(_tmp_16);
              final Date _tmpStartAt;
              final Long _tmp_17;
              if (_cursor.isNull(_cursorIndexOfStartAt)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getLong(_cursorIndexOfStartAt);
              }
              _tmpStartAt = __converters.fromTimestamp(_tmp_17);
              final String _tmpTitle_1;
              if (_cursor.isNull(_cursorIndexOfTitle_1)) {
                _tmpTitle_1 = null;
              } else {
                _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
              }
              final boolean _tmpHasPast;
              final int _tmp_18;
              _tmp_18 = _cursor.getInt(_cursorIndexOfHasPast);
              _tmpHasPast = _tmp_18 != 0;
              final List<String> _tmpImages_1;
              final String _tmp_19;
              if (_cursor.isNull(_cursorIndexOfImages_1)) {
                _tmp_19 = null;
              } else {
                _tmp_19 = _cursor.getString(_cursorIndexOfImages_1);
              }
              _tmpImages_1 = __converters.jsonToImages(_tmp_19);
              final boolean _tmpShowTermsAndConditions;
              final int _tmp_20;
              _tmp_20 = _cursor.getInt(_cursorIndexOfShowTermsAndConditions);
              _tmpShowTermsAndConditions = _tmp_20 != 0;
              final Author _tmpAuthor_1;
              // Same author rule as for news, applied to the event_ aliases.
              if (! (_cursor.isNull(_cursorIndexOfAuthorId_1) && _cursor.isNull(_cursorIndexOfAuthorName_1) && _cursor.isNull(_cursorIndexOfAuthorImageUrl_1))) {
                final String _tmpAuthorId_1;
                if (_cursor.isNull(_cursorIndexOfAuthorId_1)) {
                  _tmpAuthorId_1 = null;
                } else {
                  _tmpAuthorId_1 = _cursor.getString(_cursorIndexOfAuthorId_1);
                }
                final String _tmpAuthorName_1;
                if (_cursor.isNull(_cursorIndexOfAuthorName_1)) {
                  _tmpAuthorName_1 = null;
                } else {
                  _tmpAuthorName_1 = _cursor.getString(_cursorIndexOfAuthorName_1);
                }
                final String _tmpAuthorImageUrl_1;
                if (_cursor.isNull(_cursorIndexOfAuthorImageUrl_1)) {
                  _tmpAuthorImageUrl_1 = null;
                } else {
                  _tmpAuthorImageUrl_1 = _cursor.getString(_cursorIndexOfAuthorImageUrl_1);
                }
                _tmpAuthor_1 = new Author(_tmpAuthorId_1,_tmpAuthorName_1,_tmpAuthorImageUrl_1);
              } else {
                _tmpAuthor_1 = null;
              }
              // relatedInfoList is the only stored event column this query does not select, and
              // the trailing argument is null.
              _tmpEvent = new Event(_tmpId_2,_tmpAuthor_1,_tmpBody_1,_tmpCommentsTotalCount_1,_tmpCost,_tmpEndAt,_tmpHasCapacity,_tmpFeaturedImageUrl_1,_tmpHasLiked_1,_tmpHasRsvped,_tmpRsvpEnabled,_tmpIsUpdateInProgress_1,_tmpLocationName,_tmpPublishedAt,_tmpStartAt,_tmpTitle_1,_tmpHasPast,_tmpShowTermsAndConditions,_tmpImages_1,null);
            } else {
              _tmpEvent = null;
            }
            final BuildingInfoArticle _tmpBuildingInfoArticle;
            // A BuildingInfoArticle is built when any of its six selected columns is set.
            if (! (_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfBody_2) && _cursor.isNull(_cursorIndexOfExcerpt_1) && _cursor.isNull(_cursorIndexOfImageUrl_2) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfPublishedAt_1))) {
              final String _tmpId_3;
              if (_cursor.isNull(_cursorIndexOfId_3)) {
                _tmpId_3 = null;
              } else {
                _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
              }
              final String _tmpBody_2;
              if (_cursor.isNull(_cursorIndexOfBody_2)) {
                _tmpBody_2 = null;
              } else {
                _tmpBody_2 = _cursor.getString(_cursorIndexOfBody_2);
              }
              final String _tmpExcerpt_1;
              if (_cursor.isNull(_cursorIndexOfExcerpt_1)) {
                _tmpExcerpt_1 = null;
              } else {
                _tmpExcerpt_1 = _cursor.getString(_cursorIndexOfExcerpt_1);
              }
              final String _tmpImageUrl_1;
              if (_cursor.isNull(_cursorIndexOfImageUrl_2)) {
                _tmpImageUrl_1 = null;
              } else {
                _tmpImageUrl_1 = _cursor.getString(_cursorIndexOfImageUrl_2);
              }
              final String _tmpTitle_2;
              if (_cursor.isNull(_cursorIndexOfTitle_2)) {
                _tmpTitle_2 = null;
              } else {
                _tmpTitle_2 = _cursor.getString(_cursorIndexOfTitle_2);
              }
              final Date _tmpPublishedAt_1;
              final Long _tmp_21;
              if (_cursor.isNull(_cursorIndexOfPublishedAt_1)) {
                _tmp_21 = null;
              } else {
                _tmp_21 = _cursor.getLong(_cursorIndexOfPublishedAt_1);
              }
              // Same date conversion as for events; a NULL column yields whatever fromTimestamp
              // returns for null.
              _tmpPublishedAt_1 = __converters.fromTimestamp(_tmp_21);
              // relatedInfoList and attachmentList, the two stored columns not selected, leave the
              // last two arguments null.
              _tmpBuildingInfoArticle = new BuildingInfoArticle(_tmpId_3,_tmpBody_2,_tmpExcerpt_1,_tmpImageUrl_1,_tmpTitle_2,_tmpPublishedAt_1,null,null);
            } else {
              _tmpBuildingInfoArticle = null;
            }
            // The first argument is always null here, because nothing from for_me_feed itself is
            // selected. The WHERE clause requires at least one joined id to be non-null, so at
            // least one of the four objects passed is non-null.
            _item = new ForMeFeedItem(null,_tmpBuildingInfoArticle,_tmpEvent,_tmpNewsArticle,_tmpProduct);
            _result.add(_item);
          }
          // An empty feed returns an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the pooled query object back to Room's pool once the callable, and with it the
      // LiveData, is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Argument order is news, events, products, building info, then feed rows. They go unchanged to
   * ForMeFeedDao.DefaultImpls with this DAO as the receiver, so any DAO calls it makes run inside
   * the open transaction.
   */
  @Override
  public void insertForMeFeed(final List<NewsArticle> news, final List<Event> event, final List<Product> product,
      final List<BuildingInfoArticle> buildingInfo, final List<ForMeFeed> feed) {
    // The body lives in the interface's default implementation; this override runs it in one
    // transaction, so the five lists commit together or not at all.
    __db.beginTransaction();
    try {
      ForMeFeedDao.DefaultImpls.insertForMeFeed(this, news, event, product, buildingInfo, feed);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally ends the transaction on both paths, so an exception from the
      // default body does not leave the connection inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list: the only converter instance used is created in this class's own field,
   * so none has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
