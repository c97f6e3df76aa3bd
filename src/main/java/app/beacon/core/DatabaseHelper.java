/*
 * Owns the SDK's local SQLite file. It names the file and creates twelve tables on first open. On
 * any version change, up or down, it throws away every table and rebuilds the schema instead of
 * migrating. Construction fixes the file name and schema version 21; SQLiteOpenHelper then calls
 * onCreate, onUpgrade or onDowngrade as the stored version requires, and those route into
 * createAllTables or dropAllTables. Creation and dropping each run inside their own transaction,
 * so a failed statement rolls that whole step back.
 */
package app.beacon.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.ValteNorSDKService;

import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The file name is computed once here, so a helper built while the service context is null
        // opens the unprefixed file. Raising 21 makes every existing install run onUpgrade, which
        // deletes all stored rows.
        super(context, getDatabaseFileName(), null, 21);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema version yet; SQLiteOpenHelper already wraps it in
        // a transaction, and the one in createAllTables nests inside it.
        createAllTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        BCLog.Log.e("BCSQLiteOpenHelper", "valtenor.SQLite.db open.");
    }

    @Override
    public synchronized void close() {
        BCLog.Log.e("BCSQLiteOpenHelper", "valtenor.SQLite.db closed.");
        // The message is written before delegating, so it appears even when no database was open.
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration path: any rise in version, e.g. 20 to 21, deletes every beacon,
        // visit, event and cache row and leaves empty tables.
        dropAllTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Replaces the base class behaviour of throwing on a downgrade, so a file carrying a
        // version higher than 21 is also wiped and rebuilt.
        dropAllTables(db);
    }

    // Drops every table, then recreates the whole schema.
    public final void dropAllTables(SQLiteDatabase db){
        BCLog.Log.d("BCSQLiteOpenHelper", "upgradeBCDatabase");

        // All drops commit together; IF EXISTS lets this run on a file where only some of the
        // tables were ever created.
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS BCBeacon;");
            db.execSQL("DROP TABLE IF EXISTS BCBeaconCategory;");
            db.execSQL("DROP TABLE IF EXISTS BCBeaconVisit;");
            db.execSQL("DROP TABLE IF EXISTS BCSite;");
            db.execSQL("DROP TABLE IF EXISTS BCCustomValue;");
            db.execSQL("DROP TABLE IF EXISTS BCCustomValueBeacon;");
            db.execSQL("DROP TABLE IF EXISTS BCCustomValueCategory;");
            db.execSQL("DROP TABLE IF EXISTS BCCustomValueSite;");
            // This list has to name every table createAllTables makes, since those CREATE TABLE
            // statements have no IF NOT EXISTS and fail on a leftover table.
            db.execSQL("DROP TABLE IF EXISTS BCCacheState");
            db.execSQL("DROP TABLE IF EXISTS BCEvent");
            db.execSQL("DROP TABLE IF EXISTS BCEventSummary");
            db.execSQL("DROP TABLE IF EXISTS BCVisitStatus");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        createAllTables(db);
    }

    /**
     * Every statement below is a plain CREATE TABLE, so calling this on a file that still holds
     * any of these tables throws, and the transaction rolls all of them back.
     */
    public final void createAllTables(SQLiteDatabase db){
        BCLog.Log.d("BCSQLiteOpenHelper", "createBCDatabase");


        db.beginTransaction();
        try {
            createBeaconTable(db);
            createBeaconCategoryTable(db);
            createBeaconVisitTable(db);
            createSiteTable(db);
            createCustomValueTables(db);
            createCacheStateTable(db);
            createEventTable(db);
            createEventSummaryTable(db);
            createVisitStatusTable(db);
            // Reached only when all nine create calls have returned; an exception skips it, and
            // endTransaction undoes the tables already made.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Prefixed with the host app's package name when the service context is available.
    public static String getDatabaseFileName() {
        String result = "valtenor.SQLite.db";
        // Example: a host package "com.example.host" gives "com.example.host.valtenor.SQLite.db".
        Context service = ValteNorSDKService.getServiceContext();
        // A null service context leaves the bare name, so the same app can read from two different
        // files depending on when the helper is built.
        if (service != null) {
            result = String.format(Locale.US, "%s.%s", service.getPackageName(), result);
        }
        return result;
    }

    public final void createBeaconTable(SQLiteDatabase db) {
        // There is no primary key or UNIQUE constraint, so nothing stops two rows with the same
        // beaconID.
        db.execSQL("CREATE TABLE BCBeacon " +
                "( " +
                "beaconID TEXT, " +
                "bluetoothAddress TEXT, " +
                "iBeaconKey TEXT, " +
                "major INTEGER, " +
                "minor INTEGER, " +
                "proximityUUIDString TEXT, " +
                "siteID TEXT, " +
                "siteName TEXT, " +
                "name TEXT, " +
                "serialNumber TEXT, " +
                "syncedAt INTEGER, " +
                "syncStatus INTEGER, " +
                "measuredPowerAt1Meter INTEGER, " +
                "mapID TEXT, " +
                "mapPointX REAL, " +
                "mapPointY REAL, " +
                "networkAccessOwnershipID INTEGER, " +
                "networkAccessPermittedRoleIDs TEXT, " +
                "networkAccessBeginsAt INTEGER, " +
                "networkAccessEndsAt INTEGER, " +
                "eddystoneUID TEXT, " +
                "eddystoneURL TEXT, " +
                "wireframeURL TEXT" +
                ");");
    }

    public final void createBeaconCategoryTable(SQLiteDatabase db) {
        // Links beacons to categories by text IDs without foreign keys, so deleting a BCBeacon row
        // leaves its category rows in place.
        db.execSQL("CREATE TABLE BCBeaconCategory " +
                "( " +
                "beaconID TEXT, " +
                "categoryID TEXT, " +
                "name TEXT " +
                ");");
    }

    public final void createBeaconVisitTable(SQLiteDatabase db) {
        // Declares no key, so visit rows are told apart only by the values the caller writes, such
        // as beaconVisitID.
        db.execSQL("CREATE TABLE BCBeaconVisit " +
                "( " +
                "beaconVisitID TEXT, " +
                "SDKVersion TEXT, " +
                "firmwareUID TEXT, " +
                "proximityUUIDString TEXT, " +
                "bluetoothAddress TEXT, " +
                "major INTEGER, " +
                "minor INTEGER, " +
                "serialNumber TEXT, " +
                "siteID TEXT, " +
                "deviceUUID TEXT, " +
                "sessionUUID TEXT, " +
                "beganAt INTEGER, " +
                "rssiWhenVisitBegan INTEGER, " +
                "endedAt INTEGER, " +
                "rssiWhenVisitEnded INTEGER, " +
                "batteryLevel REAL, " +
                "latitude REAL, " +
                "longitude REAL, " +
                "deviceWasClosestAt INTEGER, " +
                "cDist REAL, " +
                "rssiWhenDeviceWasClosest INTEGER, " +
                "enteredCProxAt INTEGER, " +
                "rssiWhenCProxEntered INTEGER, " +
                "exitedCProxAt INTEGER, " +
                "rssiWhenCProxExited INTEGER, " +
                "cProxID INTEGER, " +
                "lastRangedAt INTEGER, " +
                "lastPostedAt INTEGER, " +
                "beganInBackground INTEGER, " +
                "endedInBackground INTEGER, " +
                "version INTEGER, " +
                "beaconModeID INTEGER, " +
                "currentlyVisiting INTEGER " +
                ");");
    }

    public final void createSiteTable(SQLiteDatabase db) {
        // Nested site data is kept as text in the three InJson columns rather than in separate
        // tables.
        db.execSQL("CREATE TABLE BCSite " +
                "( " +
                "beaconCount INTEGER, " +
                "createdAt INTEGER, " +
                "modifiedAt INTEGER, " +
                "cachedAt INTEGER, " +
                "siteID TEXT, " +
                "name TEXT, " +
                "teamID TEXT, " +
                "notes TEXT, " +
                "syncedAt INTEGER, " +
                "syncStatus INTEGER, " +
                "siteAccessTypeInJson TEXT, " +
                "mapsInJson TEXT, " +
                "addressInJson TEXT " +
                ");");
    }

    public final void createCustomValueTables(SQLiteDatabase db) {
        // BCCustomValue holds each value row, and the three link tables tie a customValueID to a
        // beacon, category or site ID. None of the four declares a key, so a repeated link is kept
        // as a separate row.
        db.execSQL("CREATE TABLE BCCustomValue " +
                "( " +
                "customValueID TEXT, " +
                "ckey TEXT, " +
                "value TEXT, " +
                "parentID TEXT " +
                ");");

        db.execSQL("CREATE TABLE BCCustomValueBeacon " +
                "( " +
                "customValueID TEXT, " +
                "beaconID TEXT " +
                ");");

        db.execSQL("CREATE TABLE BCCustomValueCategory " +
                "( " +
                "customValueID TEXT, " +
                "categoryID TEXT " +
                ");");

        db.execSQL("CREATE TABLE BCCustomValueSite " +
                "( " +
                "customValueID TEXT, " +
                "siteID TEXT " +
                ");");
    }

    public final void createCacheStateTable(SQLiteDatabase db) {
        // This is the only table with a primary key: one row per (cacheType, cacheTypeKey) pair.
        // Both columns are NOT NULL, so a plain insert of an existing pair, or one missing either
        // column, fails.
        db.execSQL("CREATE TABLE BCCacheState " +
                "( " +
                "isUnauthorized INTEGER, " +
                "lastCompletedFullSync INTEGER, " +
                "lastCompletedRefresh INTEGER, " +
                "latestModifiedAt INTEGER, " +
                "lastValidatedWithNoActionRequired INTEGER, " +
                "objectCountAfterLastSync INTEGER, " +
                "cacheTypeKey TEXT NOT NULL, " +
                "cacheType INTEGER NOT NULL, " +
                "PRIMARY KEY(cacheType, cacheTypeKey) " +
                ");");
    }

    public final void createEventTable(SQLiteDatabase db) {
        // Keeps siteName, beaconName and categoryName beside their IDs, so reading an event needs
        // no join with BCSite or BCBeacon.
        db.execSQL("CREATE TABLE BCEvent " +
                "( eventID TEXT, " +
                "eventIdentifier TEXT," +
                "eventName TEXT," +
                "customDeviceIdentifier TEXT," +
                "sessionUUID TEXT," +
                "siteID TEXT," +
                "siteName TEXT, " +
                "beaconID TEXT, " +
                "beaconName TEXT, " +
                "categoryID TEXT ," +
                "categoryName TEXT, " +
                "beganAt INTEGER, " +
                "endedAt INTEGER, " +
                "rssi INTEGER, " +
                "accuracy REAL, " +
                "mapID TEXT, " +
                "mapX REAL, " +
                "mapY REAL, " +
                "beganInBackground INTEGER, " +
                "endedInBackground INTEGER, " +
                "value1 TEXT, " +
                "value2 TEXT, " +
                "value3 TEXT, " +
                "lastPostedAt INTEGER " +
                ");");
    }

    public final void createEventSummaryTable(SQLiteDatabase db) {
        // There is no key on eventIdentifier, so keeping one summary row per event depends on the
        // writing code updating rather than inserting.
        db.execSQL("CREATE TABLE BCEventSummary " +
                "( eventIdentifier TEXT, " +
                "eventName TEXT, " +
                "triggeredCount INTEGER, " +
                "firstTriggeredAt INTEGER, " +
                "lastTriggeredAt INTEGER " +
                ");");
    }

    public final void createVisitStatusTable(SQLiteDatabase db) {
        // Declares no key, so the table itself allows several status rows for one serialNumber.
        db.execSQL("CREATE TABLE BCVisitStatus " +
                "( " +
                "serialNumber TEXT, " +
                "status INTEGER, " +
                "missesCounter INTEGER, " +
                "lastRangedAt INTEGER " +
                ");");
    }

}
