/*
 * Callbacks an implementer receives when the service starts or stops, a scan starts or stops, or a
 * scan record updates.
 */
package app.beacon.core;

public interface ScanObserver {

    void onServiceStarted();

    void onServiceStopped();

    void onScanStart(String scanID, long endAt);

    void onScanStop(String scanId, long foundAt);

    void onVisitUpdate(ScanRecord record);

}
