package com.valtenor.sdk;

public interface BCZoneMonitorCallback {
}
