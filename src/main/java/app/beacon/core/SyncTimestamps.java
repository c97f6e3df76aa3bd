/*
 * Tracks the timing and state of a sync: last success, failure and attempt times, start time,
 * retry count and a syncing flag. Every accessor is synchronized on the instance, so values set on
 * one thread are seen by readers on another.
 */
package app.beacon.core;

import java.util.Date;

/**
 * Used to keep information about sync of operations.
 */
public class SyncTimestamps {

    // Success
    public Date lastSuccessAt;
    // Failure
    public Date lastFailureAt;
    // Attempt
    public Date lastAttemptAt;
    public Date startedAt;
    public int retryCount;
    public boolean syncing;


    public synchronized Date getLastSuccessAt() {
        return lastSuccessAt;
    }

    public synchronized Date getLastAttemptAt() {
        return lastAttemptAt;
    }


    public synchronized Date getLastFailureAt() {
        return lastFailureAt;
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized boolean isSyncing() {
        return syncing;
    }

    public synchronized Date getStartedAt() {
        return startedAt;
    }


    public synchronized void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public synchronized boolean isSuccessExpired(long expiration) {
        // Times are compared in milliseconds, and a missing success time counts as expired. The
        // age must be strictly greater: a last success 5000 ms ago with expiration 3000 gives
        // true, while one exactly 3000 ms ago gives false.
        return this.lastSuccessAt == null || System.currentTimeMillis() - this.lastSuccessAt.getTime() > expiration;
    }


    public synchronized boolean isStartExpired(long expiration) {
        // The start time follows the same rule, so a sync that was never started is always
        // expired.
        return this.startedAt == null || System.currentTimeMillis() - this.startedAt.getTime() > expiration;
    }


    public synchronized void setLastSuccessAt(Date lastSuccessAt) {
        this.lastSuccessAt = lastSuccessAt;
    }

    public synchronized void setLastAttemptAt(Date lastAttemptAt) {
        this.lastAttemptAt = lastAttemptAt;
    }

    public synchronized void setLastFailureAt(Date lastFailureAt) {
        this.lastFailureAt = lastFailureAt;
    }

    public synchronized void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    public synchronized void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
