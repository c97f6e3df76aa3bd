/*
 * Backs the cart DAO with SQL against the cart table. An insertion adapter writes whole lines with
 * INSERT OR REPLACE, a reused statement clears the table, and a statement compiled per call
 * deletes chosen ids. Two queries come back as LiveData that rerun whenever the cart table
 * changes. Every write opens its own transaction and ends it in a finally block, so a failure
 * before setTransactionSuccessful rolls that write back. insertTransactionale wraps the
 * interface's default body in one outer transaction, so the deleteAll and insert it calls commit
 * or fail together; mods and billing cycle pass through Converters on the way in and out.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrotra.equiemandroid.module.persistence.Converters;
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart;
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod;
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the cart lines and the cart summary.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDao_Impl implements CartDao {
  // Every statement is compiled against this database and every transaction is opened on it; its
  // invalidation tracker also drives the two LiveData queries.
  private final RoomDatabase __db;

  // Writes each Cart as one row with eight columns, bound in the same order as the INSERT column
  // list; a row that clashes with a stored row on a unique key replaces it rather than failing.
  private final EntityInsertionAdapter<Cart> __insertionAdapterOfCart;

  // One compiled DELETE reused across calls; each acquire must be paired with a release, which
  // deleteAll does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Turns mods to and from JSON text and the billing cycle to and from a string; the writer and
  // the loadAll reader use this same instance.
  private final Converters __converters = new Converters();

  public CartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCart = new EntityInsertionAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cart` (`id`,`product_id`,`vendor_id`,`product_name`,`mods`,`price`,`quantity`,`billing_cycle`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        // A null id is bound as SQL NULL rather than skipped, so positions 1 to 8 always line up
        // with the eight placeholders.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getVendorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVendorId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductName());
        }
        final String _tmp;
        // Mods are kept as one text column; a null from the converter is stored as NULL, and
        // loadAll later hands that null back to jsonToCartMods.
        _tmp = __converters.cartModsToJson(value.getMods());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Price and quantity have no null case here and are bound directly as integers; loadAll
        // reads them back with getInt.
        stmt.bindLong(6, value.getPrice());
        stmt.bindLong(7, value.getQuantity());
        final String _tmp_1;
        _tmp_1 = __converters.vendorBillingCycleToString(value.getBillingCycle());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cart";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<Cart>> loadAll() {
    final String _sql = "SELECT * FROM cart";
    // The query takes no arguments; the pooled statement is kept for the life of the LiveData and
    // is released only in finalize below, because the callable can run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each time a write marks the cart table as changed, the LiveData reruns this callable, so
    // observers get the full list again after every insert or delete.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cart"}, false, new Callable<List<Cart>>() {
      @Override
      public List<Cart> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run, and the lookup throws if one is missing, so
          // a schema without one of these eight columns fails at once instead of reading the wrong
          // slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfMods = CursorUtil.getColumnIndexOrThrow(_cursor, "mods");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfBillingCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_cycle");
          // Sized from the row count up front; an empty table gives an empty list, not null.
          final List<Cart> _result = new ArrayList<Cart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Cart _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpVendorId;
            if (_cursor.isNull(_cursorIndexOfVendorId)) {
              _tmpVendorId = null;
            } else {
              _tmpVendorId = _cursor.getString(_cursorIndexOfVendorId);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final List<CartProductMod> _tmpMods;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMods)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMods);
            }
            // The converter runs for every row, including rows whose mods column is NULL, in which
            // case it receives null.
            _tmpMods = __converters.jsonToCartMods(_tmp);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final VendorProductBillingCycle _tmpBillingCycle;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBillingCycle)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBillingCycle);
            }
            _tmpBillingCycle = __converters.stringToVendorBillingCycle(_tmp_1);
            _item = new Cart(_tmpId,_tmpProductId,_tmpVendorId,_tmpProductName,_tmpMods,_tmpPrice,_tmpQuantity,_tmpBillingCycle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a converter throws partway through the
          // rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage collected, which happens only
        // after the LiveData itself is no longer referenced.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<CartSummary> loadSummary() {
    final String _sql = "SELECT IFNULL(SUM(quantity), 0) AS totalQuantity, IFNULL(SUM(price), 0) AS totalPrice FROM cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"cart"}, false, new Callable<CartSummary>() {
      @Override
      public CartSummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The two totals are read by position, 0 for totalQuantity and 1 for totalPrice,
          // matching the SELECT list; reordering the SELECT would swap them.
          final int _cursorIndexOfTotalQuantity = 0;
          final int _cursorIndexOfTotalPrice = 1;
          final CartSummary _result;
          // An aggregate query without GROUP BY yields one row even on an empty table, so this
          // branch is taken on each run.
          if(_cursor.moveToFirst()) {
            final int _tmpTotalQuantity;
            _tmpTotalQuantity = _cursor.getInt(_cursorIndexOfTotalQuantity);
            final int _tmpTotalPrice;
            _tmpTotalPrice = _cursor.getInt(_cursorIndexOfTotalPrice);
            _result = new CartSummary(_tmpTotalQuantity,_tmpTotalPrice);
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
  public void insert(final List<Cart> items) {
    // Room's check that this blocking write is not called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All lines go through the one compiled statement inside the same transaction, so a failure
      // on any line also undoes the lines written before it.
      __insertionAdapterOfCart.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public void deleteByIds(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL text depends on how many ids there are, so it is built and compiled per call instead
    // of using a shared statement; three ids give DELETE FROM cart WHERE id IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM cart WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are filled from index 1 in list order; a null id binds NULL, which never
    // compares equal to any id, so it deletes nothing.
    for (Integer _item : ids) {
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
  public void insertTransactionale(final List<Cart> items, final boolean reset) {
    // The nested deleteAll and insert calls open their own transactions, which join this outer
    // one, so with reset true the old lines come back if the insert fails.
    __db.beginTransaction();
    try {
      // Runs the Kotlin default body of the interface method with this instance as the receiver,
      // so its calls dispatch back into the methods above.
      CartDao.DefaultImpls.insertTransactionale(CartDao_Impl.this, items, reset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns no classes: the only converter used is built in the field above, so none has to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
