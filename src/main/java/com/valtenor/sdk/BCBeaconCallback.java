package com.valtenor.sdk;

public interface BCBeaconCallback {

    void onDidUpdateBeacon();

    void onDidRefreshBeacon();

    void onDidLoadBeaconInsights(BCBeaconInsights insights);

    void onDidGetBeaconVersion(BCBeaconVersion version);

    void onDidGetBeaconRegions(BCBeaconRegion[] regions);

    void onDidGetBeaconModes(BCBeaconMode[] modes);

    void onDidGetBeaconLoudnesses(BCBeaconLoudness[] loudnesses);

    void onDidGetTargetSpeeds(BCTargetSpeed[] targetSpeeds);

    void onDidUpdateMeasurementData(BCBeacon beacon);

    void onDidGetLatestBeacon(BCBeacon beacon);

    void onDidGetLatestBeaconVersion(BCBeaconVersion version);

    void onDidConfirmBeaconVersion();

    void onDidFailWithError(BCError error);
}
