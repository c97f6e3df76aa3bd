package app.beacon.core;

import android.location.Location;

import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Built only through the static factories below. Each factory puts its request parameters into
 * params; when it sets none, the field keeps its initial empty map.
 */
public final class PaginatedBeaconRequest extends BCOperation {
    public Map<String,String> params = new HashMap<>();
    public String bluetoothAddress;
    public String eddystoneUid;
    public String iBeaconKey;
    public String serialNumber;
    public Location location;
    public Date modifiedAfter;
    public Paginator paginator;
    public String siteId;

    //
    // Class Methods
    //

    /**
     * Creates a BCOperation for caching the beacon regions of a given app.
     *
     * @param appToken Token of the app to fetch beacon regions for.
     * @return Operation that will fetch the beacon regions for the provided app.
     */
    public static PaginatedBeaconRequest forBeaconRegions(String appToken) throws Exception {
        // Checked before anything is built, because the token is joined into the path and a null
        // would become the literal segment "null".
        if (appToken == null) {
            throw new Exception("Expected String is null");
        }

        PaginatedBeaconRequest PRO = new PaginatedBeaconRequest();
        PRO.a(BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_REGIONS);
        PRO.a("apps/" + appToken + "/beaconRegions");

        BCLog.Log.d("BCPaginatedRequestOperation", "PRO for BeaconRegions for appToken %s", appToken);
        return PRO;
    }

    /**
     * Creates a BCOperation for caching the beacons near the beacon with the provided bluetooth address.
     *
     * @param bluetoothAddress The bluetooth address of the beacon.
     * @return Operation that will cache the beacons near the beacon with the given bluetooth address.
     */
    public static PaginatedBeaconRequest forNearbyBluetoothAddress(String bluetoothAddress) throws Exception {
        // A null address would otherwise turn into the path "beacons/null/nearby".
        if (bluetoothAddress == null) {
            throw new Exception("Expected String is null");
        }

        PaginatedBeaconRequest PRO = new PaginatedBeaconRequest();
        PRO.a(BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_BLUETOOTH_ADDRESS);
        PRO.a("beacons/" + bluetoothAddress + "/nearby");
        PRO.setBluetoothAddress(bluetoothAddress);

        BCLog.Log.d("BCPaginatedRequestOperation", "PRO for BeaconsNearbyBeaconWithBluetoothAddress %s", PRO.getBluetoothAddress());
        return PRO;
    }

    /**
     * Creates a BCOperation for caching the beacons near the beacon with the provided eddystone UID.
     *
     * @param eddystoneUid The eddystone UID of the beacon.
     * @return Operation that will cache the beacons near the beacon with the given eddystone UID.
     */
    public static PaginatedBeaconRequest forNearbyEddystoneUid(String eddystoneUid) throws Exception {
        if (eddystoneUid == null) {
            throw new Exception("Eddystone UID is null.");
        }

        PaginatedBeaconRequest PRO = new PaginatedBeaconRequest();
        PRO.a(BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_EDDYSTONE_UID);
        PRO.a("beacons/" + eddystoneUid + "/nearby");
        PRO.setEddystoneUid(eddystoneUid);

        BCLog.Log.d("BCPaginatedRequestOperation", "PRO for BeaconsNearbyBeaconWithEddystoneUIDString %s", PRO.getEddystoneUid());
        return PRO;
    }

