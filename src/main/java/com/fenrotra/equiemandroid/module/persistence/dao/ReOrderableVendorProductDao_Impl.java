/*
 * Stores, updates and reads rows of the vendor_reorderable_products table through the given
 * RoomDatabase, turning each row into a ReOrderableVendorProduct and back. Writes go through
 * reusable statements built in the constructor; each write runs inside its own transaction, which
 * is ended in a finally block. Columns that need a different form are translated by one shared
 * Converters instance, the same way in both directions: dates become timestamps and lists become
 * JSON strings. loadAll returns LiveData that re-runs its query whenever the table changes, while
 * loadById runs once on the calling thread and returns a single row or null.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod;
import com.fenrotra.equiemandroid.module.persistence.model.shop.LimitedAvailabilityTime;
import com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ReOrderableVendorProductDao against one RoomDatabase; every statement and query in
 * the class targets only the vendor_reorderable_products table.
 */
@SuppressWarnings("unchecked")
public final class ReOrderableVendorProductDao_Impl implements ReOrderableVendorProductDao {
  /**
   * Database that owns every transaction, statement and query here; the same instance is handed to
   * each adapter and shared statement in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Binds one entity to the 20-placeholder insert statement, and is reused for every element of a
   * list passed to insert.
   */
  private final EntityInsertionAdapter<ReOrderableVendorProduct> __insertionAdapterOfReOrderableVendorProduct;

  /**
   * One converter instance serves both the write path (bind) and both read paths, so values are
   * stored and read back with the same mapping.
   */
  private final Converters __converters = new Converters();

