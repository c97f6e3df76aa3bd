/*
 * Lazily creates and caches one instance per component class, shared process-wide through a
 * holder-class singleton. Every typed getter except getCacheObserver goes through getOrCreate,
 * which keys the cache by the Class object. Repeated calls return the same instance until
 * clearInstances empties the map.
 */
package app.beacon.core;

import com.valtenor.sdk.BCAccountManager;
import com.valtenor.sdk.BCBeaconRegionManager;
import com.valtenor.sdk.BCSharedPreferencesManager;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {
    public Map<Object, Object> instances;
    public CacheObserver cacheObserver;

    public ServiceRegistry() {
        instances = new HashMap<Object, Object>();
    }

    public static ServiceRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Locking the map makes lookup and creation one step, so two threads cannot build two
     * instances of one class. Creation uses the no-argument constructor. On InstantiationException
     * or IllegalAccessException the trace is printed, null is returned and nothing is cached, so
     * the next call tries again.
     */
    public <T> T getOrCreate(Class<T> clazz) {
        synchronized (this.instances) {
            Object component = this.instances.get(clazz);

            if (component == null) {
                try {
                    component = clazz.newInstance();
                    this.instances.put(clazz, component);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            return (T) component;
        }
    }

    public BCAccountManager getAccountManager() {
        return this.getOrCreate(BCAccountManager.class);
    }

    public BeaconManager getHandler() {
        return this.getOrCreate(BeaconManager.class);
    }

    public BCBeaconRegionManager getBeaconRegionManager() {
        return this.getOrCreate(BCBeaconRegionManager.class);
    }

    public VisitTracker getScanner() {
        return this.getOrCreate(VisitTracker.class);
    }

    public AuthHeaderManager getSessionManager() {
        // The base URL is reset from the current settings on every call, so a changed API URL
        // applies from the next lookup.
        AuthHeaderManager component = this.getOrCreate(AuthHeaderManager.class);
        component.setBaseUrl(this.getSettings().getApiUrl());
        return component;
    }

    public ScanSettings getSettings() {
        return this.getOrCreate(ScanSettings.class);
    }

    public DownloadOperationManager getEventBus() {
        return this.getOrCreate(DownloadOperationManager.class);
    }

    public BeaconExitMonitor getBackgroundMonitor() {
        return this.getOrCreate(BeaconExitMonitor.class);
    }

    public DeviceIdProvider getNetworkClient() {
        return this.getOrCreate(DeviceIdProvider.class);
    }

    public LocationClient getStorage() {
        return this.getOrCreate(LocationClient.class);
    }

    public BCSharedPreferencesManager getSharedPreferencesManager() {
        return this.getOrCreate(BCSharedPreferencesManager.class);
    }

    public SiteCacheManager getTracker() {
        return this.getOrCreate(SiteCacheManager.class);
    }

    public UploadManager getLogger() {
        return this.getOrCreate(UploadManager.class);
    }

    /**
     * cacheObserver lives outside the map, so clearInstances leaves it as it is. It stays null
     * until assigned.
     */
    public CacheObserver getCacheObserver() {
        return this.cacheObserver;
    }

    public void clearInstances() {
        synchronized (this.instances) {
            this.instances.clear();
        }
    }

    /**
     * The instance is built when this nested class is first loaded, on the first getInstance call,
     * and class initialization runs that creation once.
     */
    public static class InstanceHolder {
        public static final ServiceRegistry instance = new ServiceRegistry();
    }
}
