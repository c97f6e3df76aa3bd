/*
 * Stores and reads rows of vendor_product_categories, where each row holds a category id, a vendor
 * id, a name and its product list flattened into one string column by __converters. Writes use a
 * shared DELETE filtered by vendor and an INSERT OR REPLACE adapter, both built in the
 * constructor, and each write method wraps its work in a transaction. The two read methods return
 * LiveData that re-query whenever the table changes and turn the stored string back into a product
 * list through the same Converters instance. insertTransactionale runs the interface's default
 * body for one vendor inside a single transaction.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.Product;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the vendors' product categories. Each row holds its products as JSON.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VendorProductDao_Impl implements VendorProductDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByVendor;

  private final EntityInsertionAdapter<VendorProductCategory> __insertionAdapterOfVendorProductCategory;

  // A single Converters instance serves both directions, so the string written by
  // vendorProductsToJson is the one jsonToVendorProducts later reads.
  private final Converters __converters = new Converters();

  public VendorProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAllByVendor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the rows of the bound vendor; categories of other vendors stay.
        final String _query = "DELETE FROM vendor_product_categories WHERE vendor_id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfVendorProductCategory = new EntityInsertionAdapter<VendorProductCategory>(__db) {
      @Override
      public String createQuery() {
        // A category that collides on a key replaces the stored row, including its whole product
        // string, so new products are never merged into the old list.
        return "INSERT OR REPLACE INTO `vendor_product_categories` (`id`,`vendor_id`,`name`,`products`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VendorProductCategory value) {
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
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        // The product list is converted before binding; a null result from the converter is stored
        // as SQL NULL.
        _tmp = __converters.vendorProductsToJson(value.getProducts());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
  }

  @Override
  public LiveData<List<VendorProductCategory>> loadAllByVendor(final String vendorId) {
    final String _sql = "SELECT * FROM vendor_product_categories WHERE vendor_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // vendorId is bound once here, so every rerun of the LiveData watches the same vendor; a
    // different vendor needs a new call.
    int _argIndex = 1;
    // A null vendorId binds NULL, which no row equals, so the LiveData emits an empty list.
    if (vendorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vendorId);
    }
    // Invalidation is per table, not per vendor, so a write for any vendor reruns this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vendor_product_categories"}, false, new Callable<List<VendorProductCategory>>() {
      @Override
      public List<VendorProductCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final List<VendorProductCategory> _result = new ArrayList<VendorProductCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VendorProductCategory _item;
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
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<Product> _tmpProducts;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProducts)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProducts);
            }
            // A NULL products column passes null to the converter, and the returned list is
            // whatever the converter gives for null.
            _tmpProducts = __converters.jsonToVendorProducts(_tmp);
            _item = new VendorProductCategory(_tmpId,_tmpVendorId,_tmpName,_tmpProducts);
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
  public LiveData<VendorProductCategory> loadById(final String id) {
    final String _sql = "SELECT * FROM vendor_product_categories WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Emits null while no category has this id, and emits again after any later write to the
    // table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vendor_product_categories"}, false, new Callable<VendorProductCategory>() {
      @Override
      public VendorProductCategory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final VendorProductCategory _result;
          // Only the first matching row is mapped; with none the result is null.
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
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<Product> _tmpProducts;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProducts)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProducts);
            }
            _tmpProducts = __converters.jsonToVendorProducts(_tmp);
            _result = new VendorProductCategory(_tmpId,_tmpVendorId,_tmpName,_tmpProducts);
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
        // The bound query is released only here, once the Callable held by the LiveData is
        // finalized.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAllByVendor(final String vendorId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and then bound; a null vendorId binds NULL and so deletes
    // nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByVendor.acquire();
    int _argIndex = 1;
    if (vendorId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vendorId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so the statement goes back to the holder even if
      // the delete fails.
      __preparedStmtOfDeleteAllByVendor.release(_stmt);
    }
  }

  @Override
  public void insert(final List<VendorProductCategory> products) {
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction; if any category fails, none of this call's
    // rows remain.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVendorProductCategory.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTransactionale(final String vendorId, final List<VendorProductCategory> products) {
    __db.beginTransaction();
    try {
      // The vendor id and list are handed to the interface's default body, which runs inside the
      // transaction opened above.
      VendorProductDao.DefaultImpls.insertTransactionale(VendorProductDao_Impl.this, vendorId, products);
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
