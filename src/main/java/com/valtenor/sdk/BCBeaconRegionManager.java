package com.valtenor.sdk;

public class BCBeaconRegionManager {
}
