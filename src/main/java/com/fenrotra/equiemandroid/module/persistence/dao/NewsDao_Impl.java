/*
 * Stores news articles and an ordered latest-news feed in SQLite through Room, turning each
 * NewsArticle into one flat news_articles row and back again. The constructor builds insert and
 * update adapters and reusable single-statement writers. All of them share one RoomDatabase and
 * one Converters instance. Each write method runs its statement inside a transaction that commits
 * only if setTransactionSuccessful runs before endTransaction. The feed table holds rows that
 * point at article ids and carry a sort_by key. loadLatestNewsFeed joins the two tables to return
 * articles in that order as LiveData, which re-queries when either table changes. insertOrUpdate
 * and saveLatestNewsFeed pass their work to default implementations on NewsDao instead of running
 * SQL here.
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
import com.fenrotra.equiemandroid.module.persistence.model.Attachment;
import com.fenrotra.equiemandroid.module.persistence.model.Author;
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo;
import com.fenrotra.equiemandroid.module.persistence.model.news.LatestNewsFeed;
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for news articles and the latest news feed, written against the schema in
 * FenrotraDb_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsDao_Impl implements NewsDao {
  // Every adapter and statement is bound to this database. It also provides the transactions and
  // the invalidation tracker that the LiveData queries use.
  private final RoomDatabase __db;

  // Adds articles with INSERT OR IGNORE. An article whose key already exists leaves the stored row
  // as it is instead of overwriting it.
  private final EntityInsertionAdapter<NewsArticle> __insertionAdapterOfNewsArticle;

  // Adds feed rows with INSERT OR REPLACE, so a row with a conflicting key replaces the old row.
  private final EntityInsertionAdapter<LatestNewsFeed> __insertionAdapterOfLatestNewsFeed;

  // Rewrites every column of the article row that matches the object's id.
  private final EntityDeletionOrUpdateAdapter<NewsArticle> __updateAdapterOfNewsArticle;

  private final EntityDeletionOrUpdateAdapter<LatestNewsFeed> __updateAdapterOfLatestNewsFeed;

  // Reusable compiled statements. Each method acquires one before use and releases it in a finally
  // block, so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearAllLatestNewsFeed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLatestNews;

  private final SharedSQLiteStatement __preparedStmtOfUpdateInProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLike;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCommentsCount;

  // This one converter instance flattens dates and lists into columns when binding and rebuilds
  // them when reading. getRequiredConverters stays empty because the instance is created here.
  private final Converters __converters = new Converters();

  // Each adapter and statement only holds its SQL at this point. Room compiles the query the first
  // time the object is used.
  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsArticle = new EntityInsertionAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // The sixteen placeholders follow the column list in order, and bind fills them with the
        // same numbering. The three author_ columns hold the embedded Author's fields. Because of
        // OR IGNORE, inserting a duplicate id keeps the stored row, including its has_liked and
        // comments_total_count values.
        return "INSERT OR IGNORE INTO `news_articles` (`id`,`body`,`comments_total_count`,`excerpt`,`featured_image_url`,`featured`,`updating`,`has_liked`,`published_at`,`title`,`images`,`relatedInfoList`,`attachmentList`,`author_id`,`author_name`,`author_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsArticle value) {
        // Nullable strings are bound as SQL NULL, because bindString does not accept a null value.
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
        // Booleans are stored as the integers 1 or 0, since SQLite has no boolean type. The
        // readers below treat any nonzero value as true.
        _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasLiked() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final Long _tmp_3;
        // The date becomes a Long timestamp through the converter. A null date, or a null result
        // from the converter, binds NULL.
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
        // The image list, related info and attachments are each serialised to a single JSON text
        // column. If the converter returns null, the column is NULL.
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
        // Author is embedded in this row rather than kept in its own table. Its three fields fill
        // columns 14 to 16, and a null Author binds NULL to all three. When reading, three NULLs
        // give a null Author, so an Author whose fields are all null also reads back as null.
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
    this.__insertionAdapterOfLatestNewsFeed = new EntityInsertionAdapter<LatestNewsFeed>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, a feed row whose key already exists is removed and stored again with the
        // new article_id and sort_by.
        return "INSERT OR REPLACE INTO `latest_news_feed` (`id`,`article_id`,`sort_by`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LatestNewsFeed value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArticleId());
        }
        // sort_by is a primitive, so a value is always bound. It is the ordering key used by
        // loadLatestNewsFeed.
        stmt.bindLong(3, value.getSortBy());
      }
    };
    this.__updateAdapterOfNewsArticle = new EntityDeletionOrUpdateAdapter<NewsArticle>(__db) {
      @Override
      public String createQuery() {
        // The row is found by the id bound at position 17, and every column, id included, is
        // rewritten from the object. A null id makes WHERE id = NULL match no row, so nothing
        // changes. OR REPLACE means a write that would break a uniqueness constraint removes the
        // conflicting row instead of failing.
        return "UPDATE OR REPLACE `news_articles` SET `id` = ?,`body` = ?,`comments_total_count` = ?,`excerpt` = ?,`featured_image_url` = ?,`featured` = ?,`updating` = ?,`has_liked` = ?,`published_at` = ?,`title` = ?,`images` = ?,`relatedInfoList` = ?,`attachmentList` = ?,`author_id` = ?,`author_name` = ?,`author_image_url` = ? WHERE `id` = ?";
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
        // Position 17 repeats the id for the WHERE clause, so the update can only reach the row
        // that already has this article's id.
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId());
        }
      }
    };
    this.__updateAdapterOfLatestNewsFeed = new EntityDeletionOrUpdateAdapter<LatestNewsFeed>(__db) {
      @Override
      public String createQuery() {
        // Follows the same pattern as the article update: the id is written back and is also bound
        // at position 4 to select the row.
        return "UPDATE OR REPLACE `latest_news_feed` SET `id` = ?,`article_id` = ?,`sort_by` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LatestNewsFeed value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArticleId());
        }
        stmt.bindLong(3, value.getSortBy());
        // Both id slots read the same getter, so a null id binds NULL twice and the update matches
        // no row.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearAllLatestNewsFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every feed row but leaves news_articles untouched, so the articles themselves
        // stay stored.
        final String _query = "DELETE FROM latest_news_feed";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLatestNews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps one row per article_id and deletes the other feed rows, so duplicate entries for
        // an article collapse to one. The subquery selects id while grouping by article_id, so
        // SQLite returns one id from each group. For rows (1,a), (2,b) and (3,a), it returns 2 for
        // b and one of 1 or 3 for a, and the other a row is deleted. The ORDER BY only orders the
        // subquery's output and does not decide which ids are kept.
        final String _query = "DELETE FROM latest_news_feed where id NOT IN (select id from latest_news_feed group by article_id order by id asc)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The column is called updating while the model calls it updateInProgress. The read side
        // maps it back through the cursor index for updating.
        final String _query = "UPDATE news_articles SET updating = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLike = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE news_articles SET has_liked = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCommentsCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE news_articles SET comments_total_count = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertIgnoreOnConflict(final NewsArticle news) {
    // Room check that this blocking method is not being run inside a suspending, coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's SQLite rowid, not the article's string id. An ignored duplicate
      // gives -1.
      long _result = __insertionAdapterOfNewsArticle.insertAndReturnId(news);
      // endTransaction commits only if this line has run. If the insert throws, the finally block
      // ends the transaction without it and the write is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertIgnoreOnConflict(final List<NewsArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per input article, in input order, with -1 wherever a duplicate was
      // ignored. All the inserts share one transaction, so an exception rolls back the whole
      // batch.
      List<Long> _result = __insertionAdapterOfNewsArticle.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final NewsArticle news) {
    // Calls the default method on NewsDao and passes this instance as the DAO for it to work on.
    NewsDao.DefaultImpls.insertOrUpdate(NewsDao_Impl.this, news);
  }

  @Override
  public void insertOrUpdate(final List<NewsArticle> news) {
    // Same hand-off as the single-article overload, this time with the whole list.
    NewsDao.DefaultImpls.insertOrUpdate(NewsDao_Impl.this, news);
  }

  @Override
  public void saveLatestNewsFeed(final List<NewsArticle> news, final List<LatestNewsFeed> latestNewsFeed) {
    // The transaction opens before the default implementation runs, so every write it makes nests
    // inside it. With Android's nested transactions, an exception or an inner transaction that
    // ends unsuccessfully rolls back all of those writes together.
    __db.beginTransaction();
    try {
      NewsDao.DefaultImpls.saveLatestNewsFeed(NewsDao_Impl.this, news, latestNewsFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNewsFeed(final List<LatestNewsFeed> latestNewsFeed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A plain insert through the REPLACE adapter that discards the rowids. It behaves like
      // insertLatestNewsFeedReplaceOnConflict without returning anything.
      __insertionAdapterOfLatestNewsFeed.insert(latestNewsFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertLatestNewsFeedReplaceOnConflict(final List<LatestNewsFeed> latestNewsFeed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of each feed row, in input order. Replaced rows still report the rowid
      // of the new row.
      List<Long> _result = __insertionAdapterOfLatestNewsFeed.insertAndReturnIdsList(latestNewsFeed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NewsArticle news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the row by the article's id. If no row matches, this is not an error; the
      // statement simply changes nothing.
      __updateAdapterOfNewsArticle.handle(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<NewsArticle> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per article, all inside this one transaction, so a failure part-way
      // rolls back the earlier updates too.
      __updateAdapterOfNewsArticle.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLatestNewsFeed(final List<LatestNewsFeed> latestNewsFeed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each feed row is updated by its own id, inside one transaction for the whole list.
      __updateAdapterOfLatestNewsFeed.handleMultiple(latestNewsFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllLatestNewsFeed() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends. That
    // way it goes back for reuse even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllLatestNewsFeed.acquire();
    __db.beginTransaction();
    try {
      // Deletes every feed row. The count of removed rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllLatestNewsFeed.release(_stmt);
    }
  }

  @Override
  public void deleteLatestNews() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLatestNews.acquire();
    __db.beginTransaction();
    try {
      // Runs the de-duplicating delete described at its SQL above. Rows with distinct article_id
      // values are never removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLatestNews.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NewsArticle>> loadLatestNewsFeed() {
    // An inner join: feed rows whose article_id has no stored article are dropped, and an article
    // listed twice in the feed appears twice. Rows come back in ascending sort_by, and ties have
    // no fixed order.
    final String _sql = "SELECT news_articles.* FROM news_articles JOIN latest_news_feed ON latest_news_feed.article_id = news_articles.id ORDER BY latest_news_feed.sort_by";
    // The query takes no arguments, so one statement can be re-run unchanged on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so the list is re-queried whenever either one changes, for example
    // after a feed save or a like update. The false flag means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"news_articles","latest_news_feed"}, false, new Callable<List<NewsArticle>>() {
      @Override
      public List<NewsArticle> call() throws Exception {
        // Runs each time the LiveData becomes active or a watched table changes, and reads the
        // whole result again from the start.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, and a missing column throws
          // rather than reading the wrong data. Because the query selects only news_articles.*,
          // the feed's own columns are not present.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfCommentsTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_total_count");
          final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
          final int _cursorIndexOfFeaturedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image_url");
          final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
          final int _cursorIndexOfUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "updating");
          final int _cursorIndexOfHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "has_liked");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRelatedInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedInfoList");
          final int _cursorIndexOfAttachmentList = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentList");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final int _cursorIndexOfAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "author_image_url");
          // The list is sized from the cursor's row count, so it does not need to grow while being
          // filled.
          final List<NewsArticle> _result = new ArrayList<NewsArticle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsArticle _item;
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFeatured);
            // Any nonzero stored value reads as true, which matches the 1 or 0 written by the
            // adapters.
            _tmpFeatured = _tmp != 0;
            final boolean _tmpUpdateInProgress;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUpdateInProgress);
            _tmpUpdateInProgress = _tmp_1 != 0;
            final boolean _tmpHasLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasLiked);
            _tmpHasLiked = _tmp_2 != 0;
            final Date _tmpPublishedAt;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfPublishedAt);
            }
            // A NULL published_at passes null to the converter instead of a timestamp.
            _tmpPublishedAt = __converters.fromTimestamp(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<String> _tmpImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImages);
            }
            // Each JSON column goes back through its converter, and NULL is passed through as
            // null.
            _tmpImages = __converters.jsonToImages(_tmp_4);
            final List<RelatedInfo> _tmpRelatedInfoList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfRelatedInfoList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfRelatedInfoList);
            }
            _tmpRelatedInfoList = __converters.jsonToRelatedInfoList(_tmp_5);
            final List<Attachment> _tmpAttachmentList;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAttachmentList)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAttachmentList);
            }
            _tmpAttachmentList = __converters.jsonToAttachmentList(_tmp_6);
            final Author _tmpAuthor;
            // An Author is built only if at least one of its three columns is non-null. For
            // example, a row with only author_name set gives Author(null, name, null).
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
            // The constructor's argument order differs from the column order; the Author comes
            // second here.
            _item = new NewsArticle(_tmpId,_tmpAuthor,_tmpBody,_tmpCommentsTotalCount,_tmpExcerpt,_tmpFeaturedImageUrl,_tmpFeatured,_tmpUpdateInProgress,_tmpHasLiked,_tmpPublishedAt,_tmpTitle,_tmpImages,_tmpRelatedInfoList,_tmpAttachmentList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a column lookup or a converter throws. The exception then
          // propagates out of call.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same statement is reused on every re-query. It goes back to Room's pool only when
        // this Callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<NewsArticle> loadById(final String id) {
    // The id is bound once at call time and fixed for the lifetime of the returned LiveData.
    final String _sql = "select * from news_articles where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      // A null id binds NULL. Since id = NULL is never true, the LiveData then emits null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Only news_articles is watched, so changes to the feed table do not re-run this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"news_articles"}, false, new Callable<NewsArticle>() {
      @Override
      public NewsArticle call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfCommentsTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_total_count");
          final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
          final int _cursorIndexOfFeaturedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image_url");
          final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
          final int _cursorIndexOfUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "updating");
          final int _cursorIndexOfHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "has_liked");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRelatedInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedInfoList");
          final int _cursorIndexOfAttachmentList = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentList");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final int _cursorIndexOfAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "author_image_url");
          final NewsArticle _result;
          // Only the first matching row is used. With no match the result is null, and the
          // LiveData delivers that as its value.
          if(_cursor.moveToFirst()) {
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFeatured);
            _tmpFeatured = _tmp != 0;
            final boolean _tmpUpdateInProgress;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUpdateInProgress);
            _tmpUpdateInProgress = _tmp_1 != 0;
            final boolean _tmpHasLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasLiked);
            _tmpHasLiked = _tmp_2 != 0;
            final Date _tmpPublishedAt;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfPublishedAt);
            }
            _tmpPublishedAt = __converters.fromTimestamp(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<String> _tmpImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = __converters.jsonToImages(_tmp_4);
            final List<RelatedInfo> _tmpRelatedInfoList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfRelatedInfoList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfRelatedInfoList);
            }
            _tmpRelatedInfoList = __converters.jsonToRelatedInfoList(_tmp_5);
            final List<Attachment> _tmpAttachmentList;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAttachmentList)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAttachmentList);
            }
            _tmpAttachmentList = __converters.jsonToAttachmentList(_tmp_6);
            final Author _tmpAuthor;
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
            _result = new NewsArticle(_tmpId,_tmpAuthor,_tmpBody,_tmpCommentsTotalCount,_tmpExcerpt,_tmpFeaturedImageUrl,_tmpFeatured,_tmpUpdateInProgress,_tmpHasLiked,_tmpPublishedAt,_tmpTitle,_tmpImages,_tmpRelatedInfoList,_tmpAttachmentList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void updateInProgress(final String id, final boolean isUpdateInProgress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInProgress.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Changes only the updating flag and leaves every other column as stored. The value is bound
    // as 1 or 0, the same encoding the adapters use.
    _tmp = isUpdateInProgress ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null id binds NULL, so no row is updated.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding happens outside the transaction; only the execute runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateInProgress.release(_stmt);
    }
  }

  @Override
  public void updateLike(final String id, final boolean hasLiked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLike.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Changes only has_liked, stored as 1 or 0. A row whose id does not match is left as it is.
    _tmp = hasLiked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null id binds NULL and matches no row.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLike.release(_stmt);
    }
  }

  @Override
  public void updateCommentsCount(final String id, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCommentsCount.acquire();
    int _argIndex = 1;
    // The count is stored exactly as given. It overwrites comments_total_count rather than adding
    // to it.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // A missing article is not an error here; the update just affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCommentsCount.release(_stmt);
    }
  }

  // Returns an empty list; the Converters this class uses is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
