package app.beacon.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.valtenor.sdk.BCBeaconRegion;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.ValteNorSDK;
import com.valtenor.sdk.ValteNorSDKService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.UUID;

/**
 * Base for BLE beacon scanners. It tracks the application state (0–4, see stateName), the screen
 * and Bluetooth state and the count of entered sites, and it arms a wakeup alarm for the service.
 * Subclasses do the actual scanning and react to state changes.
 */
abstract public class BeaconScanner {

    /**
     * The base UUID used for calculating integer BLE UUIDs.
     * @note equivalent to "0000xxxx-0000-1000-8000-00805F9B34FB"
     */
    public static final ParcelUuid baseUuid = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    static {
        // Parsed but never kept
        ParcelUuid.fromString("0000FFFF-0000-0000-8000-000000000000");
    }

    public BluetoothAdapter bluetoothAdapter;  // The Bluetooth adapter.
    public ScanObserver callback;                // The delegate required to send changes in state
    public volatile UUID scanId;               // The session ID
    public volatile Integer applicationState;  // The save application state
    public volatile Boolean inSite;            // The inside/outside site state
    public volatile Boolean scanning;          // The scanning state
    public volatile Boolean screenOff;         // The screen on/off state
    public volatile Integer sitesInsideCount;  // Keeps the number of BCEntryExitSites we know we are in
    public Context context;                    // The service context
    public Handler mHandler;                     // Asynchronous handler required to request state changes
    public AlarmManager alarmManager;                                      // Set alarms to wake up Android in Doze mode and start scanning
    public PendingIntent alarmIntent;                                      // Pending Intent which starts the service
    public PowerManager powerManager;                                      // Necessary to determine the screenOff state
    public static String alarmWakeupExtra = "EXTRA_ALARM_WAKEUP";          // The extra name that is looked for on the intent.
    public static String lastScanTimePref= "PREF_LAST_SCAN_TIME";
    public HandlerThread handlerThread;

    //Public constructor

