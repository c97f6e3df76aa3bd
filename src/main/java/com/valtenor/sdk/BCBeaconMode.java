package com.valtenor.sdk;

public class BCBeaconMode {
}
