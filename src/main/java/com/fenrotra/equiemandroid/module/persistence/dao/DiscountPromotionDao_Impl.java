/*
 * Stores home-screen discount promotions in one table and reads them back, either the whole list
 * or a single promotion by id. Both reads are LiveData that requery whenever the table changes.
 * Writes go through one INSERT OR REPLACE adapter, which takes a single promotion and returns its
 * row id or takes a batch, and a reused DELETE clears the table. Each write runs in its own
 * transaction; insertTransactionale wraps the interface's default body in an outer transaction so
 * the calls it makes commit together.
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
import com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the discount promotions shown on the home screen.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscountPromotionDao_Impl implements DiscountPromotionDao {
  // Source of every compiled statement and transaction here, and of the invalidation tracker that
  // drives both LiveData reads.
  private final RoomDatabase __db;

  // Binds six columns in order: id, discount code, subtitle, title, terms and sort_by; the five
  // text fields may be null and are then bound as NULL.
  private final EntityInsertionAdapter<HomeDiscountPromotion> __insertionAdapterOfHomeDiscountPromotion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final Converters __converters = new Converters();

  public DiscountPromotionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeDiscountPromotion = new EntityInsertionAdapter<HomeDiscountPromotion>(__db) {
      @Override
      public String createQuery() {
        // A promotion that clashes with a stored row on a unique key replaces that row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `home_discount_promotions` (`id`,`discount_code`,`subtitle`,`title`,`terms_conditions`,`sort_by`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeDiscountPromotion value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDiscountCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDiscountCode());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getTermsConditions() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTermsConditions());
        }
        // sort_by is bound without a null check; it has no null case here.
        stmt.bindLong(6, value.getSortBy());
      }
    };
    // Shared DELETE, acquired and released around each deleteAll call so the compiled statement
    // can be reused.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_discount_promotions";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<HomeDiscountPromotion>> loadAll() {
    // There is no ORDER BY, so rows come back in SQLite's scan order; sort_by is read into each
    // promotion but is not used to order the rows.
    final String _sql = "SELECT * FROM home_discount_promotions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"home_discount_promotions"}, false, new Callable<List<HomeDiscountPromotion>>() {
      @Override
      public List<HomeDiscountPromotion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDiscountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_code");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTermsConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_conditions");
          final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
          // An empty table yields an empty list, not null.
          final List<HomeDiscountPromotion> _result = new ArrayList<HomeDiscountPromotion>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HomeDiscountPromotion _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDiscountCode;
            if (_cursor.isNull(_cursorIndexOfDiscountCode)) {
              _tmpDiscountCode = null;
            } else {
              _tmpDiscountCode = _cursor.getString(_cursorIndexOfDiscountCode);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpTermsConditions;
            if (_cursor.isNull(_cursorIndexOfTermsConditions)) {
              _tmpTermsConditions = null;
            } else {
              _tmpTermsConditions = _cursor.getString(_cursorIndexOfTermsConditions);
            }
            final int _tmpSortBy;
            _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
            _item = new HomeDiscountPromotion(_tmpId,_tmpDiscountCode,_tmpSubtitle,_tmpTitle,_tmpTermsConditions,_tmpSortBy);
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
  public LiveData<HomeDiscountPromotion> loadById(final String id) {
    // The id is the only argument and is bound once, before the LiveData is built, so every rerun
    // looks up the same id.
    final String _sql = "SELECT * FROM home_discount_promotions WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; id=NULL is never true in SQL, so the LiveData then emits null on every
    // run.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches the whole table: a write to any promotion, not only the one with this id, reruns the
    // lookup.
    return __db.getInvalidationTracker().createLiveData(new String[]{"home_discount_promotions"}, false, new Callable<HomeDiscountPromotion>() {
      @Override
      public HomeDiscountPromotion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDiscountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_code");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTermsConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_conditions");
          final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
          final HomeDiscountPromotion _result;
          // Only the first matching row is read; when no row has this id the LiveData emits null,
          // for example after deleteAll.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDiscountCode;
            if (_cursor.isNull(_cursorIndexOfDiscountCode)) {
              _tmpDiscountCode = null;
            } else {
              _tmpDiscountCode = _cursor.getString(_cursorIndexOfDiscountCode);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpTermsConditions;
            if (_cursor.isNull(_cursorIndexOfTermsConditions)) {
              _tmpTermsConditions = null;
            } else {
              _tmpTermsConditions = _cursor.getString(_cursorIndexOfTermsConditions);
            }
            final int _tmpSortBy;
            _tmpSortBy = _cursor.getInt(_cursorIndexOfSortBy);
            _result = new HomeDiscountPromotion(_tmpId,_tmpDiscountCode,_tmpSubtitle,_tmpTitle,_tmpTermsConditions,_tmpSortBy);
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
        // Releases the pooled query once the callable is collected; until then the same bound
        // statement is reused on each rerun.
        _statement.release();
      }
    });
  }

  @Override
  public long insert(final HomeDiscountPromotion promotion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row just written; with REPLACE, a clashing old row is
      // removed first and the new row gets this rowid.
      long _result = __insertionAdapterOfHomeDiscountPromotion.insertAndReturnId(promotion);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<HomeDiscountPromotion> promotions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on one promotion leaves none of
      // the list written.
      __insertionAdapterOfHomeDiscountPromotion.insert(promotions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released after it ends,
    // even when the delete throws.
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
  public void insertTransactionale(final List<HomeDiscountPromotion> promotions) {
    // The writes made by the default body join this outer transaction, so they all commit or all
    // roll back.
    __db.beginTransaction();
    try {
      DiscountPromotionDao.DefaultImpls.insertTransactionale(DiscountPromotionDao_Impl.this, promotions);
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
