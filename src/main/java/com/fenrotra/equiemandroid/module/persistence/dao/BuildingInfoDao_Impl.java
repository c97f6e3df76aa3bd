/*
 * Stores building info articles and a separate feed table of article ids in SQLite through Room,
 * and reads them back as LiveData. Writes bind each entity field onto a prepared statement. Dates
 * become epoch longs, and related-info and attachment lists become JSON text, all through one
 * shared Converters instance; reads run the same conversions in reverse. Every direct write runs
 * in its own transaction. The insert-or-update and feed-save methods forward to the interface's
 * default implementations, which call back into this object; feed saving is wrapped in one outer
 * transaction.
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
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo;
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle;
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticleFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for building info articles and the building info feed, written against the
 * schema in FenrotraDb_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BuildingInfoDao_Impl implements BuildingInfoDao {
  // Database that every adapter and shared statement is bound to; each method begins and ends its
  // transactions on it.
  private final RoomDatabase __db;

  // INSERT OR IGNORE adapter, so inserting an article whose key already exists leaves the stored
  // row unchanged instead of failing.
  private final EntityInsertionAdapter<BuildingInfoArticle> __insertionAdapterOfBuildingInfoArticle;

  // Update adapter keyed on the article id; it only touches a row that already exists.
  private final EntityDeletionOrUpdateAdapter<BuildingInfoArticle> __updateAdapterOfBuildingInfoArticle;

  private final EntityInsertionAdapter<BuildingInfoArticleFeed> __insertionAdapterOfBuildingInfoArticleFeed;

  private final EntityDeletionOrUpdateAdapter<BuildingInfoArticleFeed> __updateAdapterOfBuildingInfoArticleFeed;

  // Shared statements are compiled once and reused; each use must pair acquire with release so the
  // cached statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBuildingInfoArticlesFeed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The same converter instance serialises values when binding and parses them when reading, so
  // both directions stay consistent.
  private final Converters __converters = new Converters();

  public BuildingInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuildingInfoArticle = new EntityInsertionAdapter<BuildingInfoArticle>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes 1 to 8 used below; reordering one without the
        // other would store values in the wrong columns.
        return "INSERT OR IGNORE INTO `building_info_articles` (`id`,`body`,`excerpt`,`image_url`,`title`,`published_at`,`relatedInfoList`,`attachmentList`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingInfoArticle value) {
        // Every nullable text field binds SQL NULL rather than passing null to bindString.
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
        // The converter's Long result is bound as an integer, or as NULL when it returns null.
        _tmp = __converters.dateToTimestamp(value.getPublishedAt());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final String _tmp_1;
        // Related info and attachments are stored as JSON text in single columns, so they can only
        // be read back through the matching converter methods.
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
    this.__updateAdapterOfBuildingInfoArticle = new EntityDeletionOrUpdateAdapter<BuildingInfoArticle>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id with its own value, and placeholder 9 is the
        // WHERE key. For example, an article with id "a1" binds "a1" at index 1 and again at index
        // 9. OR REPLACE makes SQLite delete any other row that the new values would clash with on
        // a unique constraint.
        return "UPDATE OR REPLACE `building_info_articles` SET `id` = ?,`body` = ?,`excerpt` = ?,`image_url` = ?,`title` = ?,`published_at` = ?,`relatedInfoList` = ?,`attachmentList` = ? WHERE `id` = ?";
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
        // Binds the WHERE key, which is the same id already bound at index 1.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__insertionAdapterOfBuildingInfoArticleFeed = new EntityInsertionAdapter<BuildingInfoArticleFeed>(__db) {
      @Override
      public String createQuery() {
        // Feed rows link an article id to a sort position; with OR IGNORE, a row whose key already
        // exists is skipped.
        return "INSERT OR IGNORE INTO `building_info_articles_feed` (`id`,`building_info_article_id`,`sort_by`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingInfoArticleFeed value) {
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
        // sortBy is a primitive and is always bound; it has no null branch.
        stmt.bindLong(3, value.getSortBy());
      }
    };
    this.__updateAdapterOfBuildingInfoArticleFeed = new EntityDeletionOrUpdateAdapter<BuildingInfoArticleFeed>(__db) {
      @Override
      public String createQuery() {
        // The same pattern as the article update: three columns are set and placeholder 4 repeats
        // the id as the WHERE key.
        return "UPDATE OR REPLACE `building_info_articles_feed` SET `id` = ?,`building_info_article_id` = ?,`sort_by` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingInfoArticleFeed value) {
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
        stmt.bindLong(3, value.getSortBy());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllBuildingInfoArticlesFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears only the feed table; the article rows stay in place.
        final String _query = "DELETE FROM building_info_articles_feed";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears only the article table; this statement does not touch feed rows.
        final String _query = "DELETE FROM building_info_articles";
        return _query;
      }
    };
  }

  @Override
  public long insertIgnoreOnConflict(final BuildingInfoArticle article) {
    // Rejects this blocking call while a suspending Room transaction is active, before a blocking
    // transaction is started.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. When the insert is ignored because the key already exists, SQLite
      // reports no inserted row and the value is -1.
      long _result = __insertionAdapterOfBuildingInfoArticle.insertAndReturnId(article);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertIgnoreOnConflict(final List<BuildingInfoArticle> articles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input element, in input order, with -1 for each ignored element.
      List<Long> _result = __insertionAdapterOfBuildingInfoArticle.insertAndReturnIdsList(articles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BuildingInfoArticle article) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter returns a count of changed rows, which is discarded here, so an article with
      // no stored row is silently not updated.
      __updateAdapterOfBuildingInfoArticle.handle(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<BuildingInfoArticle> article) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBuildingInfoArticle.handleMultiple(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<BuildingInfoArticle> loadById(final String id) {
    final String _sql = "SELECT * FROM building_info_articles WHERE id=?";
    // Takes a pooled query object sized for one argument; it is kept for as long as the LiveData
    // exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The callable reruns whenever building_info_articles is invalidated, so observers receive a
    // fresh result after each write to that table. The false flag means the query runs outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"building_info_articles"}, false, new Callable<BuildingInfoArticle>() {
      @Override
      public BuildingInfoArticle call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published_at");
          final int _cursorIndexOfRelatedInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedInfoList");
          final int _cursorIndexOfAttachmentList = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentList");
          final BuildingInfoArticle _result;
          // Only the first matching row is read; when none matches, observers receive null.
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
            final String _tmpExcerpt;
            if (_cursor.isNull(_cursorIndexOfExcerpt)) {
              _tmpExcerpt = null;
            } else {
              _tmpExcerpt = _cursor.getString(_cursorIndexOfExcerpt);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Date _tmpPublishedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfPublishedAt);
            }
            // A NULL column reaches the converter as a null Long, and the converter decides the
            // resulting Date.
            _tmpPublishedAt = __converters.fromTimestamp(_tmp);
            final List<RelatedInfo> _tmpRelatedInfoList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRelatedInfoList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRelatedInfoList);
            }
            // Text read from the column goes back through the JSON converter to rebuild the list;
            // a NULL column passes null to it.
            _tmpRelatedInfoList = __converters.jsonToRelatedInfoList(_tmp_1);
            final List<Attachment> _tmpAttachmentList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAttachmentList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentList);
            }
            _tmpAttachmentList = __converters.jsonToAttachmentList(_tmp_2);
            _result = new BuildingInfoArticle(_tmpId,_tmpBody,_tmpExcerpt,_tmpImageUrl,_tmpTitle,_tmpPublishedAt,_tmpRelatedInfoList,_tmpAttachmentList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must outlive individual calls because the query reruns on every
      // invalidation, so it is returned to the pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<BuildingInfoArticle>> loadBuildingInfoFeed() {
    // The inner join keeps only articles with a feed row, and an article matched by several feed
    // rows appears once per match. Ordering uses published_at descending, not sort_by; SQLite
    // places NULL dates last in descending order.
    final String _sql = "SELECT building_info_articles.* FROM building_info_articles JOIN building_info_articles_feed ON building_info_articles_feed.building_info_article_id = building_info_articles.id ORDER BY building_info_articles.published_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes both tables, so a change to either the articles or the feed rows triggers a
    // requery.
    return __db.getInvalidationTracker().createLiveData(new String[]{"building_info_articles","building_info_articles_feed"}, false, new Callable<List<BuildingInfoArticle>>() {
      @Override
      public List<BuildingInfoArticle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published_at");
          final int _cursorIndexOfRelatedInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedInfoList");
          final int _cursorIndexOfAttachmentList = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentList");
          // The list is presized from the cursor's row count; the loop then appends one article
          // per joined row.
          final List<BuildingInfoArticle> _result = new ArrayList<BuildingInfoArticle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BuildingInfoArticle _item;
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
            final String _tmpExcerpt;
            if (_cursor.isNull(_cursorIndexOfExcerpt)) {
              _tmpExcerpt = null;
            } else {
              _tmpExcerpt = _cursor.getString(_cursorIndexOfExcerpt);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Date _tmpPublishedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfPublishedAt);
            }
            _tmpPublishedAt = __converters.fromTimestamp(_tmp);
            final List<RelatedInfo> _tmpRelatedInfoList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRelatedInfoList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRelatedInfoList);
            }
            _tmpRelatedInfoList = __converters.jsonToRelatedInfoList(_tmp_1);
            final List<Attachment> _tmpAttachmentList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAttachmentList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentList);
            }
            _tmpAttachmentList = __converters.jsonToAttachmentList(_tmp_2);
            _item = new BuildingInfoArticle(_tmpId,_tmpBody,_tmpExcerpt,_tmpImageUrl,_tmpTitle,_tmpPublishedAt,_tmpRelatedInfoList,_tmpAttachmentList);
            _result.add(_item);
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
  public List<Long> insertBuildingInfoArticleFeedIgnoreOnConflict(final List<BuildingInfoArticleFeed> articles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Feed rows are inserted in one transaction, so a failure part-way rolls back the whole
      // batch.
      List<Long> _result = __insertionAdapterOfBuildingInfoArticleFeed.insertAndReturnIdsList(articles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBuildingInfoArticleFeed(final List<BuildingInfoArticleFeed> article) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each feed row is updated by its id; rows with no stored match change nothing and report no
      // error.
      __updateAdapterOfBuildingInfoArticleFeed.handleMultiple(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBuildingInfoArticlesFeed() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and is released in the finally block
    // after it ends, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBuildingInfoArticlesFeed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBuildingInfoArticlesFeed.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The same acquire, run and release order as the feed delete, applied to the article table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(final BuildingInfoArticle buildingInfoArticle) {
    // Forwards to the interface's default body, passing this object so the body's own DAO calls
    // reach the adapters above.
    BuildingInfoDao.DefaultImpls.insertOrUpdate(BuildingInfoDao_Impl.this, buildingInfoArticle);
  }

  @Override
  public void insertOrUpdate(final List<BuildingInfoArticle> buildingInfoArticle) {
    // List form of the same delegation; any transaction handling comes from the default body and
    // the methods it calls.
    BuildingInfoDao.DefaultImpls.insertOrUpdate(BuildingInfoDao_Impl.this, buildingInfoArticle);
  }

  @Override
  public void saveBuildingEventFeed(final List<BuildingInfoArticle> buildingInfoArticles, final List<BuildingInfoArticleFeed> buildingInfoArticleFeed) {
    // Opens an outer transaction so that every write made by the default body commits or rolls
    // back as one unit; the inner begin and end calls nest inside it.
    __db.beginTransaction();
    try {
      BuildingInfoDao.DefaultImpls.saveBuildingEventFeed(BuildingInfoDao_Impl.this, buildingInfoArticles, buildingInfoArticleFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no type converters to be supplied from outside, because Converters is constructed
  // directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
