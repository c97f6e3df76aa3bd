package com.valtenor.sdk;

public class BCSiteSyncResult {
}
