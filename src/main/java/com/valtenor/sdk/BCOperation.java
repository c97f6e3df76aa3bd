/*
 * An operation carries a type, a volatile state, a path and a lane flag. The predicates h, m, f,
 * g, i and e sort the types by the kind of result each returns. State starts at READY, and a
 * cancel changes it to CANCELLED. The four execute forms and a(dataSource, callback) only forward
 * to one another. A subclass therefore has to override execute(callback) or execute(callback,
 * dataSource) to do real work.
 */
package com.valtenor.sdk;

import app.beacon.core.OperationCallback;
import app.beacon.core.OperationDataSource;

/**
 * Base class of every REST operation: its type, state, resource path and lane. The short names
 * (a, b, c, ...) and the clear names are two forms of the same members; both are called.
 */
public class BCOperation {

    /**
     * Each constant is one kind of request, grouped by the predicates below: beacon results, site
     * results, region results, single-beacon look-ups, whole-site sweeps and whole-app sweeps.
     */
    public enum BCOperationType {
        BC_OPERATION_TYPE_CACHE_ALL_BEACONS_FOR_APP,
        BC_OPERATION_TYPE_CACHE_ALL_SITES_FOR_APP,
        BC_OPERATION_TYPE_CACHE_BEACONS_IN_SITE_WITH_SITE_ID,
        BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_BLUETOOTH_ADDRESS,
        BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_EDDYSTONE_UID,
        BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_IBEACON_KEY,
        BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_SERIAL_NUMBER,
        BC_OPERATION_TYPE_CACHE_BEACON_ACCESS_SUMMARIES_IN_SITE_WITH_SITE_ID,
        BC_OPERATION_TYPE_CACHE_BEACON_REGIONS,
        BC_OPERATION_TYPE_CACHE_BEACON_WITH_BLUETOOTH_ADDRESS,
        BC_OPERATION_TYPE_CACHE_SITES_NEARBY_LOCATION,
        BC_OPERATION_TYPE_CACHE_SITE_WITH_SITE_ID,
        BC_OPERATION_TYPE_CREATE_APP,
        BC_OPERATION_TYPE_CREATE_CATEGORIES,
        BC_OPERATION_TYPE_CREATE_CATEGORY,
        BC_OPERATION_TYPE_CREATE_SITE,
        BC_OPERATION_TYPE_CREATE_TEAM,
        BC_OPERATION_TYPE_DOWNLOAD_OTA_FILE,
        BC_OPERATION_TYPE_FIRMWARE_CONFIRM,
        BC_OPERATION_TYPE_GET_ALERTS,
        BC_OPERATION_TYPE_GET_APPS,
        BC_OPERATION_TYPE_GET_CATEGORIES,
        BC_OPERATION_TYPE_GET_FUTURE_SETTINGS,
        BC_OPERATION_TYPE_GET_HEX_VERSION_FIRMWARE,
        BC_OPERATION_TYPE_GET_MILK,
        BC_OPERATION_TYPE_GET_OTA_FIRMWARE_STATUS,
        BC_OPERATION_TYPE_GET_OTA_VERSION_FIRMWARE,
        BC_OPERATION_TYPE_GET_SETTINGS_WITH_STATUS,
        BC_OPERATION_TYPE_GET_TEAMMATES,
        BC_OPERATION_TYPE_GET_TEAMS,
        BC_OPERATION_TYPE_MOVE_BEACON,
        BC_OPERATION_TYPE_POST_BEACON_VISITS,
        BC_OPERATION_TYPE_POST_EVENTS,
        BC_OPERATION_TYPE_START_PURRING,
        BC_OPERATION_TYPE_UPDATE_BEACON
    }

    /**
     * The base class itself only moves the state to CANCELLED; the other transitions come through
     * the setters.
     */
    public enum BCOperationState {
        BC_OPERATION_READY_STATE,
        BC_OPERATION_EXECUTING_STATE,
        BC_OPERATION_FINISHED_STATE,
        BC_OPERATION_CANCELLED_STATE
    }

    public BCOperationType operationType;
    /**
     * Volatile because cancellation can be read on one thread, through k or isCancelled, while
     * another thread sets it.
     */
    public volatile BCOperationState operationState = BCOperationState.BC_OPERATION_READY_STATE;
    public String path;
    // Set when the operation was moved to the long operation lane.
    public boolean longOperation;

    public BCOperationType c() { return operationType; }
    public BCOperationType getOperationType() { return operationType; }
    public void a(BCOperationType type) { this.operationType = type; }
    public void setOperationType(BCOperationType type) { this.operationType = type; }

