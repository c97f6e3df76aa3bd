/*
 * Keeps events in the events table and the events feed in events_feed, and reads them back as
 * LiveData. Events are written either with INSERT OR IGNORE, which leaves a stored row untouched,
 * or with a full-row UPDATE keyed on id. Four shared statements each change one column of one
 * event: RSVP, like, in-progress flag and comment count. The feed query joins events_feed to
 * events and reruns when either table changes. saveEventFeed runs the interface's default body
 * inside one transaction so its event and feed writes commit together, while insertOrUpdate runs
 * its default body with no outer transaction.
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
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo;
import com.fenrotra.equiemandroid.module.persistence.model.event.Event;
import com.fenrotra.equiemandroid.module.persistence.model.event.EventFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for events and the events feed, written against the schema in
 * FenrotraDb_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Shared by every adapter and statement below; its invalidation tracker drives the two LiveData
  // queries.
  private final RoomDatabase __db;

  // Writes all 22 event columns; a row that clashes with a stored event is skipped and reported as
  // -1, so this path never overwrites an existing event.
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  // Rewrites every column of the event with a matching id; an event that has no stored row changes
  // nothing.
  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  // The four single-column updates below each bind the new value first and the event id second,
  // and change only that one column, so the rest of the stored event stays as it was.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRsvp;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLike;

  private final SharedSQLiteStatement __preparedStmtOfUpdateInProgress;

  // Overwrites the stored comment count with the given number rather than adding to it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCommentsCount;

  // Feed rows hold id, event id and sort_by; a clashing row is ignored, not replaced.
  private final EntityInsertionAdapter<EventFeed> __insertionAdapterOfEventFeed;

  // Rewrites one feed row found by its numeric id, binding the id a second time as the WHERE
  // argument.
  private final EntityDeletionOrUpdateAdapter<EventFeed> __updateAdapterOfEventFeed;

  // Clears only the feed table; the events themselves stay in the events table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEventsFeed;

  // Converts dates to Long timestamps and image and related-info lists to JSON text, and back
  // again; both adapters and both readers use it.
  private final Converters __converters = new Converters();

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // The column list must stay in step with the bind positions below: endAt is position 5,
        // the flags are 6, 8 to 11, 16 and 17, the two JSON lists are 18 and 19, and the author
        // fills 20 to 22.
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
        // The comment count has no null case and is bound directly as an integer.
        stmt.bindLong(3, value.getCommentsTotalCount());
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        final Long _tmp;
        // Dates are stored as Long timestamps through the converter; a null result, such as a
        // missing end date, is stored as NULL.
        _tmp = __converters.dateToTimestamp(value.getEndAt());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        // Flags are stored as 1 for true and 0 for false; the readers turn any nonzero value back
        // into true.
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
        // Images and related info are each kept as one JSON text column; a null from the converter
        // is stored as NULL.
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
        // The author is spread over three columns; with no author all three are bound NULL, which
        // the readers turn back into a null author.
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
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with another row on a unique key, that
        // other row is deleted so this update can go through.
        return "UPDATE OR REPLACE `events` SET `id` = ?,`body` = ?,`comments_total_count` = ?,`cost` = ?,`endAt` = ?,`has_capacity` = ?,`featured_image_url` = ?,`has_liked` = ?,`has_rsvped` = ?,`rsvp_enabled` = ?,`updating` = ?,`location_name` = ?,`published_at` = ?,`start_at` = ?,`title` = ?,`has_past` = ?,`show_terms_conditions` = ?,`images` = ?,`relatedInfoList` = ?,`author_id` = ?,`author_name` = ?,`author_image_url` = ? WHERE `id` = ?";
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
        // The 23rd argument is the WHERE id; it is the same value bound at position 1, so the row
        // keeps its id.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateRsvp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE events SET has_rsvped=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLike = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE events SET has_liked=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE events SET updating=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCommentsCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE events SET comments_total_count=? WHERE id=?";
        return _query;
      }
    };
    this.__insertionAdapterOfEventFeed = new EntityInsertionAdapter<EventFeed>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a feed row that clashes with a stored one keeps the stored values.
        return "INSERT OR IGNORE INTO `events_feed` (`id`,`event_id`,`sort_by`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventFeed value) {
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
        stmt.bindLong(3, value.getSortBy());
      }
    };
    this.__updateAdapterOfEventFeed = new EntityDeletionOrUpdateAdapter<EventFeed>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `events_feed` SET `id` = ?,`event_id` = ?,`sort_by` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventFeed value) {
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
        stmt.bindLong(3, value.getSortBy());
        // The 4th argument is the WHERE id, the same value bound at position 1.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllEventsFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events_feed";
        return _query;
      }
    };
  }

  @Override
  public long insertIgnoreOnConflict(final Event event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the event was ignored because it clashed with a stored
      // row.
      long _result = __insertionAdapterOfEvent.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertIgnoreOnConflict(final List<Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One entry per event in list order, with -1 for each skipped event; for example [5, -1, 6]
      // means the second event was already stored and left unchanged.
      List<Long> _result = __insertionAdapterOfEvent.insertAndReturnIdsList(events);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Event event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An event with no stored row changes nothing and raises no error.
      __updateAdapterOfEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All events are updated in one transaction, so an error on one of them undoes the updates
      // before it.
      __updateAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final Event event) {
    // Runs the interface default body without a transaction of its own, so each DAO method it
    // calls commits separately.
    EventDao.DefaultImpls.insertOrUpdate(EventDao_Impl.this, event);
  }

  @Override
  public void insertOrUpdate(final List<Event> events) {
    // As with the single form, a failure part way leaves the writes already committed in place.
    EventDao.DefaultImpls.insertOrUpdate(EventDao_Impl.this, events);
  }

  @Override
  public void updateRsvp(final String id, final boolean hasRsvped) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, or a freshly compiled one if another call is holding
    // it; either way it is released in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRsvp.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true binds 1 and false binds 0, matching how the readers decode has_rsvped.
    _tmp = hasRsvped ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // An id that matches no event updates no row and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRsvp.release(_stmt);
    }
  }

  @Override
  public void updateLike(final String id, final boolean hasLiked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLike.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Same 1/0 encoding as the RSVP update, here for has_liked.
    _tmp = hasLiked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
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
  public void updateInProgress(final String id, final boolean isUpdateInProgress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInProgress.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The in-progress flag is stored in the updating column, again as 1 or 0.
    _tmp = isUpdateInProgress ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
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
      __preparedStmtOfUpdateInProgress.release(_stmt);
    }
  }

  @Override
  public void updateCommentsCount(final String id, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCommentsCount.acquire();
    int _argIndex = 1;
    // The count is written as given; passing 0 resets the stored count.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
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
      __preparedStmtOfUpdateCommentsCount.release(_stmt);
    }
  }

  @Override
  public LiveData<Event> loadById(final String id) {
    final String _sql = "SELECT * FROM events WHERE id=?";
    // The id is bound once before the LiveData is built, so every rerun looks up the same event; a
    // null id binds NULL and matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches the whole events table, so a write to any event reruns this lookup, not only a write
    // to this id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"events"}, false, new Callable<Event>() {
      @Override
      public Event call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The names must match the schema exactly, including the mixed-case endAt and
          // relatedInfoList; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRelatedInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedInfoList");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final int _cursorIndexOfAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "author_image_url");
          final Event _result;
          // At most one row is read; the LiveData emits null when no event has this id.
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
            final String _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getString(_cursorIndexOfCost);
            }
            final Date _tmpEndAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEndAt);
            }
            // A NULL end time passes null to the converter, which turns stored timestamps back
            // into dates.
            _tmpEndAt = __converters.fromTimestamp(_tmp);
            final boolean _tmpHasCapacity;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasCapacity);
            // Any nonzero stored value reads as true.
            _tmpHasCapacity = _tmp_1 != 0;
            final String _tmpFeaturedImageUrl;
            if (_cursor.isNull(_cursorIndexOfFeaturedImageUrl)) {
              _tmpFeaturedImageUrl = null;
            } else {
              _tmpFeaturedImageUrl = _cursor.getString(_cursorIndexOfFeaturedImageUrl);
            }
            final boolean _tmpHasLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasLiked);
            _tmpHasLiked = _tmp_2 != 0;
            final boolean _tmpHasRsvped;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasRsvped);
            _tmpHasRsvped = _tmp_3 != 0;
            final boolean _tmpRsvpEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRsvpEnabled);
            _tmpRsvpEnabled = _tmp_4 != 0;
            final boolean _tmpUpdateInProgress;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfUpdateInProgress);
            _tmpUpdateInProgress = _tmp_5 != 0;
            final String _tmpLocationName;
            if (_cursor.isNull(_cursorIndexOfLocationName)) {
              _tmpLocationName = null;
            } else {
              _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            }
            final Date _tmpPublishedAt;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfPublishedAt);
            }
            _tmpPublishedAt = __converters.fromTimestamp(_tmp_6);
            final Date _tmpStartAt;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _tmpStartAt = __converters.fromTimestamp(_tmp_7);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpHasPast;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasPast);
            _tmpHasPast = _tmp_8 != 0;
            final boolean _tmpShowTermsAndConditions;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfShowTermsAndConditions);
            _tmpShowTermsAndConditions = _tmp_9 != 0;
            final List<String> _tmpImages;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfImages);
            }
            // Images come back from the JSON column through the converter; a NULL column hands it
            // null.
            _tmpImages = __converters.jsonToImages(_tmp_10);
            final List<RelatedInfo> _tmpRelatedInfoList;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRelatedInfoList)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfRelatedInfoList);
            }
            _tmpRelatedInfoList = __converters.jsonToRelatedInfoList(_tmp_11);
            final Author _tmpAuthor;
            // The author is null only when all three author columns are NULL; if any one holds a
            // value an Author is built with the others null, for example a name with no id or
            // image.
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
            // The constructor takes the author as its second argument, unlike its late place in
            // the column list.
            _result = new Event(_tmpId,_tmpAuthor,_tmpBody,_tmpCommentsTotalCount,_tmpCost,_tmpEndAt,_tmpHasCapacity,_tmpFeaturedImageUrl,_tmpHasLiked,_tmpHasRsvped,_tmpRsvpEnabled,_tmpUpdateInProgress,_tmpLocationName,_tmpPublishedAt,_tmpStartAt,_tmpTitle,_tmpHasPast,_tmpShowTermsAndConditions,_tmpImages,_tmpRelatedInfoList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a converter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is collected, because the LiveData may
        // rerun it many times.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Event>> loadEventFeed() {
    // Inner join: an event appears once for each feed row that points to it, events without a feed
    // row are left out, and a feed row whose event is missing yields nothing. Rows come newest
    // published first, with NULL published_at last.
    final String _sql = "SELECT events.* FROM events JOIN events_feed ON events_feed.event_id = events.id ORDER BY events.published_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches both tables, so the list refreshes when either the events or the feed change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"events","events_feed"}, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRelatedInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedInfoList");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final int _cursorIndexOfAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "author_image_url");
          // An empty feed gives an empty list, not null.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _item;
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
            final String _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getString(_cursorIndexOfCost);
            }
            final Date _tmpEndAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEndAt);
            }
            // Each row's three dates go through the same timestamp converter, with NULL columns
            // giving null dates.
            _tmpEndAt = __converters.fromTimestamp(_tmp);
            final boolean _tmpHasCapacity;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasCapacity);
            _tmpHasCapacity = _tmp_1 != 0;
            final String _tmpFeaturedImageUrl;
            if (_cursor.isNull(_cursorIndexOfFeaturedImageUrl)) {
              _tmpFeaturedImageUrl = null;
            } else {
              _tmpFeaturedImageUrl = _cursor.getString(_cursorIndexOfFeaturedImageUrl);
            }
            final boolean _tmpHasLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasLiked);
            _tmpHasLiked = _tmp_2 != 0;
            final boolean _tmpHasRsvped;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasRsvped);
            _tmpHasRsvped = _tmp_3 != 0;
            final boolean _tmpRsvpEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRsvpEnabled);
            _tmpRsvpEnabled = _tmp_4 != 0;
            final boolean _tmpUpdateInProgress;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfUpdateInProgress);
            _tmpUpdateInProgress = _tmp_5 != 0;
            final String _tmpLocationName;
            if (_cursor.isNull(_cursorIndexOfLocationName)) {
              _tmpLocationName = null;
            } else {
              _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            }
            final Date _tmpPublishedAt;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfPublishedAt);
            }
            _tmpPublishedAt = __converters.fromTimestamp(_tmp_6);
            final Date _tmpStartAt;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _tmpStartAt = __converters.fromTimestamp(_tmp_7);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpHasPast;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasPast);
            _tmpHasPast = _tmp_8 != 0;
            final boolean _tmpShowTermsAndConditions;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfShowTermsAndConditions);
            _tmpShowTermsAndConditions = _tmp_9 != 0;
            final List<String> _tmpImages;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfImages);
            }
            // Both list columns are parsed from JSON for every row in the feed.
            _tmpImages = __converters.jsonToImages(_tmp_10);
            final List<RelatedInfo> _tmpRelatedInfoList;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRelatedInfoList)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfRelatedInfoList);
            }
            _tmpRelatedInfoList = __converters.jsonToRelatedInfoList(_tmp_11);
            final Author _tmpAuthor;
            // The same author rule as the single-event read: all three columns NULL gives a null
            // author.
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
            _item = new Event(_tmpId,_tmpAuthor,_tmpBody,_tmpCommentsTotalCount,_tmpCost,_tmpEndAt,_tmpHasCapacity,_tmpFeaturedImageUrl,_tmpHasLiked,_tmpHasRsvped,_tmpRsvpEnabled,_tmpUpdateInProgress,_tmpLocationName,_tmpPublishedAt,_tmpStartAt,_tmpTitle,_tmpHasPast,_tmpShowTermsAndConditions,_tmpImages,_tmpRelatedInfoList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if building an event fails partway through the feed.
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
  public List<Long> insertEventFeedReplaceOnConflict(final List<EventFeed> eventFeed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter uses INSERT OR IGNORE, so a clashing feed row keeps the stored values and its
      // entry in the returned list is -1.
      List<Long> _result = __insertionAdapterOfEventFeed.insertAndReturnIdsList(eventFeed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEventFeed(final List<EventFeed> eventFeed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each feed row is rewritten by its id in one transaction; rows not yet stored change
      // nothing.
      __updateAdapterOfEventFeed.handleMultiple(eventFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEventsFeed() {
    __db.assertNotSuspendingTransaction();
    // Clears only events_feed; loadEventFeed then emits an empty list while the events remain
    // stored.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEventsFeed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEventsFeed.release(_stmt);
    }
  }

  @Override
  public void saveEventFeed(final List<Event> events, final List<EventFeed> eventFeed) {
    // The default body's writes all join this outer transaction, so events and feed are saved
    // together or not at all; a failure while writing the feed also undoes the event writes made
    // before it.
    __db.beginTransaction();
    try {
      EventDao.DefaultImpls.saveEventFeed(EventDao_Impl.this, events, eventFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty, because the converter instance is created by the DAO itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
