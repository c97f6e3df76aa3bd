/*
 * Stores a combined feed of events and news articles in SQLite through Room and reads it back as
 * one observable list. Each row of news_events_feed points at an event, an article or both by id,
 * and carries a sort_by position, while the events and news_articles tables hold the items
 * themselves. Writes go through insert and update adapters that the constructor builds once, and
 * each public write runs in its own transaction. loadFeed joins the three tables and rebuilds an
 * Event and a NewsArticle for each feed row. One shared Converters instance turns dates into Long
 * values and list fields into strings on the way in, and turns timestamps back into dates on the
 * way out.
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
import com.fenrotra.equiemandroid.module.persistence.model.NewsEventFeedItem;
import com.fenrotra.equiemandroid.module.persistence.model.NewsEventsFeed;
import com.fenrotra.equiemandroid.module.persistence.model.event.Event;
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements NewsEventsFeedDao over the RoomDatabase passed to the constructor. Every adapter and
 * statement below is tied to that database and reused across calls, so one instance can serve
 * every caller of that database.
 */
public final class NewsEventsFeedDao_Impl implements NewsEventsFeedDao {
  /**
   * Database that every adapter, transaction and query here runs on. loadFeed also takes its
   * invalidation tracker from it, and that tracker is what refreshes the LiveData after a write.
   */
  private final RoomDatabase __db;

  /**
   * Inserts feed rows with the REPLACE conflict rule, so a row whose key is already stored is
   * swapped for the new one rather than kept.
   */
  private final EntityInsertionAdapter<NewsEventsFeed> __insertionAdapterOfNewsEventsFeed;

  /**
   * Article insert with the IGNORE conflict rule, used by insertNewsIgnoreOnConflict. An article
   * whose id is already stored keeps all of its stored values.
   */
  private final EntityInsertionAdapter<NewsArticle> __insertionAdapterOfNewsArticle;

  /**
   * Event insert with the IGNORE conflict rule, used by insertEventsIgnoreOnConflict. It binds the
   * same 22 columns as the REPLACE adapter and differs only in how a duplicate id is handled.
   */
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  /**
   * Event insert with the REPLACE conflict rule, used by insertEvents. Any stored event with the
   * same id is overwritten in full.
   */
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent_1;

  /**
   * Article insert with the REPLACE conflict rule, used by insertArticles. It is the counterpart
   * of the IGNORE article adapter, with identical column binding.
   */
  private final EntityInsertionAdapter<NewsArticle> __insertionAdapterOfNewsArticle_1;

  /**
   * Updates a feed row that it finds by id. It rewrites all four columns, id included.
   */
  private final EntityDeletionOrUpdateAdapter<NewsEventsFeed> __updateAdapterOfNewsEventsFeed;

  /**
   * Updates an article row that it finds by id. It sets all 16 columns from the passed object, so
   * any field left null on that object overwrites the stored value with NULL or with the
   * converter's result.
   */
  private final EntityDeletionOrUpdateAdapter<NewsArticle> __updateAdapterOfNewsArticle;