    /**
     * Creates a BCOperation for caching the beacons near the beacon with the provided iBeacon key.
     *
     * @param iBeaconKey The iBeacon key of the beacon, as "proximityUUID:major:minor".
     * @return Operation that will cache the beacons near the beacon with the given iBeacon key.
     */
    public static PaginatedBeaconRequest forNearbyIBeaconKey(String iBeaconKey) throws Exception {
        if (iBeaconKey == null) {
            throw new Exception("Expected String is null");
        }

        PaginatedBeaconRequest PRO = new PaginatedBeaconRequest();
        PRO.a(BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_IBEACON_KEY);
        // Unlike the other nearby lookups, the key is not placed in the path. It is sent through
        // params after being split below.
        PRO.a("beacons/nearby");
        PRO.setIBeaconKey(iBeaconKey);

        // Split on ":", so "UUID:10:20" gives proximityUUID=UUID, major=10 and minor=20. Missing
        // parts leave their keys out, so "UUID:10" has no minor. Parts after the third are
        // ignored, and split drops trailing empty parts.
        String[] components = iBeaconKey.split(":");
        Map<String,String> params = new HashMap<>();
        if (components.length > 0) {
            params.put("proximityUUID", components[0]);
        }
        if (components.length > 1) {
            params.put("major", components[1]);
        }
        if (components.length > 2) {
            params.put("minor", components[2]);
        }

        // This replaces the whole params map rather than merging into it.
        PRO.setParams(params);

        BCLog.Log.d("BCPaginatedRequestOperation", "PRO for BeaconsNearbyBeaconWithIBeaconKey %s", PRO.getIBeaconKey());
        return PRO;
    }


    /**
     * Creates a BCOperation for caching the beacons near the beacon with the provided serial number.
     *
     * @param serialNumber The serial number of the beacon.
     * @return Operation that will cache the beacons near the beacon with the given serial number.
     */
    public static PaginatedBeaconRequest forNearbySerialNumber(String serialNumber) throws Exception {
        if (serialNumber == null) {
            throw new Exception("serial number is null.");
        }

        PaginatedBeaconRequest PRO = new PaginatedBeaconRequest();
        PRO.a(BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_SERIAL_NUMBER);
        PRO.a("beacons/" + serialNumber + "/nearby");
        PRO.setSerialNumber(serialNumber);

        BCLog.Log.d("BCPaginatedRequestOperation", "PRO for BeaconsNearbyBeaconWithSerialNumber %s", PRO.getSerialNumber());
        return PRO;
    }

    //
    // Instance Methods
    //

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setEddystoneUid(String eddystoneUid) {
        this.eddystoneUid = eddystoneUid;
    }

