/*
 * Stores and reads rows of the vendor_popular_products_feed table through the Room database handle
 * passed to the constructor. Writes go through one insert adapter and one shared delete statement,
 * both built once in the constructor and reused on every call. The write methods insert, deleteAll
 * and insertTransactionale each open a transaction and mark it successful only after their work
 * returns, so a failure rolls back the whole call. loadAll returns LiveData that reruns its query
 * whenever the table changes. loadById queries once on the calling thread and returns at most one
 * row.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the popular products feed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VendorPopularProductFeedDao_Impl implements VendorPopularProductFeedDao {
  // Every query, transaction and shared statement in this class goes through this one database
  // handle.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VendorPopularProductFeed> __insertionAdapterOfVendorPopularProductFeed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final Converters __converters = new Converters();

  public VendorPopularProductFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO instance; the adapter reuses the same INSERT for each entity in a list
    // and calls bind once per entity.
    this.__insertionAdapterOfVendorPopularProductFeed = new EntityInsertionAdapter<VendorPopularProductFeed>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means an incoming row that collides on a key or unique constraint
        // deletes the stored row and takes its place, so saving the same feed item again
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `vendor_popular_products_feed` (`id`,`vendor_id`,`vendor_name`,`product_available`,`product_name`,`product_image`,`vendor_open`,`out_of_stock`,`sort_by`,`limited_availability`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VendorPopularProductFeed value) {
        // Each nullable string is checked first, so a null field is stored as SQL NULL and never
        // reaches bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getVendorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVendorId());
        }
        if (value.getVendorName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVendorName());
        }
        final int _tmp;
        // Booleans are stored as integers, with true bound as 1 and false as 0; the read side
        // turns any non-zero value back into true.
        _tmp = value.getAvailable() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        final int _tmp_1;
        _tmp_1 = value.isVendorOpen() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getOutOfStock() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // sortBy is an int, widened to long for binding and read back later with getInt.
        stmt.bindLong(9, value.getSortBy());
        final int _tmp_3;
        _tmp_3 = value.isLimitedAvailability() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
      }
    };
    // One compiled DELETE is shared across calls; deleteAll acquires it and releases it back to
    // this holder.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole feed table.
        final String _query = "DELETE FROM vendor_popular_products_feed";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<VendorPopularProductFeed>> loadAll() {
    final String _sql = "SELECT * FROM vendor_popular_products_feed";
    // Acquired once and reused by every rerun of the Callable below; it goes back to Room's pool
    // only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker what to watch, so any committed write to
    // vendor_popular_products_feed makes the LiveData run call() again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vendor_popular_products_feed"}, false, new Callable<List<VendorPopularProductFeed>>() {
      @Override
      public List<VendorPopularProductFeed> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, outside the row loop;
          // getColumnIndexOrThrow fails at once if a column is missing instead of reading the
          // wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_id");
          final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_name");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "product_available");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_image");
          final int _cursorIndexOfVendorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_open");
          final int _cursorIndexOfOutOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "out_of_stock");
          final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
          final int _cursorIndexOfLimitedAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<VendorPopularProductFeed> _result = new ArrayList<VendorPopularProductFeed>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VendorPopularProductFeed _item;
            final String _tmpId;
            // isNull is checked before getString so a NULL column becomes a null field.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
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
            final boolean _tmpAvailable;
            final int _tmp;
            // A stored 0 reads as false, and any other integer, such as 1 or 2, reads as true.
            _tmp = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final boolean _tmpVendorOpen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVendorOpen);
            _tmpVendorOpen = _tmp_1 != 0;
            final boolean _tmpOutOfStock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOutOfStock);
            _tmpOutOfStock = _tmp_2 != 0;
            final int _tmpSortBy;
            _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
            final boolean _tmpLimitedAvailability;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLimitedAvailability);
            _tmpLimitedAvailability = _tmp_3 != 0;
            _item = new VendorPopularProductFeed(_tmpId,_tmpVendorId,_tmpVendorName,_tmpAvailable,_tmpName,_tmpImageUrl,_tmpVendorOpen,_tmpOutOfStock,_tmpSortBy,_tmpLimitedAvailability);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws; the query itself
          // stays acquired for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This is the only place the LiveData query is released, so it lives as long as the
        // Callable does.
        _statement.release();
      }
    });
  }

  @Override
  public VendorPopularProductFeed loadById(final String id) {
    final String _sql = "SELECT * FROM vendor_popular_products_feed WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and since id = NULL is never true in SQL, no row matches and the
    // method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room check that rejects this blocking call while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_id");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_name");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "product_available");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_image");
      final int _cursorIndexOfVendorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_open");
      final int _cursorIndexOfOutOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "out_of_stock");
      final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
      final int _cursorIndexOfLimitedAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability");
      final VendorPopularProductFeed _result;
      // Only the first row is mapped; with no matching row the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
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
        final boolean _tmpAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final boolean _tmpVendorOpen;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVendorOpen);
        _tmpVendorOpen = _tmp_1 != 0;
        final boolean _tmpOutOfStock;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOutOfStock);
        _tmpOutOfStock = _tmp_2 != 0;
        final int _tmpSortBy;
        _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
        final boolean _tmpLimitedAvailability;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLimitedAvailability);
        _tmpLimitedAvailability = _tmp_3 != 0;
        _result = new VendorPopularProductFeed(_tmpId,_tmpVendorId,_tmpVendorName,_tmpAvailable,_tmpName,_tmpImageUrl,_tmpVendorOpen,_tmpOutOfStock,_tmpSortBy,_tmpLimitedAvailability);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the query are released here because nothing uses the statement after
      // this call returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final List<VendorPopularProductFeed> products) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction, so if any entity fails, endTransaction runs without
    // setTransactionSuccessful and every row from this call is rolled back; an empty list commits
    // with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVendorPopularProductFeed.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete throws.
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
  public void insertTransactionale(final List<VendorPopularProductFeed> products) {
    __db.beginTransaction();
    try {
      // The interface's default body runs with this DAO as its receiver, inside the transaction
      // opened above, so its writes commit together or are rolled back together.
      VendorPopularProductFeedDao.DefaultImpls.insertTransactionale(VendorPopularProductFeedDao_Impl.this, products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list, so this DAO reports no converter classes as required.
    return Collections.emptyList();
  }
}