    /**
     * Constructor
     * @param delegate the delegate in charge of receiving the state changes and the BCEntryExitSite information
     */
    public BeaconScanner(ScanObserver delegate) {
        BCLog.Log.d("ValteNorBLEScanner", "ValteNorBLEScanner created");
        callback = delegate;
        applicationState = 0; // BC_SCAN_STATE_APP_IN_BACKGROUND_NOT_IN_SITE
        mHandler = new Handler(Looper.getMainLooper());
        scanning = false;
        screenOff = false;
        scanId = UUID.randomUUID();
        // applicationState was just set to 0, so inSite always starts true here.
        inSite = (getApplicationState() == 4 ||
                getApplicationState() == 0);
        sitesInsideCount = 0;
        context = ValteNorSDKService.getServiceContext();
        if(context != null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, ValteNorSDKService.class);
            // Marks service starts that come from the wakeup alarm.
            intent.putExtra(alarmWakeupExtra, true);
            // FLAG_CANCEL_CURRENT replaces any earlier intent with request code 0. From Android 12
            // (S) a mutability flag is mandatory, so FLAG_IMMUTABLE is added there.
            int forceWakeFlags = PendingIntent.FLAG_CANCEL_CURRENT;
            int immutableFlag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                immutableFlag = PendingIntent.FLAG_IMMUTABLE;
            }
            alarmIntent = PendingIntent.getService(context, 0, intent, forceWakeFlags | immutableFlag);
            powerManager  = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // This seeds the screen state. While it is true, changeApplicationState ignores
            // requests unless the current state is 1.
            screenOff = !powerManager.isScreenOn();
        }
    }

    /**
     * Whether scanning has been performed
     * @return is scanning
     */
    public boolean isScanning() {
        synchronized (scanning) {
            return scanning;
        }
    }

    // Application state

    /**
     * Whether the application is in site
     * @return is in site
     */
    public boolean isInSiteState() {
        synchronized (inSite) {
            // States 0 and 4 count as in site even when the inSite flag is false.
            return inSite || getApplicationState() == 0 || getApplicationState() == 4;
        }
    }

    /**
     * Whether the screen is off
     * @return if the screen is off
     */
    public boolean isScreenOff() {
        synchronized (screenOff) {
            return screenOff;
        }
    }

    /**
     * Gets the current application state
     * @return the application state
     */
    public int getApplicationState() {
        synchronized (applicationState) {
            return applicationState;
        }
    }

    /**
     * Gets the time stamp of the last scan
     * @return the last scan time
     */
    public Long getLastScanTime() {
        if(context == null) return 0L;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when there is no context or no time has been stored yet.
        return prefs.contains(lastScanTimePref) ? prefs.getLong(lastScanTimePref, 0) : 0;
    }

    /**
     * The scanID for the current scan
     * @return the scanID
     */
    public UUID getScanId() {
        synchronized (scanId) {
            return scanId;
        }
    }

    /**
     * the application state as a string
     * @param state the state to translate
     * @return the state as a string
     */
    public String stateName(Integer state) {
        // Any value other than 1–4, including 0, is named background-not-in-site. A null state
        // throws on unboxing.
        switch (state) {
            case 1:
                return "BC_SCAN_STATE_APP_FOREGROUNDED";
            case 2:
                return "BC_SCAN_STATE_APP_IN_FOREGROUND_IN_SITE";
            case 3:
                return "BC_SCAN_STATE_APP_IN_FOREGROUND_NOT_IN_SITE";
            case 4:
                return "BC_SCAN_STATE_APP_IN_BACKGROUND_IN_SITE";
            default:
                return "BC_SCAN_STATE_APP_IN_BACKGROUND_NOT_IN_SITE";
        }
    }

    /**
     * Converts bytes to a UUID
     * @param src the byte[] to convert
     * @return the UUID
     */
    public static UUID uuidFromBytes(byte[] src) {
        if (src == null) {
            return null;
        }
        int len = src.length;
        // Only the 16-, 32- and 128-bit BLE UUID lengths are accepted. Any other length, including
        // empty, gives null.
        if (len != 2 && len != 4 && len != 16) {
            return null;
        }
        if (len == 16) {
            // If the uuid contains 16 bytes, create a proper UUID object
            ByteBuffer buf = ByteBuffer.wrap(src).order(ByteOrder.LITTLE_ENDIAN);
            // The bytes are little-endian, as in BLE advertisements, so the last eight bytes form
            // the high half of the UUID.
            return new UUID(buf.getLong(8), buf.getLong(0));
        }
        long shortUuid;
        if (len == 2) {
            // The & 0xFF masks keep bytes of 0x80 and above from sign-extending into the upper
            // bits.
            shortUuid = ((long)(src[0] & 0xFF) +
                    ((long)(src[1] & 0xFF) << 8));
        } else {
            // The long casts keep byte 3 shifted by 24 from turning into a negative int, so values
            // up to 0xFFFFFFFF fit.
            shortUuid = ((long)(src[0] & 0xFF) +
                    ((long)(src[1] & 0xFF) << 8) +
                    ((long)(src[2] & 0xFF) << 16) +
                    ((long)(src[3] & 0xFF) << 24));
        }

        // Example: bytes {0x0D, 0x18} give 0x180D. Shifted left 32 bits and added to the base high
        // half 0x0000000000001000, this yields 0000180d-0000-1000-8000-00805f9b34fb.
        long msb = baseUuid.getUuid().getMostSignificantBits() + (shortUuid << 32);
        long lsb = baseUuid.getUuid().getLeastSignificantBits();
        return new UUID(msb, lsb);
    }

    /**
     * Converts bytes to ParcelUuids
     * @param src the bytes to convert
     * @return the ParcelUuid
     */
    public static ParcelUuid toParcelUuid(byte[] src) {
        UUID uuid = uuidFromBytes(src);
        if (uuid != null) {
            return new ParcelUuid(uuid);
        }
        return null;
    }

    /**
     * Sets the saved application state
     * @param state the new application state
     */
    public final void setApplicationState(int state) {
        synchronized (applicationState) {
            applicationState = state;
        }
    }

    /**
     * A thread-safe setter for the number of this current sites counter;
     *
     * @param sitesInsideCount   The number of BCEntryExitSites we know we are in
     */
    public final void setSitesInsideCount(int sitesInsideCount) {
        synchronized (this.sitesInsideCount) {
            this.sitesInsideCount = sitesInsideCount;
        }
    }

    /**
     * Increments the number of sites the host is inside counter;
     */
    public void incrementSitesInsideCount() {
        // Only the 0 to 1 transition triggers a state refresh. Further entries just count.
        int sitesInside = getSitesInsideCount();

        setSitesInsideCount(sitesInside + 1);

        if(sitesInside == 0 && getSitesInsideCount() > 0) {
            BCLog.Log.d("ValteNorBLEScanner", "incrementSitesInsideCount -> refreshApplicationState");
            refreshStateNow();
        }
    }

    /**
     * Decrement the number of sites the host is inside counter by 1;
     */
    public void decrementSitesInsideCount() {
        int sitesInside = getSitesInsideCount();

            // At 0 the count is left alone, so it never goes below zero. Only reaching 0 triggers
            // a refresh.
            if(sitesInside > 0) {
                setSitesInsideCount(sitesInside - 1);

                if(getSitesInsideCount() == 0) {
                    BCLog.Log.d("ValteNorBLEScanner", "decrementSitesInsideCount -> refreshApplicationState");
                    refreshApplicationState(true);
                }
            }
    }

    /**
     * A thread-safe getter for the number of this current sites counter;
     *
     * @return the number of BCEntryExitSites we know we are in;
     */
    public final int getSitesInsideCount() {
        synchronized (sitesInsideCount) {
            return sitesInsideCount;
        }
    }

    /**
     * Sets whether scanning is actually taking place
     * @param scanning
     */
    public void setScanning(boolean scanning) {
        synchronized (this.scanning) {
            this.scanning = scanning;
        }
    }

    /**
     * Set whether we are in site
     * @param inSite whether we are in site
     */
    public void setInSite(boolean inSite) {
        synchronized (this.inSite) {
            this.inSite = inSite;

            // With inSite true, the state follows the site count: 4 when inside at least one site,
            // otherwise 0. With inSite false, the state becomes 1 (foregrounded).
            if(inSite) {
                if(getSitesInsideCount() > 0)
                    setApplicationState(4); // BC_SCAN_STATE_APP_IN_BACKGROUND_IN_SITE
                else
                    setApplicationState(0); // BC_SCAN_STATE_APP_IN_BACKGROUND_NOT_IN_SITE
            }
            else
                setApplicationState(1); // BC_SCAN_STATE_APP_FOREGROUNDED
        }
    }

    /**
     * Sets whether the screen is off
     * @param offState
     */
    public void setScreenOff(boolean offState) {
        synchronized (screenOff) {
            screenOff = offState;
        }
    }

    /**
     * Sets the scan ID
     * @param scanId
     */
    public void setScanId(UUID scanId) {
        synchronized (this.scanId) {
            this.scanId = scanId;
        }
    }

    /**
     * Refreshes the application state outside of a callback
     */
    public void refreshStateNow() {
        refreshApplicationState(false);
    }

    /**
     * Refreshes the application state
     * @param inCallback whether we are in the callback
     */
    public void refreshApplicationState(boolean inCallback) {
        String currentState = isInSiteState() ? "background" : "foreground";
        BCLog.Log.d("ValteNorBLEScanner", "refreshApplicationState in %s, %d", currentState, getApplicationState());

        // While foregrounded, the state is not re-derived. The 39.2 s timer is re-armed instead,
        // so each refresh postpones the re-evaluation.
        if(getApplicationState() == 1) {
            BCLog.Log.d("ValteNorBLEScanner", "SrefreshApplicationState");
            updateApplicationStateWithTimer(1);
            return;
        }
        else updateApplicationStateFromState();


    }

    /**
     * Updates the application state based on whether we are in site or not
     */
    public final void updateApplicationStateFromState() {

        // Mapping: in site gives 4 or 0, not in site gives 2 or 3, depending on whether the site
        // count is above zero.
        if(isInSiteState()) { // In site
            if(getSitesInsideCount()>0) { // State being we know we are inside a site
                updateApplicationStateWithTimer(4); // BC_SCAN_STATE_APP_IN_BACKGROUND_IN_SITE
                return;
            }

            updateApplicationStateWithTimer(0); // BC_SCAN_STATE_APP_IN_BACKGROUND_NOT_IN_SITE
        }
        else { //Not in site
            if( getSitesInsideCount()>0) { // State being we know we are inside a site
                updateApplicationStateWithTimer(2); // BC_SCAN_STATE_APP_IN_FOREGROUND_IN_SITE
                return;
            }

            BCLog.Log.d("ValteNorBLEScanner", "updateApplicationStateBasedOnState");
            updateApplicationStateWithTimer(3); // BC_SCAN_STATE_APP_IN_FOREGROUND_NOT_IN_SITE
        }
    }

    /**
     * Sets the application state unless the screen is off, then notifies of the change
     * @param state is the new state to update to
     */
    public void changeApplicationState(int state) {
        // While the screen is off, requests are dropped unless the current state is 1. The
        // screen-off receiver relies on calling this before setScreenOff(true).
        if(isScreenOff() && getApplicationState() != 1) {
            BCLog.Log.d("ValteNorBLEScanner", "Screen is off. Application state change ignored. %s", stateName(state));
            return;
        }

        BCLog.Log.d("ValteNorBLEScanner", "application state SET to %s", stateName(state));
        // The state is stored even when the notification below is withheld.
        setApplicationState(state);

        // When the API is used, only notify once the app token is verified
        if (ServiceRegistry.getInstance().getSettings().useApi() && ValteNorSDK.getAppTokenVerificationStatus()
                != ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_VERIFIED) {
            return;
        }

        onStateChanged();
    }

    // State handling

    /**
     * Requests a new application state. For the foregrounded and the foreground-not-in-site
     * states a timer is set which re-evaluates the state after a delay; any earlier timer is cancelled.
     * @param newAppState
     */
    public void updateApplicationStateWithTimer(int newAppState) {
        BCLog.Log.d("ValteNorBLEScanner", "updateApplicationStateWithTimerRequest: " + newAppState);

        // Removing first keeps at most one pending re-evaluation on the main looper.
        mHandler.removeCallbacks(mUpdateApplicationStateTimerRequest);

        if (newAppState == 1){
            BCLog.Log.d("ValteNorBLEScanner", "add timer for BC_SCAN_STATE_APP_FOREGROUNDED");
            // State 1 waits 39200 ms (39.2 s), and state 3 waits twice as long, 78400 ms. Other
            // states arm no timer, so for them this call only cancels a pending one.
            mHandler.postDelayed(mUpdateApplicationStateTimerRequest, 39200L);

        }else if(newAppState == 3){
            BCLog.Log.d("ValteNorBLEScanner", "add timer for BC_SCAN_STATE_APP_IN_FOREGROUND_NOT_IN_SITE");
            mHandler.postDelayed(mUpdateApplicationStateTimerRequest, 78400L);
        }

        // Without the API, 3 is stored as 2 and 4 as 0. The timer above was armed for the
        // requested value.
        if(!(ServiceRegistry.getInstance().getSettings().useApi()))
            newAppState = newAppState == 3 ? 2 : newAppState == 4 ? 0 : newAppState ;

        // Equal states skip changeApplicationState, so onStateChanged is not called again.
        if (getApplicationState() == newAppState) {
            BCLog.Log.d("ValteNorBLEScanner", "Application state request is the same. Do nothing");
        } else {
            BCLog.Log.d("ValteNorBLEScanner", "updating applicationState to " + newAppState);
            changeApplicationState(newAppState);
        }

    }

    /**
     * Called after the application state has been set
     */
    public abstract void onStateChanged();

    /**
     * Request for the application state to be updated
     */
    public Runnable mUpdateApplicationStateTimerRequest = new Runnable() {
        @Override
        public void run() {
            // This acts only if the state is still 1 or 3 when the delay expires. Any other state
            // is left as it is.
            if (getApplicationState() == 1) {
                BCLog.Log.d("ValteNorBLEScanner", "mUpdateApplicationStateTimerRequest");
                updateApplicationStateFromState();
            }

            else if (getApplicationState() == 3) {
                BCLog.Log.d("ValteNorBLEScanner", "mUpdateApplicationStateTimerRequest");
                updateApplicationStateFromState();
            }
        }
    };

    /**
     * Cancels the state change timer
     */
    public void cancelTimer() {
        if (mHandler != null){
            mHandler.removeCallbacks(mUpdateApplicationStateTimerRequest);
        }
    }

    public void setLastScanTime(Long ts) {
        // Silently skipped without a context. apply() writes asynchronously.
        if(context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(lastScanTimePref , ts).apply();
    }

    /**
     * start the screen & Bluetooth receivers
     */
    public void registerReceivers() {
        // Unregistering first keeps a repeated call from registering the receivers twice.
        unregisterReceivers();

        // The service context may have been unavailable at construction, so it is looked up again
        // here.
        if(context == null)
            context = ValteNorSDKService.getServiceContext();

        if(context == null) return;

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenReceiver, filter);
        // Register for broadcasts of bluetooth device availability
        context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        BCLog.Log.d("ValteNorBLEScanner", "screen-onoff revr is registered");
    }

    // Screen state change updates

    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Application is NOT in foreground
                // Application is in background
                BCLog.Log.d("ValteNorBLEScanner", "Screen turned off. Application going in to background");
                // Order matters here. changeApplicationState drops requests once the screen is
                // flagged off, so the switch to 0 must come first.
                changeApplicationState(0);
                setScreenOff(true);
            }
            else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                BCLog.Log.d("ValteNorBLEScanner", "Screen turned on");
                // Cleared before the request so that changeApplicationState accepts state 1.
                setScreenOff(false);
                BCLog.Log.d("ValteNorBLEScanner","Screen on");
                BeaconScanner.this.updateApplicationStateWithTimer(1);
            }
        }
    };

    // Bluetooth enabled/disabled updates

    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing intent or extra leaves MIN_VALUE, which matches no state. Transitional
            // states such as TURNING_ON are ignored as well.
            int state = Integer.MIN_VALUE;
            if(intent != null) state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);

            if (state == BluetoothAdapter.STATE_ON) {
                BCLog.Log.d("ValteNorBLEScanner", "Bluetooth enabled");

                if(callback != null) callback.onServiceStarted();

                onBluetoothEnabled();
            }
            else if (state == BluetoothAdapter.STATE_OFF) {
                BCLog.Log.d("ValteNorBLEScanner", "Bluetooth disabled");

                if(callback != null) callback.onServiceStopped();
            }
        }
    };

    /**
     * Called when Bluetooth is enabled
     */
    public abstract void onBluetoothEnabled();

    /**
     * Called when regions are updated.
     * @param regions the regions which were updated
     */
    public abstract void onRegionsChanged(List<BCBeaconRegion> regions);

    /**
     * Schedule an alarm to wake up the service after a given wake up period.
     */
    public void scheduleAlarm() {
        BCLog.Log.d("ValteNorBLEScanner", "setAlarmManager");
        // Cancelling first leaves at most one pending alarm for this intent.
        cancelAlarm();
        if ( context == null || alarmManager == null || alarmIntent == null) return;
        ScanSettings settings = ServiceRegistry.getInstance().getSettings();
        // The elapsed-realtime base keeps the alarm independent of wall-clock changes. For
        // example, 15 minutes gives now + 900000 ms.
        long futureTime = SystemClock.elapsedRealtime() +  settings.getDeepSleepWakeupMinutes() * 60L * 1000L;
        BCLog.Log.d("ValteNorBLEScanner", "setAlarmManager for %d mins", settings.getDeepSleepWakeupMinutes());
        // From Android 6 (M), setAndAllowWhileIdle lets the alarm fire during Doze. Plain set may
        // be deferred there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureTime, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureTime, alarmIntent);
        }
    }

    /*
    * The following will cancel an existing alarm should we be removing the alarm.
     */
    public void cancelAlarm() {
        // We need to cancel any existing alarm
        BCLog.Log.d("ValteNorBLEScanner", "cancelAlarmManager");
        if(alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * stop receiving changes to screen / bluetooth state
     */
    public void unregisterReceivers() {
        if (context == null) return;

        // Android throws IllegalArgumentException for a receiver that is not registered. It is
        // only logged, so both unregisters are always attempted.
        try {
            context.unregisterReceiver(screenReceiver);
        }catch (IllegalArgumentException e){
            BCLog.Log.d("ValteNorBLEScanner", e.toString());
        }

        try {
            context.unregisterReceiver(bluetoothStateReceiver);
        }catch (IllegalArgumentException e){
            BCLog.Log.d("ValteNorBLEScanner", e.toString());
        }
    }

    public abstract void onScanReset();

    public abstract void onScanPaused();

    /**
     * Processes a device detected via regular scanning.
     *
     * @param device      The detected Bluetooth device.
     * @param deviceName  The device name. This can be 'null' according to `getName` in the `BluetoothDevice` header.
     * @param rssi        The detected RSSI value.
     * @param scanData    Any scan data - usually advertisement data, fetched from a Beacon.
     */
    public abstract void onDeviceScanned(final BluetoothDevice device, final String deviceName, final int rssi, final byte[] scanData);
}
