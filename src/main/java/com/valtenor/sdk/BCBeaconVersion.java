package com.valtenor.sdk;

public class BCBeaconVersion {
}
