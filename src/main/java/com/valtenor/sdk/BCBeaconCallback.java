/*
 * Callback whose every method has an empty default body, so an implementer overrides only the
 * results it waits for and any other result, errors included, is dropped.
 */
package com.valtenor.sdk;

/**
 * Results of beacon requests. Each caller implements the notifications it waits for.
 */
public interface BCBeaconCallback {
    /**
     * All request kinds report failure here, so the call alone does not say which request failed.
     */
    default void onDidFailWithError(BCError error) {}
    default void onDidConfirmBeaconVersion() {}
    default void onDidGetBeaconLoudnesses(BCBeaconLoudness[] loudnesses) {}
    default void onDidGetBeaconModes(BCBeaconMode[] modes) {}
    default void onDidGetBeaconRegions(BCBeaconRegion[] regions) {}
    default void onDidGetBeaconVersion(BCBeaconVersion version) {}
    default void onDidGetLatestBeacon(BCBeacon beacon) {}
    default void onDidGetLatestBeaconVersion(BCBeaconVersion version) {}
    default void onDidGetTargetSpeeds(BCTargetSpeed[] targetSpeeds) {}
    default void onDidLoadBeaconInsights(BCBeaconInsights insights) {}
    default void onDidRefreshBeacon() {}
    default void onDidUpdateBeacon() {}
    default void onDidUpdateMeasurementData(BCBeacon beacon) {}
}
