/*
 * Stores and reads a bookable product's session groups and sessions in the
 * grouped_booking_sessions and booking_sessions tables. Writes go through two insertion adapters
 * and three reusable statements built in the constructor. Each write method opens its own
 * transaction, so the calls saveBookingSessions makes nest inside its transaction and commit
 * together. loadBookingSessions reads the groups, collects their ids, fills a list for each id
 * from booking_sessions by group_id, then pairs each group with its list. Dates pass through
 * Converters as Long values, and the LiveData reads rerun when a table they watch changes.
 */
package com.fenrotra.equiemandroid.module.persistence.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrotra.equiemandroid.module.persistence.Converters;
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession;
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSessions;
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for a bookable product's session groups and their sessions. The sessions of
 * the groups are read with a second query by group id, as Room does for a relation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingSessionDao_Impl implements BookingSessionDao {
  // The database that every query, statement and transaction here goes through.
  private final RoomDatabase __db;

  // Binds a GroupedBookingSession to the INSERT OR REPLACE below. insertGroup uses it and gets the
  // row id back.
  private final EntityInsertionAdapter<GroupedBookingSession> __insertionAdapterOfGroupedBookingSession;

  // Binds BookingSession rows for insertSessions, which hands it the whole list to insert.
  private final EntityInsertionAdapter<BookingSession> __insertionAdapterOfBookingSession;

  // A compiled statement reused across calls. Each caller acquires it and releases it in a finally
  // block so later calls can take it again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSessionSelection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSessions;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroups;

  // Converts a Date to a Long for binding and back when reading. A null Long result is bound as
  // SQL NULL.
  private final Converters __converters = new Converters();

  // Builds every adapter and shared statement once. They hold only SQL and binding logic, and
  // every call reuses them.
  public BookingSessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupedBookingSession = new EntityInsertionAdapter<GroupedBookingSession>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new group gets an id from the table instead of
        // 0. With OR REPLACE, an existing id overwrites that row.
        return "INSERT OR REPLACE INTO `grouped_booking_sessions` (`id`,`booking_id`,`day`,`sort_by`,`showTermsAndConditions`,`allow_attendees`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupedBookingSession value) {
        // Indexes 1 to 6 follow the column list of createQuery, and reordering either one breaks
        // the mapping. productId is stored in the booking_id column.
        stmt.bindLong(1, value.getId());
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        final Long _tmp;
        // The day is stored as the converter's Long. A null result is stored as NULL.
        _tmp = __converters.dateToTimestamp(value.getDay());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getSortBy());
        final int _tmp_1;
        // Flags are stored as 1 or 0, and the readers turn any nonzero value back into true.
        _tmp_1 = value.getShowTermsAndConditions() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getAllowAttendees() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
      }
    };
    this.__insertionAdapterOfBookingSession = new EntityInsertionAdapter<BookingSession>(__db) {
      @Override
      public String createQuery() {
        // Ids are handled as in the group insert: 0 becomes NULL so the row gets a new id, and a
        // matching id replaces the stored row.
        return "INSERT OR REPLACE INTO `booking_sessions` (`id`,`booking_id`,`group_id`,`template_id`,`display_name`,`duration`,`start_at`,`end_at`,`has_capacity`,`price`,`sort_by`,`user_selected`,`attendees_numbers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookingSession value) {
        stmt.bindLong(1, value.getId());
        if (value.getBookingId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookingId());
        }
        // scheduleId fills group_id, the key loadBookingSessions uses to attach this session to
        // its group.
        stmt.bindLong(3, value.getScheduleId());
        if (value.getTemplateId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemplateId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayName());
        }
        stmt.bindLong(6, value.getDuration());
        final Long _tmp;
        // Start and end times go through the converter, and a null result is stored as NULL.
        _tmp = __converters.dateToTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.getHasCapacity() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // unitPrice is stored in the price column as an integer.
        stmt.bindLong(10, value.getUnitPrice());
        stmt.bindLong(11, value.getSortBy());
        final int _tmp_3;
        _tmp_3 = value.getUserSelected() ? 1 : 0;
        // Stored as 1 or 0; loadUserSelectedSessions filters on user_selected = 1.
        stmt.bindLong(12, _tmp_3);
        stmt.bindLong(13, value.getAttendeesNumbers());
      }
    };
    this.__preparedStmtOfUpdateSessionSelection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are, in order, the selection flag, the attendee count and the id;
        // updateSessionSelection binds them in that order.
        final String _query = "UPDATE booking_sessions SET user_selected = ?, attendees_numbers = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every session of one product. saveBookingSessions runs it before the group
        // delete.
        final String _query = "DELETE FROM booking_sessions WHERE booking_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every group of one product by booking_id.
        final String _query = "DELETE FROM grouped_booking_sessions WHERE booking_id = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<BookingSessions>> loadBookingSessions(final String bookingId) {
    final String _sql = "SELECT * FROM grouped_booking_sessions WHERE booking_id = ? ORDER BY sort_by";
    // A pooled query with one argument. It is kept for the life of the callable, because each
    // rerun of the LiveData reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bookingId binds NULL. booking_id = NULL is never true, so the result is an empty
    // list.
    if (bookingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookingId);
    }
    // Watches both tables, so a change to the sessions alone also reruns it. The true flag tells
    // Room that the callable opens its own transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"booking_sessions","grouped_booking_sessions"}, true, new Callable<List<BookingSessions>>() {
      @Override
      public List<BookingSessions> call() throws Exception {
        // The group read and the session read run in one transaction, so both see the same rows.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
            final int _cursorIndexOfShowTermsAndConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "showTermsAndConditions");
            final int _cursorIndexOfAllowAttendees = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_attendees");
            // Maps each group id to the list its sessions will be added to.
            final LongSparseArray<ArrayList<BookingSession>> _collectionSessions = new LongSparseArray<ArrayList<BookingSession>>();
            // The first pass only collects ids. A repeated id keeps the list it got first.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BookingSession> _tmpSessionsCollection = _collectionSessions.get(_tmpKey);
              if (_tmpSessionsCollection == null) {
                _tmpSessionsCollection = new ArrayList<BookingSession>();
                _collectionSessions.put(_tmpKey, _tmpSessionsCollection);
              }
            }
            // Rewinds to before the first row so the second pass starts again at the first group.
            _cursor.moveToPosition(-1);
            // For example, with groups 3 and 5 this fills map[3] and map[5] from booking_sessions
            // rows whose group_id is 3 or 5.
            __fetchRelationshipbookingSessions(_collectionSessions);
            // Sized to the number of groups, because each group row gives one result.
            final List<BookingSessions> _result = new ArrayList<BookingSessions>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final GroupedBookingSession _tmpGroup;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpProductId;
              if (_cursor.isNull(_cursorIndexOfProductId)) {
                _tmpProductId = null;
              } else {
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
              }
              final Date _tmpDay;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfDay)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfDay);
              }
              _tmpDay = __converters.fromTimestamp(_tmp);
              final int _tmpSortBy;
              _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
              final boolean _tmpShowTermsAndConditions;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowTermsAndConditions);
              _tmpShowTermsAndConditions = _tmp_1 != 0;
              final boolean _tmpAllowAttendees;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfAllowAttendees);
              _tmpAllowAttendees = _tmp_2 != 0;
              // The group gets an empty sessions list. The filled list goes beside it in
              // BookingSessions.
              _tmpGroup = new GroupedBookingSession(_tmpId,_tmpProductId,_tmpDay,_tmpSortBy,_tmpShowTermsAndConditions,_tmpAllowAttendees,Collections.<BookingSession>emptyList());
              // Looks up the list filled for this id. The empty fallback keeps a group without an
              // entry from getting null.
              ArrayList<BookingSession> _tmpSessionsCollection_1 = _collectionSessions.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpSessionsCollection_1 == null) {
                _tmpSessionsCollection_1 = new ArrayList<BookingSession>();
              }
              _result.add(new BookingSessions(_tmpGroup,_tmpSessionsCollection_1));
            }
            // Marked successful only after every row is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the callable is finalized, because every rerun until then
        // uses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<BookingSession>> loadUserSelectedSessions(final String bookingId) {
    // Selected sessions of one product, earliest start first. A null bookingId matches no row.
    final String _sql = "SELECT * FROM booking_sessions WHERE booking_id = ? AND user_selected = 1 ORDER BY start_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookingId);
    }
    // Watches only booking_sessions. The false flag means this single query runs without a
    // transaction of its own.
    return __db.getInvalidationTracker().createLiveData(new String[]{"booking_sessions"}, false, new Callable<List<BookingSession>>() {
      @Override
      public List<BookingSession> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
          final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at");
          final int _cursorIndexOfHasCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "has_capacity");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
          final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
          final int _cursorIndexOfAttendeesNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "attendees_numbers");
          final List<BookingSession> _result = new ArrayList<BookingSession>(_cursor.getCount());
          // Each row becomes one BookingSession, with the columns mapped as the session insert
          // stores them: group_id to scheduleId, price to unitPrice, and the 1 or 0 flags to
          // booleans.
          while(_cursor.moveToNext()) {
            final BookingSession _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBookingId;
            if (_cursor.isNull(_cursorIndexOfBookingId)) {
              _tmpBookingId = null;
            } else {
              _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
            }
            final long _tmpScheduleId;
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final Date _tmpStartDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _tmpStartDate = __converters.fromTimestamp(_tmp);
            final Date _tmpEndDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = __converters.fromTimestamp(_tmp_1);
            final boolean _tmpHasCapacity;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasCapacity);
            _tmpHasCapacity = _tmp_2 != 0;
            final int _tmpUnitPrice;
            _tmpUnitPrice = _cursor.getInt(_cursorIndexOfUnitPrice);
            final int _tmpSortBy;
            _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
            final boolean _tmpUserSelected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
            _tmpUserSelected = _tmp_3 != 0;
            final int _tmpAttendeesNumbers;
            _tmpAttendeesNumbers = _cursor.getInt(_cursorIndexOfAttendeesNumbers);
            _item = new BookingSession(_tmpId,_tmpBookingId,_tmpScheduleId,_tmpTemplateId,_tmpDisplayName,_tmpDuration,_tmpStartDate,_tmpEndDate,_tmpHasCapacity,_tmpUnitPrice,_tmpSortBy,_tmpUserSelected,_tmpAttendeesNumbers);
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
  public long insertGroup(final GroupedBookingSession group) {
    // A Room check that rejects this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // A transaction of its own. When saveBookingSessions calls this, it nests in the outer
    // transaction and commits with it.
    __db.beginTransaction();
    try {
      // The new or replaced row's id, which saveBookingSessions writes into the group_id of each
      // of the group's sessions.
      long _result = __insertionAdapterOfGroupedBookingSession.insertAndReturnId(group);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSessions(final List<BookingSession> sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in this one transaction, so a row that fails leaves none of the
      // list stored.
      __insertionAdapterOfBookingSession.insert(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSessionSelection(final long id, final boolean isSelected, final int attendeesNumbers) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be released after use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessionSelection.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Stored as 1 for selected and 0 for not selected.
    _tmp = isSelected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, attendeesNumbers);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no row updates nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the next call can take the shared statement.
      __preparedStmtOfUpdateSessionSelection.release(_stmt);
    }
  }

  @Override
  public void deselectSessions(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built on each call because the number of ? placeholders equals the number of ids;
    // three ids give IN (?,?,?). For the same reason no shared statement is used.
    _stringBuilder.append("UPDATE booking_sessions SET user_selected = 0 WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds NULL, which equals no id, so it deselects nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSessions(final String bookingId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessions.acquire();
    int _argIndex = 1;
    // A null bookingId binds NULL, and booking_id = NULL matches no row, so nothing is deleted.
    if (bookingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookingId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether the delete succeeded or threw.
      __preparedStmtOfDeleteSessions.release(_stmt);
    }
  }

  @Override
  public void deleteGroups(final String bookingId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroups.acquire();
    int _argIndex = 1;
    // As with the sessions, a null bookingId deletes no group.
    if (bookingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookingId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so later deletes can reuse the statement.
      __preparedStmtOfDeleteGroups.release(_stmt);
    }
  }

  @Override
  public void saveBookingSessions(final String bookingId, final List<GroupedBookingSession> groups) {
    // Runs the interface's default body inside one transaction: delete the sessions, delete the
    // groups, then insert each group and its sessions. Each inner call's own transaction nests in
    // this one.
    __db.beginTransaction();
    try {
      BookingSessionDao.DefaultImpls.saveBookingSessions(BookingSessionDao_Impl.this, bookingId, groups);
      // Reached only if no step threw. Otherwise endTransaction rolls back, and the product's
      // previous groups and sessions stay stored.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void __fetchRelationshipbookingSessions(final LongSparseArray<ArrayList<BookingSession>> _map) {
    // With no groups there are no ids to look up, so no query runs and the result has no entries.
    if (_map.isEmpty()) {
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM `booking_sessions` WHERE `group_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder for each group id; ids 3 and 5 make the query end in IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's index order. LongSparseArray keeps its keys sorted, so the ids
    // go in ascending order.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // There is no ORDER BY, so the order of sessions within a group is whatever SQLite returns.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
      // Without a group_id column no session can be matched, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at");
      final int _cursorIndexOfHasCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "has_capacity");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
      final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
      final int _cursorIndexOfAttendeesNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "attendees_numbers");
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose group_id is not a requested key are skipped. The others are added to their
        // group's list, which the caller already holds.
        ArrayList<BookingSession> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final BookingSession _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpBookingId;
          if (_cursor.isNull(_cursorIndexOfBookingId)) {
            _tmpBookingId = null;
          } else {
            _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
          }
          final long _tmpScheduleId;
          _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
          final String _tmpTemplateId;
          if (_cursor.isNull(_cursorIndexOfTemplateId)) {
            _tmpTemplateId = null;
          } else {
            _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
          }
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final Date _tmpStartDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfStartDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfStartDate);
          }
          _tmpStartDate = __converters.fromTimestamp(_tmp);
          final Date _tmpEndDate;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
          }
          _tmpEndDate = __converters.fromTimestamp(_tmp_1);
          final boolean _tmpHasCapacity;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasCapacity);
          _tmpHasCapacity = _tmp_2 != 0;
          final int _tmpUnitPrice;
          _tmpUnitPrice = _cursor.getInt(_cursorIndexOfUnitPrice);
          final int _tmpSortBy;
          _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
          final boolean _tmpUserSelected;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
          _tmpUserSelected = _tmp_3 != 0;
          final int _tmpAttendeesNumbers;
          _tmpAttendeesNumbers = _cursor.getInt(_cursorIndexOfAttendeesNumbers);
          _item_1 = new BookingSession(_tmpId,_tmpBookingId,_tmpScheduleId,_tmpTemplateId,_tmpDisplayName,_tmpDuration,_tmpStartDate,_tmpEndDate,_tmpHasCapacity,_tmpUnitPrice,_tmpSortBy,_tmpUserSelected,_tmpAttendeesNumbers);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
      // The pooled query is released right after this one use, unlike the LiveData queries that
      // live as long as their callable.
      _stmt.release();
    }
  }

  // Empty, because this DAO creates its own Converters and needs none passed in from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
