package com.valtenor.sdk;

public class BCBeaconLoudness {
}
