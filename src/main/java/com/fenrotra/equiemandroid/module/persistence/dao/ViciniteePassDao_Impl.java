/*
 * Persists and reads passes in vicinitee_passes, turning each Date field into a nullable Long
 * timestamp through __converters on write and back into a Date on read. Inserts use an INSERT OR
 * REPLACE adapter, and insertViciniteePassReplaceOnConflict returns one row id per entity.
 * Deletions use a shared statement that clears the table. saveViciniteePasses runs the interface's
 * default body inside one transaction, so its writes commit or roll back together.
 * loadViciniteePasses returns LiveData that re-queries the table after each change and maps every
 * row, NULL dates included, into pass objects.
 */
package com.fenrotra.equiemandroid.module.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrotra.equiemandroid.module.persistence.Converters;
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the Vicinitee passes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ViciniteePassDao_Impl implements ViciniteePassDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ViciniteePass> __insertionAdapterOfViciniteePass;

  private final SharedSQLiteStatement __preparedStmtOfDeleteViciniteePasses;

  // Used in both directions: dateToTimestamp when binding and fromTimestamp when reading the four
  // date columns.
  private final Converters __converters = new Converters();

  public ViciniteePassDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfViciniteePass = new EntityInsertionAdapter<ViciniteePass>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns bound by 1-based index in this order; the entity's uuid goes into the id
        // column.
        return "INSERT OR REPLACE INTO `vicinitee_passes` (`id`,`name`,`barcode`,`start_date`,`end_date`,`usage_date`,`company`,`logo`,`address`,`meeting_date`,`meeting_with`,`sort_by`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViciniteePass value) {
        // uuid is written to the id column, and the read side maps id back into the first
        // constructor argument.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBarcode());
        }
        final Long _tmp;
        // A null date, or a null result from the converter, binds NULL; otherwise the timestamp
        // binds as a long.
        _tmp = __converters.dateToTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToTimestamp(value.getUsageDate());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        if (value.getCompany() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompany());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogo());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        final Long _tmp_3;
        _tmp_3 = __converters.dateToTimestamp(value.getMeetingDate());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        if (value.getMeetingWith() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMeetingWith());
        }
        // sortBy is a primitive, so it is always bound and never NULL.
        stmt.bindLong(12, value.getSortBy());
      }
    };
    this.__preparedStmtOfDeleteViciniteePasses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every stored pass is removed.
        final String _query = "DELETE FROM vicinitee_passes";
        return _query;
      }
    };
  }

  @Override
  public void saveViciniteePasses(final List<ViciniteePass> viciniteePass) {
    __db.beginTransaction();
    try {
      // The interface's default body runs with this DAO as receiver inside the transaction above,
      // so its writes commit together or are rolled back together.
      ViciniteePassDao.DefaultImpls.saveViciniteePasses(ViciniteePassDao_Impl.this, viciniteePass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertViciniteePassReplaceOnConflict(final List<ViciniteePass> viciniteePass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields one row id per entity, in the order of the input list; an empty list gives an empty
      // id list.
      List<Long> _result = __insertionAdapterOfViciniteePass.insertAndReturnIdsList(viciniteePass);
      __db.setTransactionSuccessful();
      // Returning inside try still runs endTransaction in finally, so the commit finishes before
      // the caller receives the ids.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteViciniteePasses() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteViciniteePasses.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteViciniteePasses.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ViciniteePass>> loadViciniteePasses() {
    final String _sql = "select * from vicinitee_passes";
    // Acquired once for the life of the LiveData and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any committed write to vicinitee_passes, including a delete or a replace, makes the LiveData
    // run call() again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vicinitee_passes"}, false, new Callable<List<ViciniteePass>>() {
      @Override
      public List<ViciniteePass> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The id column is read into the uuid field, mirroring the insert binding.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfUsageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_date");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_date");
          final int _cursorIndexOfMeetingWith = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_with");
          final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
          final List<ViciniteePass> _result = new ArrayList<ViciniteePass>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ViciniteePass _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            final Date _tmpStartDate;
            final Long _tmp;
            // A NULL date column is passed on as a null Long, so fromTimestamp alone decides the
            // resulting Date.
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
            final Date _tmpUsageDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUsageDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUsageDate);
            }
            _tmpUsageDate = __converters.fromTimestamp(_tmp_2);
            final String _tmpCompany;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final Date _tmpMeetingDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfMeetingDate);
            }
            _tmpMeetingDate = __converters.fromTimestamp(_tmp_3);
            final String _tmpMeetingWith;
            if (_cursor.isNull(_cursorIndexOfMeetingWith)) {
              _tmpMeetingWith = null;
            } else {
              _tmpMeetingWith = _cursor.getString(_cursorIndexOfMeetingWith);
            }
            final int _tmpSortBy;
            // sort_by is read with getInt, matching the int field that was widened to long on
            // insert.
            _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
            _item = new ViciniteePass(_tmpUuid,_tmpName,_tmpBarcode,_tmpStartDate,_tmpEndDate,_tmpUsageDate,_tmpCompany,_tmpLogo,_tmpAddress,_tmpMeetingDate,_tmpMeetingWith,_tmpSortBy);
            _result.add(_item);
          }
          // An empty table yields an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The only release of the LiveData query, once the Callable is finalized.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list, so this DAO reports no converter classes as required.
    return Collections.emptyList();
  }
}
