package com.valtenor.sdk;

public interface BCEventManagerCallback {

    void onTriggeredEvent(BCTriggeredEvent triggeredEvent);
}