    public BCOperationState b() { return operationState; }
    public BCOperationState getOperationState() { return operationState; }
    public void a(BCOperationState state) { this.operationState = state; }
    public void setOperationState(BCOperationState state) { this.operationState = state; }

    public String d() { return path; }
    public String getPath() { return path; }
    public void a(String path) { this.path = path; }
    public void setPath(String path) { this.path = path; }

    /**
     * Read by whatever manages the lanes; the base class only stores it.
     */
    public boolean l() { return longOperation; }
    public void a(boolean longOperation) { this.longOperation = longOperation; }

    /**
     * isCancelled forwards to k, so a subclass that overrides k changes both checks.
     */
    public boolean k() { return operationState == BCOperationState.BC_OPERATION_CANCELLED_STATE; }
    public boolean isCancelled() { return k(); }
    public boolean j() { return operationState == BCOperationState.BC_OPERATION_FINISHED_STATE; }
    public boolean isFinished() { return j(); }
    /**
     * True only in READY; an executing, finished or cancelled operation reports false.
     */
    public boolean n() { return operationState == BCOperationState.BC_OPERATION_READY_STATE; }
    public boolean isExecutable() { return n(); }

    /** Operations whose results are beacons. */
    public boolean h() {
        // A switch on a null enum would throw NullPointerException. Mapping null to GET_APPS falls
        // through to g(), which also returns false for null.
        switch (operationType == null ? BCOperationType.BC_OPERATION_TYPE_GET_APPS : operationType) {
            case BC_OPERATION_TYPE_CACHE_ALL_BEACONS_FOR_APP:
            case BC_OPERATION_TYPE_CACHE_BEACONS_IN_SITE_WITH_SITE_ID:
            case BC_OPERATION_TYPE_CACHE_BEACON_ACCESS_SUMMARIES_IN_SITE_WITH_SITE_ID:
            // This type is also one of g()'s look-ups; listing it here returns true without the
            // extra call.
            case BC_OPERATION_TYPE_CACHE_BEACON_WITH_BLUETOOTH_ADDRESS:
                return true;
            default:
                // Single-beacon look-ups also return beacons. For example,
                // NEARBY_BEACON_WITH_SERIAL_NUMBER reaches this default and gets true from g().
                return g();
        }
    }

    /** Operations whose results are sites. */
    public boolean m() {
        // A null type matches none of the three and gives false, as the other predicates do.
        return operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_ALL_SITES_FOR_APP
                || operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_SITES_NEARBY_LOCATION
                || operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_SITE_WITH_SITE_ID;
    }

    /** Operations whose results are beacon regions. */
    public boolean f() {
        return operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_REGIONS;
    }

    /** Look-ups of one beacon by an identifier: an empty answer means the beacon is not ours. */
    public boolean g() {
        return operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_BLUETOOTH_ADDRESS
                || operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_EDDYSTONE_UID
                || operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_IBEACON_KEY
                || operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_SERIAL_NUMBER
                || operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_WITH_BLUETOOTH_ADDRESS;
    }

    /** Operations that return every beacon of one site, so the last page can sweep that site. */
    public boolean i() {
        // Both types are also counted as beacon results by h().
        return operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_IN_SITE_WITH_SITE_ID
                || operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_ACCESS_SUMMARIES_IN_SITE_WITH_SITE_ID;
    }

    /** Operations that return every beacon of the app. */
    public boolean e() {
        return operationType == BCOperationType.BC_OPERATION_TYPE_CACHE_ALL_BEACONS_FOR_APP;
    }

    /** Cancels: subclasses stop their task, then record the cancelled state. */
    public synchronized void a() {
        // Synchronized so that concurrent cancels, and subclass overrides that call this, record
        // the state one at a time.
        a(BCOperationState.BC_OPERATION_CANCELLED_STATE);
    }

    /**
     * Forwards to a(), so a subclass override of a() also covers cancel().
     */
    public void cancel() {
        a();
    }

    /**
     * Reorders the arguments into the callback-first form that subclasses override.
     */
    public void a(OperationDataSource dataSource, OperationCallback callback) {
        execute(callback, dataSource);
    }

    public void execute(OperationDataSource dataSource, OperationCallback callback) {
        execute(callback, dataSource);
    }

    /** Operations that need no data source run through execute(callback). */
    public void execute(OperationCallback callback, OperationDataSource dataSource) {
        // Drops the data source and forwards to execute(callback).
        execute(callback);
    }

    public void execute(OperationCallback callback) {
        // Forwards with a null data source back to the two-argument form, so these base forms only
        // call each other until a subclass overrides one.
        execute(callback, null);
    }
}
