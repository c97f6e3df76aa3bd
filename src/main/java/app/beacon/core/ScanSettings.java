/*
 * Holds the SDK's options as strings in one map and turns them into typed settings. Each accessor
 * checks its key, parses the text and falls back to a fixed or caller-given default, raising some
 * numbers to a floor. Options enter through the constructor's defaults, mergeOptions or
 * updateOptions. updateOptions also saves the keys listed in optionKeys to the package's
 * SharedPreferences, and loadSavedOptions reads them back. The app token and user credentials are
 * kept apart and pushed to the registry's session manager when the API is in use. configure
 * fetches the registry's services, notifies listeners and only then marks the instance configured.
 */
package app.beacon.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtenor.sdk.BCAccountManagerCallback;
import com.valtenor.sdk.BCApp;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCEventManager;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCPerson;
import com.valtenor.sdk.ValteNorSDKService;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores SDK options and settings.
 */
public class ScanSettings {

    /**
     * Called by notifyListeners after configure, mergeOptions or updateOptions has changed the
     * options.
     */
    public interface ConfigListener {
        void onConfigChanged();
    }

    static public String logTag = "BCConfigurator";

    /**
     * These are the only keys saveOptions writes and loadSavedOptions reads. Options missing from
     * this list, such as the post-on-visit-begins, local-token and minimum-visit-holding keys,
     * live only in memory and are not restored when the object is rebuilt.
     */
    static public String[] optionKeys = {
            "BC_OPTION_USE_STAGE_API",
            "BC_OPTION_BEACON_VISIT_TRACKING_ENABLED",
            "BC_OPTION_MONITOR_BLUE_CATS_REGION_ON_STARTUP",
            "BC_OPTION_MONITOR_ALL_AVAILABLE_REGIONS_ON_STARTUP",
            "BC_OPTION_CROWD_SOURCE_BEACON_UPDATES",
            "BC_OPTION_USE_LOCAL_STORAGE",
            "BC_OPTION_CACHE_ALL_BEACONS_FOR_APP",
            "BC_OPTION_CACHE_ALL_BEACONS_FOR_SITE",
            "BC_OPTION_DISCOVER_BEACONS_NEARBY",
            "BC_OPTION_CACHE_REFRESH_TIME_INTERVAL_IN_MILLISECONDS",
            "BC_OPTION_USE_RSSI_SMOOTHING",
            "BC_OPTION_DEEP_SLEEP_WAKEUP_TIME_INTERVAL_IN_MINUTES",
            "BC_OPTION_API_BASE_URL",
            "BC_OPTION_CACHE_SITES_NEARBY_BY_LOCATION",
            "BC_OPTION_REMOTE_CONFIGURATION_EXPIRATION_TIME_INTERVAL_IN_MILLISECONDS",
            "BC_OPTION_REMOTE_CONFIGURATION_REFRESH_TIME_INTERVAL_IN_MILLISECONDS",
            "BC_OPTION_USE_API",
            "BC_OPTION_ENERGY_SAVER_SCAN_STRATEGY",
            "BC_OPTION_SDK_LITE",
            "BC_OPTION_ENCRYPTED_TOKEN",
            "BC_OPTION_SCAN_TIME",
            "BC_OPTION_TIME_BETWEEN_SCANS_HIGH_FREQUENCY",
            "BC_OPTION_SCANNER_FALLBACK",
            "BC_OPTION_UPDATE_APP_STATE_WHEN_SYNC_RESULT_RETURNS",
            "BC_OPTION_EXIT_MONITOR_MISSES_COUNTER_CUSTOM",
            "BC_OPTION_USE_SCAN_FILTERS",
            "BC_OPTION_BEACONMANAGER_CALLBACK_CLASS",
    };

    /**
     * Concurrent map, so accessors can read while options are merged from another thread. It
     * rejects null keys and values, so putAll with a config holding a null throws
     * NullPointerException.
     */
    public Map<String, String> options = new ConcurrentHashMap<String, String>();

