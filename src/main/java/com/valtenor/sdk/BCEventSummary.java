/*
 * Mutable record of one monitored event's trigger history: identifier, name, first and last
 * trigger times, and trigger count. The event manager fills it from each triggered result and
 * saves it; copy gives a new record with the same field values, sharing the Date objects rather
 * than cloning them.
 */
package com.valtenor.sdk;

import java.util.Date;

public class BCEventSummary {

    public String mEventIdentifier;
    public String mEventName;
    public Date mFirstTriggeredAt;
    public Date mLastTriggeredAt;
    /**
     * Boxed; starts at 0 so a fresh summary counts no triggers, though setTriggeredCount can store
     * null.
     */
    public Integer mTriggeredCount = 0;

    public BCEventSummary copy() {
        BCEventSummary copy = new BCEventSummary();
        copy.setEventIdentifier(getEventIdentifier());
        copy.setEventName(getEventName());
        copy.setFirstTriggeredAt(getFirstTriggeredAt());
        copy.setLastTriggeredAt(getLastTriggeredAt());
        copy.setTriggeredCount(getTriggeredCount());
        return copy;
    }

    public String getEventIdentifier() {
        return mEventIdentifier;
    }

    public String getEventName() {
        return mEventName;
    }

    public Date getFirstTriggeredAt() {
        return mFirstTriggeredAt;
    }

    public Date getLastTriggeredAt() {
        return mLastTriggeredAt;
    }

    public Integer getTriggeredCount() {
        return mTriggeredCount;
    }

    public void setEventIdentifier(String eventIdentifier) {
        mEventIdentifier = eventIdentifier;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public void setFirstTriggeredAt(Date firstTriggeredAt) {
        mFirstTriggeredAt = firstTriggeredAt;
    }

    public void setLastTriggeredAt(Date lastTriggeredAt) {
        mLastTriggeredAt = lastTriggeredAt;
    }

    public void setTriggeredCount(Integer triggeredCount) {
        mTriggeredCount = triggeredCount;
    }
}
