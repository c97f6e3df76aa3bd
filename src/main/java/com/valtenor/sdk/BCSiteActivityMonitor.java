package com.valtenor.sdk;

public class BCSiteActivityMonitor {
}