    /**
     * Listeners are held as weak keys: one that nothing else references may vanish from the map
     * without being removed. The Boolean value is only a placeholder.
     */
    public WeakHashMap<ConfigListener, Boolean> listeners = new WeakHashMap<>();

    /**
     * Defaults cover only part of optionKeys. Keys left unset here fall through to each accessor's
     * own default; for example, the cache refresh interval reads 3600000 ms when absent.
     */
    public ScanSettings() {
        // Populate option defaults
        options.put("BC_OPTION_USE_STAGE_API", Boolean.toString(false));
        options.put("BC_OPTION_BEACON_VISIT_TRACKING_ENABLED", Boolean.toString(false));
        options.put("BC_OPTION_MONITOR_BLUE_CATS_REGION_ON_STARTUP", Boolean.toString(true));
        options.put("BC_OPTION_MONITOR_ALL_AVAILABLE_REGIONS_ON_STARTUP", Boolean.toString(true));
        options.put("BC_OPTION_CROWD_SOURCE_BEACON_UPDATES", Boolean.toString(false));
        options.put("BC_OPTION_USE_LOCAL_STORAGE", Boolean.toString(true));
        options.put("BC_OPTION_CACHE_ALL_BEACONS_FOR_APP", Boolean.toString(false));
        options.put("BC_OPTION_CACHE_ALL_BEACONS_FOR_SITE", Boolean.toString(false));
        options.put("BC_OPTION_DISCOVER_BEACONS_NEARBY", Boolean.toString(true));
        options.put("BC_OPTION_USE_API", Boolean.toString(true));
        options.put("BC_OPTION_USE_RSSI_SMOOTHING", Boolean.toString(false));
        options.put("BC_OPTION_CACHE_SITES_NEARBY_BY_LOCATION", Boolean.toString(false));
        options.put("BC_OPTION_API_BASE_URL", "");
        options.put("BC_OPTION_ENERGY_SAVER_SCAN_STRATEGY", Boolean.toString(true));
        // 259200000 ms is 72 hours and 86400000 ms is 24 hours. The latter matches
        // getRemoteConfigRefreshInterval's fallback.
        options.put("BC_OPTION_REMOTE_CONFIGURATION_EXPIRATION_TIME_INTERVAL_IN_MILLISECONDS", String.valueOf(259200000L));
        options.put("BC_OPTION_REMOTE_CONFIGURATION_REFRESH_TIME_INTERVAL_IN_MILLISECONDS", String.valueOf(86400000L));
    }

    /**
     * configure sets this true as its very last step, so listeners notified during configure still
     * see false.
     */
    public Boolean configured = false;

    // These strings are used as locks, so they must not be null.
    public String appToken = "";
    public String userId = "";
    public String userKey = "";

    // accessors
    public boolean isUseStageApi() {
        // Boolean.parseBoolean yields true only for "true" in any letter case. Any other text,
        // including a typo, reads as false, as does a missing key.
        try {
            if (options.containsKey("BC_OPTION_USE_STAGE_API")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_USE_STAGE_API"));
            }
        } catch (Exception e) {
        }

        return false;
    }

