/*
 * Stores and reads a trending feed in Room: feed rows in trending_feed that each point at a news
 * article and/or an event by id, plus the article and event rows they point at. Each write method
 * takes a list, wraps it in its own transaction on the shared RoomDatabase and hands it to one
 * statement adapter, so a batch commits whole or not at all. Inserts ignore rows whose key already
 * exists, and updates rewrite every column of the row with the same id. The single read joins the
 * three tables and returns LiveData that re-runs the join whenever any of them changes. All date
 * and list columns pass through one Converters instance in both directions, so a stored value
 * always round-trips through the same conversion.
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
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeed;
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeedItem;
import com.fenrotra.equiemandroid.module.persistence.model.event.Event;
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrendingFeedDao_Impl implements TrendingFeedDao {
  // Database that every statement, transaction and LiveData in this class runs against; the
  // transactions here are begun and ended on it directly.
  private final RoomDatabase __db;

  // Binds a TrendingFeed into a reusable INSERT OR IGNORE statement;
  // insertTrendingFeedIgnoreOnConflict is its only user.
  private final EntityInsertionAdapter<TrendingFeed> __insertionAdapterOfTrendingFeed;

  // Insert statement for news_articles; the 16 bound columns must match the column list in
  // createQuery one for one.
  private final EntityInsertionAdapter<NewsArticle> __insertionAdapterOfNewsArticle;

  // Insert statement for events with 22 bound columns, the author columns last, as in createQuery.
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  // Update statement for news_articles that binds all 16 columns and then the id once more for the
  // WHERE clause.
  private final EntityDeletionOrUpdateAdapter<NewsArticle> __updateAdapterOfNewsArticle;

  // Update statement for events: 22 SET values and then the id for the WHERE clause, 23 bindings
  // in all.
  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  // Shared DELETE statement that deleteAll acquires and releases per call instead of compiling it
  // each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts dates to epoch-style Long values and image, related-info and attachment lists to JSON
  // strings, and back; the binders and the cursor reader share it, so both directions use the same
  // format.
  private final Converters __converters = new Converters();

  // Builds all adapters and the shared delete statement up front against the given database; each
  // compiles its SQL lazily through createQuery and reuses it across calls.
  public TrendingFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrendingFeed = new EntityInsertionAdapter<TrendingFeed>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row whose key already exists is skipped without error, and the
        // existing row is kept unchanged rather than overwritten.
        return "INSERT OR IGNORE INTO `trending_feed` (`id`,`news_id`,`event_id`,`sort_by`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrendingFeed value) {
        // Each nullable value becomes SQL NULL explicitly, because a bind index left unset would
        // keep whatever the reused statement was bound to before.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // The id is bound as its int value into column 1; a null id binds NULL instead.
          stmt.bindLong(1, value.getId().intValue());
        }
        if (value.getNewsId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNewsId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventId());
        }
        // sort_by is a primitive and never NULL; loadTrendingFeed orders the feed by this value,
        // so equal values give no fixed relative order.
        stmt.bindLong(4, value.getSortBy());
      }
    };
    this.__insertionAdapterOfNewsArticle = new EntityInsertionAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are numbered by position, so the bind indices below (1 to 16) must follow
        // this column order exactly; adding a column means changing both places.
        return "INSERT OR IGNORE INTO `news_articles` (`id`,`body`,`comments_total_count`,`excerpt`,`featured_image_url`,`featured`,`updating`,`has_liked`,`published_at`,`title`,`images`,`relatedInfoList`,`attachmentList`,`author_id`,`author_name`,`author_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsArticle value) {
        // A null id binds NULL; whether the table accepts that depends on its schema, which the
        // insert does not check.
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
        // Primitive count, so it is always bound as a number, never NULL.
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
        // Booleans are stored as 1 for true and 0 for false; the reader in loadTrendingFeed turns
        // any non-zero value back into true.
        _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasLiked() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final Long _tmp_3;
        // The date goes through the shared converter; a null result is stored as NULL, otherwise
        // the Long timestamp is bound.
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
        // The image list is stored as one JSON string; if the converter returns null the column is
        // NULL.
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
        // The Author is embedded as three flat columns, author_id, author_name and
        // author_image_url, not a separate table.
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
          // With no Author all three author columns are NULL, which is exactly the case the reader
          // maps back to a null Author.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // 22 columns, bound 1 to 22 below in this order; unlike news_articles there is no
        // attachmentList column for events.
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
        // comments_total_count is a primitive and is bound as a number; the next field, cost, is a
        // nullable string.
        stmt.bindLong(3, value.getCommentsTotalCount());
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        final Long _tmp;
        // endAt, published_at and start_at all use the same dateToTimestamp conversion; each null
        // date becomes NULL in its column.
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
        // Event author columns are 20 to 22; a null Author writes NULL to all three.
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
    this.__updateAdapterOfNewsArticle = new EntityDeletionOrUpdateAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw, which leaves the
        // enclosing transaction unmarked so updateNews rolls the whole batch back.
        return "UPDATE OR ABORT `news_articles` SET `id` = ?,`body` = ?,`comments_total_count` = ?,`excerpt` = ?,`featured_image_url` = ?,`featured` = ?,`updating` = ?,`has_liked` = ?,`published_at` = ?,`title` = ?,`images` = ?,`relatedInfoList` = ?,`attachmentList` = ?,`author_id` = ?,`author_name` = ?,`author_image_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsArticle value) {
        // Index 1 sets the id column to the id the row is matched on, so the key itself stays the
        // same.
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
        // Index 17 is the WHERE id = ? placeholder; a NewsArticle with no stored row of that id
        // updates nothing and raises no error.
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
        // 22 SET placeholders plus the WHERE id placeholder at index 23.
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
        // Index 23 binds the id for the WHERE clause; it is the same value as index 1.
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
        // Deletes every feed row but leaves news_articles and events untouched, so articles and
        // events stay stored after the feed is cleared.
        final String _query = "DELETE FROM trending_feed";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertTrendingFeedIgnoreOnConflict(final List<TrendingFeed> feed) {
    // Throws if called while a coroutine-style suspending transaction is open, since this blocking
    // method would otherwise run outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the insert once per element; each returned id is the new row id, or -1
      // where OR IGNORE skipped the row. Example: three feeds whose second key already exists give
      // a list like [5, -1, 6].
      List<Long> _result = __insertionAdapterOfTrendingFeed.insertAndReturnIdsList(feed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction even when an insert throws; without setTransactionSuccessful having
      // run, every row of this batch is rolled back.
      __db.endTransaction();
    }
  }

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

  @Override
  public List<Long> insertEventIgnoreOnConflict(final List<Event> events) {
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

  @Override
  public void updateNews(final List<NewsArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per article in list order; all of them share this one transaction, so
      // a failure in any article undoes the others.
      __updateAdapterOfNewsArticle.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvent(final List<Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after it ends, so
    // no other caller can reuse it while this delete is in progress.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared slot even after a failure, so the next deleteAll can
      // reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<TrendingFeedItem>> loadTrendingFeed() {
    // Each trending_feed row is left-joined to at most one article and one event. The WHERE drops
    // feed rows whose article and event are both absent from their tables, so a feed entry
    // pointing at an item that is not stored never reaches the list. Both tables share column
    // names such as id, body and title, so every column is aliased with a news_ or event_ prefix.
    // The cursor lookups below find columns by these aliases and throw if one is renamed here
    // alone. Rows come in sort_by order, the response's order that the repository stored.
    final String _sql = "SELECT news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.title as news_title, news_articles.images as news_images, events.id as event_id, events.author_id as event_author_id, events.author_name as event_author_name, events.author_image_url as event_author_image_url, events.body as event_body, events.comments_total_count as event_comments_total_count, events.cost as event_cost, events.endAt as event_endAt, events.has_capacity as event_has_capacity, events.featured_image_url as event_featured_image_url, events.has_liked as event_has_liked, events.has_rsvped as event_has_rsvped, events.rsvp_enabled as event_rsvp_enabled, events.updating as event_updating, events.location_name as event_location_name, events.published_at as event_published_at, events.start_at as event_start_at, events.title as event_title, events.has_past as event_has_past, events.images as event_images, events.show_terms_conditions as event_show_terms_conditions FROM trending_feed LEFT OUTER JOIN news_articles on trending_feed.news_id = news_articles.id LEFT OUTER JOIN events on trending_feed.event_id = events.id WHERE news_articles.id IS NOT NULL OR events.id IS NOT NULL ORDER BY trending_feed.sort_by";
    // No placeholders, so the query is acquired with zero arguments and the same statement serves
    // every re-run of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches all three joined tables: a change to trending_feed, news_articles or
    // events re-runs the callable and posts a fresh list. The false argument means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"trending_feed",
        "news_articles", "events"}, false, new Callable<List<TrendingFeedItem>>() {
      @Override
      public List<TrendingFeedItem> call() throws Exception {
        // Runs on a background thread each time the LiveData is active and invalidated; the cursor
        // is closed in the finally block below whether the mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once per run by alias; a missing alias throws here,
          // before any row is read.
          final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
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
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfEventAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_id");
          final int _cursorIndexOfEventAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_name");
          final int _cursorIndexOfEventAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_image_url");
          final int _cursorIndexOfEventBody = CursorUtil.getColumnIndexOrThrow(_cursor, "event_body");
          final int _cursorIndexOfEventCommentsTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "event_comments_total_count");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "event_cost");
          final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_endAt");
          final int _cursorIndexOfHasCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_capacity");
          final int _cursorIndexOfEventFeaturedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "event_featured_image_url");
          final int _cursorIndexOfEventHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_liked");
          final int _cursorIndexOfHasRsvped = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_rsvped");
          final int _cursorIndexOfIsRsvpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "event_rsvp_enabled");
          final int _cursorIndexOfEventIsUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "event_updating");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_location_name");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_published_at");
          final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_at");
          final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "event_title");
          final int _cursorIndexOfHasPast = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_past");
          final int _cursorIndexOfEventImages = CursorUtil.getColumnIndexOrThrow(_cursor, "event_images");
          final int _cursorIndexOfShowTermsAndConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "event_show_terms_conditions");
          // Sized to the row count so the list does not grow while rows are added.
          final List<TrendingFeedItem> _result = new ArrayList<TrendingFeedItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrendingFeedItem _item;
            final NewsArticle _tmpNews;
            // A news article is built only if at least one news column is non-NULL. When the LEFT
            // JOIN found no article every news column is NULL, so the news stays null. Example: a
            // feed row with event_id set and news_id NULL yields only an event.
            if (! (_cursor.isNull(_cursorIndexOfNewsId) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfCommentsTotalCount) && _cursor.isNull(_cursorIndexOfExcerpt) && _cursor.isNull(_cursorIndexOfFeaturedImageUrl) && _cursor.isNull(_cursorIndexOfIsFeatured) && _cursor.isNull(_cursorIndexOfIsUpdateInProgress) && _cursor.isNull(_cursorIndexOfHasLiked) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfAuthorImageUrl))) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfNewsId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfNewsId);
              }
              final String _tmpBody;
              if (_cursor.isNull(_cursorIndexOfBody)) {
                _tmpBody = null;
              } else {
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
              }
              final int _tmpCommentsTotalCount;
              // getInt on a NULL column reads as 0, so an article row with no count still gets 0
              // here.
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
              final boolean _tmpIsFeatured;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
              // Any non-zero stored value reads as true; NULL reads as 0 and therefore false.
              _tmpIsFeatured = _tmp != 0;
              final boolean _tmpIsUpdateInProgress;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpdateInProgress);
              _tmpIsUpdateInProgress = _tmp_1 != 0;
              final boolean _tmpHasLiked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasLiked);
              _tmpHasLiked = _tmp_2 != 0;
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final List<String> _tmpImages;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfImages);
              }
              // The JSON string, or null, goes back through the converter that wrote it, so the
              // image list's format is decided in Converters alone.
              _tmpImages = __converters.jsonToImages(_tmp_3);
              final Author _tmpAuthor;
              // An Author is created only if at least one of its three columns is non-NULL; all
              // three NULL, as written for a null author, gives a null Author.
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
              // Only the selected columns are read; published_at, relatedInfoList and
              // attachmentList of news_articles are not in the select list, and the constructor
              // gets literal nulls in the remaining positions.
              _tmpNews = new NewsArticle(_tmpId,_tmpAuthor,_tmpBody,_tmpCommentsTotalCount,_tmpExcerpt,_tmpFeaturedImageUrl,_tmpIsFeatured,_tmpIsUpdateInProgress,_tmpHasLiked,null,_tmpTitle,_tmpImages,null,null);
            } else {
              _tmpNews = null;
            }
            final Event _tmpEvent;
            // Same rule for events: the Event is built when any event column, author columns
            // included, is non-NULL, and stays null when the join found no event.
            if (! (_cursor.isNull(_cursorIndexOfEventId) && _cursor.isNull(_cursorIndexOfEventBody) && _cursor.isNull(_cursorIndexOfEventCommentsTotalCount) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfHasCapacity) && _cursor.isNull(_cursorIndexOfEventFeaturedImageUrl) && _cursor.isNull(_cursorIndexOfEventHasLiked) && _cursor.isNull(_cursorIndexOfHasRsvped) && _cursor.isNull(_cursorIndexOfIsRsvpEnabled) && _cursor.isNull(_cursorIndexOfEventIsUpdateInProgress) && _cursor.isNull(_cursorIndexOfLocationName) && _cursor.isNull(_cursorIndexOfPublishedAt) && _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfEventTitle) && _cursor.isNull(_cursorIndexOfHasPast) && _cursor.isNull(_cursorIndexOfEventImages) && _cursor.isNull(_cursorIndexOfShowTermsAndConditions) && _cursor.isNull(_cursorIndexOfEventAuthorId) && _cursor.isNull(_cursorIndexOfEventAuthorName) && _cursor.isNull(_cursorIndexOfEventAuthorImageUrl))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfEventId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfEventId);
              }
              final String _tmpBody_1;
              if (_cursor.isNull(_cursorIndexOfEventBody)) {
                _tmpBody_1 = null;
              } else {
                _tmpBody_1 = _cursor.getString(_cursorIndexOfEventBody);
              }
              final int _tmpCommentsTotalCount_1;
              // As with news, a NULL count reads as 0.
              _tmpCommentsTotalCount_1 = _cursor.getInt(_cursorIndexOfEventCommentsTotalCount);
              final String _tmpCost;
              if (_cursor.isNull(_cursorIndexOfCost)) {
                _tmpCost = null;
              } else {
                _tmpCost = _cursor.getString(_cursorIndexOfCost);
              }
              final Date _tmpEndAt;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEndAt)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfEndAt);
              }
              // fromTimestamp receives null for a NULL column and otherwise the stored Long; what
              // it returns for null is up to Converters.
              _tmpEndAt = __converters.fromTimestamp(_tmp_4);
              final boolean _tmpHasCapacity;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasCapacity);
              _tmpHasCapacity = _tmp_5 != 0;
              final String _tmpFeaturedImageUrl_1;
              if (_cursor.isNull(_cursorIndexOfEventFeaturedImageUrl)) {
                _tmpFeaturedImageUrl_1 = null;
              } else {
                _tmpFeaturedImageUrl_1 = _cursor.getString(_cursorIndexOfEventFeaturedImageUrl);
              }
              final boolean _tmpHasLiked_1;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfEventHasLiked);
              _tmpHasLiked_1 = _tmp_6 != 0;
              final boolean _tmpHasRsvped;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfHasRsvped);
              _tmpHasRsvped = _tmp_7 != 0;
              final boolean _tmpIsRsvpEnabled;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsRsvpEnabled);
              _tmpIsRsvpEnabled = _tmp_8 != 0;
              final boolean _tmpIsUpdateInProgress_1;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfEventIsUpdateInProgress);
              _tmpIsUpdateInProgress_1 = _tmp_9 != 0;
              final String _tmpLocationName;
              if (_cursor.isNull(_cursorIndexOfLocationName)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
              }
              final Date _tmpPublishedAt;
              final Long _tmp_10;
              if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfPublishedAt);
              }
              _tmpPublishedAt = __converters.fromTimestamp(_tmp_10);
              final Date _tmpStartAt;
              final Long _tmp_11;
              if (_cursor.isNull(_cursorIndexOfStartAt)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getLong(_cursorIndexOfStartAt);
              }
              _tmpStartAt = __converters.fromTimestamp(_tmp_11);
              final String _tmpTitle_1;
              if (_cursor.isNull(_cursorIndexOfEventTitle)) {
                _tmpTitle_1 = null;
              } else {
                _tmpTitle_1 = _cursor.getString(_cursorIndexOfEventTitle);
              }
              final boolean _tmpHasPast;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfHasPast);
              _tmpHasPast = _tmp_12 != 0;
              final List<String> _tmpImages_1;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfEventImages)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfEventImages);
              }
              _tmpImages_1 = __converters.jsonToImages(_tmp_13);
              final boolean _tmpShowTermsAndConditions;
              final int _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfShowTermsAndConditions);
              _tmpShowTermsAndConditions = _tmp_14 != 0;
              final Author _tmpAuthor_1;
              if (! (_cursor.isNull(_cursorIndexOfEventAuthorId) && _cursor.isNull(_cursorIndexOfEventAuthorName) && _cursor.isNull(_cursorIndexOfEventAuthorImageUrl))) {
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
              } else {
                _tmpAuthor_1 = null;
              }
              // The event's relatedInfoList column is not selected, so a literal null is passed
              // where the select list has no value.
              _tmpEvent = new Event(_tmpId_1,_tmpAuthor_1,_tmpBody_1,_tmpCommentsTotalCount_1,_tmpCost,_tmpEndAt,_tmpHasCapacity,_tmpFeaturedImageUrl_1,_tmpHasLiked_1,_tmpHasRsvped,_tmpIsRsvpEnabled,_tmpIsUpdateInProgress_1,_tmpLocationName,_tmpPublishedAt,_tmpStartAt,_tmpTitle_1,_tmpHasPast,_tmpShowTermsAndConditions,_tmpImages_1,null);
            } else {
              _tmpEvent = null;
            }
            // Each surviving feed row yields one item holding whichever of the event and the news
            // was found; the WHERE clause guarantees at least one is present, and rows stay in
            // sort_by order.
            _item = new TrendingFeedItem(null,_tmpEvent,_tmpNews);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query statement lives as long as the callable, because every invalidation re-runs
        // it, so it is returned to Room's pool only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // This runs the implementation on the TrendingFeedDao interface in one transaction, so its three
  // inserts commit together or not at all.
  @Override
  public void insertTrendingFeed(final List<NewsArticle> news, final List<Event> event,
      final List<TrendingFeed> feed) {
    // Unlike the other writers this method does not assert against a suspending transaction; it
    // opens a plain one, and transactions begun inside it on the same database join this outer
    // one.
    __db.beginTransaction();
    try {
      // Runs the interface's own body with this instance; the transaction is marked successful
      // only if that body returns normally, and if it throws, endTransaction rolls back everything
      // it wrote.
      TrendingFeedDao.DefaultImpls.insertTrendingFeed(this, news, event, feed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because the Converters instance is created in this class itself, so the
  // database builder does not have to supply any converter for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
