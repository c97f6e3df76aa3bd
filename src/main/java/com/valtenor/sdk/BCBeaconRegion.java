package com.valtenor.sdk;

public class BCBeaconRegion {
}