    public boolean isEncryptedToken() {
        try {
            if (options.containsKey("BC_OPTION_ENCRYPTED_TOKEN")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_ENCRYPTED_TOKEN"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isBeaconVisitTrackingEnabled() {
        try {
            if (options.containsKey("BC_OPTION_BEACON_VISIT_TRACKING_ENABLED")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_BEACON_VISIT_TRACKING_ENABLED"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True only when visit tracking is enabled and the post-on-visit-begins option parses true.
     * With tracking off, the second option is never read.
     */
    public boolean isPostOnVisitBegins() {
        if (!isBeaconVisitTrackingEnabled()) return false;
        try {
            if (options.containsKey("BC_OPTION_POST_ON_VISIT_BEGINS")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_POST_ON_VISIT_BEGINS"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unlike most flags here, a missing key means true. The constructor puts no default for this
     * key.
     */
    public boolean isUpdateAppStateWhenSyncResultReturns() {
        try {
            if (options.containsKey("BC_OPTION_UPDATE_APP_STATE_WHEN_SYNC_RESULT_RETURNS")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_UPDATE_APP_STATE_WHEN_SYNC_RESULT_RETURNS"));
            }
        } catch (Exception e) {
        }

        return true;
    }

    public boolean isMonitorValteNorRegionOnStartup() {
        try {
            if (options.containsKey("BC_OPTION_MONITOR_BLUE_CATS_REGION_ON_STARTUP")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_MONITOR_BLUE_CATS_REGION_ON_STARTUP"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isMonitorAllAvailableRegionsOnStartup() {
        try {
            if (options.containsKey("BC_OPTION_MONITOR_ALL_AVAILABLE_REGIONS_ON_STARTUP")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_MONITOR_ALL_AVAILABLE_REGIONS_ON_STARTUP"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isCrowdSourceBeaconUpdates() {
        try {
            if (options.containsKey("BC_OPTION_CROWD_SOURCE_BEACON_UPDATES")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_CROWD_SOURCE_BEACON_UPDATES"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isUseLocalStorage() {
        try {
            if (options.containsKey("BC_OPTION_USE_LOCAL_STORAGE")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_USE_LOCAL_STORAGE"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isCacheAllBeaconsForApp() {
        try {
            if (options.containsKey("BC_OPTION_CACHE_ALL_BEACONS_FOR_APP")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_CACHE_ALL_BEACONS_FOR_APP"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isCacheAllBeaconsForSite() {
        try {
            if (options.containsKey("BC_OPTION_CACHE_ALL_BEACONS_FOR_SITE")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_CACHE_ALL_BEACONS_FOR_SITE"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isDiscoverBeaconsNearby() {
        try {
            if (options.containsKey("BC_OPTION_DISCOVER_BEACONS_NEARBY")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_DISCOVER_BEACONS_NEARBY"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the parsed value only when it is a positive integer. "0", "-2" and "abc" all return
     * defaultValue; only the unparsable case is logged, at error level.
     */
    public int getExitMonitorMissesCounter(int defaultValue) {
        int exitMonitorMissesCounter;

        if (options.containsKey("BC_OPTION_EXIT_MONITOR_MISSES_COUNTER_CUSTOM")) {
            try {
                exitMonitorMissesCounter = Integer.parseInt(options.get("BC_OPTION_EXIT_MONITOR_MISSES_COUNTER_CUSTOM"));

                if (exitMonitorMissesCounter > 0) {
                    return exitMonitorMissesCounter;
                }
            } catch (NumberFormatException e) {
                BCLog.Log.e(logTag, e.toString());
            }
        }

        return defaultValue;
    }

    /**
     * Raises values to a floor of 300000 ms (5 minutes): "120000" returns 300000 and "900000"
     * returns 900000. A missing or unparsable value gives 3600000 (1 hour).
     */
    public long getCacheRefreshInterval() {
        long refreshInterval;

        if (options.containsKey("BC_OPTION_CACHE_REFRESH_TIME_INTERVAL_IN_MILLISECONDS")) {
            try {
                refreshInterval = Long.parseLong(options.get("BC_OPTION_CACHE_REFRESH_TIME_INTERVAL_IN_MILLISECONDS"));

                if (refreshInterval >= 300000L) {
                    return refreshInterval;
                } else {
                    return 300000L;
                }
            } catch (NumberFormatException e) {
                BCLog.Log.e(logTag, e.toString());
            }
        }

        return 3600000L;
    }

    public boolean isUseRssiSmoothing() {
        try {
            if (options.containsKey("BC_OPTION_USE_RSSI_SMOOTHING")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_USE_RSSI_SMOOTHING"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Works in minutes: values below 1, such as "0" or "-3", are raised to 1. A missing or
     * unparsable value gives 5, and the int result is widened to long.
     */
    public long getDeepSleepWakeupMinutes() {
        int deepSleepWakeupIntervalInMinutes;

        if (options.containsKey("BC_OPTION_DEEP_SLEEP_WAKEUP_TIME_INTERVAL_IN_MINUTES")) {
            try {
                deepSleepWakeupIntervalInMinutes = Integer.parseInt(options.get("BC_OPTION_DEEP_SLEEP_WAKEUP_TIME_INTERVAL_IN_MINUTES"));

                if (deepSleepWakeupIntervalInMinutes >= 1) {
                    return deepSleepWakeupIntervalInMinutes;
                } else {
                    return 1;
                }
            } catch (NumberFormatException e) {
                BCLog.Log.e(logTag, e.toString());
            }
        }

        return 5;
    }

    /**
     * Any value that is not a positive long falls back to 60000 ms (one minute), and parse
     * failures are logged only at debug level.
     */
    public long getMinimumVisitHoldingInterval() {
        long minVisitHoldIntervalInMillis;
        if (options.containsKey("BC_OPTION_MINIMUM_VISIT_HOLDING_INTERVAL_IN_MILLISECONDS")) {
            try {
                minVisitHoldIntervalInMillis = Long.parseLong(options.get("BC_OPTION_MINIMUM_VISIT_HOLDING_INTERVAL_IN_MILLISECONDS"));

                if (minVisitHoldIntervalInMillis > 0) {
                    return minVisitHoldIntervalInMillis;
                } else {
                    return 1 * 60 * 1000;
                }
            } catch (NumberFormatException e) {
                BCLog.Log.d(logTag, e.toString());
            }
        }

        return 1 * 60 * 1000;
    }

    /**
     * Returns the stored text unchanged, starting from the constructor's default. getApiUrl treats
     * a blank result as a request for the production address.
     */
    public String getApiBaseUrl() {
        if (options.containsKey("BC_OPTION_API_BASE_URL")) {
            return options.get("BC_OPTION_API_BASE_URL");
        } else {
            return null;
        }
    }

    public boolean isCacheSitesNearbyByLocation() {
        try {
            if (options.containsKey("BC_OPTION_CACHE_SITES_NEARBY_BY_LOCATION")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_CACHE_SITES_NEARBY_BY_LOCATION"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Zero or negative values fall back to 86400000 ms (24 hours), the same result as a missing or
     * unparsable value.
     */
    public long getRemoteConfigRefreshInterval() {
        long refreshInterval;
        if (options.containsKey("BC_OPTION_REMOTE_CONFIGURATION_REFRESH_TIME_INTERVAL_IN_MILLISECONDS")) {
            try {
                refreshInterval = Long.parseLong(options.get("BC_OPTION_REMOTE_CONFIGURATION_REFRESH_TIME_INTERVAL_IN_MILLISECONDS"));

                if (refreshInterval > 0) {
                    return refreshInterval;
                } else {
                    return 86400000L;
                }
            } catch (NumberFormatException e) {
                BCLog.Log.d(logTag, e.toString());
            }
        }

        return 86400000L;
    }

    /**
     * The constructor defaults this key to true, so false comes back only after a merge, an update
     * or disableFeatures writes it. setAppToken and syncAppAccount skip the session manager when
     * it is false.
     */
    public boolean useApi() {
        if (options.containsKey("BC_OPTION_USE_API")) {
            return Boolean.parseBoolean(options.get("BC_OPTION_USE_API"));
        } else {
            return false;
        }
    }

    public boolean isLocalToken() {
        if (options.containsKey("BC_OPTION_LOCAL_TOKEN")) {
            return Boolean.parseBoolean(options.get("BC_OPTION_LOCAL_TOKEN"));
        } else {
            return false;
        }
    }

    /**
     * Defaults to true when absent, matching the constructor's default.
     */
    public boolean isEnergySaverScanStrategy() {
        try {
            if (options.containsKey("BC_OPTION_ENERGY_SAVER_SCAN_STRATEGY")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_ENERGY_SAVER_SCAN_STRATEGY"));
            }
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * When the merged options turn this on, mergeOptions calls disableFeatures, which switches off
     * the API-backed options.
     */
    public boolean isSdkLite() {
        if (options.containsKey("BC_OPTION_SDK_LITE")) {
            return Boolean.parseBoolean(options.get("BC_OPTION_SDK_LITE"));
        } else {
            return false;
        }
    }

    public boolean isScannerFallback() {
        try {
            if (options.containsKey("BC_OPTION_SCANNER_FALLBACK")) {
                return Boolean.parseBoolean(options.get("BC_OPTION_SCANNER_FALLBACK"));
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Same rule as getExitMonitorMissesCounter but for a long: only a positive parsed value
     * overrides defaultValue. getTimeBetweenScansHighFrequency below follows the same pattern.
     */
    public long getScanTime(long defaultValue) {
        long scanTime;

        if (options.containsKey("BC_OPTION_SCAN_TIME")) {
            try {
                scanTime = Long.parseLong(options.get("BC_OPTION_SCAN_TIME"));

                if (scanTime > 0) {
                    return scanTime;
                }
            } catch (NumberFormatException e) {
                BCLog.Log.e(logTag, e.toString());
            }
        }

        return defaultValue;
    }

    public long getTimeBetweenScansHighFrequency(long defaultValue) {
        long timeBetweenScansInHighFrequencyMode;

        if (options.containsKey("BC_OPTION_TIME_BETWEEN_SCANS_HIGH_FREQUENCY")) {
            try {
                timeBetweenScansInHighFrequencyMode = Long.parseLong(options.get("BC_OPTION_TIME_BETWEEN_SCANS_HIGH_FREQUENCY"));

                if (timeBetweenScansInHighFrequencyMode > 0) {
                    return timeBetweenScansInHighFrequencyMode;
                }
            } catch (NumberFormatException e) {
                BCLog.Log.e(logTag, e.toString());
            }
        }

        return defaultValue;
    }

    public boolean isUseScanFilters() {
        if (options.containsKey("BC_OPTION_USE_SCAN_FILTERS")) {
            return Boolean.parseBoolean(options.get("BC_OPTION_USE_SCAN_FILTERS"));
        } else {
            return false;
        }
    }

    /**
     * Returns null when the key was never set, since the constructor puts no default for it.
     */
    public String getBeaconManagerCallbackClass() {
        return options.get("BC_OPTION_BEACONMANAGER_CALLBACK_CLASS");
    }

    /**
     * Turns null into an empty token and stores it. If the API is in use, it then pushes the token
     * to the session manager: full credentials when both user id and key are non-blank, otherwise
     * the token alone. Unlike setCredentials, this does not wait for configure.
     */
    public void setAppToken(String appToken) {
        synchronized (this.appToken) {
            if (appToken == null) {
                appToken = "";
            }
            this.appToken = appToken;
        }
        if (!useApi()) return;

        AuthHeaderManager authHeaderManager = ServiceRegistry.getInstance().getSessionManager();
        if (!BeaconUtils.isBlank(getUserId()) && !BeaconUtils.isBlank(getUserKey())) {
            authHeaderManager.setCredentials(appToken, getUserId(), getUserKey());
        } else {
            authHeaderManager.setToken(appToken);
        }
    }

    public String getAppToken() {
        synchronized (appToken) {
            return appToken;
        }
    }

    public final void setUserId(String userId) {
        synchronized (this.userId) {
            if (userId == null) {
                userId = "";
            }
            this.userId = userId;
        }
    }

    public String getUserId() {
        synchronized (userId) {
            return userId;
        }
    }

    public final void setUserKey(String userKey) {
        synchronized (this.userKey) {
            if (userKey == null) {
                userKey = "";
            }
            this.userKey = userKey;
        }
    }

    public String getUserKey() {
        synchronized (userKey) {
            return userKey;
        }
    }

    public final void setConfigured(boolean configured) {
        synchronized (this.configured) {
            this.configured = configured;
        }
    }

    public Boolean isConfigured() {
        synchronized (this.configured) {
            return this.configured;
        }
    }


    /**
     * Writes false for seven options: API use, nearby-site caching, app beacon caching, local
     * storage, visit tracking, crowd sourcing and nearby discovery. Nothing is saved and the
     * scanner is not updated.
     */
    public final void disableFeatures() {
        options.put("BC_OPTION_USE_API", Boolean.toString(false));
        options.put("BC_OPTION_CACHE_SITES_NEARBY_BY_LOCATION", Boolean.toString(false));
        options.put("BC_OPTION_CACHE_ALL_BEACONS_FOR_APP", Boolean.toString(false));
        options.put("BC_OPTION_USE_LOCAL_STORAGE", Boolean.toString(false));
        options.put("BC_OPTION_BEACON_VISIT_TRACKING_ENABLED", Boolean.toString(false));
        options.put("BC_OPTION_CROWD_SOURCE_BEACON_UPDATES", Boolean.toString(false));
        options.put("BC_OPTION_DISCOVER_BEACONS_NEARBY", Boolean.toString(false));
    }

    /**
     * Staging takes priority over any configured base URL. Without staging, a blank base URL falls
     * back to the built-in production address.
     */
    public String getApiUrl() {
        String url;

        if (isUseStageApi()) {
            // if staging has been explicitly opted-in...
            url = "http://api-stage.beacons.example/";
        } else {
            // if baseURL is unspecified, will use production API...
            // checks for overriding baseURL
            url = getApiBaseUrl();

            if (BeaconUtils.isBlank(url)) {
                url = "https://api.beacons.example";
            }
        }

        return url;
    }


    /**
     * Runs in the order written: both event-manager callbacks first, then the scanner service, the
     * background monitor and the region manager's callbacks. configure calls this after visit
     * tracking is applied.
     */
    public final void registerCallbacks() {
        BCEventManager.getInstance().registerValteNorSDKServiceCallback();
        BCEventManager.getInstance().registerValteNorSDKCallback();
        ServiceRegistry.getInstance().getScanner().startService();
        ServiceRegistry.getInstance().getBackgroundMonitor().start();
        ServiceRegistry.getInstance().getBeaconRegionManager().registerCallbacks();
    }

    /**
     * Applies config in memory only; it does not save or update visit tracking. If the merged
     * options ask for the lite mode, disableFeatures overrides those options, even ones config
     * just set, before listeners are told.
     */
    public void mergeOptions(Map<String, String> config) {
        if (config == null || config.size() == 0) {
            return;
        }

        options.putAll(config);
        // If sdkLite is requested....disable any potentially REST support
        if (isSdkLite()) {
            disableFeatures();
        }
        notifyListeners();
    }

    /**
     * Unlike mergeOptions, this saves the merged options and applies visit tracking to the scanner
     * before notifying, but never checks the lite mode. If the service context is null,
     * saveOptions returns quietly and the change stays unsaved.
     */
    public void updateOptions(Map<String, String> config) {
        if (config == null || config.size() == 0) {
            return;
        }

        options.putAll(config);
        saveOptions(ValteNorSDKService.getServiceContext());
        applyVisitTracking();
        notifyListeners();
    }

    /**
     * Credentials sync first, before the other services are fetched, and each registry getter's
     * result is discarded. setConfigured(true) comes after listeners have run, which also opens
     * setCredentials' path to the session manager.
     */
    public void configure() {
        // Log it
        BCLog.Log.d(logTag, "configureValteNorSDK");

        syncAppAccount();

        ServiceRegistry.getInstance().getStorage();
        ServiceRegistry.getInstance().getNetworkClient();
        ServiceRegistry.getInstance().getHandler();
        ServiceRegistry.getInstance().getTracker();
        ServiceRegistry.getInstance().getLogger();
        ServiceRegistry.getInstance().getEventBus();

        applyVisitTracking();

        registerCallbacks();
        notifyListeners();
        setConfigured(true);
    }

    /**
     * Activates the scanner exactly when visit tracking is enabled and deactivates it otherwise,
     * so the scanner follows each option change made through updateOptions or configure.
     */
    public final void applyVisitTracking() {
        ServiceRegistry.getInstance().getScanner().setActive(isBeaconVisitTrackingEnabled());
    }

    /**
     * Reads useApi through the registry's settings instance rather than this object, and does
     * nothing while the app token is blank. With a token, it sets full credentials when both user
     * id and key are present, otherwise just the token.
     */
    public final void syncAppAccount() {
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return;
        }

        AuthHeaderManager authHeaderManager = ServiceRegistry.getInstance().getSessionManager();

        // Only want to set up credentials when we have already set token
        if (!BeaconUtils.isBlank(getAppToken())) {
            if (!BeaconUtils.isBlank(getUserId()) && !BeaconUtils.isBlank(getUserKey())) {
                authHeaderManager.setCredentials(getAppToken(), getUserId(), getUserKey());
            } else {
                authHeaderManager.setToken(getAppToken());
            }
        }
    }

    /**
     * Writes only optionKeys entries whose values are not blank. A key cleared to blank is
     * skipped, so an earlier saved value for it survives. commit writes synchronously before
     * returning.
     */
    public void saveOptions(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE).edit();

        for (String key : optionKeys) {
            if (options.containsKey(key) && !BeaconUtils.isBlank(options.get(key))) {
                editor.putString(key, options.get(key));
                BCLog.Log.d(logTag, "saving %s:%s", key, options.get(key));
            }
        }

        editor.commit();
    }

    /**
     * Returns null without a service context. Otherwise it returns a new map holding only the
     * non-blank saved values, which may be empty; nothing is merged here.
     */
    public Map<String, String> loadSavedOptions() {
        Context context = ValteNorSDKService.getServiceContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Map<String, String> savedOptions = new HashMap<>();
        String value;
        for (String key : optionKeys) {
            value = sharedPreferences.getString(key, "");
            if (!BeaconUtils.isBlank(value)) {
                savedOptions.put(key, value);
                BCLog.Log.d(logTag, "restoring %s: %s", key, value);
            }
        }

        return savedOptions;
    }

    /**
     * Stores the pair at once, but pushes it to the session manager only when an app token exists
     * and configure has finished. Otherwise syncAppAccount during configure, or a later
     * setAppToken, applies it.
     */
    public void setCredentials(String userId, String userKey) {
        setUserId(userId);
        setUserKey(userKey);

        if (!BeaconUtils.isBlank(getAppToken()) && this.isConfigured()) {
            AuthHeaderManager manager = ServiceRegistry.getInstance().getSessionManager();
            manager.setCredentials(getAppToken(), getUserId(), getUserKey());
        }
    }

    /**
     * Runs only when a non-blank app token is already stored, though it verifies the token
     * argument; with no stored token the callback is never invoked. On success it first syncs all
     * app beacons if that cache option is on, then forwards. Each event is forwarded only when
     * callback is non-null.
     */
    public void verifyApp(String token, final BCAccountManagerCallback callback) {

        if (!BeaconUtils.isBlank(getAppToken())) {
            BCLog.Log.d(logTag, "verifyAppWithToken with callback");
            ServiceRegistry.getInstance().getAccountManager().verifyAppWithToken(token, new BCAccountManagerCallback() {
                @Override
                public void onDidVerifyApp(BCApp app) {
                    if (ScanSettings.this.isCacheAllBeaconsForApp()) {
                        // Cache all beacons of the app.
                        ServiceRegistry.getInstance().getHandler().syncBeacons();
                    }
                    if (callback != null) {
                        callback.onDidVerifyApp(app);
                    }
                }

                @Override
                public void onDidLogInPerson(BCPerson person) {
                    if (callback != null) {
                        callback.onDidLogInPerson(person);
                    }
                }

                @Override
                public void onDidLogOff() {
                    if (callback != null) {
                        callback.onDidLogOff();
                    }
                }

                @Override
                public void onDidFailWithError(BCError bcError) {
                    if (callback != null) {
                        callback.onDidFailWithError(bcError);
                    }
                }
            });
        }
    }

    /**
     * Calls every listener still in the map while holding the map's lock, in the map's unspecified
     * order.
     */
    public final void notifyListeners() {
        synchronized (listeners) {
            for (ConfigListener listener : listeners.keySet()) {
                if (listener != null) {
                    listener.onConfigChanged();
                }
            }
        }
    }

    /**
     * Null listeners are ignored, and adding the same listener twice keeps a single entry.
     */
    public void addListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.put(listener, true);
        }
    }
}
