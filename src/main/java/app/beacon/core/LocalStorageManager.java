/*
 * Persists beacon SDK data in a local SQLite database through a DatabaseHelper: beacons with their
 * categories and custom values, sites, beacon visits, events, event summaries, visit statuses and
 * cache states. Each public synchronized method opens a readable or writable database and returns
 * early with null, nothing or an empty result when storage is off. Otherwise it runs its work in
 * one transaction and calls public final helpers that take the already open database, so those
 * helpers join that transaction. Objects become ContentValues on the way in and are rebuilt from
 * cursors on the way out, and the static column arrays fix the positional order the readers depend
 * on. Whether storage is used follows the settings' local-storage flag, which is re-read on each
 * configuration change.
 */
package app.beacon.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valtenor.sdk.BCAddress;
import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconVisit;
import com.valtenor.sdk.BCCategory;
import com.valtenor.sdk.BCCustomValue;
import com.valtenor.sdk.BCEddystone;
import com.valtenor.sdk.BCEvent;
import com.valtenor.sdk.BCEventSummary;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCMap;
import com.valtenor.sdk.BCMapPoint;
import com.valtenor.sdk.BCNetworkAccess;
import com.valtenor.sdk.BCNetworkAccessOwnerShip;
import com.valtenor.sdk.BCNetworkAccessRole;
import com.valtenor.sdk.BCPoint;
import com.valtenor.sdk.BCSiteAccessType;
import com.valtenor.sdk.BCSiteInternal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalStorageManager implements ScanSettings.ConfigListener {
    /**
     * Needed to build the DatabaseHelper; while it is null the helper is never created and every
     * open call returns null.
     */
    public Context context;
    /**
     * Null until storage is first enabled with a context, and null again after closeDatabase; the
     * open methods and onConfigChanged create it on demand.
     */
    public DatabaseHelper dbHelper;
    /**
     * Initialised from the settings flag when the object is built and overwritten by
     * onConfigChanged. Every open call checks it, so turning storage off makes all reads and
     * writes return their empty results without touching the database.
     */
    public volatile Boolean enabled = ServiceRegistry.getInstance().getSettings().isUseLocalStorage();

    /**
     * Registers as a settings listener before anything else. It then builds the helper eagerly
     * only if a context is given and storage is on; otherwise creation waits for the first open
     * call or a configuration change.
     */
    public LocalStorageManager(Context context) {
        ServiceRegistry.getInstance().getSettings().addListener(this);
        this.context = context;
        if(context != null && isEnabled()) {
            this.dbHelper = new DatabaseHelper(this.context);
        }
    }

    /**
     * The lock is taken on whichever Boolean object the field refers to at that moment, and the
     * value is unboxed to a primitive for callers.
     */
    public boolean isEnabled() {
        synchronized (enabled) {
            return enabled;
        }
    }

    // Creates the helper on first use; null while storage is off or there is no context.
    public final SQLiteDatabase openWritableDatabase() {
        if(isEnabled()) {
            if (dbHelper == null && context != null) {
                dbHelper = new DatabaseHelper(context);
            }
            if (dbHelper != null) {
                return dbHelper.getWritableDatabase();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // Creates the helper on first use; null while storage is off or there is no context.
    public final SQLiteDatabase openReadableDatabase() {
        if(isEnabled()) {
            if (dbHelper == null && context != null) {
                dbHelper = new DatabaseHelper(context);
            }
            if (dbHelper != null) {
                return dbHelper.getReadableDatabase();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Synchronized with the data methods on this object, so it cannot close the helper in the
     * middle of one of their transactions. Clearing the field lets the next open call create a new
     * helper if storage is still on.
     */
    public synchronized void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * Projection for BCBeacon that queryBeacon reads by position: index 0 is beaconID, 11
     * measuredPowerAt1Meter, 12 to 14 the map point, 15 to 18 network access, 19 and 20 Eddystone
     * and 21 wireframeURL. Inserting or reordering a name shifts every later index. The syncStatus
     * column that insertBeacon writes and the lookups filter on is not in this list.
     */
    public static String[] beaconColumns = {"beaconID", "bluetoothAddress", "iBeaconKey", "major", "minor", "proximityUUIDString", "siteID", "siteName", "name", "serialNumber", "syncedAt",
            "measuredPowerAt1Meter", "mapID", "mapPointX", "mapPointY",
            "networkAccessOwnershipID", "networkAccessPermittedRoleIDs", "networkAccessBeginsAt", "networkAccessEndsAt",
            "eddystoneUID", "eddystoneURL",
            "wireframeURL"};

    /**
     * Projection for BCBeaconVisit with 33 names, read by readBeaconVisit from index 0
     * (beaconVisitID) to index 32 (currentlyVisiting); the order must match the indexes used
     * there.
     */
    public static String[] visitColumns = {"beaconVisitID", "SDKVersion", "firmwareUID", "proximityUUIDString", "bluetoothAddress", "major", "minor",
            "serialNumber", "siteID", "deviceUUID", "sessionUUID", "beganAt", "rssiWhenVisitBegan", "endedAt", "rssiWhenVisitEnded",
            "batteryLevel", "latitude", "longitude",
            "deviceWasClosestAt", "cDist", "rssiWhenDeviceWasClosest",
            "enteredCProxAt", "rssiWhenCProxEntered",
            "exitedCProxAt", "rssiWhenCProxExited",
            "cProxID", "lastRangedAt", "lastPostedAt","beganInBackground", "endedInBackground", "version", "beaconModeID", "currentlyVisiting"};

    /**
     * Projection for BCSite that querySite reads at indexes 0 to 11; the last three columns hold
     * Gson JSON for the access type, the maps and the address.
     */
    public static String[] siteColumns = {"beaconCount", "createdAt", "modifiedAt", "cachedAt", "siteID", "name", "teamID", "notes", "syncedAt",
        "siteAccessTypeInJson", "mapsInJson", "addressInJson"};

    /**
     * Read positionally by readCacheState: indexes 0 to 5 fill the SyncTimestamps fields and index
     * 6, cacheTypeKey, is returned as the map key. cacheStateToValues writes the same six columns
     * from the same fields.
     */
    public static String[] cacheStateColumns = {"isUnauthorized", "lastCompletedFullSync", "lastCompletedRefresh", "latestModifiedAt", "lastValidatedWithNoActionRequired",
        "objectCountAfterLastSync", "cacheTypeKey"};

    /**
     * queryCategories reads only indexes 1 and 2; beaconID at index 0 serves as the filter key.
     */
    public static String[] beaconCategoryColumns = {"beaconID", "categoryID", "name"};

    /**
     * ckey holds the custom value's key, and parentID links each row to a beacon, site or category
     * ID.
     */
    public static String[] customValueColumns = {"customValueID", "ckey", "value", "parentID"};

    /**
     * Read positionally by readEvent at indexes 0 to 23 and written by eventToValues under the
     * same names.
     */
    public static String[] eventColumns = {"eventID", "eventIdentifier", "eventName", "customDeviceIdentifier", "sessionUUID",
            "siteID", "siteName", "beaconID", "beaconName", "categoryID", "categoryName",
            "beganAt", "endedAt", "rssi", "accuracy",
            "mapID", "mapX", "mapY",
            "beganInBackground", "endedInBackground",
            "value1", "value2", "value3",
            "lastPostedAt"};

    /**
     * Read by readEventSummary; eventIdentifier is the key that upsertEventSummary matches on.
     */
    public static String[] eventSummaryColumns = {"eventIdentifier", "eventName", "triggeredCount", "firstTriggeredAt", "lastTriggeredAt"};

    /**
     * Read positionally by readVisitStatus and written by visitStatusToValues; serialNumber is the
     * key used by the upsert and the delete.
     */
    public static String[] visitStatusColumns = {"serialNumber", "status", "missesCounter", "lastRangedAt"};

    //####################################### Beacon Methods ##################################################################

    public synchronized BCBeaconInternal getBeaconBySerialNumber(String serialNumber) {
        // Looks up a beacon by serial number and returns null when storage is off or no row
        // matches. There is no catch block, so an exception thrown inside the try reaches the
        // caller once the finally has ended the transaction.
        BCBeaconInternal beacon = null;
        SQLiteDatabase database = openReadableDatabase();
        if(database == null) {
            return null;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                // The not syncStatus = ? test excludes rows saved with the unauthorized status. A
                // row whose syncStatus is NULL also fails it, because a comparison with NULL is
                // never true in SQL.
                String where = "serialNumber = ? and not syncStatus = ?";
                String[] args = {serialNumber, String.valueOf(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED.getValue())};
                beacon = queryBeacon(where, args, database);
                database.setTransactionSuccessful();
            } finally {
                try{
                    // A failure while ending the transaction is swallowed, so the beacon already
                    // read is still returned.
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return beacon;
    }

    /**
     * Performs the same lookup as by serial number but keyed on the Bluetooth address. Any
     * exception in the try yields null, and the finally still ends the transaction before that
     * return leaves the method.
     */
    public synchronized BCBeaconInternal getBeaconByBluetoothAddress(String bluetoothAddress) {
        BCBeaconInternal beacon = null;
        SQLiteDatabase database = openReadableDatabase();
        if(database == null) {
            return null;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                String where = "bluetoothAddress = ? and not syncStatus = ?";
                String[] args = {bluetoothAddress, String.valueOf(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED.getValue())};
                beacon = queryBeacon(where, args, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                // Returning here still runs the finally, which ends the transaction without it
                // having been marked successful.
                return null;
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return beacon;
    }

    /**
     * Replaces the stored copy of a beacon. The old beacon row, its categories and all custom
     * values are removed and the current state is re-inserted inside one transaction. If any step
     * throws, the transaction is not marked successful, so endTransaction rolls back and the
     * earlier row survives. A null database (storage off) makes this a no-op.
     */
    public synchronized void saveBeacon(BCBeaconInternal beacon) {
        SQLiteDatabase database = openWritableDatabase();

        if(database == null) {
            return;
        }

        database.beginTransaction();

        try {
            // Deleting first keeps one BCBeacon row per beaconID and drops categories or custom
            // values that are no longer on the object; reversing the order would delete the rows
            // just inserted.
            deleteBeacon(beacon, database);
            insertBeacon(beacon, database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                database.endTransaction();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Performs the same delete-then-insert replacement as saveBeacon, in its own transaction and
     * with the same rollback on failure.
     */
    public synchronized void saveBeaconWithTransaction(BCBeaconInternal beacon, String something) {
        SQLiteDatabase database = openWritableDatabase();

        if(database == null) {
            return;
        }

        database.beginTransaction();

        try {
            deleteBeacon(beacon, database);
            insertBeacon(beacon, database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                database.endTransaction();
            } catch (Exception e) {
            }
        }
    }

    public synchronized BCBeaconInternal getBeaconByIBeaconKey(String key) {
        // Looks up a beacon by its iBeacon key under the same not-unauthorized filter; an
        // exception yields null.
        BCBeaconInternal beacon = null;
        SQLiteDatabase database = openReadableDatabase();
        if(database == null) {
            return null;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                String where = "iBeaconKey = ? and not syncStatus = ?";
                String[] args = {key, String.valueOf(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED.getValue())};
                beacon = queryBeacon(where, args, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                beacon = null;
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return beacon;
    }

    /**
     * Looks up a beacon by Eddystone UID under the same filter; queryBeacon turns only the first
     * matching row into a beacon.
     */
    public synchronized BCBeaconInternal getBeaconByEddystoneUid(String uid) {
        BCBeaconInternal beacon = null;
        SQLiteDatabase database = openReadableDatabase();
        if(database == null) {
            return null;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                String where = "eddystoneUID = ? and not syncStatus = ?";
                String[] args = {uid, String.valueOf(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED.getValue())};
                beacon = queryBeacon(where, args, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                beacon = null;
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return beacon;
    }

    /**
     * Writes one BCBeacon row and then its category and custom-value rows, all against the
     * caller's open database so they join the caller's transaction. Optional parts (sync time,
     * status, map point, network access, Eddystone, wireframe) are put only when present.
     * SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so the child
     * inserts still run after a failed beacon insert.
     */
    public final void insertBeacon(BCBeaconInternal beacon, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("beaconID", beacon.getBeaconID());
        values.put("bluetoothAddress", beacon.getBluetoothAddress());
        values.put("iBeaconKey", beacon.getIBeaconKey());
        values.put("major", beacon.getMajor());
        values.put("minor", beacon.getMinor());
        values.put("proximityUUIDString", beacon.getProximityUUIDString());
        values.put("siteID", beacon.getSiteID());
        values.put("siteName", beacon.getSiteName());
        values.put("name", beacon.getName());
        values.put("serialNumber", beacon.getSerialNumber());
        // Dates are stored as epoch milliseconds from getTime(), and queryBeacon rebuilds them
        // with new Date(long).
        if (beacon.getSyncedAt() != null) {
            values.put("syncedAt", beacon.getSyncedAt().getTime());
        }
        // Stored so that the lookups' not-unauthorized filter can act on the row; queryBeacon
        // never reads this column back.
        if(beacon.getSyncStatus() != null) {
            values.put("syncStatus", beacon.getSyncStatus().getValue());
        }

        // Measured power at 1 meter, falling back to the beacon loudness
        if(beacon.getMeasuredPowerAt1Meter() != null) {
            values.put("measuredPowerAt1Meter", beacon.getMeasuredPowerAt1Meter().intValue());
        } else if(beacon.getBeaconLoudness() != null) {
            values.put("measuredPowerAt1Meter", beacon.getBeaconLoudness().getMeasuredPowerAt1Meter());
        }

        // Map Point
        if(beacon.getMapPoint() != null) {
            // getPoint() must be non-null whenever a map point is set; otherwise this line throws
            // and the caller's transaction rolls back.
            values.put("mapID", beacon.getMapPoint().getMapID());
            values.put("mapPointX", beacon.getMapPoint().getPoint().getX());
            values.put("mapPointY", beacon.getMapPoint().getPoint().getY());
        }

        // Network Access
        if(beacon.getNetworkAccess() != null) {
            // Ownership, roles and the two dates are stored independently, but queryBeacon
            // rebuilds network access only when both the ownership and roles columns are non-null.
            if (beacon.getNetworkAccess().getOwnerShip() != null){
                values.put("networkAccessOwnershipID", beacon.getNetworkAccess().getOwnerShip().getId());
            }
            if(beacon.getNetworkAccess().getPermittedRoles() != null) {
                // Stored as comma-separated role IDs, which queryBeacon passes to parseRoles when
                // reading the beacon back.
                values.put("networkAccessPermittedRoleIDs", rolesToString(beacon.getNetworkAccess().getPermittedRoles()));
            }
            if(beacon.getNetworkAccess().getBeginsAt() != null) {
                values.put("networkAccessBeginsAt", beacon.getNetworkAccess().getBeginsAt().getTime());
            }
            if(beacon.getNetworkAccess().getEndsAt() != null) {
                values.put("networkAccessEndsAt", beacon.getNetworkAccess().getEndsAt().getTime());
            }
        }

        // Eddystone
        if(beacon.getEddystone() != null) {
            if (beacon.getEddystone().getUid() != null){
                values.put("eddystoneUID", beacon.getEddystone().getUid());
            }
            if(beacon.getEddystone().getURL() != null) {
                values.put("eddystoneURL", beacon.getEddystone().getURL());
            }
        }

        // Wire Frame
        if(beacon.getWireframeURLString() != null) {
            values.put("wireframeURL", beacon.getWireframeURLString());
        }

        database.insert("BCBeacon", null, values);

        // Categories and custom values are keyed by this beacon's ID, and each category's own
        // custom values are keyed by its category ID inside insertCategory. A null array skips its
        // loop.
        if(beacon.getCategories() != null) {
            for (BCCategory category : beacon.getCategories()) {
                insertCategory(beacon.getBeaconID(), category, database);
            }
        }

        if(beacon.getCustomValues() != null) {
            for (BCCustomValue customValue : beacon.getCustomValues()) {
                insertCustomValue(customValue, beacon.getBeaconID(), database);
            }
        }
    }

    /**
     * Removes a beacon and everything keyed to it. deleteCategories must run first because it
     * reads the BCBeaconCategory rows to learn the category IDs, and those IDs are the parentIDs
     * of the categories' custom values. Deleting the category rows first would leave those values
     * behind.
     */
    public final void deleteBeacon(BCBeaconInternal beacon, SQLiteDatabase database) {
        deleteCategories(beacon.getBeaconID(), database);

        String customValWhere = "parentID = ?";
        String[] customValArgs = {beacon.getBeaconID()};
        database.delete("BCCustomValue", customValWhere, customValArgs);

        String where = "beaconID = ?";
        String[] args = {beacon.getBeaconID()};
        database.delete("BCBeacon", where, args);
    }

    /**
     * Builds a beacon from the first row that matches the caller's where clause, then attaches its
     * categories and custom values with further queries on the same database. It returns null when
     * nothing matches or any step throws, and the cursor is closed in every case.
     */
    public final BCBeaconInternal queryBeacon(String where, String[] args, SQLiteDatabase database) {
        BCBeaconInternal beacon = null;

        Cursor cursor = null;
        try {
            cursor = database.query("BCBeacon", LocalStorageManager.beaconColumns, where, args, null, null, null);
            if (cursor != null) {
                // Only the first matching row is used; any further matches are ignored.
                if (cursor.moveToFirst()) {
                    beacon = new BCBeaconInternal();
                    beacon.setBeaconID(cursor.getString(0));
                    beacon.setBluetoothAddress(cursor.getString(1));
                    // isNull is checked first so that a missing major or minor leaves the setter
                    // uncalled instead of reading a number from a NULL column.
                    if(!cursor.isNull(3)) {
                        beacon.setMajor(cursor.getInt(3));
                    }
                    if(!cursor.isNull(4)) {
                        beacon.setMinor(cursor.getInt(4));
                    }
                    beacon.setProximityUUIDString(cursor.getString(5));
                    beacon.setSiteID(cursor.getString(6));
                    beacon.setSiteName(cursor.getString(7));
                    beacon.setName(cursor.getString(8));
                    beacon.setSerialNumber(cursor.getString(9));
                    if (!cursor.isNull(10)) {
                        beacon.setSyncedAt(new Date(cursor.getLong(10)));
                    }

                    // measured power at 1 meter
                    if(!cursor.isNull(11)) {
                        beacon.setMeasuredPowerAt1Meter(cursor.getInt(11));
                    }

                    // The stored syncStatus is not part of beaconColumns, so every restored beacon
                    // is marked RESTORED regardless of what was written.
                    beacon.setSyncStatus(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED);

                    // A map point is rebuilt only when mapID and both coordinates are present; if
                    // any one is missing, the whole point is dropped.
                    if(!cursor.isNull(12) && !cursor.isNull(13) && !cursor.isNull(14)) {
                        BCPoint point = new BCPoint();
                        point.setX(cursor.getDouble(13));
                        point.setY(cursor.getDouble(14));

                        BCMapPoint mapPoint = new BCMapPoint();
                        mapPoint.setMapID(cursor.getString(12));
                        mapPoint.setPoint(point);

                        beacon.setMapPoint(mapPoint);
                    }

                    // Network access needs both an ownership ID and a roles string. If parseRoles
                    // rejects the string, the ownership is built but discarded and the begin and
                    // end dates are never read.
                    if (!cursor.isNull(15) && !cursor.isNull(16)) {
                        BCNetworkAccess networkAccess = new BCNetworkAccess();
                        BCNetworkAccessOwnerShip ownership = new BCNetworkAccessOwnerShip();
                        ownership.setId(cursor.getInt(15));

                        networkAccess.setOwnership(ownership);
                        BCNetworkAccessRole[] roles = parseRoles(cursor.getString(16));
                        if (roles != null) {
                            networkAccess.setPermittedRoles(roles);

                            if (!cursor.isNull(17)) {
                                networkAccess.setBeginsAt(new Date(cursor.getLong(17)));
                            }

                            if (!cursor.isNull(18)) {
                                networkAccess.setEndsAt(new Date(cursor.getLong(18)));
                            }

                            beacon.setNetworkAccess(networkAccess);
                        }
                    }

                    // An Eddystone object is created when either the UID or the URL is stored,
                    // with only the present fields set.
                    if (!cursor.isNull(19) || !cursor.isNull(20)) {
                        BCEddystone eddystone = new BCEddystone();

                        if (!cursor.isNull(19)) {
                            eddystone.setUid(cursor.getString(19));
                        }

                        if (!cursor.isNull(20)) {
                            eddystone.setURL(cursor.getString(20));
                        }

                        beacon.setEddystone(eddystone);
                    }

                    if (!cursor.isNull(21)) {
                        beacon.setWireframeURLString(cursor.getString(21));
                    }

                    beacon.setSyncStatus(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED);

                    // queryCategories and queryCustomValues return lists rather than null on
                    // success, so a beacon with no children gets empty arrays.
                    List<BCCategory> categories = queryCategories(beacon.getBeaconID(), database);
                    beacon.setCategories(categories.toArray(new BCCategory[categories.size()]));

                    List<BCCustomValue> beaconCustomValues = queryCustomValues(beacon.getBeaconID(), database);
                    beacon.setCustomValues(beaconCustomValues.toArray(new BCCustomValue[beaconCustomValues.size()]));
                }
            }
        } catch (Exception e) {
            // Any failure, including one thrown by the child queries, makes the whole lookup
            // return null rather than a partly filled beacon.
            beacon = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return beacon;
    }


//###################################### Visit ############################################################



    public synchronized void saveBeaconVisit(BCBeaconVisit visit) {
        // Inserts or updates one visit keyed by beaconVisitID. A failure while opening the
        // database is swallowed and treated like disabled storage; a failure during the write is
        // printed and rolled back.
        SQLiteDatabase database = null;
        try {
            database = openWritableDatabase();
        } catch (Exception e){}
        if(database == null) {
            return;
        }

        database.beginTransaction();
        try {
            upsertBeaconVisit(visit, database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Upserts a batch of visits in a single transaction, so one failing visit rolls back the whole
     * batch. A null or empty list does nothing.
     */
    public synchronized void saveBeaconVisits(List<BCBeaconVisit> visitList) {
        SQLiteDatabase database = openWritableDatabase();

        if(database == null) {
            return;
        }

        if (database != null && visitList != null && visitList.size() > 0) {
            database.beginTransaction();
            try {
                for (BCBeaconVisit visit : visitList) {
                    upsertBeaconVisit(visit, database);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Chooses between update and insert by first querying for rows with the same beaconVisitID,
     * inside the caller's transaction.
     */
    public final void upsertBeaconVisit(BCBeaconVisit visit, SQLiteDatabase database) {
        ContentValues values = beaconVisitToValues(visit, database);
        String where = "beaconVisitID = ?";
        String[] whereArgs = {visit.getBeaconVisitID()};

        List<BCBeaconVisit> existingBeaconVisit = queryBeaconVisits(where, whereArgs, database);

        // queryBeaconVisits returns null only when its query throws or yields no cursor, and the
        // visit is then skipped without a write. Exactly one existing row is updated in place;
        // zero matching rows, and also two or more, lead to the insert of a new row.
        if (existingBeaconVisit == null) {
            return;
        } else if (existingBeaconVisit.size() == 1) {
            database.update("BCBeaconVisit", values, where, whereArgs);
        } else {
            database.insert("BCBeaconVisit", null, values);
        }
    }

    /**
     * Prunes visits in two passes, each in its own transaction, so a failure in the second does
     * not undo the first. Pass one deletes finished, posted visits that began before oldestToKeep.
     * Pass two, when maxVisits is positive, trims the remaining finished, posted visits down to
     * maxVisits by deleting those with the earliest beganAt.
     */
    public synchronized void deleteOldBeaconVisits(Date oldestToKeep, int maxVisits){
        SQLiteDatabase database = openWritableDatabase();

        if(database == null) {
            return;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                // Only visits that have ended and were posted at or after their end are eligible;
                // open visits and visits changed after their last post are kept regardless of age.
                // The cutoff is bound as epoch milliseconds, matching how beganAt is stored.
                String where = "beganAt < ? and endedAt is not null and lastPostedAt is not null and lastPostedAt >= endedAt";
                String[] whereArgs = {String.valueOf(oldestToKeep.getTime())};
                database.delete("BCBeaconVisit", where, whereArgs);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                }
            }

            if (maxVisits > 0) {
                database.beginTransaction();
                try {
                    // Counts only visits posted strictly after they ended, whereas the first pass
                    // also accepts equal times. Example: 150 such visits with maxVisits 100 give
                    // ct - maxVisits = 50, so the 50 with the earliest beganAt are deleted; at 100
                    // or fewer nothing happens.
                    int ct = countRows("BCBeaconVisit",
                            "endedAt is not null and lastPostedAt is not null and lastPostedAt > endedAt", database);
                    if (ct > maxVisits) {
                        // The limit is an int formatted with Locale.US so its digits are ASCII.
                        // The subquery picks the IDs to remove, since the delete call itself takes
                        // no order or limit.
                        String where = String.format(
                            Locale.US,
                            "beaconVisitID in (select beaconVisitID from BCBeaconVisit where endedAt is not null and lastPostedAt is not null and lastPostedAt > endedAt order by beganAt asc limit %d)",
                            ct - maxVisits);

                        int rowsDeleted = database.delete("BCBeaconVisit", where, null);
                        BCLog.Log.d("BCLocalStorageManager", "BCBeaconVisit deleted %d rows", rowsDeleted);
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * Returns the visits matching a caller-supplied where clause, or an empty list when storage is
     * off or the query throws. The where string goes to SQLite unchanged, with whereArgs bound to
     * its placeholders.
     */
    public synchronized List<BCBeaconVisit> getBeaconVisits(String where, String[] whereArgs) {
        List<BCBeaconVisit> visitList = new ArrayList<BCBeaconVisit>();

        SQLiteDatabase database = null;

        try {
            database = openReadableDatabase();
        } catch (Exception e){}

        if(database == null) {
            return visitList;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                // queryBeaconVisits can return null, and that null replaces the initial empty list
                // and is returned as is.
                visitList = queryBeaconVisits(where, whereArgs, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return visitList;
    }

    /**
     * Maps every row of the result to a BCBeaconVisit through readBeaconVisit. It returns null if
     * the query throws or gives no cursor, and an empty list when nothing matches.
     */
    public final List<BCBeaconVisit> queryBeaconVisits(String where, String[] whereArgs, SQLiteDatabase database) {
        List<BCBeaconVisit> visitList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("BCBeaconVisit", LocalStorageManager.visitColumns, where, whereArgs, null, null, null);
        } catch (Exception e) {
            return null;
        }
        if (cursor == null) {
            return null;
        }

        // On an empty cursor, moveToFirst leaves the position after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BCBeaconVisit visit = readBeaconVisit(cursor);
            visitList.add(visit);
            cursor.moveToNext();
        }
        cursor.close();

        return visitList;
    }



    //###################################### EventSummary ############################################################

    public synchronized BCEventSummary getEventSummary(String where, String[] whereArgs) {
        // Returns the single summary matching the where clause. It returns null when there are
        // none or more than one, when storage is off, or when the query fails.
        SQLiteDatabase database = openReadableDatabase();
        if(database == null) {
            return null;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                List<BCEventSummary> eventSummaries = queryEventSummaries(where, whereArgs, database);
                database.setTransactionSuccessful();
                // Returning inside the try still runs the finally, which ends the transaction
                // after it was marked successful.
                if (eventSummaries.size() == 1) {
                    return eventSummaries.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    /**
     * Upserts a summary keyed by eventIdentifier; a null summary or a blank identifier writes
     * nothing.
     */
    public synchronized void saveEventSummary(BCEventSummary eventSummary) {
        SQLiteDatabase database = openWritableDatabase();
        if(database == null) {
            return;
        }

        if (database != null && eventSummary != null && !BeaconUtils.isBlank(eventSummary.getEventIdentifier())) {
            database.beginTransaction();
            try {
                upsertEventSummary(eventSummary, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reads all matching summaries. The finally closes the cursor even when readEventSummary
     * throws, and such exceptions then propagate to the caller.
     */
    public final List<BCEventSummary> queryEventSummaries(String where, String[] whereArgs, SQLiteDatabase database) {
        List<BCEventSummary> eventSummaries = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.query("BCEventSummary",  LocalStorageManager.eventSummaryColumns, where, whereArgs, null, null, null);
            if (cursor == null) {
                return null;
            }

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BCEventSummary summary = readEventSummary(cursor);
                eventSummaries.add(summary);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return eventSummaries;
    }

    /**
     * Updates the existing row when exactly one row has this eventIdentifier and inserts
     * otherwise, so zero matches and several matches both add a row.
     */
    public final void upsertEventSummary(BCEventSummary summary, SQLiteDatabase database) {
        ContentValues values = eventSummaryToValues(summary, database);
        String where = "eventIdentifier = ?";
        String[] whereArgs = {summary.getEventIdentifier()};

        List<BCEventSummary> existingSummaries = queryEventSummaries(where, whereArgs, database);
        if (existingSummaries.size() == 1) {
            database.update("BCEventSummary", values, where, whereArgs);
        } else {
            database.insert("BCEventSummary", null, values);
        }
    }


    //####################################### Visit Status METHODS ############################################################

    public synchronized void saveVisitStatus(ProximityRecord proximityRecord) {
        // Upserts one visit status keyed by the record's identifier, which is stored as
        // serialNumber. Null records and blank identifiers are ignored.
        SQLiteDatabase database = openWritableDatabase();
        if(database == null) {
            return;
        }

        if (database != null && proximityRecord != null && !BeaconUtils.isBlank(proximityRecord.getIdentifier())) {
            database.beginTransaction();
            try {
                upsertVisitStatus(proximityRecord, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Deletes the status rows whose serialNumber equals the record's identifier. With no catch
     * block, an exception from the delete reaches the caller after the finally ends the
     * transaction without marking it successful, so nothing is removed.
     */
    public synchronized void deleteVisitStatus(ProximityRecord proximityRecord) {
        SQLiteDatabase database = openWritableDatabase();
        if(database == null) {
            return;
        }

        if (database != null && proximityRecord != null && !BeaconUtils.isBlank(proximityRecord.getIdentifier())) {
            database.beginTransaction();
            try {
                String where = "serialNumber = ?";
                String[] whereArgs = {proximityRecord.getIdentifier()};
                database.delete("BCVisitStatus", where, whereArgs);
                database.setTransactionSuccessful();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the matching visit statuses, or an empty list when storage is off or the query
     * throws.
     */
    public synchronized List<ProximityRecord> getVisitStatuses(String where, String[] whereArgs) {
        SQLiteDatabase database = openReadableDatabase();
        if(database == null) {
            return new ArrayList<>();
        }
        List<ProximityRecord> proximityRecords;
        database.beginTransaction();
        try {
            proximityRecords = queryVisitStatuses(where, whereArgs, database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            try{
                database.endTransaction();
            } catch (Exception e) {
            }
        }
        return proximityRecords;
    }

    /**
     * Deletes all stored visit statuses.
     */
    public synchronized void clearVisitStatuses() {
        SQLiteDatabase database = openWritableDatabase();
        if(database == null) {
            return;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                database.delete("BCVisitStatus", null, null);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Follows the same rule as the other upserts: a single matching row is updated, otherwise a
     * row is inserted.
     */
    public final void upsertVisitStatus(ProximityRecord proximityRecord, SQLiteDatabase database) {
        ContentValues values = visitStatusToValues(proximityRecord, database);
        String where = "serialNumber = ?";
        String[] whereArgs = {proximityRecord.getIdentifier()};

        List<ProximityRecord> existingStatus = queryVisitStatuses(where, whereArgs, database);
        if (existingStatus.size() == 1) {
            database.update("BCVisitStatus", values, where, whereArgs);
        } else {
            database.insert("BCVisitStatus", null, values);
        }
    }

    /**
     * The query sits outside any try, so its exceptions go to the calling method's catch. It
     * returns null only when no cursor is produced.
     */
    public final List<ProximityRecord> queryVisitStatuses(String where, String[] whereArgs, SQLiteDatabase database) {
        List<ProximityRecord> visitStatusList = new ArrayList<>();
        Cursor cursor = database.query("BCVisitStatus", visitStatusColumns, where, whereArgs, null, null, null);
        if (cursor == null) {
            return null;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ProximityRecord visitStatus = readVisitStatus(cursor);
            visitStatusList.add(visitStatus);
            cursor.moveToNext();
        }
        cursor.close();

        return visitStatusList;
    }


    //####################################### Cache State Methods ##################################################################

    public synchronized void saveCacheStates(Map<String, SyncTimestamps> cacheStates, int cacheType) {
        // Writes each map entry as one BCCacheState row tagged with cacheType, all in one
        // transaction. Types outside 0 to 3 and a null map are ignored.
        SQLiteDatabase database = openWritableDatabase();

        if(database == null) {
            return;
        }

        if (database != null && cacheStates != null && cacheType <= 3 && cacheType >= 0) {
            database.beginTransaction();
            try {
                for (String key : cacheStates.keySet()) {
                    SyncTimestamps cacheState = cacheStates.get(key);
                    ContentValues values = cacheStateToValues(key, cacheState);
                    // cacheStateToValues does not set the type, so it is added here;
                    // getCacheStates and clearCacheStatesOfType filter on this column.
                    values.put("cacheType", cacheType);

                    // replace issues INSERT OR REPLACE, so a row that clashes on a unique or
                    // primary key is swapped out instead of raising an error.
                    database.replace("BCCacheState", null, values);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Rebuilds the key-to-timestamps map stored for one cache type. It returns an empty map for
     * types outside 0 to 3, when storage is off, or when nothing is stored; on an exception it
     * returns the entries read so far.
     */
    public synchronized Map<String, SyncTimestamps> getCacheStates(int cacheType) {
        Map<String, SyncTimestamps> cacheStates = new HashMap<>();

        if (cacheType > 3 || cacheType < 0) {
            return cacheStates;
        }

        SQLiteDatabase database = openReadableDatabase();
        if(database == null) {
            return cacheStates;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                String where = "cacheType = ?";
                String[] args = {String.valueOf(cacheType)};
                Cursor cursor = database.query("BCCacheState", LocalStorageManager.cacheStateColumns, where, args, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        SyncTimestamps cacheState = new SyncTimestamps();
                        String key = readCacheState(cacheState, cursor);
                        // Rows whose cacheTypeKey is NULL are left out of the map.
                        if (key != null) {
                            cacheStates.put(key, cacheState);
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                    // The transaction is marked successful only when a cursor was produced; this
                    // transaction only reads, so ending it unmarked changes no data.
                    database.setTransactionSuccessful();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return cacheStates;
    }

    /**
     * Deletes the rows of one cache type; types outside 0 to 3 are ignored.
     */
    public synchronized void clearCacheStatesOfType(int cacheType) {
        SQLiteDatabase database = openWritableDatabase();
        if(database == null) {
            return;
        }

        if (database != null && cacheType <= 3 && cacheType >= 0) {
            database.beginTransaction();
            try {
                String where = " cacheType = ?";
                String[] args = new String[]{String.valueOf(cacheType)};
                database.delete("BCCacheState", where, args);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Deletes every cache-state row, whatever its type.
     */
    public synchronized void clearAllCacheStates() {
        SQLiteDatabase database = openWritableDatabase();
        if(database == null) {
            return;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                database.delete("BCCacheState", null, null);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    //####################################### Site Methods ##################################################################

    public synchronized BCSiteInternal getSiteById(String siteId) {
        // Finds a site by ID, skipping rows stored with the unauthorized sync status. It returns
        // null when storage is off, nothing matches or the read fails.
        BCSiteInternal site = null;
        SQLiteDatabase database = openReadableDatabase();
        if(database == null) {
            return null;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                String where = "siteID = ? and not syncStatus = ?";
                String[] args = {siteId, String.valueOf(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED.getValue())};
                site = querySite(where, args, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return site;
    }

    /**
     * Replaces a site and its custom values. The old rows are deleted and the current state is
     * inserted in one transaction, so a failure in insertSite rolls the delete back as well.
     */
    public synchronized void saveSite(BCSiteInternal site) {
        SQLiteDatabase database = openWritableDatabase();

        if(database == null) {
            return;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                deleteSiteRows(site, database);
                insertSite(site, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Removes a site row and its custom values in one transaction.
     */
    public synchronized void deleteSite(BCSiteInternal site) {
        SQLiteDatabase database = openWritableDatabase();

        if(database == null) {
            return;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                deleteSiteRows(site, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds a site from the first matching row. It decodes three JSON columns with the shared
     * Gson instance and attaches the custom values keyed by the site ID. Any exception, including
     * a Gson parse failure, makes it return null, and the cursor is always closed.
     */
    public final BCSiteInternal querySite(String where, String[] args, SQLiteDatabase database) {
        BCSiteInternal site = null;

        Cursor cursor = null;
        try {
            cursor = database.query("BCSite", LocalStorageManager.siteColumns, where, args, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    site = new BCSiteInternal();
                    site.setBeaconCount(cursor.getInt(0));
                    if (!cursor.isNull(1)) {
                        site.setCreatedAt(new Date(cursor.getLong(1)));
                    }
                    if (!cursor.isNull(2)) {
                        site.setModifiedAt(new Date(cursor.getLong(2)));
                    }
                    if (!cursor.isNull(3)) {
                        site.setCachedAt(new Date(cursor.getLong(3)));
                    }
                    site.setSiteID(cursor.getString(4));
                    if (!cursor.isNull(5)) {
                        site.setName(cursor.getString(5));
                    }
                    if (!cursor.isNull(6)) {
                        site.setTeamID(cursor.getString(6));
                    }
                    if (!cursor.isNull(7)) {
                        site.setNotes(cursor.getString(7));
                    }
                    if (!cursor.isNull(8)) {
                        site.setSyncedAt(new Date(cursor.getLong(8)));
                    }

                    if (!cursor.isNull(9)) {
                        String siteAccessTypeJson = cursor.getString(9);
                        // A stored JSON null decodes to null, and the site then keeps its default
                        // access type.
                        BCSiteAccessType siteAccessType = GsonProvider.getGson().fromJson(siteAccessTypeJson, BCSiteAccessType.class);
                        if (siteAccessType != null) {
                            site.setSiteAccessType(siteAccessType);
                        }
                    }

                    if (!cursor.isNull(10)) {
                        String mapsJson = cursor.getString(10);
                        // The maps are stored as one JSON array and decoded back into BCMap[].
                        BCMap[] maps = GsonProvider.getGson().fromJson(mapsJson, BCMap[].class);
                        if (maps != null) {
                            site.setMaps(maps);
                        }
                    }

                    if (!cursor.isNull(11)) {
                        String addressJson = cursor.getString(11);
                        BCAddress addresses = GsonProvider.getGson().fromJson(addressJson, BCAddress.class);
                        if (addresses != null) {
                            site.setAddress(addresses);
                        }
                    }

                    // As with beacons, every restored site gets the RESTORED status, whatever
                    // syncStatus was written.
                    site.setSyncStatus(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED);

                    List<BCCustomValue> siteCustomValues = queryCustomValues(site.getSiteID(), database);
                    site.setCustomValues(siteCustomValues.toArray(new BCCustomValue[siteCustomValues.size()]));
                }
            }
        } catch (Exception e) {
            site = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return site;
    }

    /**
     * Writes one BCSite row plus one BCCustomValue row per custom value keyed by the site ID,
     * inside the caller's transaction. Nullable fields are put only when present, and the access
     * type, maps and address are serialised to JSON strings with Gson.
     */
    public final void insertSite(BCSiteInternal site, SQLiteDatabase database) {
        ContentValues values = new ContentValues();

        // SDKModel
        values.put("beaconCount", site.getBeaconCount());
        if (site.getCreatedAt() != null) {
            values.put("createdAt", site.getCreatedAt().getTime());
        }
        if (site.getModifiedAt() != null) {
            values.put("modifiedAt", site.getModifiedAt().getTime());
        }
        if (site.getCachedAt() != null) {
            values.put("cachedAt", site.getCachedAt().getTime());
        }

        // Site
        values.put("siteID", site.getSiteID());
        // The name is put even when null, which stores NULL; querySite then leaves the name unset.
        values.put("name", site.getName());
        if (site.getTeamID() != null) {
            values.put("teamID", site.getTeamID());
        }
        if (site.getNotes() != null) {
            values.put("notes", site.getNotes());
        }
        if (site.getSyncedAt() != null) {
            values.put("syncedAt", site.getSyncedAt().getTime());
        }

        if(site.getSyncStatus() != null) {
            values.put("syncStatus", site.getSyncStatus().getValue());
        }

        if (site.getSiteAccessType() != null) {
            values.put("siteAccessTypeInJson", GsonProvider.getGson().toJson(site.getSiteAccessType()));
        }

        BCMap[] maps = site.getMaps();
        // An empty maps array is not stored, so querySite returns such a site with its maps unset
        // rather than holding an empty array.
        if (maps != null && maps.length > 0) {
            values.put("mapsInJson", GsonProvider.getGson().toJson(maps));
        }

        if (site.getAddress() != null) {
            values.put("addressInJson", GsonProvider.getGson().toJson(site.getAddress()));
        }

        // getCustomValues() must be non-null for the loop that follows, and a throw there rolls
        // back the caller's transaction.
        database.insert("BCSite", null, values);

        // CustomValues
        for (BCCustomValue customValue : site.getCustomValues()) {
            insertCustomValue(customValue, site.getSiteID(), database);
        }
    }

    /**
     * Deletes the site's custom values and then the site row; both filters use the site ID.
     */
    public final void deleteSiteRows(BCSiteInternal site, SQLiteDatabase database) {
        String where = "parentID = ?";
        String[] args = {site.getSiteID()};
        database.delete("BCCustomValue", where, args);

        where = "siteID = ?";
        args = new String[]{site.getSiteID()};
        database.delete("BCSite", where, args);
    }


    //####################################### CustomValue Methods ##################################################################

    public final List<BCCustomValue> queryCustomValues(String parentID, SQLiteDatabase database) {
        // Returns the custom values whose parentID is the given beacon, site or category ID, in
        // cursor order. The result is never null: failures are printed and whatever was read so
        // far is returned.
        List<BCCustomValue> customValues = new ArrayList<>();

        Cursor cursor = null;
        try {
            String where = "parentID = ?";
            String[] args = {parentID};
            cursor = database.query("BCCustomValue", LocalStorageManager.customValueColumns, where, args, null, null, null);
            if (cursor != null) {
                // Calling moveToNext from the initial before-first position visits every row and
                // stops at once on an empty cursor.
                while (cursor.moveToNext()) {
                    BCCustomValue customValue = new BCCustomValue();
                    // parentID at index 3 is not copied back, since the caller passed it in.
                    customValue.setCustomValueID(cursor.getString(0));
                    customValue.setKey(cursor.getString(1));
                    customValue.setValue(cursor.getString(2));
                    customValues.add(customValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return customValues;
    }

    /**
     * Stores one custom value under the given parent ID. Beacons, sites and categories share this
     * table and are told apart only by that ID.
     */
    public final void insertCustomValue(BCCustomValue customValue, String parentID, SQLiteDatabase database) {
        ContentValues values = new ContentValues();

        values.put("customValueID", customValue.getCustomValueID());
        values.put("ckey", customValue.getKey());
        values.put("value", customValue.getValue());
        values.put("parentID", parentID);

        database.insert("BCCustomValue", null, values);
    }

    //####################################### Category Methods ##################################################################

    public final List<BCCategory> queryCategories(String beaconID, SQLiteDatabase database) {
        // Reads a beacon's categories and, for each one, its custom values keyed by the category
        // ID. Exceptions are not caught here; the finally only closes the cursor, and the caller's
        // catch decides the outcome.
        List<BCCategory> categories = new ArrayList<>();

        Cursor categoryCursor = null;
        try {
            String where = "beaconID = ?";
            String[] args = {beaconID};
            categoryCursor = database.query("BCBeaconCategory", LocalStorageManager.beaconCategoryColumns, where, args, null, null, null);
            if (categoryCursor == null) {
                return categories;
            }

            categoryCursor.moveToFirst();
            while (!categoryCursor.isAfterLast()) {
                BCCategory category = new BCCategory();
                // Index 0 is the beaconID used in the filter, so reading starts at index 1.
                category.setCategoryID(categoryCursor.getString(1));
                category.setName(categoryCursor.getString(2));
                categories.add(category);

                // A nested query runs while the category cursor is still open; both use the same
                // database and transaction.
                List<BCCustomValue> categoryCustomValues = queryCustomValues(category.getCategoryID(), database);
                category.setCustomValues(categoryCustomValues.toArray(new BCCustomValue[categoryCustomValues.size()]));

                categoryCursor.moveToNext();
            }
        } finally {
            if (categoryCursor != null) {
                categoryCursor.close();
            }
        }

        return categories;
    }

    /**
     * Adds one category row for the beacon and its custom values keyed by the category ID;
     * getCustomValues() must be non-null for the loop.
     */
    public final void insertCategory(String beaconID, BCCategory category, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("beaconID", beaconID);
        values.put("categoryID", category.getCategoryID());
        values.put("name", category.getName());
        database.insert("BCBeaconCategory", null, values);

        for (BCCustomValue customValue : category.getCustomValues()) {
            insertCustomValue(customValue, category.getCategoryID(), database);
        }

    }

    /**
     * Deletes a beacon's category rows and the custom values that belong to those categories. A
     * blank beaconID returns before any query runs.
     */
    public final void deleteCategories(String beaconID, SQLiteDatabase database) {
        if (BeaconUtils.isBlank(beaconID)) {
            return;
        }

        // Categories are read first because the BCBeaconCategory rows are the only place their IDs
        // are kept; once the category rows are deleted below, those IDs could no longer be found.
        List<BCCategory> categories = queryCategories(beaconID, database);
        for (BCCategory category : categories) {
            String where = "parentID = ?";
            String[] args = {category.getCategoryID()};
            database.delete("BCCustomValue", where, args);
        }

        String where = "beaconID = ?";
        String[] args = {beaconID};
        database.delete("BCBeaconCategory", where, args);
    }


    //####################################### Event Methods ##################################################################

    public synchronized void saveEvents(List<BCEvent> events) {
        // Upserts a list of events in one transaction, so a failure on any event rolls all of them
        // back. A null list throws inside the try, and the exception is only printed.
        SQLiteDatabase database = openWritableDatabase();
        if(database == null) {
            return;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                for (BCEvent event : events) {
                    upsertEvent(event, database);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Upserts one event; null events and blank event IDs are ignored.
     */
    public synchronized void saveEvent(BCEvent event) {
        SQLiteDatabase database = openWritableDatabase();
        if(database == null) {
            return;
        }

        if (database != null && event != null && !BeaconUtils.isBlank(event.getEventID())) {
            database.beginTransaction();
            try {
                upsertEvent(event, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the events matching the where clause, or an empty list when storage is off or the
     * query throws. queryEvents can return null, and that null is passed through.
     */
    public synchronized List<BCEvent> getEvents(String where, String[] whereArgs) {
        SQLiteDatabase database = openReadableDatabase();
        if(database == null) {
            return new ArrayList<>();
        }
        List<BCEvent> events = new ArrayList<BCEvent>();

        if (database != null) {
            database.beginTransaction();
            try {
                events = queryEvents(where, whereArgs, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            } finally {
                try{
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return events;
    }

    /**
     * Prunes events in two separate transactions in the same way as deleteOldBeaconVisits. First
     * it deletes finished, posted events that began before oldestToKeep; then, when maxEvents is
     * positive, it deletes the oldest finished, posted events beyond maxEvents.
     */
    public synchronized void deleteOldEvents(Date oldestToKeep, int maxEvents) {
        SQLiteDatabase database = openWritableDatabase();

        if(database == null) {
            return;
        }

        if (database != null) {
            database.beginTransaction();
            try {
                // Here any event with a non-null lastPostedAt counts as posted, with no comparison
                // against endedAt as there is for visits.
                String where = "beganAt < ? and endedAt is not null and lastPostedAt is not null";
                String[] whereArgs = {String.valueOf(oldestToKeep.getTime())};
                database.delete("BCEvent", where, whereArgs);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                }
            }

            if (maxEvents > 0) {
                database.beginTransaction();
                try {
                    // Example: 230 finished, posted events with maxEvents 200 give a limit of 30,
                    // so the 30 earliest by beganAt are deleted. The count and the delete use the
                    // same condition, so exactly the surplus is removed.
                    int ct = countRows("BCEvent",
                            "endedAt is not null and lastPostedAt is not null",
                                    database);
                    if (ct > maxEvents) {
                        String where = String.format(
                                Locale.US,
                                "eventID in (select eventID from BCEvent where endedAt is not null and lastPostedAt is not null order by beganAt asc limit %d)",
                                ct - maxEvents);

                        int rowsDeleted = database.delete("BCEvent", where, null);
                        BCLog.Log.d("BCLocalStorageManager", "BCEvent deleted %d rows", rowsDeleted);
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * Maps each matching row through readEvent. It returns null only when no cursor is produced
     * and an empty list when nothing matches; query exceptions propagate to the caller.
     */
    public final List<BCEvent> queryEvents(String where, String[] whereArgs, SQLiteDatabase database) {
        List<BCEvent> events = new ArrayList<>();
        Cursor cursor = database.query("BCEvent", LocalStorageManager.eventColumns, where, whereArgs, null, null, null);
        if (cursor == null) {
            return null;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BCEvent event = readEvent(cursor);
            events.add(event);
            cursor.moveToNext();
        }
        cursor.close();

        return events;
    }

    /**
     * Updates when exactly one row has this eventID and inserts otherwise.
     */
    public final void upsertEvent(BCEvent event, SQLiteDatabase database) {
        ContentValues values = eventToValues(event, database);
        String where = "eventID = ?";
        String[] whereArgs = {event.getEventID()};

        List<BCEvent> existingEvents = queryEvents(where, whereArgs, database);

        if (existingEvents.size() == 1) {
            database.update("BCEvent", values, where, whereArgs);
        } else {
            database.insert("BCEvent", null, values);
        }
    }


    //####################################### Read/insert Methods ##################################################################

    public final BCBeaconVisit readBeaconVisit(Cursor cursor) {
        // Rebuilds a visit from a cursor positioned on a row projected with visitColumns, so each
        // index must match that array. Nullable numbers and dates are read only when the column is
        // not NULL, and the visit keeps its defaults for the missing ones.
        BCBeaconVisit beaconVisit = new BCBeaconVisit();
        beaconVisit.setBeaconVisitID(cursor.getString(0));
        beaconVisit.setSDKVersion(cursor.getString(1));
        beaconVisit.setFirmwareUID(cursor.getString(2));
        beaconVisit.setProximityUUIDString(cursor.getString(3));
        beaconVisit.setBluetoothAddress(cursor.getString(4));
        if (!cursor.isNull(5)) {
            beaconVisit.setMajor(cursor.getInt(5));
        }
        if (!cursor.isNull(6)) {
            beaconVisit.setMinor(cursor.getInt(6));
        }
        beaconVisit.setSerialNumber(cursor.getString(7));
        beaconVisit.setSiteID(cursor.getString(8));
        beaconVisit.setDeviceUUID(cursor.getString(9));
        beaconVisit.setSessionUUID(cursor.getString(10));
        if (!cursor.isNull(11)) {
            beaconVisit.setBeganAt(new Date(cursor.getLong(11)));
        }
        if (!cursor.isNull(12)) {
            beaconVisit.setRSSIWhenVisitBegan(cursor.getInt(12));
        }
        if (!cursor.isNull(13)) {
            beaconVisit.setEndedAt(new Date(cursor.getLong(13)));
        }
        if (!cursor.isNull(14)) {
            beaconVisit.setRSSIWhenVisitEnded(cursor.getInt(14));
        }
        if (!cursor.isNull(15)) {
            beaconVisit.setBatteryLevel(cursor.getInt(15));
        }
        if (!cursor.isNull(16)) {
            beaconVisit.setLatitude(cursor.getDouble(16));
        }
        if (!cursor.isNull(17)) {
            beaconVisit.setLongitude(cursor.getDouble(17));
        }
        if (!cursor.isNull(18)) {
            beaconVisit.setDeviceWasClosestAt(new Date(cursor.getLong(18)));
        }
        if (!cursor.isNull(19)) {
            beaconVisit.setCDist(cursor.getDouble(19));
        }
        if (!cursor.isNull(20)) {
            beaconVisit.setRSSIWhenDeviceWasClosest(cursor.getInt(20));
        }
        if (!cursor.isNull(21)) {
            beaconVisit.setEnteredCProxAt(new Date(cursor.getLong(21)));
        }
        if (!cursor.isNull(22)) {
            beaconVisit.setRSSIWhenCProxEntered(cursor.getInt(22));
        }
        if (!cursor.isNull(23)) {
            beaconVisit.setExitedCProxAt(new Date(cursor.getLong(23)));
        }
        if (!cursor.isNull(24)) {
            beaconVisit.setRSSIWhenCProxExited(cursor.getInt(24));
        }
        if (!cursor.isNull(25)) {
            beaconVisit.setCProxID(cursor.getInt(25));
        }
        if (!cursor.isNull(26)) {
            beaconVisit.setLastRangedAt(new Date(cursor.getLong(26)));
        }
        if (!cursor.isNull(27)) {
            beaconVisit.setLastPostedAt(new Date(cursor.getLong(27)));
        }
        if (!cursor.isNull(28)) {
            // Booleans are stored as integers, and only 1 reads as true.
            beaconVisit.setBeganInBackground(cursor.getInt(28) == 1);
        }
        if (!cursor.isNull(29)) {
            beaconVisit.setEndedInBackground(cursor.getInt(29) == 1);
        }
        beaconVisit.setVersion(cursor.getString(30));
        if (!cursor.isNull(31)) {
            beaconVisit.setBeaconModeID(cursor.getInt(31));
        }
        if (!cursor.isNull(32)) {
            beaconVisit.setIsCurrentlyVisiting(cursor.getInt(32) == 1);
        }

        return beaconVisit;
    }

    /**
     * Fills the given SyncTimestamps from a row projected with cacheStateColumns and returns the
     * row's cacheTypeKey, which the caller uses as the map key. The columns carry other data than
     * their names suggest: isUnauthorized holds the syncing flag, and the four date columns hold
     * start, last success, last failure and last attempt in that order, as cacheStateToValues
     * writes them.
     */
    public final String readCacheState(SyncTimestamps cacheState, Cursor cursor) {
        if (!cursor.isNull(0)) {
           // Any positive integer counts as syncing; cacheStateToValues writes only 0 or 1.
           cacheState.setSyncing(cursor.getInt(0) > 0);
        }
        if (!cursor.isNull(1)) {
            cacheState.setStartedAt(new Date(cursor.getLong(1)));
        }
        if (!cursor.isNull(2)) {
            cacheState.setLastSuccessAt(new Date(cursor.getLong(2)));
        }
        if (!cursor.isNull(3)) {
            cacheState.setLastFailureAt(new Date(cursor.getLong(3)));
        }
        if (!cursor.isNull(4)) {
            cacheState.setLastAttemptAt(new Date(cursor.getLong(4)));
        }
        if (!cursor.isNull(5)) {
            cacheState.setRetryCount(cursor.getInt(5));
        }

        return cursor.getString(6);
    }

    /**
     * Rebuilds an event from a row projected with eventColumns, index for index. Text columns are
     * copied directly, and nullable numbers, dates and flags are set only when present.
     */
    public final BCEvent readEvent(Cursor cursor) {
        BCEvent event = new BCEvent();

        event.setEventID(cursor.getString(0));
        event.setEventIdentifier(cursor.getString(1));
        event.setEventName(cursor.getString(2));
        event.setCustomDeviceIdentifier(cursor.getString(3));
        event.setSessionUUID(cursor.getString(4));

        // Site
        event.setSiteID(cursor.getString(5));
        event.setSiteName(cursor.getString(6));

        // Beacon
        event.setBeaconID(cursor.getString(7));
        event.setBeaconName(cursor.getString(8));

        // Category
        event.setCategoryID(cursor.getString(9));
        event.setCategoryName(cursor.getString(10));

        // Event Info
        if (!cursor.isNull(11)) {
            event.setBeganAt(new Date(cursor.getLong(11)));
        }
        if (!cursor.isNull(12)) {
            event.setEndedAt(new Date(cursor.getLong(12)));
        }
        if (!cursor.isNull(13)) {
            event.setRSSI(cursor.getInt(13));
        }
        if (!cursor.isNull(14)) {
            event.setAccuracy(cursor.getDouble(14));
        }

        // Event's Map
        event.setMapID(cursor.getString(15));
        if (!cursor.isNull(16)) {
            event.setMapX(cursor.getDouble(16));
        }
        if (!cursor.isNull(17)) {
            event.setMapY(cursor.getDouble(17));
        }

        // Event's Application State
        if (!cursor.isNull(18)) {
            event.setBeganInBackground(cursor.getInt(18) == 1);
        }
        if (!cursor.isNull(19)) {
            event.setEndedInBackground(cursor.getInt(19) == 1);
        }

        // Custom Value(s)
        event.setValue1(cursor.getString(20));
        event.setValue2(cursor.getString(21));
        event.setValue3(cursor.getString(22));


        if (!cursor.isNull(23)) {
            event.setLastPostedAt(new Date(cursor.getLong(23)));
        }

        return event;
    }

    /**
     * Turns a visit into ContentValues covering all 33 visitColumns. Unset dates are put as
     * explicit NULLs, so an update in upsertBeaconVisit clears a previously stored time instead of
     * keeping it.
     */
    public final ContentValues beaconVisitToValues(BCBeaconVisit visit, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("beaconVisitID", visit.getBeaconVisitID());
        values.put("SDKVersion", visit.getSDKVersion());
        values.put("firmwareUID", visit.getFirmwareUID());
        values.put("proximityUUIDString", visit.getProximityUUIDString());
        values.put("bluetoothAddress", visit.getBluetoothAddress());
        values.put("major", visit.getMajor());
        values.put("minor", visit.getMinor());
        values.put("serialNumber", visit.getSerialNumber());
        values.put("siteID", visit.getSiteID());
        values.put("deviceUUID", visit.getDeviceUUID());
        values.put("sessionUUID", visit.getSessionUUID());
        // beganAt must be set: it is dereferenced without a check, and the pruning in
        // deleteOldBeaconVisits compares it with the cutoff.
        values.put("beganAt", visit.getBeganAt().getTime());
        values.put("rssiWhenVisitBegan", visit.getRSSIWhenVisitBegan());
        if (visit.getEndedAt() == null) {
            values.putNull("endedAt");
        } else {
            values.put("endedAt", visit.getEndedAt().getTime());
        }
        values.put("rssiWhenVisitEnded", visit.getRSSIWhenVisitEnded());
        values.put("batteryLevel", visit.getBatteryLevel());
        values.put("latitude", visit.getLatitude());
        values.put("longitude", visit.getLongitude());
        if (visit.getDeviceWasClosestAt() == null) {
            values.putNull("deviceWasClosestAt");
        } else {
            values.put("deviceWasClosestAt", visit.getDeviceWasClosestAt().getTime());
        }
        values.put("cDist", visit.getCDist());
        values.put("rssiWhenDeviceWasClosest", visit.getRSSIWhenDeviceWasClosest());
        if (visit.getEnteredCProxAt() == null) {
            values.putNull("enteredCProxAt");
        } else {
            values.put("enteredCProxAt", visit.getEnteredCProxAt().getTime());
        }
        values.put("rssiWhenCProxEntered", visit.getRSSIWhenCProxEntered());
        if (visit.getExitedCProxAt() == null) {
            values.putNull("exitedCProxAt");
        } else {
            values.put("exitedCProxAt", visit.getExitedCProxAt().getTime());
        }
        values.put("rssiWhenCProxExited", visit.getRSSIWhenCProxExited());
        values.put("cProxID", visit.getCProxID());
        if (visit.getLastRangedAt() != null) {
            values.put("lastRangedAt", visit.getLastRangedAt().getTime());
        } else {
            values.putNull("lastRangedAt");
        }
        if (visit.getLastPostedAt() == null) {
            values.putNull("lastPostedAt");
        } else {
            values.put("lastPostedAt", visit.getLastPostedAt().getTime());
        }
        // The background flags become 1 or 0, matching the == 1 test in readBeaconVisit.
        values.put("beganInBackground", visit.getBeganInBackground() ? 1 : 0);
        values.put("endedInBackground", visit.getEndedInBackground() ? 1 : 0);
        values.put("version", visit.getVersion());
        values.put("beaconModeID", visit.getBeaconModeID());
        // Passed as a Boolean, which Android binds as 1 or 0 so that readBeaconVisit can read it
        // back with == 1.
        values.put("currentlyVisiting", visit.isCurrentlyVisiting());

        return values;
    }

    /**
     * Builds the columns for one cache-state row from its key and timestamps, and saveCacheStates
     * adds the cacheType. Null dates are left out, so the replaced row takes the table default for
     * them, and readCacheState skips NULL columns.
     */
    public final ContentValues cacheStateToValues(String key, SyncTimestamps cacheState) {
        ContentValues values = new ContentValues();
        values.put("cacheTypeKey", key);
        // The syncing flag is stored in the isUnauthorized column as 1 or 0, and readCacheState
        // reads it back from that column.
        values.put("isUnauthorized", cacheState.isSyncing() ? 1 : 0);
        if (cacheState.getStartedAt() != null) {
            values.put("lastCompletedFullSync", cacheState.getStartedAt().getTime());
        }
        if (cacheState.getLastSuccessAt() != null) {
            values.put("lastCompletedRefresh", cacheState.getLastSuccessAt().getTime());
        }
        if (cacheState.getLastFailureAt() != null) {
            values.put("latestModifiedAt", cacheState.getLastFailureAt().getTime());
        }
        if (cacheState.getLastAttemptAt() != null) {
            values.put("lastValidatedWithNoActionRequired", cacheState.getLastAttemptAt().getTime());
        }
        // The retry count is stored in objectCountAfterLastSync, which readCacheState reads as
        // index 5.
        values.put("objectCountAfterLastSync", cacheState.getRetryCount());

        return values;
    }

    /**
     * Builds the columns for one event row. Unset dates, background flags and lastPostedAt are
     * omitted rather than put as NULL, so an update in upsertEvent keeps the values stored for
     * them.
     */
    public final ContentValues eventToValues(BCEvent event, SQLiteDatabase database) {
        ContentValues values = new ContentValues();

        values.put("eventID", event.getEventID());
        values.put("eventIdentifier", event.getEventIdentifier());
        values.put("eventName", event.getEventName());
        values.put("customDeviceIdentifier", event.getCustomDeviceIdentifier());
        values.put("sessionUUID", event.getSessionUUID());

        // Site
        values.put("siteID", event.getSiteID());
        values.put("siteName", event.getSiteName());

        // Beacon
        values.put("beaconID", event.getBeaconID());
        values.put("beaconName", event.getBeaconName());

        // Category
        values.put("categoryID", event.getCategoryID());
        values.put("categoryName", event.getCategoryName());

        // Event Info
        if (event.getBeganAt() != null) {
            values.put("beganAt", event.getBeganAt().getTime());
        }
        if (event.getEndedAt() != null) {
            values.put("endedAt", event.getEndedAt().getTime());
        }
        values.put("rssi", event.getRSSI());
        values.put("accuracy", event.getAccuracy());

        // Event's Map
        values.put("mapID", event.getMapID());
        values.put("mapX", event.getMapX());
        values.put("mapY", event.getMapY());

        // Event's Application State
        if (event.getBeganInBackground() != null) {
            values.put("beganInBackground", event.getBeganInBackground() ? 1 : 0);
        }
        if (event.getEndedInBackground() != null) {
            values.put("endedInBackground", event.getEndedInBackground() ? 1 : 0);
        }

        // Custom Value(s)
        values.put("value1", event.getValue1());
        values.put("value2", event.getValue2());
        values.put("value3", event.getValue3());

        if(event.getLastPostedAt() != null) {
            values.put("lastPostedAt", event.getLastPostedAt().getTime());
        }

        return values;
    }

    /**
     * Rebuilds a summary from a row projected with eventSummaryColumns; the count and the dates
     * are set only when their columns are not NULL.
     */
    public final BCEventSummary readEventSummary(Cursor cursor) {

        BCEventSummary eventSummary = new BCEventSummary();
        eventSummary.setEventIdentifier(cursor.getString(0));
        eventSummary.setEventName(cursor.getString(1));

        if (!cursor.isNull(2)) {
            eventSummary.setTriggeredCount(cursor.getInt(2));
        }

        if (!cursor.isNull(3)) {
            eventSummary.setFirstTriggeredAt(new Date(cursor.getLong(3)));
        }
        if (!cursor.isNull(4)) {
            eventSummary.setLastTriggeredAt(new Date(cursor.getLong(4)));
        }

        return eventSummary;
    }


    /**
     * Builds the columns for one summary row. Missing first or last trigger times are left out, so
     * an update keeps the stored ones.
     */
    public final ContentValues eventSummaryToValues(BCEventSummary eventSummary, SQLiteDatabase database) {
        ContentValues values = new ContentValues();

        values.put("eventIdentifier", eventSummary.getEventIdentifier());
        values.put("eventName", eventSummary.getEventName());
        values.put("triggeredCount", eventSummary.getTriggeredCount());

        if (eventSummary.getFirstTriggeredAt() != null) {
            values.put("firstTriggeredAt", eventSummary.getFirstTriggeredAt().getTime());
        }

        if (eventSummary.getLastTriggeredAt() != null) {
            values.put("lastTriggeredAt", eventSummary.getLastTriggeredAt().getTime());
        }

        return values;
    }

    /**
     * Rebuilds a ProximityRecord from a row projected with visitStatusColumns: serialNumber
     * becomes the identifier, status the priority, missesCounter the count and lastRangedAt the
     * last-seen time.
     */
    public final ProximityRecord readVisitStatus(Cursor cursor) {
        ProximityRecord proximityRecord = new ProximityRecord();

        proximityRecord.setIdentifier(cursor.getString(0));

        if (!cursor.isNull(1)) {
            proximityRecord.setPriority(cursor.getInt(1));
        }

        if (!cursor.isNull(2)) {
            proximityRecord.setCount(cursor.getInt(2));
        }

        if (!cursor.isNull(3)) {
            proximityRecord.setLastSeenAt(new Date(cursor.getLong(3)));
        }

        return proximityRecord;
    }

    /**
     * Does the reverse of readVisitStatus. A missing last-seen time is omitted, so an update keeps
     * the stored lastRangedAt.
     */
    public final ContentValues visitStatusToValues(ProximityRecord proximityRecord, SQLiteDatabase database) {
        ContentValues values = new ContentValues();

        values.put("serialNumber", proximityRecord.getIdentifier());

        values.put("status", proximityRecord.getPriority());

        values.put("missesCounter", proximityRecord.getCount());

        if (proximityRecord.getLastSeenAt() != null) {
            values.put("lastRangedAt", proximityRecord.getLastSeenAt().getTime());
        }

        return values;
    }

    /**
     * Turns a comma-separated list of role IDs back into role objects. It returns null if any part
     * is not an integer, so one bad entry discards the whole list.
     */
    public final BCNetworkAccessRole[] parseRoles(String rolesStr) {
        String[] roles;
        // Examples: "4,7" gives two roles with IDs 4 and 7, and "4,7," also gives two because
        // split drops trailing empty parts. "4,,7" contains an empty part and returns null, and an
        // empty string splits into one empty part and returns null as well.
        roles = rolesStr.split(",");
        // The length is 0 only for input made solely of commas, such as ",", since every resulting
        // part is a trailing empty string and split removes them all.
        if (roles.length <= 0) {
            return null;
        }

        BCNetworkAccessRole[] returnRoles = new BCNetworkAccessRole[roles.length];
        int i = 0;
        for (String role : roles) {
            BCNetworkAccessRole networkAccessRole = new BCNetworkAccessRole();
            try {
                networkAccessRole.setId(Integer.valueOf(role));
                // i advances only on success, but any failure returns at once, so a returned array
                // is always completely filled.
                returnRoles[i++] = networkAccessRole;
            } catch (NumberFormatException e) {
                BCLog.Log.d("BCLocalStorageManager", e.toString());
                return null;
            }
        }

        return returnRoles;
    }

    /**
     * Joins the role IDs with commas and no spaces, so roles with IDs 4 and 7 give "4,7". An empty
     * array gives an empty string, which parseRoles reads back as null.
     */
    public final String rolesToString(BCNetworkAccessRole[] permittedRoles) {
        StringBuilder builder = new StringBuilder();
        for (BCNetworkAccessRole role : permittedRoles) {
            if (builder.length() != 0) {
                builder.append(',');
            }
            builder.append(role.getId());
        }
        return builder.toString();
    }

    /**
     * Counts the rows matching a condition by building raw SQL, with tableName and where formatted
     * straight into the text rather than bound. Example: countRows("BCEvent", "endedAt is not
     * null", db) runs select count(*) from BCEvent where endedAt is not null. It returns 0 when no
     * cursor is produced.
     */
    public final int countRows(String tableName, String where, SQLiteDatabase database) throws Exception {
        String sql = String.format(Locale.US, "select count(*) from %s where %s", tableName, where);
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor == null) {
            return 0;
        }

        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    /**
     * Called by the settings on a configuration change: it re-reads the local-storage flag and, if
     * storage is now on and no helper exists yet, creates one. Turning storage off keeps any
     * existing helper, but the open methods then return null, so every data method does nothing.
     */
    @Override
    public synchronized void onConfigChanged() {
        this.enabled = ServiceRegistry.getInstance().getSettings().isUseLocalStorage();
        if(context != null && isEnabled() && dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }
    }
}
