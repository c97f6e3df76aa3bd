/*
 * Keeps Product rows in the products table and reads them back. Writes go through two statements:
 * an INSERT OR IGNORE whose per-product row ids show which products were skipped, and an UPDATE OR
 * REPLACE matched on id. insertOrUpdate hands off to the interface's default method, which runs
 * those two calls one after the other, each in its own transaction. loadById returns a LiveData
 * that rereads the first row for an id whenever the products table is invalidated.
 */
package com.fenrotra.equiemandroid.module.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrotra.equiemandroid.module.network.gateway.type.DealType;
import com.fenrotra.equiemandroid.module.persistence.Converters;
import com.fenrotra.equiemandroid.module.persistence.model.product.Product;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the products the home feeds point at.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Database that both write methods open transactions on and that loadById registers its LiveData
  // with.
  private final RoomDatabase __db;

  // Insert statement whose per-row results tell the caller which products were already stored.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  // Update statement applied to the products that the insert skipped.
  private final EntityDeletionOrUpdateAdapter<Product> __updateAdapterOfProduct;

  // Shared by both binders and the read callable. The dealTypeToString and stringToDealType pair
  // must undo each other.
  private final Converters __converters = new Converters();

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a product whose id already exists is skipped and its stored row is left
        // untouched. The twelve placeholders follow this column order, which both binders repeat.
        return "INSERT OR IGNORE INTO `products` (`id`,`image_url`,`updating`,`name`,`description`,`product_available`,`in_stock`,`vendor_id`,`vendor_name`,`vendor_open`,`limited_availability`,`deal_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Nullable strings are bound with bindNull, so SQL NULL stands for a Kotlin null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        final int _tmp;
        _tmp = value.isUpdateInProgress() ? 1 : 0;
        // Booleans are stored as 1 or 0; on read, any nonzero value is true.
        stmt.bindLong(3, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        final int _tmp_1;
        _tmp_1 = value.getAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getInStock() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getVendorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVendorId());
        }
        if (value.getVendorName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVendorName());
        }
        final int _tmp_3;
        _tmp_3 = value.isVendorOpen() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isLimitedAvailability() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final String _tmp_5;
        // The deal type is stored as the converter's text; a null result becomes NULL.
        _tmp_5 = __converters.dealTypeToString(value.getDealType());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
      }
    };
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Sets all twelve columns from the product and matches the row on the id bound at
        // placeholder 13. The id is written back to its own value, so the row keeps its key.
        return "UPDATE OR REPLACE `products` SET `id` = ?,`image_url` = ?,`updating` = ?,`name` = ?,`description` = ?,`product_available` = ?,`in_stock` = ?,`vendor_id` = ?,`vendor_name` = ?,`vendor_open` = ?,`limited_availability` = ?,`deal_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Placeholders 1 to 12 repeat the insert binder's order exactly. A column change must be
        // made in both binders.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        final int _tmp;
        _tmp = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        final int _tmp_1;
        _tmp_1 = value.getAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getInStock() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getVendorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVendorId());
        }
        if (value.getVendorName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVendorName());
        }
        final int _tmp_3;
        _tmp_3 = value.isVendorOpen() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isLimitedAvailability() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final String _tmp_5;
        _tmp_5 = __converters.dealTypeToString(value.getDealType());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        // The WHERE key is the product's own id. If no row has that id, the update changes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
  }

  @Override
  public List<Long> insertIgnoreOnConflict(final List<Product> products) {
    // Checks that the caller is not inside a coroutine-based (suspending) transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per product, in input order, and -1 where the insert was ignored. For
      // example, three products of which the second is already stored give [id, -1, id], so
      // insertOrUpdate passes only the second to update.
      List<Long> _result = __insertionAdapterOfProduct.insertAndReturnIdsList(products);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Product> products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once for each product in the list, inside this one transaction. Any
      // exception rolls back the whole batch.
      __updateAdapterOfProduct.handleMultiple(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final List<Product> products) {
    // The insert and the following update each commit in their own transaction; there is no single
    // transaction around both.
    ProductDao.DefaultImpls.insertOrUpdate(ProductDao_Impl.this, products);
  }

  @Override
  public LiveData<Product> loadById(final String id) {
    // The SQL matches the query declared on ProductDao, with one argument slot for the id.
    final String _sql = "SELECT * FROM products WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. Because `id = NULL` never matches, the LiveData then emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Reruns the callable whenever the products table is invalidated while the LiveData is
    // observed, such as after insertOrUpdate commits.
    return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name and throw if absent, so the SELECT * column order does not
          // matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "updating");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "product_available");
          final int _cursorIndexOfInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "in_stock");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_id");
          final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_name");
          final int _cursorIndexOfVendorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_open");
          final int _cursorIndexOfLimitedAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_availability");
          final int _cursorIndexOfDealType = CursorUtil.getColumnIndexOrThrow(_cursor, "deal_type");
          final Product _result;
          // Only the first row becomes a Product; with no match, the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final boolean _tmpUpdateInProgress;
            final int _tmp;
            // The flag columns are read as ints, and only 0 counts as false.
            _tmp = _cursor.getInt(_cursorIndexOfUpdateInProgress);
            _tmpUpdateInProgress = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp_1 != 0;
            final boolean _tmpInStock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfInStock);
            _tmpInStock = _tmp_2 != 0;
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
            final boolean _tmpVendorOpen;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfVendorOpen);
            _tmpVendorOpen = _tmp_3 != 0;
            final boolean _tmpLimitedAvailability;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLimitedAvailability);
            _tmpLimitedAvailability = _tmp_4 != 0;
            final DealType _tmpDealType;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDealType)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDealType);
            }
            // The deal type text, possibly null, is converted back to a DealType.
            _tmpDealType = __converters.stringToDealType(_tmp_5);
            // Here the constructor arguments follow the same order as the table columns.
            _result = new Product(_tmpId,_tmpImageUrl,_tmpUpdateInProgress,_tmpName,_tmpDescription,_tmpAvailable,_tmpInStock,_tmpVendorId,_tmpVendorName,_tmpVendorOpen,_tmpLimitedAvailability,_tmpDealType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, even if a conversion throws.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is collected, because every rerun
      // reuses the bound id.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports an empty list of extra converter classes for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
