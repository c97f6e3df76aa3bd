package com.valtenor.sdk;

public interface BCAccountManagerCallback {
}
