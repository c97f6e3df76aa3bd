package app.beacon.core;

/**
 * Told when the beacon cache has been cleared.
 */
public interface CacheObserver {
    void onCacheCleared();
}
