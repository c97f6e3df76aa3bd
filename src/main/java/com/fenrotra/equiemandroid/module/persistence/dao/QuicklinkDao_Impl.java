/*
 * Stores quick links in the SQLite table quicklinks through Room and reads them back. Each
 * Quicklink object maps to one row with six columns. Writes use a shared insertion adapter that
 * binds an object into an INSERT OR REPLACE statement, or a shared delete statement. Each write
 * method runs inside a database transaction, so a failure rolls back everything that call did.
 * Reads return LiveData from the database's invalidation tracker, so observers get a fresh result
 * after every change to the quicklinks table. All members share the one RoomDatabase passed to the
 * constructor.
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
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the quick links.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuicklinkDao_Impl implements QuicklinkDao {
  // Every query and transaction runs against this database, and it also supplies the invalidation
  // tracker behind the LiveData reads.
  private final RoomDatabase __db;

  // Reused for every insert; it binds a Quicklink's fields to the six placeholders in column
  // order.
  private final EntityInsertionAdapter<Quicklink> __insertionAdapterOfQuicklink;

  // Pooled statement for clearing the table; a caller must acquire it and later release it, as
  // deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final Converters __converters = new Converters();

  public QuicklinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuicklink = new EntityInsertionAdapter<Quicklink>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an incoming row that clashes with an existing row on a unique or
        // primary key replaces that row instead of failing, so inserting a link with an existing
        // id overwrites the old one.
        return "INSERT OR REPLACE INTO `quicklinks` (`id`,`title`,`url`,`icon_url`,`icon_url_dark`,`sort_by`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quicklink value) {
        // Placeholders are 1-based and follow the column list above. Each nullable string is bound
        // as SQL NULL when absent; for example, a link with no dark icon stores NULL in
        // icon_url_dark.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconUrl());
        }
        if (value.getIconUrlDark() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconUrlDark());
        }
        // sort_by is a primitive int, so it is bound directly with no null branch.
        stmt.bindLong(6, value.getSortBy());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM quicklinks";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<Quicklink>> loadAll() {
    // Ascending sort_by gives the returned order; links with equal sort_by values come back in an
    // order SQL leaves unspecified.
    final String _sql = "SELECT * FROM quicklinks ORDER BY sort_by ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the quicklinks table is observed. Any write to it, including through this class, marks
    // the LiveData stale and reruns the callable below. The false flag means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"quicklinks"}, false, new Callable<List<Quicklink>>() {
      @Override
      public List<Quicklink> call() throws Exception {
        // The cursor must be closed on every path, including when mapping throws, hence the
        // finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, and the lookup throws if a column
          // is missing; the loop then reads by index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfIconUrlDark = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_dark");
          final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<Quicklink> _result = new ArrayList<Quicklink>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Quicklink _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final String _tmpIconUrlDark;
            if (_cursor.isNull(_cursorIndexOfIconUrlDark)) {
              _tmpIconUrlDark = null;
            } else {
              _tmpIconUrlDark = _cursor.getString(_cursorIndexOfIconUrlDark);
            }
            final int _tmpSortBy;
            _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
            _item = new Quicklink(_tmpId,_tmpTitle,_tmpUrl,_tmpIconUrl,_tmpIconUrlDark,_tmpSortBy);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query acquired in loadAll is returned to the pool only when this callable is
      // garbage-collected, because the LiveData may rerun the callable any number of times until
      // then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Quicklink> loadById(final String id) {
    final String _sql = "SELECT * FROM quicklinks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because id = NULL is never true in SQL, such a query matches
    // no row and the LiveData emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"quicklinks"}, false, new Callable<Quicklink>() {
      @Override
      public Quicklink call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfIconUrlDark = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_dark");
          final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
          final Quicklink _result;
          // Only the first row is read and any further matches are ignored; when nothing matches,
          // the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final String _tmpIconUrlDark;
            if (_cursor.isNull(_cursorIndexOfIconUrlDark)) {
              _tmpIconUrlDark = null;
            } else {
              _tmpIconUrlDark = _cursor.getString(_cursorIndexOfIconUrlDark);
            }
            final int _tmpSortBy;
            _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
            _result = new Quicklink(_tmpId,_tmpTitle,_tmpUrl,_tmpIconUrl,_tmpIconUrlDark,_tmpSortBy);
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
  public long insert(final Quicklink quicklink) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigned to the inserted row, or to the row that replaced
      // an existing one.
      long _result = __insertionAdapterOfQuicklink.insertAndReturnId(quicklink);
      // Marking success before endTransaction makes it commit. If the insert throws, this step is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Quicklink> quicklinks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any element fails to insert, none of
      // the list is kept.
      __insertionAdapterOfQuicklink.insert(quicklinks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after it
    // ends, so it goes back to the pool even when the delete throws.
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
  public void insertTransactionale(final List<Quicklink> quicklinks) {
    __db.beginTransaction();
    try {
      // Delegates to the interface's default body, passing this DAO. Any calls it makes back into
      // this DAO join the transaction opened here, so they commit or roll back as one unit.
      QuicklinkDao.DefaultImpls.insertTransactionale(QuicklinkDao_Impl.this, quicklinks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports to Room that this DAO needs no converter instances supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