    public void setIBeaconKey(String iBeaconKey) {
        this.iBeaconKey = iBeaconKey;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSiteId (String siteId) {
        this.siteId = siteId;
    }

    public String getBluetoothAddress() {
        return this.bluetoothAddress;
    }

    public String getEddystoneUid () {
        return this.eddystoneUid;
    }

    public String getIBeaconKey() {
        return this.iBeaconKey;
    }

    public Location getLocation() {
        return this.location;
    }

    public Date getModifiedAfter() {
        return this.modifiedAfter;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getSiteId() {
        return this.siteId;
    }

    //
    // Class methods
    //

    /**
     * Creates a BCOperation for caching all beacons of the current app, optionally only those modified after the given date.
     *
     * @return Operation that will cache the beacons of the current app.
     */
    public static PaginatedBeaconRequest forAllBeaconsModifiedAfter(Date modifiedAfter){
        PaginatedBeaconRequest PRO = new PaginatedBeaconRequest();
        PRO.a(BCOperationType.BC_OPERATION_TYPE_CACHE_ALL_BEACONS_FOR_APP);
        PRO.a("beacons");
        PRO.setModifiedAfter(modifiedAfter);
        // Only a non-null date adds the modifiedAfter parameter. With null, the request keeps its
        // empty params map, so no date filter is sent.
        if(modifiedAfter != null)
        {
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("modifiedAfter", DateFormatter.format(modifiedAfter));
            PRO.setModifiedAfter(modifiedAfter);
            PRO.setParams(mParams);
        }

        BCLog.Log.d("BCPaginatedRequestOperation", "PRO for operationForCachingAllBeaconsForAppModifiedAfter %s",modifiedAfter);
        return PRO;
    }

    /**
     * Creates a BCOperation for caching all sites of the current app, optionally only those modified after the given date.
     *
     * @return Operation that will cache the sites of the current app.
     */
    public static PaginatedBeaconRequest forAllSitesModifiedAfter(Date modifiedAfter) {
        PaginatedBeaconRequest PRO = new PaginatedBeaconRequest();
        PRO.a(BCOperationType.BC_OPERATION_TYPE_CACHE_ALL_SITES_FOR_APP);
        PRO.a("sites");
        PRO.setModifiedAfter(modifiedAfter);
        // The date field is stored either way, but the parameter is added only for a non-null
        // date.
        if(modifiedAfter != null) {
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("modifiedAfter", DateFormatter.format(modifiedAfter));
            PRO.setParams(mParams);
        }

        BCLog.Log.d("BCPaginatedRequestOperation", "PRO for operationForCachingAllSitesForAppModifiedAfter %s",modifiedAfter);
        return PRO;
    }

    public void setModifiedAfter(Date modifiedAfter) {
        this.modifiedAfter = modifiedAfter;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Creates a BCOperation for caching the beacons of the site with the given site ID.
     *
     * @param siteID The site ID of the site to fetch beacons for.
     * @return An operation that will cache the beacons of the site with the given siteID
     */
    public static PaginatedBeaconRequest forBeaconsInSite(String siteID,Date modifiedAfter) throws Exception {
        // siteID is joined into the path. modifiedAfter may be null, and then it adds no
        // parameter.
        if (siteID == null) {
            throw new Exception("Expected String is null");
        }

        PaginatedBeaconRequest PRO = new PaginatedBeaconRequest();
        PRO.a(BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_IN_SITE_WITH_SITE_ID);
        PRO.a("sites/" + siteID + "/beacons");
        PRO.setSiteId(siteID);
        PRO.setModifiedAfter(modifiedAfter);

        if(modifiedAfter != null) {
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("modifiedAfter", DateFormatter.format(modifiedAfter));
            PRO.setParams(mParams);
        }

        BCLog.Log.d("BCPaginatedRequestOperation", "PRO for operationForCachingBeaconsInSiteWithSiteID %s modifiedAfter %s", siteID, modifiedAfter);
        return PRO;
    }

    /**
     * Creates a BCOperation for caching the sites near the given location.
     *
     * @param location The location to use for fetching all nearby sites close to it.
     * @return Operation that will cache the nearby sites for the given location.
     */
    public static PaginatedBeaconRequest forNearbySitesLocation(Location location) throws Exception {
        // Required because latitude and longitude are read from it below.
        if (location == null) {
            throw new Exception("Expected Location is null");
        }

        PaginatedBeaconRequest PRO = new PaginatedBeaconRequest();
        PRO.a(BCOperationType.BC_OPERATION_TYPE_CACHE_SITES_NEARBY_LOCATION);
        PRO.a("sites/nearby");
        PRO.setLocation(location);

        // String.valueOf writes the double in Java's decimal form, so 45.5 becomes "45.5".
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        // The distance is fixed here and is not taken from the location or any argument.
        String distanceString = String.valueOf(3219);

        Map<String, String> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("distance", distanceString);

        PRO.setParams(params);

        BCLog.Log.d("BCPaginatedRequestOperation", "PRO for SitesNearbyLocation");
        return PRO;
    }

    //
    // Pagination Methods
    //

    /**
     * Starts fetching all pages, creating the paginator on first use.
     */
    public void execute(final OperationCallback callback, OperationDataSource dataSource) {
        BCLog.Log.d("BCPaginatedRequestOperation", "Executing operation %s", c());

        // The paginator is created on the first call only, and it receives params at that point.
        // Later calls reuse it, so the callback and data source passed to them are not used.
        if (paginator == null) {
            paginator = new Paginator(this, d(), params, callback, dataSource);
        }

        paginator.fetchAll();
    }

    @Override
    public synchronized void a() {
        // If execute never ran, there is no paginator to stop. The cancelled state is passed on
        // either way.
        if (paginator != null) paginator.cancel();

        a(BCOperationState.BC_OPERATION_CANCELLED_STATE);
    }
}
