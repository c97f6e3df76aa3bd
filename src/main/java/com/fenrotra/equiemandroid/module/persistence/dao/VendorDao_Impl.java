/*
 * Stores shop vendors in the SQLite table vendors through Room and reads them back as LiveData.
 * Scalar fields map one to one onto columns, and the boolean open flag is stored as 1 or 0. Four
 * list fields are turned into strings by a Converters instance on write and parsed back from
 * strings on read: categories, delivery methods, trading hours and discount promotions. Writes go
 * through one shared INSERT OR REPLACE adapter and one shared delete statement, each inside a
 * transaction. Reads rerun automatically whenever the vendors table changes. All members share the
 * RoomDatabase passed to the constructor.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category;
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorDeliveryMethod;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorDiscountPromotion;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorTradingHours;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the vendors. Deleting or replacing a vendor row also deletes its
 * product categories (ON DELETE CASCADE).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VendorDao_Impl implements VendorDao {
  // Every query and transaction runs against this database, and its invalidation tracker drives
  // the LiveData reads.
  private final RoomDatabase __db;

  // Reused for every vendor insert; it binds all nineteen fields, converting the list fields to
  // strings first.
  private final EntityInsertionAdapter<Vendor> __insertionAdapterOfVendor;

  // Pooled statement for clearing the vendors table; it must be released after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance is shared by the insertion adapter and by both read queries, so writing
  // and reading a list column always use the same pair of conversions.
  private final Converters __converters = new Converters();

  public VendorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVendor = new EntityInsertionAdapter<Vendor>(__db) {
      @Override
      public String createQuery() {
        // Nineteen columns and nineteen placeholders. The bind indices below must follow this
        // column order exactly, or values land in the wrong columns. OR REPLACE overwrites an
        // existing row that clashes on a unique or primary key instead of failing.
        return "INSERT OR REPLACE INTO `vendors` (`id`,`categories`,`short_description`,`image_url`,`name`,`turn_around_time`,`open`,`address`,`latitude`,`longitude`,`email`,`phone`,`website`,`deliveryMethods`,`trading_hours`,`vendor_type`,`product_count`,`discount_promotions`,`sort_by`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vendor value) {
        // Indices are 1-based. Each nullable string is bound as SQL NULL when absent rather than
        // as text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        // The categories list is converted first, and the null check applies to the converted
        // string, not to the list itself. Whatever the converter returns for a given list decides
        // whether the column holds text or NULL.
        _tmp = __converters.categoriesToJson(value.getCategories());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // turn_around_time is a primitive, so it is bound directly with no null branch.
        stmt.bindLong(6, value.getTurnAroundTime());
        final int _tmp_1;
        // SQLite has no boolean type, so open is stored as an integer: true becomes 1 and false
        // becomes 0.
        _tmp_1 = value.isOpen() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        // Coordinates are bound as doubles with no null branch, since the getters return
        // primitives.
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPhone());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWebsite());
        }
        final String _tmp_2;
        // Delivery methods, trading hours and discount promotions follow the same pattern as
        // categories: convert to a string, then bind NULL if the converter returned null.
        _tmp_2 = __converters.vendorDeliveryMethodsToJson(value.getDeliveryMethods());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.vendorTradingHoursToJson(value.getTradingHours());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        if (value.getVendorType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVendorType());
        }
        // product_count is a primitive int and is bound directly.
        stmt.bindLong(17, value.getProductCount());
        final String _tmp_4;
        _tmp_4 = __converters.vendorDiscountPromotionsToJson(value.getDiscountPromotions());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // sort_by is stored for every row but is not used to order the loadAll query below.
        stmt.bindLong(19, value.getSortBy());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every vendor row is removed.
        final String _query = "DELETE FROM vendors";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<Vendor>> loadAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields; callers needing
    // sort_by order must sort the list themselves.
    final String _sql = "SELECT * FROM vendors";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the vendors table is observed. Any write to it reruns the callable below and pushes a
    // fresh list to active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vendors"}, false, new Callable<List<Vendor>>() {
      @Override
      public List<Vendor> call() throws Exception {
        // The cursor is closed in the finally block even if a converter or the Vendor constructor
        // throws partway through.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run, and the lookup throws if the table
          // lacks a column; the loop then reads by index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTurnAroundTime = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_around_time");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfDeliveryMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryMethods");
          final int _cursorIndexOfTradingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "trading_hours");
          final int _cursorIndexOfVendorType = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_type");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_count");
          final int _cursorIndexOfDiscountPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_promotions");
          final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
          // The list is presized to the row count. An empty table yields an empty list, not null.
          final List<Vendor> _result = new ArrayList<Vendor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Vendor _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final List<Category> _tmpCategories;
            // The raw stored string is read first, keeping NULL as null, and is then handed to the
            // converter. The converter alone decides what a NULL or malformed column becomes in
            // the Vendor.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCategories);
            }
            _tmpCategories = __converters.jsonToCategories(_tmp);
            final String _tmpShortDescription;
            if (_cursor.isNull(_cursorIndexOfShortDescription)) {
              _tmpShortDescription = null;
            } else {
              _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpTurnAroundTime;
            _tmpTurnAroundTime = _cursor.getInt(_cursorIndexOfTurnAroundTime);
            final boolean _tmpOpen;
            final int _tmp_1;
            // Any nonzero value reads as true. For example, 1 gives true, 0 gives false, and a
            // stored 2 would also give true.
            _tmp_1 = _cursor.getInt(_cursorIndexOfOpen);
            _tmpOpen = _tmp_1 != 0;
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final double _tmpLatitude;
            // Latitude and longitude are read as doubles with no null check.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final List<VendorDeliveryMethod> _tmpDeliveryMethods;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDeliveryMethods)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDeliveryMethods);
            }
            _tmpDeliveryMethods = __converters.jsonToVendorDeliveryMethods(_tmp_2);
            final List<VendorTradingHours> _tmpTradingHours;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTradingHours)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTradingHours);
            }
            _tmpTradingHours = __converters.jsonToVendorTradingHours(_tmp_3);
            final String _tmpVendorType;
            if (_cursor.isNull(_cursorIndexOfVendorType)) {
              _tmpVendorType = null;
            } else {
              _tmpVendorType = _cursor.getString(_cursorIndexOfVendorType);
            }
            final int _tmpProductCount;
            _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            final List<VendorDiscountPromotion> _tmpDiscountPromotions;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDiscountPromotions)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDiscountPromotions);
            }
            _tmpDiscountPromotions = __converters.jsonToVendorDiscountPromotions(_tmp_4);
            final int _tmpSortBy;
            _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
            // Arguments are passed positionally, so this order must match the Vendor constructor's
            // parameters exactly.
            _item = new Vendor(_tmpId,_tmpCategories,_tmpShortDescription,_tmpImageUrl,_tmpName,_tmpTurnAroundTime,_tmpOpen,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpEmail,_tmpPhone,_tmpWebsite,_tmpDeliveryMethods,_tmpTradingHours,_tmpVendorType,_tmpProductCount,_tmpDiscountPromotions,_tmpSortBy);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query from loadAll is returned to the pool only when this callable is
      // garbage-collected, because the LiveData may rerun it repeatedly before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Vendor> loadById(final String id) {
    final String _sql = "SELECT * FROM vendors WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because id = NULL is never true in SQL, the query then
    // matches nothing and the LiveData emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Observes the whole vendors table, so a change to any vendor reruns this single-row query,
    // not just a change to the requested one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vendors"}, false, new Callable<Vendor>() {
      @Override
      public Vendor call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTurnAroundTime = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_around_time");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfDeliveryMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryMethods");
          final int _cursorIndexOfTradingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "trading_hours");
          final int _cursorIndexOfVendorType = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_type");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_count");
          final int _cursorIndexOfDiscountPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_promotions");
          final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
          final Vendor _result;
          // Only the first matching row is mapped and any others are ignored; when nothing
          // matches, the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final List<Category> _tmpCategories;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCategories);
            }
            // Each list column goes through its converter even when the stored value is NULL.
            _tmpCategories = __converters.jsonToCategories(_tmp);
            final String _tmpShortDescription;
            if (_cursor.isNull(_cursorIndexOfShortDescription)) {
              _tmpShortDescription = null;
            } else {
              _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpTurnAroundTime;
            _tmpTurnAroundTime = _cursor.getInt(_cursorIndexOfTurnAroundTime);
            final boolean _tmpOpen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOpen);
            _tmpOpen = _tmp_1 != 0;
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final List<VendorDeliveryMethod> _tmpDeliveryMethods;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDeliveryMethods)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDeliveryMethods);
            }
            _tmpDeliveryMethods = __converters.jsonToVendorDeliveryMethods(_tmp_2);
            final List<VendorTradingHours> _tmpTradingHours;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTradingHours)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTradingHours);
            }
            _tmpTradingHours = __converters.jsonToVendorTradingHours(_tmp_3);
            final String _tmpVendorType;
            if (_cursor.isNull(_cursorIndexOfVendorType)) {
              _tmpVendorType = null;
            } else {
              _tmpVendorType = _cursor.getString(_cursorIndexOfVendorType);
            }
            final int _tmpProductCount;
            _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            final List<VendorDiscountPromotion> _tmpDiscountPromotions;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDiscountPromotions)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDiscountPromotions);
            }
            _tmpDiscountPromotions = __converters.jsonToVendorDiscountPromotions(_tmp_4);
            final int _tmpSortBy;
            _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
            _result = new Vendor(_tmpId,_tmpCategories,_tmpShortDescription,_tmpImageUrl,_tmpName,_tmpTurnAroundTime,_tmpOpen,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpEmail,_tmpPhone,_tmpWebsite,_tmpDeliveryMethods,_tmpTradingHours,_tmpVendorType,_tmpProductCount,_tmpDiscountPromotions,_tmpSortBy);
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
  public void insert(final List<Vendor> vendors) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted under one transaction, so a failure on any vendor leaves none
      // of the list written.
      __insertionAdapterOfVendor.insert(vendors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Vendor vendor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the quick link insert, no row id is returned here.
      __insertionAdapterOfVendor.insert(vendor);
      // Marking success before endTransaction makes it commit; if the insert throws,
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after it
    // ends, so it returns to the pool even when the delete throws.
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
  public void insertTransactionale(final List<Vendor> vendors) {
    __db.beginTransaction();
    try {
      // Delegates to the interface's default body with this DAO. Calls it makes back into this DAO
      // join the transaction opened here, so they commit or roll back together.
      VendorDao.DefaultImpls.insertTransactionale(VendorDao_Impl.this, vendors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports to Room that this DAO needs no converter instances supplied from outside; the
  // converters it uses are created in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