  /**
   * Updates an event row that it finds by id, setting all 22 columns from the passed object.
   */
  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  /**
   * Shared DELETE statement used by deleteAll. Each acquire must be paired with a release so that
   * the compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Single converter instance shared by every bind method and by the loadFeed reader, so dates and
   * lists are encoded and decoded the same way on both paths.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds every adapter up front against the given database. A statement's SQL is compiled when
   * the statement is first acquired and is then reused while no other call holds it.
   */
  public NewsEventsFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsEventsFeed = new EntityInsertionAdapter<NewsEventsFeed>(__db) {
      @Override
      public String createQuery() {
        // The placeholders take positions 1 to 4 in the listed column order, and bind below must
        // use the same numbering.
        return "INSERT OR REPLACE INTO `news_events_feed` (`id`,`event_id`,`article_id`,`sort_by`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEventsFeed value) {
        // The feed id is a Long, unlike the String ids of events and articles. A null id is bound
        // as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Either reference may be NULL. When event_id is NULL, loadFeed's join finds no event and
        // the item carries a null event.
        if (value.getEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArticleId());
        }
        // sort_by is read as a primitive, so it is always bound and never NULL. loadFeed orders
        // the whole feed by this value.
        stmt.bindLong(4, value.getSortBy());
      }
    };
    this.__insertionAdapterOfNewsArticle = new EntityInsertionAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders. The last three take the embedded author's fields, which are stored
        // in the article row itself rather than in a table of their own.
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
        // The comment count is a primitive, so it is bound straight away with no null branch.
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
        // Booleans are stored as 1 or 0, and loadFeed reads any nonzero value as true. For
        // example, featured true binds 1 here, and on read 1 != 0 gives true again.
        _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasLiked() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final Long _tmp_3;
        // The converter's result, not the Date itself, decides between NULL and a value. If
        // dateToTimestamp returns null, published_at is bound as NULL.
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
        // The images, relatedInfoList and attachmentList columns hold the strings that the
        // converters return. Each column becomes NULL when its converter returns null.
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
        // When the author is null, all three author columns become NULL. On read, loadFeed turns
        // three NULL author columns back into a null Author.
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
        // Twenty-two placeholders in the listed order. endAt is spelled in camel case, unlike the
        // other columns, and loadFeed's SELECT uses that exact spelling.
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
        // The comment count is primitive and always bound. This also holds in the REPLACE and
        // update adapters below.
        stmt.bindLong(3, value.getCommentsTotalCount());
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        final Long _tmp;
        // endAt, published_at and start_at all pass through the same date converter and share its
        // null rule. A null converter result binds NULL at positions 5, 13 and 14.
        _tmp = __converters.dateToTimestamp(value.getEndAt());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        // Six flags follow the 1/0 rule: has_capacity, has_liked, has_rsvped, rsvp_enabled,
        // updating and, further down, has_past and show_terms_conditions.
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
        // Only images and relatedInfoList are stored for events. Unlike news_articles, the events
        // table has no attachmentList column.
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
        // The author goes into the last three positions, 20 to 22. A null author makes all three
        // NULL.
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
    this.__insertionAdapterOfEvent_1 = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Under SQLite's REPLACE rule, the conflicting row is removed and this one is inserted, so
        // every column takes the new value. For example, stored event e1 with has_liked 1 receives
        // an e1 with has_liked false: here it ends as 0, while through the IGNORE adapter it stays
        // 1.
        return "INSERT OR REPLACE INTO `events` (`id`,`body`,`comments_total_count`,`cost`,`endAt`,`has_capacity`,`featured_image_url`,`has_liked`,`has_rsvped`,`rsvp_enabled`,`updating`,`location_name`,`published_at`,`start_at`,`title`,`has_past`,`show_terms_conditions`,`images`,`relatedInfoList`,`author_id`,`author_name`,`author_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The binding matches the IGNORE event adapter position by position. A column added to
      // events must be added at the same position in both insert adapters and in the update
      // adapter.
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
      }
    };
    this.__insertionAdapterOfNewsArticle_1 = new EntityInsertionAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // The same 16 columns as the IGNORE article adapter; only the conflict clause differs.
        return "INSERT OR REPLACE INTO `news_articles` (`id`,`body`,`comments_total_count`,`excerpt`,`featured_image_url`,`featured`,`updating`,`has_liked`,`published_at`,`title`,`images`,`relatedInfoList`,`attachmentList`,`author_id`,`author_name`,`author_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The binding matches the IGNORE article adapter one to one, so the two must be changed
      // together.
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
      }
    };
    this.__updateAdapterOfNewsEventsFeed = new EntityDeletionOrUpdateAdapter<NewsEventsFeed>(__db) {
      @Override
      public String createQuery() {
        // id is set to itself and also matched in WHERE, so position 5 repeats position 1. Under
        // OR ABORT, a constraint failure raises an error. That error propagates out of update()
        // before setTransactionSuccessful, so the transaction rolls back.
        return "UPDATE OR ABORT `news_events_feed` SET `id` = ?,`event_id` = ?,`article_id` = ?,`sort_by` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEventsFeed value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArticleId());
        }
        // sort_by is always bound, so an update also rewrites the row's position in the feed
        // order.
        stmt.bindLong(4, value.getSortBy());
        // WHERE value: a null id binds NULL, and in SQL id = NULL is never true, so such an update
        // changes no rows.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
    this.__updateAdapterOfNewsArticle = new EntityDeletionOrUpdateAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders. Position 17 repeats the id for the WHERE clause, after the 16
        // SET values.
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
        // Author columns are set to NULL when the passed article has no author, which clears any
        // author stored before.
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
        // Match key for WHERE. This is the same id bound at position 1, so the row keeps its key.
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
        // Twenty-three placeholders. Position 23 repeats the id for the WHERE clause, after the 22
        // SET values.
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
        // As with articles, a null author clears positions 20 to 22 in the stored event.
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
        // Match key for WHERE. A null id matches no rows, so such an event update leaves the table
        // unchanged.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every feed row but leaves events and articles in place. Later feed rows can join
        // those items again.
        final String _query = "DELETE FROM news_events_feed";
        return _query;
      }
    };
  }

  /**
   * Writes all the feed rows in one transaction and returns one rowid for each input row, in input
   * order. If any row throws, no row from this call is kept.
   */
  @Override
  public List<Long> insertReplaceOnConflict(final List<NewsEventsFeed> newsEventsFeed) {
    // Fails fast if this thread is inside a suspending Room transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfNewsEventsFeed.insertAndReturnIdsList(newsEventsFeed);
      // Marked successful only once the adapter returns. If the adapter throws, this line is
      // skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so this thread is never left with an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Returns one id for each input article. An article skipped by OR IGNORE because its id already
   * exists comes back as -1, which lets a caller tell new rows from existing ones.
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
   * Same contract as insertNewsIgnoreOnConflict, but for events: stored events keep their values,
   * and each skipped event yields -1 in the returned list.
   */
  @Override
  public List<Long> insertEventsIgnoreOnConflict(final List<Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfEvent.insertAndReturnIdsList(events);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites any stored event that has the same id. Unlike the IGNORE variant it returns
   * nothing, so no rowids are collected.
   */
  @Override
  public void insertEvents(final List<Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent_1.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites any stored article that has the same id. All articles in the list commit together
   * or none do.
   */
  @Override
  public void insertArticles(final List<NewsArticle> articles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsArticle_1.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one feed row, found by its id, inside a transaction. The count of affected rows from
   * handle is dropped, so an update that matched nothing is not reported to the caller.
   */
  @Override
  public void update(final NewsEventsFeed newsEventsFeed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNewsEventsFeed.handle(newsEventsFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the update once for each article inside this single transaction. The whole
   * list commits together, or none of it does if any update throws.
   */
  @Override
  public void updateNews(final List<NewsArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNewsArticle.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each event by id inside one transaction. An event whose id is not stored is silently
   * skipped, because its UPDATE matches no rows.
   */
  @Override
  public void updateEvents(final List<Event> event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEvent.handleMultiple(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default saveNewsEventFeed body inside one outer transaction. Any DAO call
   * on this instance from that body opens a transaction that nests inside this one. On Android,
   * the whole unit commits only if every nested level is marked successful, so the three lists are
   * stored together or not at all.
   */
  @Override
  public void saveNewsEventFeed(final List<Event> eventList, final List<NewsArticle> newsList,
      final List<NewsEventsFeed> feedList) {
    __db.beginTransaction();
    try {
      // Passes this DAO as the receiver, so the default body's calls go through the adapters above
      // and share the open transaction.
      NewsEventsFeedDao.DefaultImpls.saveNewsEventFeed(NewsEventsFeedDao_Impl.this, eventList, newsList, feedList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the feed table inside a transaction. The LiveData from loadFeed then re-runs and, with
   * no feed rows left, delivers an empty list.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and released in finally after it ends,
    // so it goes back for reuse after both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored. Deleting from an already empty table is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is not handed to another call while this
      // transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a LiveData that holds the joined feed: one NewsEventFeedItem for each surviving feed
   * row, with its event, its article or both filled in. The query runs off the calling thread, and
   * runs again after any change to the three tables while the LiveData is observed.
   */
  @Override
  public LiveData<List<NewsEventFeedItem>> loadFeed() {
    // Article columns are aliased with a news_ prefix because events has columns with the same
    // names; without it, the lookups by name below would resolve to the event columns. Rows come
    // in sort_by order, so a later page's rows follow the ones already stored. The list columns
    // are not selected.
    final String _sql = "SELECT events.id as id, events.author_id as author_id, events.author_name as author_name, events.author_image_url as author_image_url, events.body as body, events.comments_total_count as comments_total_count, events.cost as cost, events.endAt as endAt, events.has_capacity as has_capacity, events.featured_image_url as featured_image_url, events.has_liked as has_liked, events.has_rsvped as has_rsvped, events.rsvp_enabled as rsvp_enabled, events.updating as updating, events.location_name as location_name, events.published_at as published_at, events.start_at as start_at, events.title as title, events.has_past as has_past, events.show_terms_conditions as show_terms_conditions, news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.published_at as news_published_at, news_articles.title as news_title FROM news_events_feed LEFT OUTER JOIN events ON news_events_feed.event_id = events.id LEFT OUTER JOIN news_articles ON news_events_feed.article_id = news_articles.id WHERE events.id IS NOT NULL OR news_articles.id IS NOT NULL ORDER BY news_events_feed.sort_by";
    // The query has no bind arguments, hence the count of 0. The same query object is reused on
    // every re-run and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list must name every table that the query reads, because a write to a table left
    // out of it would not refresh the LiveData. The false flag means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"news_events_feed","events","news_articles"}, false, new Callable<List<NewsEventFeedItem>>() {
      @Override
      public List<NewsEventFeedItem> call() throws Exception {
        // Queried without copying the cursor and without a cancellation signal. The finally block
        // closes the cursor even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by alias once per run. A name missing from the SELECT
          // throws here instead of quietly reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final int _cursorIndexOfAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "author_image_url");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfCommentsTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_total_count");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endAt");
          final int _cursorIndexOfHasCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "has_capacity");
          final int _cursorIndexOfFeaturedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image_url");
          final int _cursorIndexOfHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "has_liked");
          final int _cursorIndexOfHasRsvped = CursorUtil.getColumnIndexOrThrow(_cursor, "has_rsvped");
          final int _cursorIndexOfRsvpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rsvp_enabled");
          final int _cursorIndexOfUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "updating");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published_at");
          final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfHasPast = CursorUtil.getColumnIndexOrThrow(_cursor, "has_past");
          final int _cursorIndexOfShowTermsAndConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "show_terms_conditions");
          // The _1 indexes read the news_ aliases, so article fields come from news_articles even
          // where the two tables share a column name.
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
          final int _cursorIndexOfAuthorId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_id");
          final int _cursorIndexOfAuthorName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_name");
          final int _cursorIndexOfAuthorImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_image_url");
          final int _cursorIndexOfBody_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_body");
          final int _cursorIndexOfCommentsTotalCount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_comments_total_count");
          final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "news_excerpt");
          final int _cursorIndexOfFeaturedImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_featured_image_url");
          final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "news_featured");
          final int _cursorIndexOfUpdateInProgress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_updating");
          final int _cursorIndexOfHasLiked_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_has_liked");
          final int _cursorIndexOfPublishedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_published_at");
          final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "news_title");
          // Sized to the cursor's row count up front. Items are added in cursor order, which
          // follows sort_by.
          final List<NewsEventFeedItem> _result = new ArrayList<NewsEventFeedItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _tmpEvent;
            // The event is null only when every event column, author columns included, is NULL,
            // which is what the LEFT OUTER JOIN gives when event_id matches no row. For example, a
            // feed row with event_id NULL and article_id a1 fills only the news_ columns, so this
            // test passes and the item has no event.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfCommentsTotalCount) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfHasCapacity) && _cursor.isNull(_cursorIndexOfFeaturedImageUrl) && _cursor.isNull(_cursorIndexOfHasLiked) && _cursor.isNull(_cursorIndexOfHasRsvped) && _cursor.isNull(_cursorIndexOfRsvpEnabled) && _cursor.isNull(_cursorIndexOfUpdateInProgress) && _cursor.isNull(_cursorIndexOfLocationName) && _cursor.isNull(_cursorIndexOfPublishedAt) && _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfHasPast) && _cursor.isNull(_cursorIndexOfShowTermsAndConditions) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfAuthorImageUrl)) {
              _tmpEvent = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpBody;
              if (_cursor.isNull(_cursorIndexOfBody)) {
                _tmpBody = null;
              } else {
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
              }
              final int _tmpCommentsTotalCount;
              // Read without a null check, since the writers always bind a value to this column.
              _tmpCommentsTotalCount = _cursor.getInt(_cursorIndexOfCommentsTotalCount);
              final String _tmpCost;
              if (_cursor.isNull(_cursorIndexOfCost)) {
                _tmpCost = null;
              } else {
                _tmpCost = _cursor.getString(_cursorIndexOfCost);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfEndAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfEndAt);
              }
              final Date _tmpEndAt;
              // Timestamps turn back into Date through the same converter the writers use. A NULL
              // column passes a null Long in.
              _tmpEndAt = __converters.fromTimestamp(_tmp);
              final boolean _tmpHasCapacity;
              // Any nonzero value reads as true, which mirrors the 1/0 encoding in the bind
              // methods.
              _tmpHasCapacity = _cursor.getInt(_cursorIndexOfHasCapacity) != 0;
              final String _tmpFeaturedImageUrl;
              if (_cursor.isNull(_cursorIndexOfFeaturedImageUrl)) {
                _tmpFeaturedImageUrl = null;
              } else {
                _tmpFeaturedImageUrl = _cursor.getString(_cursorIndexOfFeaturedImageUrl);
              }
              final boolean _tmpHasLiked;
              _tmpHasLiked = _cursor.getInt(_cursorIndexOfHasLiked) != 0;
              final boolean _tmpHasRsvped;
              _tmpHasRsvped = _cursor.getInt(_cursorIndexOfHasRsvped) != 0;
              final boolean _tmpRsvpEnabled;
              _tmpRsvpEnabled = _cursor.getInt(_cursorIndexOfRsvpEnabled) != 0;
              final boolean _tmpUpdateInProgress;
              _tmpUpdateInProgress = _cursor.getInt(_cursorIndexOfUpdateInProgress) != 0;
              final String _tmpLocationName;
              if (_cursor.isNull(_cursorIndexOfLocationName)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
              }
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfPublishedAt);
              }
              final Date _tmpPublishedAt;
              _tmpPublishedAt = __converters.fromTimestamp(_tmp_1);
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStartAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfStartAt);
              }
              final Date _tmpStartAt;
              _tmpStartAt = __converters.fromTimestamp(_tmp_2);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final boolean _tmpHasPast;
              _tmpHasPast = _cursor.getInt(_cursorIndexOfHasPast) != 0;
              final boolean _tmpShowTermsAndConditions;
              _tmpShowTermsAndConditions = _cursor.getInt(_cursorIndexOfShowTermsAndConditions) != 0;
              final Author _tmpAuthor;
              // An Author is built when at least one of its three columns is non-NULL. An author
              // stored with all three fields null therefore reads back as a null Author, not an
              // empty one.
              if (_cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfAuthorImageUrl)) {
                _tmpAuthor = null;
              } else {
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
              }
              // Arguments follow the constructor's order, not the column order. The author comes
              // second here, though its columns come last in the table, and the two trailing
              // parameters receive null.
              _tmpEvent = new Event(_tmpId,_tmpAuthor,_tmpBody,_tmpCommentsTotalCount,_tmpCost,_tmpEndAt,_tmpHasCapacity,_tmpFeaturedImageUrl,_tmpHasLiked,_tmpHasRsvped,_tmpRsvpEnabled,_tmpUpdateInProgress,_tmpLocationName,_tmpPublishedAt,_tmpStartAt,_tmpTitle,_tmpHasPast,_tmpShowTermsAndConditions,null,null);
            }
            final NewsArticle _tmpNewsArticle;
            // The same all-NULL test, on the news_ columns. The WHERE clause guarantees a non-NULL
            // event id or article id on every row, so at least one of the two objects is non-null
            // in every item.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfBody_1) && _cursor.isNull(_cursorIndexOfCommentsTotalCount_1) && _cursor.isNull(_cursorIndexOfExcerpt) && _cursor.isNull(_cursorIndexOfFeaturedImageUrl_1) && _cursor.isNull(_cursorIndexOfFeatured) && _cursor.isNull(_cursorIndexOfUpdateInProgress_1) && _cursor.isNull(_cursorIndexOfHasLiked_1) && _cursor.isNull(_cursorIndexOfPublishedAt_1) && _cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfAuthorId_1) && _cursor.isNull(_cursorIndexOfAuthorName_1) && _cursor.isNull(_cursorIndexOfAuthorImageUrl_1)) {
              _tmpNewsArticle = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpBody_1;
              if (_cursor.isNull(_cursorIndexOfBody_1)) {
                _tmpBody_1 = null;
              } else {
                _tmpBody_1 = _cursor.getString(_cursorIndexOfBody_1);
              }
              final int _tmpCommentsTotalCount_1;
              // Read directly with no null branch, like the event comment count, because the
              // article writers always bind it.
              _tmpCommentsTotalCount_1 = _cursor.getInt(_cursorIndexOfCommentsTotalCount_1);
              final String _tmpExcerpt;
              if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                _tmpExcerpt = null;
              } else {
                _tmpExcerpt = _cursor.getString(_cursorIndexOfExcerpt);
              }
              final String _tmpFeaturedImageUrl_1;
              if (_cursor.isNull(_cursorIndexOfFeaturedImageUrl_1)) {
                _tmpFeaturedImageUrl_1 = null;
              } else {
                _tmpFeaturedImageUrl_1 = _cursor.getString(_cursorIndexOfFeaturedImageUrl_1);
              }
              final boolean _tmpFeatured;
              // news_featured, news_updating and news_has_liked come back true for any nonzero
              // stored value.
              _tmpFeatured = _cursor.getInt(_cursorIndexOfFeatured) != 0;
              final boolean _tmpUpdateInProgress_1;
              _tmpUpdateInProgress_1 = _cursor.getInt(_cursorIndexOfUpdateInProgress_1) != 0;
              final boolean _tmpHasLiked_1;
              _tmpHasLiked_1 = _cursor.getInt(_cursorIndexOfHasLiked_1) != 0;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfPublishedAt_1)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfPublishedAt_1);
              }
              final Date _tmpPublishedAt_1;
              // A NULL news_published_at reaches the converter as a null Long.
              _tmpPublishedAt_1 = __converters.fromTimestamp(_tmp_3);
              final String _tmpTitle_1;
              if (_cursor.isNull(_cursorIndexOfTitle_1)) {
                _tmpTitle_1 = null;
              } else {
                _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
              }
              final Author _tmpAuthor_1;
              // An article author is rebuilt only if one of its three news_author_ columns is
              // non-NULL, by the same rule as the event author.
              if (_cursor.isNull(_cursorIndexOfAuthorId_1) && _cursor.isNull(_cursorIndexOfAuthorName_1) && _cursor.isNull(_cursorIndexOfAuthorImageUrl_1)) {
                _tmpAuthor_1 = null;
              } else {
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
              }
              // The constructor puts the author second and the excerpt after the comment count.
              // The three trailing parameters receive null.
              _tmpNewsArticle = new NewsArticle(_tmpId_1,_tmpAuthor_1,_tmpBody_1,_tmpCommentsTotalCount_1,_tmpExcerpt,_tmpFeaturedImageUrl_1,_tmpFeatured,_tmpUpdateInProgress_1,_tmpHasLiked_1,_tmpPublishedAt_1,_tmpTitle_1,null,null,null);
            }
            // Each feed row becomes exactly one item. A row that points at both an event and an
            // article yields one item with both set, not two items.
            _result.add(new NewsEventFeedItem(_tmpEvent,_tmpNewsArticle));
          }
          // The result is a new list on every run of the query, and the LiveData delivers it to
          // its observers.
          return _result;
        } finally {
          // Closed after every run, so repeated refreshes do not leave cursors open.
          _cursor.close();
        }
      }

      // Returns the pooled query to Room only when this Callable is garbage collected, because
      // every refresh of the LiveData needs the query until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports no converters for the database to supply, because this class creates its own
   * Converters in the field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