  /**
   * Shared statement that clears the table; it must be acquired before use and released afterwards
   * so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement that changes only the updating flag of one row; its two placeholders are
   * bound again on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateInProgress;

  /**
   * Creates the insertion adapter and both shared statements up front; their SQL text is supplied
   * later by createQuery.
   */
  public ReOrderableVendorProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReOrderableVendorProduct = new EntityInsertionAdapter<ReOrderableVendorProduct>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets the bind index of each field: id is 1 and mods is 20. OR
        // REPLACE means that a row hitting a primary key or unique conflict is deleted and the new
        // row is inserted in its place, so inserting twice does not fail.
        return "INSERT OR REPLACE INTO `vendor_reorderable_products` (`id`,`vendor_id`,`vendor_name`,`product_id`,`product_name`,`product_description`,`product_image`,`product_available`,`quantity`,`sub_total`,`in_stock`,`vendor_open`,`product_current`,`bookable_product`,`updating`,`limited_availability`,`limited_availability_start_date`,`limited_availability_end_date`,`limited_availability_times`,`mods`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 20 in the same order as the column list. Nullable strings get
      // bindNull instead of bindString, because bindString takes no null.
      @Override
      public void bind(SupportSQLiteStatement stmt, ReOrderableVendorProduct value) {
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
        if (value.getProductId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductName());
        }
        if (value.getProductDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductDescription());
        }
        if (value.getProductImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductImageUrl());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. Columns 8 and 11 to 16
        // all follow this rule.
        final int _tmp;
        _tmp = value.getAvailable() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Quantity and sub total are bound as plain longs with no null check, so for example a
        // quantity of 3 is written as 3 at index 9.
        stmt.bindLong(9, value.getQuantity());
        stmt.bindLong(10, value.getSubTotal());
        final int _tmp_1;
        _tmp_1 = value.getInStock() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isVendorOpen() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isProductCurrent() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isBookableProduct() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isLimitedAvailability() ? 1 : 0;
        stmt.bindLong(16, _tmp_6);
        final Long _tmp_7;
        // The start date is turned into a nullable Long first; when the converter returns null,
        // column 17 is stored as NULL rather than a number. The end date at index 18 is handled
        // the same way.
        _tmp_7 = __converters.dateToTimestamp(value.getLimitedAvailabilityStartDate());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = __converters.dateToTimestamp(value.getLimitedAvailabilityEndDate());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_8);
        }
        final String _tmp_9;
        // Availability times and mods are stored as strings made by the converters. A null result
        // becomes SQL NULL in column 19 or 20, and the read paths hand that null back to the
        // matching json converter.
        _tmp_9 = __converters.limitedAvailabilityTimesToJson(value.getLimitedAvailabilityTimes());
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = __converters.cartModsToJson(value.getMods());
        if (_tmp_10 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_10);
        }
      }
    };
    // Has no placeholders, so the statement can be reused without any binding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vendor_reorderable_products";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new flag value and placeholder 2 is the row id; updateInProgress
        // binds them in that order.
        final String _query = "UPDATE vendor_reorderable_products SET updating = ? WHERE id =?";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction. If any row fails, endTransaction runs without
   * setTransactionSuccessful and none of the rows are kept.
   */
  @Override
  public void insert(final List<ReOrderableVendorProduct> products) {
    // Rejects a call made while a suspending transaction is open, before a blocking transaction is
    // started here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the insert once for each list element; an empty list opens and commits a
      // transaction that writes nothing.
      __insertionAdapterOfReOrderableVendorProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the interface's default insertTransactionale in one transaction, so every database call
   * it makes through this DAO commits together or rolls back together.
   */
  @Override
  public void insertTransactionale(final List<ReOrderableVendorProduct> products) {
    __db.beginTransaction();
    try {
      ReOrderableVendorProductDao.DefaultImpls.insertTransactionale(this, products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row in one transaction; observers of loadAll then get an empty list.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, in
    // the finally block, so it goes back for reuse even when the delete throws.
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

  /**
   * Sets the updating column of the row whose id matches. Binding happens before the transaction
   * opens; the statement runs inside it and is released afterwards.
   */
  @Override
  public void updateInProgress(final String id, final boolean isUpdateInProgress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInProgress.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound as 1 or 0 to match how bind stores booleans, so loadAll and loadById read
    // it back through != 0.
    _tmp = isUpdateInProgress ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null id binds SQL NULL, and id = NULL is never true in SQL, so that call changes no rows
    // without raising an error.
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

  /**
   * The returned LiveData holds no rows until the callable runs; after that it runs again each
   * time the invalidation tracker reports a change to vendor_reorderable_products.
   */
  @Override
  public LiveData<List<ReOrderableVendorProduct>> loadAll() {
    final String _sql = "SELECT * FROM vendor_reorderable_products";
    // Acquired with 0 arguments because the query has no placeholders; this statement lives as
    // long as the callable and is released in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query is not run inside a transaction. The callable is the only
    // place rows are read for this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vendor_reorderable_products"}, false, new Callable<List<ReOrderableVendorProduct>>() {
      @Override
      public List<ReOrderableVendorProduct> call() throws Exception {
        // Opens a fresh cursor on each run and closes it in the finally block, even when a column
        // lookup or converter throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, not position, so their order in the table does not
          // matter. A missing column throws here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_id");
          final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_name");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
          final int _cursorIndexOfProductImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_image");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "product_available");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_total");
          final int _cursorIndexOfInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "in_stock");
          final int _cursorIndexOfIsVendorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_open");
          final int _cursorIndexOfIsProductCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "product_current");
          final int _cursorIndexOfIsBookableProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "bookable_product");
          final int _cursorIndexOfUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "updating");
          final int _cursorIndexOfIsLimitedAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability");
          final int _cursorIndexOfLimitedAvailabilityStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability_start_date");
          final int _cursorIndexOfLimitedAvailabilityEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability_end_date");
          final int _cursorIndexOfLimitedAvailabilityTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability_times");
          final int _cursorIndexOfMods = CursorUtil.getColumnIndexOrThrow(_cursor, "mods");
          // The list is pre-sized to the row count; an empty table yields an empty list, never
          // null.
          final List<ReOrderableVendorProduct> _result = new ArrayList<ReOrderableVendorProduct>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReOrderableVendorProduct _item;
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
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpProductDescription;
            if (_cursor.isNull(_cursorIndexOfProductDescription)) {
              _tmpProductDescription = null;
            } else {
              _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
            }
            final String _tmpProductImageUrl;
            if (_cursor.isNull(_cursorIndexOfProductImageUrl)) {
              _tmpProductImageUrl = null;
            } else {
              _tmpProductImageUrl = _cursor.getString(_cursorIndexOfProductImageUrl);
            }
            final boolean _tmpAvailable;
            final int _tmp;
            // An integer column becomes a boolean by comparing against zero: 1 gives true, 0 gives
            // false, and any other non-zero value such as 2 also gives true.
            _tmp = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp != 0;
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final int _tmpSubTotal;
            _tmpSubTotal = _cursor.getInt(_cursorIndexOfSubTotal);
            final boolean _tmpInStock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfInStock);
            _tmpInStock = _tmp_1 != 0;
            final boolean _tmpIsVendorOpen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVendorOpen);
            _tmpIsVendorOpen = _tmp_2 != 0;
            final boolean _tmpIsProductCurrent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsProductCurrent);
            _tmpIsProductCurrent = _tmp_3 != 0;
            final boolean _tmpIsBookableProduct;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBookableProduct);
            _tmpIsBookableProduct = _tmp_4 != 0;
            final boolean _tmpUpdateInProgress;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfUpdateInProgress);
            _tmpUpdateInProgress = _tmp_5 != 0;
            final boolean _tmpIsLimitedAvailability;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsLimitedAvailability);
            _tmpIsLimitedAvailability = _tmp_6 != 0;
            final Date _tmpLimitedAvailabilityStartDate;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLimitedAvailabilityStartDate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLimitedAvailabilityStartDate);
            }
            // NULL timestamps are passed to the converter as a null Long rather than read with
            // getLong, which would turn NULL into 0.
            _tmpLimitedAvailabilityStartDate = __converters.fromTimestamp(_tmp_7);
            final Date _tmpLimitedAvailabilityEndDate;
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLimitedAvailabilityEndDate)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfLimitedAvailabilityEndDate);
            }
            _tmpLimitedAvailabilityEndDate = __converters.fromTimestamp(_tmp_8);
            final List<LimitedAvailabilityTime> _tmpLimitedAvailabilityTimes;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLimitedAvailabilityTimes)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfLimitedAvailabilityTimes);
            }
            // Both JSON columns are read as nullable strings and decoded by the same converters
            // instance that encoded them in bind.
            _tmpLimitedAvailabilityTimes = __converters.jsonToLimitedAvailabilityTimes(_tmp_9);
            final List<CartProductMod> _tmpMods;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfMods)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfMods);
            }
            _tmpMods = __converters.jsonToCartMods(_tmp_10);
            // Constructor arguments follow the same 20-field order as the insert columns; the
            // result holds one item per row, in cursor order.
            _item = new ReOrderableVendorProduct(_tmpId,_tmpVendorId,_tmpVendorName,_tmpProductId,_tmpProductName,_tmpProductDescription,_tmpProductImageUrl,_tmpAvailable,_tmpQuantity,_tmpSubTotal,_tmpInStock,_tmpIsVendorOpen,_tmpIsProductCurrent,_tmpIsBookableProduct,_tmpUpdateInProgress,_tmpIsLimitedAvailability,_tmpLimitedAvailabilityStartDate,_tmpLimitedAvailabilityEndDate,_tmpLimitedAvailabilityTimes,_tmpMods);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query statement only when the callable itself is finalized, because every
      // refresh of the LiveData reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up a single row by id on the calling thread. It returns null when nothing matches,
   * including when id is null.
   */
  @Override
  public ReOrderableVendorProduct loadById(final String id) {
    final String _sql = "SELECT * FROM vendor_reorderable_products WHERE id=?";
    // One placeholder for the id; a null id binds NULL, which the = comparison never matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The check runs after binding but before the query, so a call made during a suspending
    // transaction fails without touching the cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_id");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_name");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
      final int _cursorIndexOfProductImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_image");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "product_available");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_total");
      final int _cursorIndexOfInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "in_stock");
      final int _cursorIndexOfIsVendorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_open");
      final int _cursorIndexOfIsProductCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "product_current");
      final int _cursorIndexOfIsBookableProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "bookable_product");
      final int _cursorIndexOfUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "updating");
      final int _cursorIndexOfIsLimitedAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability");
      final int _cursorIndexOfLimitedAvailabilityStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability_start_date");
      final int _cursorIndexOfLimitedAvailabilityEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability_end_date");
      final int _cursorIndexOfLimitedAvailabilityTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability_times");
      final int _cursorIndexOfMods = CursorUtil.getColumnIndexOrThrow(_cursor, "mods");
      final ReOrderableVendorProduct _result;
      // Only the first row is mapped. Rows are read with the same steps and converters as in
      // loadAll, so both paths build the same objects.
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
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpProductDescription;
        if (_cursor.isNull(_cursorIndexOfProductDescription)) {
          _tmpProductDescription = null;
        } else {
          _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        }
        final String _tmpProductImageUrl;
        if (_cursor.isNull(_cursorIndexOfProductImageUrl)) {
          _tmpProductImageUrl = null;
        } else {
          _tmpProductImageUrl = _cursor.getString(_cursorIndexOfProductImageUrl);
        }
        final boolean _tmpAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp != 0;
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final int _tmpSubTotal;
        _tmpSubTotal = _cursor.getInt(_cursorIndexOfSubTotal);
        final boolean _tmpInStock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInStock);
        _tmpInStock = _tmp_1 != 0;
        final boolean _tmpIsVendorOpen;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVendorOpen);
        _tmpIsVendorOpen = _tmp_2 != 0;
        final boolean _tmpIsProductCurrent;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsProductCurrent);
        _tmpIsProductCurrent = _tmp_3 != 0;
        final boolean _tmpIsBookableProduct;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBookableProduct);
        _tmpIsBookableProduct = _tmp_4 != 0;
        final boolean _tmpUpdateInProgress;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUpdateInProgress);
        _tmpUpdateInProgress = _tmp_5 != 0;
        final boolean _tmpIsLimitedAvailability;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLimitedAvailability);
        _tmpIsLimitedAvailability = _tmp_6 != 0;
        final Date _tmpLimitedAvailabilityStartDate;
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLimitedAvailabilityStartDate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfLimitedAvailabilityStartDate);
        }
        _tmpLimitedAvailabilityStartDate = __converters.fromTimestamp(_tmp_7);
        final Date _tmpLimitedAvailabilityEndDate;
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLimitedAvailabilityEndDate)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfLimitedAvailabilityEndDate);
        }
        _tmpLimitedAvailabilityEndDate = __converters.fromTimestamp(_tmp_8);
        final List<LimitedAvailabilityTime> _tmpLimitedAvailabilityTimes;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLimitedAvailabilityTimes)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfLimitedAvailabilityTimes);
        }
        _tmpLimitedAvailabilityTimes = __converters.jsonToLimitedAvailabilityTimes(_tmp_9);
        final List<CartProductMod> _tmpMods;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfMods)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfMods);
        }
        _tmpMods = __converters.jsonToCartMods(_tmp_10);
        _result = new ReOrderableVendorProduct(_tmpId,_tmpVendorId,_tmpVendorName,_tmpProductId,_tmpProductName,_tmpProductDescription,_tmpProductImageUrl,_tmpAvailable,_tmpQuantity,_tmpSubTotal,_tmpInStock,_tmpIsVendorOpen,_tmpIsProductCurrent,_tmpIsBookableProduct,_tmpUpdateInProgress,_tmpIsLimitedAvailability,_tmpLimitedAvailabilityStartDate,_tmpLimitedAvailabilityEndDate,_tmpLimitedAvailabilityTimes,_tmpMods);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the acquired statement are released in finally, unlike loadAll, which
      // keeps its statement for later runs.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: this class declares no type converters that must be supplied from
   * outside, and the Converters field is created directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
