package com.valtenor.sdk;

import app.beacon.core.BeaconListener;
import app.beacon.core.PaginatedBeaconRequest;
import app.beacon.core.RegionSet;
import app.beacon.core.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's beacon regions from the API (apps/{token}/beaconRegions): downloaded when the service starts and on
 * refresh; the region listener hears each change of the cached regions through onStart.
 */
public class BCBeaconRegionManager {

    public volatile List<BCBeaconRegion> regions = new ArrayList<BCBeaconRegion>();
    public volatile BeaconListener regionListener;

    public final IValteNorSDKServiceCallback serviceCallback = new IValteNorSDKServiceCallback() {
        @Override public void onScanStart(String name, long duration) { }
        @Override public void onScanStop(String name, long time) { }
        @Override public void onScanResult(String name) { }
        @Override public void onDidStartService() { refresh(); }
        @Override public void onDidStopService() { }
        @Override public void onDidFailWithError(BCError error) { }
    };

    /** The cached regions. */
    public List<BCBeaconRegion> d() {
        return new ArrayList<BCBeaconRegion>(regions);
    }

    /** Sets the listener told of region changes. */
    public void a(BeaconListener listener) {
        this.regionListener = listener;
    }

    public void registerCallbacks() {
        ValteNorSDKService.registerServiceCallback(BCBeaconRegionManager.class.getName(), serviceCallback);
    }

    /** Queues a download of the app's regions. */
    public void refresh() {
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return;
        }
        try {
            ServiceRegistry.getInstance().getEventBus().enqueueBeaconRegionOperation(
                    PaginatedBeaconRequest.forBeaconRegions(ServiceRegistry.getInstance().getSettings().getAppToken()));
        } catch (Exception e) {
            BCLog.Log.e("BCBeaconRegionManager", e.toString());
        }
    }

    public void handleRegionSet(RegionSet regionSet) {
        if (regionSet.getRegions() != null) {
            regions = new ArrayList<BCBeaconRegion>(regionSet.getRegions());
        }
        if (regionListener != null) {
            regionListener.onStart();
        }
    }
}
