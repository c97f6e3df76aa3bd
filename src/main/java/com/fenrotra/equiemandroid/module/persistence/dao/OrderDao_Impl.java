/*
 * Translates Order objects to and from rows of the orders table. insert writes one order inside a
 * transaction: it binds each field, in the order of the column list, to the placeholders of an
 * INSERT OR REPLACE statement. loadById returns a LiveData whose callable reruns the select each
 * time the orders table is invalidated, then rebuilds an Order from the first row, or yields null.
 * Both directions use the one __converters instance, so each conversion applied in bind must be
 * undone by its pair in the callable. A column added to the statement also needs its own bind call
 * and its own cursor read.
 */
package com.fenrotra.equiemandroid.module.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType;
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus;
import com.fenrotra.equiemandroid.module.persistence.Converters;
import com.fenrotra.equiemandroid.module.persistence.model.OutputField;
import com.fenrotra.equiemandroid.module.persistence.model.ProfileField;
import com.fenrotra.equiemandroid.module.persistence.model.order.Order;
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderDeliveryMethod;
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItem;
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderStep;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the orders. The delivery method is stored in three nullable columns
 * and read back as null when all three are NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl implements OrderDao {
  // Database every method works on: insert opens its transactions here, and loadById registers its
  // LiveData with this database's invalidation tracker.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call; it supplies both the SQL text
  // and the per-order binding.
  private final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  // Shared by the binder and the read callable. The enum, date and list columns only round-trip if
  // each pair matches: orderStatusToString with stringToOrderStatus, dateToTimestamp with
  // fromTimestamp, and each toJson with its jsonTo method.
  private final Converters __converters = new Converters();

  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are filled by position, so the column order here fixes every index in bind.
        // For example, placeholder 1 is id, 16 is eta, and 29 to 31 are the three delivery method
        // columns. Inserting or moving a column means renumbering every later bindX call.
        return "INSERT OR REPLACE INTO `orders` (`id`,`reference_id`,`status`,`isBookableProduct`,`isParkingProduct`,`steps`,`tax`,`discount_code`,`discount_total`,`pre_discount_total`,`exclusive_tax_total`,`inclusive_tax_total`,`currency_code`,`turn_around_time`,`delay`,`eta`,`created_at`,`updated_at`,`fulfilment_location`,`vendor_id`,`vendor_name`,`vendor_address`,`vendor_open`,`updating`,`imageUrl`,`items`,`profile_fields`,`output_fields`,`delivery_method_id`,`delivery_method_name`,`delivery_method_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        // Each nullable string is bound with bindNull rather than bindString, so a Kotlin null is
        // stored as SQL NULL and the cursor's isNull check on the read side can recover it.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReferenceId());
        }
        final String _tmp;
        // The status is stored as whatever text the converter produces; a null result from the
        // converter is written as NULL.
        _tmp = __converters.orderStatusToString(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0. The read side turns any nonzero integer back into true.
        _tmp_1 = value.isBookableProduct() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isParkingProduct() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final String _tmp_3;
        // The step list is flattened into one text column through the converter, so it is stored
        // and replaced as a whole rather than as separate rows.
        _tmp_3 = __converters.orderStepsToJson(value.getSteps());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        // Tax, the money totals, turnaround time and delay are bound as longs. The callable reads
        // them with getInt, so it restores them as int values.
        stmt.bindLong(7, value.getTax());
        if (value.getDiscountCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDiscountCode());
        }
        stmt.bindLong(9, value.getDiscountTotal());
        stmt.bindLong(10, value.getPreDiscountTotal());
        stmt.bindLong(11, value.getExTaxTotal());
        stmt.bindLong(12, value.getIncTaxTotal());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCurrencyCode());
        }
        stmt.bindLong(14, value.getTurnAroundTime());
        stmt.bindLong(15, value.getDelay());
        final Long _tmp_4;
        // Eta, created and updated dates become nullable Long timestamps through the converter; a
        // null timestamp is stored as NULL.
        _tmp_4 = __converters.dateToTimestamp(value.getEta());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        final Long _tmp_6;
        _tmp_6 = __converters.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_6);
        }
        if (value.getFulfilmentLocation() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFulfilmentLocation());
        }
        if (value.getVendorId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVendorId());
        }
        if (value.getVendorName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getVendorName());
        }
        if (value.getVendorAddress() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVendorAddress());
        }
        final int _tmp_7;
        _tmp_7 = value.isVendorOpen() ? 1 : 0;
        // Columns 23 and 24 hold the vendor-open and updating flags, both as 1 or 0.
        stmt.bindLong(23, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isUpdateInProgress() ? 1 : 0;
        stmt.bindLong(24, _tmp_8);
        if (value.getImageUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getImageUrl());
        }
        final String _tmp_9;
        // Line items, profile fields and output fields are each serialized into their own text
        // column. They are decoded on read by jsonToOrderLineItem, jsonToProfileFields and
        // jsonToOutputFields.
        _tmp_9 = __converters.orderLineItemToJson(value.getItems());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = __converters.profileFieldsToJson(value.getProfileFields());
        if (_tmp_10 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.outputFieldsToJson(value.getOutputFields());
        if (_tmp_11 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_11);
        }
        // The delivery method object is flattened into columns 29 to 31. A null object writes
        // three NULLs. A non-null object whose id, name and converted type are all null also
        // writes three NULLs, so it reads back as a null delivery method.
        final OrderDeliveryMethod _tmpOrderDeliveryMethod = value.getDeliveryMethod();
        if (_tmpOrderDeliveryMethod != null) {
          if (_tmpOrderDeliveryMethod.getDeliveryMethodId() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpOrderDeliveryMethod.getDeliveryMethodId());
          }
          if (_tmpOrderDeliveryMethod.getDeliveryMethodName() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpOrderDeliveryMethod.getDeliveryMethodName());
          }
          final String _tmp_12;
          _tmp_12 = __converters.deliveryTypeToString(_tmpOrderDeliveryMethod.getDeliveryMethodType());
          if (_tmp_12 == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmp_12);
          }
        } else {
          // All three columns are bound even when there is no delivery method. Under INSERT OR
          // REPLACE this clears any delivery method left from the row being replaced.
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
      }
    };
  }

  @Override
  public void insert(final Order order) {
    // Checks that the caller is not inside a coroutine-based (suspending) transaction, where this
    // blocking insert is not allowed.
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached. If bind or the insert
    // throws, endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrder.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Order> loadById(final String id) {
    // The SQL must stay identical to the query declared on OrderDao, with a single argument slot
    // for the id.
    final String _sql = "SELECT * FROM orders WHERE id = ?";
    // Takes a pooled query object sized for one bound argument. It is held for the LiveData's
    // lifetime and returned to the pool in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, `id = NULL` matches no row, so the LiveData then emits
    // only null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The callable reruns whenever the orders table is invalidated, for example after insert
    // commits, while the LiveData is observed. The false flag means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"orders"}, false, new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        // Runs the bound query. The false flag asks for the cursor to be used directly rather than
        // copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of SELECT * does not matter. A missing
          // column throws instead of returning -1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBookableProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookableProduct");
          final int _cursorIndexOfParkingProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "isParkingProduct");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
          final int _cursorIndexOfDiscountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_code");
          final int _cursorIndexOfDiscountTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_total");
          final int _cursorIndexOfPreDiscountTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_discount_total");
          final int _cursorIndexOfExTaxTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "exclusive_tax_total");
          final int _cursorIndexOfIncTaxTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "inclusive_tax_total");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfTurnAroundTime = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_around_time");
          final int _cursorIndexOfDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "delay");
          final int _cursorIndexOfEta = CursorUtil.getColumnIndexOrThrow(_cursor, "eta");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfFulfilmentLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "fulfilment_location");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_id");
          final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_name");
          final int _cursorIndexOfVendorAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_address");
          final int _cursorIndexOfVendorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_open");
          final int _cursorIndexOfUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "updating");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final int _cursorIndexOfProfileFields = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_fields");
          final int _cursorIndexOfOutputFields = CursorUtil.getColumnIndexOrThrow(_cursor, "output_fields");
          final int _cursorIndexOfDeliveryMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_method_id");
          final int _cursorIndexOfDeliveryMethodName = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_method_name");
          final int _cursorIndexOfDeliveryMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_method_type");
          final Order _result;
          // Only the first row is turned into an Order; any further rows are ignored. With no
          // rows, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            // Nullable text columns are checked with isNull before getString, so SQL NULL comes
            // back as Kotlin null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpReferenceId;
            if (_cursor.isNull(_cursorIndexOfReferenceId)) {
              _tmpReferenceId = null;
            } else {
              _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
            }
            final OrderStatus _tmpStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatus);
            }
            // The status text, which may be null, goes back through the converter to an
            // OrderStatus.
            _tmpStatus = __converters.stringToOrderStatus(_tmp);
            final boolean _tmpBookableProduct;
            final int _tmp_1;
            // A boolean column is read as an int, and only 0 counts as false.
            _tmp_1 = _cursor.getInt(_cursorIndexOfBookableProduct);
            _tmpBookableProduct = _tmp_1 != 0;
            final boolean _tmpParkingProduct;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfParkingProduct);
            _tmpParkingProduct = _tmp_2 != 0;
            final List<OrderStep> _tmpSteps;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSteps)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSteps);
            }
            // The JSON text, possibly null, is decoded back into the step list by the converter.
            _tmpSteps = __converters.jsonToOrderSteps(_tmp_3);
            final int _tmpTax;
            // Number columns are read with no isNull check.
            _tmpTax = _cursor.getInt(_cursorIndexOfTax);
            final String _tmpDiscountCode;
            if (_cursor.isNull(_cursorIndexOfDiscountCode)) {
              _tmpDiscountCode = null;
            } else {
              _tmpDiscountCode = _cursor.getString(_cursorIndexOfDiscountCode);
            }
            final int _tmpDiscountTotal;
            _tmpDiscountTotal = _cursor.getInt(_cursorIndexOfDiscountTotal);
            final int _tmpPreDiscountTotal;
            _tmpPreDiscountTotal = _cursor.getInt(_cursorIndexOfPreDiscountTotal);
            final int _tmpExTaxTotal;
            _tmpExTaxTotal = _cursor.getInt(_cursorIndexOfExTaxTotal);
            final int _tmpIncTaxTotal;
            _tmpIncTaxTotal = _cursor.getInt(_cursorIndexOfIncTaxTotal);
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final int _tmpTurnAroundTime;
            _tmpTurnAroundTime = _cursor.getInt(_cursorIndexOfTurnAroundTime);
            final int _tmpDelay;
            _tmpDelay = _cursor.getInt(_cursorIndexOfDelay);
            final Date _tmpEta;
            final Long _tmp_4;
            // Timestamps stay nullable Long until fromTimestamp turns them back into Date values.
            // Eta, created and updated dates are handled the same way.
            if (_cursor.isNull(_cursorIndexOfEta)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfEta);
            }
            _tmpEta = __converters.fromTimestamp(_tmp_4);
            final Date _tmpCreatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __converters.fromTimestamp(_tmp_5);
            final Date _tmpUpdatedAt;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __converters.fromTimestamp(_tmp_6);
            final String _tmpFulfilmentLocation;
            if (_cursor.isNull(_cursorIndexOfFulfilmentLocation)) {
              _tmpFulfilmentLocation = null;
            } else {
              _tmpFulfilmentLocation = _cursor.getString(_cursorIndexOfFulfilmentLocation);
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
            final String _tmpVendorAddress;
            if (_cursor.isNull(_cursorIndexOfVendorAddress)) {
              _tmpVendorAddress = null;
            } else {
              _tmpVendorAddress = _cursor.getString(_cursorIndexOfVendorAddress);
            }
            final boolean _tmpVendorOpen;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfVendorOpen);
            _tmpVendorOpen = _tmp_7 != 0;
            final boolean _tmpUpdateInProgress;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUpdateInProgress);
            _tmpUpdateInProgress = _tmp_8 != 0;
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final List<OrderLineItem> _tmpItems;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfItems)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfItems);
            }
            // Line items, profile fields and output fields are decoded from their JSON columns,
            // which may be null.
            _tmpItems = __converters.jsonToOrderLineItem(_tmp_9);
            final List<ProfileField> _tmpProfileFields;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfProfileFields)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfProfileFields);
            }
            _tmpProfileFields = __converters.jsonToProfileFields(_tmp_10);
            final List<OutputField> _tmpOutputFields;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfOutputFields)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfOutputFields);
            }
            _tmpOutputFields = __converters.jsonToOutputFields(_tmp_11);
            final OrderDeliveryMethod _tmpDeliveryMethod;
            // A delivery method is built when at least one of its three columns is non-null. For
            // example, a stored name with a NULL id and a NULL type yields an OrderDeliveryMethod
            // with a null id and a null type.
            if (_cursor.isNull(_cursorIndexOfDeliveryMethodId) && _cursor.isNull(_cursorIndexOfDeliveryMethodName) && _cursor.isNull(_cursorIndexOfDeliveryMethodType)) {
              _tmpDeliveryMethod = null;
            } else {
              final String _tmpDeliveryMethodId;
              if (_cursor.isNull(_cursorIndexOfDeliveryMethodId)) {
                _tmpDeliveryMethodId = null;
              } else {
                _tmpDeliveryMethodId = _cursor.getString(_cursorIndexOfDeliveryMethodId);
              }
              final String _tmpDeliveryMethodName;
              if (_cursor.isNull(_cursorIndexOfDeliveryMethodName)) {
                _tmpDeliveryMethodName = null;
              } else {
                _tmpDeliveryMethodName = _cursor.getString(_cursorIndexOfDeliveryMethodName);
              }
              final DeliveryType _tmpDeliveryMethodType;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfDeliveryMethodType)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfDeliveryMethodType);
              }
              // The type text goes back through stringToDeliveryType, the pair of the
              // deliveryTypeToString call used in bind.
              _tmpDeliveryMethodType = __converters.stringToDeliveryType(_tmp_12);
              _tmpDeliveryMethod = new OrderDeliveryMethod(_tmpDeliveryMethodId,_tmpDeliveryMethodName,_tmpDeliveryMethodType);
            }
            // The constructor order differs from the column order: the delivery method sits
            // between updatedAt and fulfilment location. Arguments must follow the Order
            // constructor, not the SQL column list.
            _result = new Order(_tmpId,_tmpReferenceId,_tmpStatus,_tmpBookableProduct,_tmpParkingProduct,_tmpSteps,_tmpTax,_tmpDiscountCode,_tmpDiscountTotal,_tmpPreDiscountTotal,_tmpExTaxTotal,_tmpIncTaxTotal,_tmpCurrencyCode,_tmpTurnAroundTime,_tmpDelay,_tmpEta,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeliveryMethod,_tmpFulfilmentLocation,_tmpVendorId,_tmpVendorName,_tmpVendorAddress,_tmpVendorOpen,_tmpUpdateInProgress,_tmpImageUrl,_tmpItems,_tmpProfileFields,_tmpOutputFields);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including when a conversion throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is collected, not after each call.
      // Each rerun on invalidation needs the same bound statement.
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
