package com.valtenor.sdk;

/**
 * Receives the events whose trigger's filters matched.
 */
public interface BCEventManagerCallback {
    void onTriggeredEvent(BCTriggeredEvent triggeredEvent);
}
