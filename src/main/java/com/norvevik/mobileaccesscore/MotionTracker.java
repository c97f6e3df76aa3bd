/*
 * Keeps named counters in a shared in-memory map. Each event method adds one under its own name,
 * each byte method adds its byte count, and clearState empties the map. getInstance hands out one
 * shared tracker.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK usage telemetry: counts service, reader, MQTT and API events and bytes in memory. Nothing
 * in the SDK reads the counts back.
 */
class MotionTracker {
  /**
   * Each constructor call replaces this, so getInstance returns the most recently built tracker,
   * or creates one with no context if none exists.
   */
  private static MotionTracker instance;

  /**
   * A concurrent map lets counters be bumped from several threads without holding a lock.
   */
  private final Map<String, Long> counts = new ConcurrentHashMap<>();

  MotionTracker(Context context) {
    instance = this;
  }

  static synchronized MotionTracker getInstance() {
    if (instance == null) {
      instance = new MotionTracker(null);
    }
    return instance;
  }

  private void count(String name, long amount) {
    // merge stores the amount for a new name and adds to it after that: addBytesReceived(100) then
    // addBytesReceived(50) leaves 150.
    counts.merge(name, amount, Long::sum);
  }


  /**
   * Resets every counter, event and byte alike, to absent.
   */
  void clearState() {
    counts.clear();
  }

  void ensureInitialized() {
    count("ensureInitialized", 1);
  }

  void initialize() {
    count("initialize", 1);
  }

  void markActive() {
    count("markActive", 1);
  }

  void notePreferencesWrite() {
    count("notePreferencesWrite", 1);
  }

  void noteResponseSent() {
    count("noteResponseSent", 1);
  }

  void onAddOneRequest() {
    count("onAddOneRequest", 1);
  }

  void onApiRequest() {
    count("onApiRequest", 1);
  }

  void onCredentialsRefreshed() {
    count("onCredentialsRefreshed", 1);
  }

  void onEventDispatched() {
    count("onEventDispatched", 1);
  }

  void onForegroundStarted() {
    count("onForegroundStarted", 1);
  }

  void onReaderDisconnected() {
    count("onReaderDisconnected", 1);
  }

  void onServiceStarted() {
    count("onServiceStarted", 1);
  }

  void onStart() {
    count("onStart", 1);
  }

  void onStop() {
    count("onStop", 1);
  }

  void onTick() {
    count("onTick", 1);
  }

  void onTlsHandshakeStarted() {
    count("onTlsHandshakeStarted", 1);
  }

  void prepareCallback() {
    count("prepareCallback", 1);
  }

  void recordActivity() {
    count("recordActivity", 1);
  }

  void recordEvent() {
    count("recordEvent", 1);
  }

  void recordStart() {
    count("recordStart", 1);
  }

  void reloadTokens() {
    count("reloadTokens", 1);
  }

  void saveState() {
    count("saveState", 1);
  }

  void start() {
    count("start", 1);
  }

  void startTracking() {
    count("startTracking", 1);
  }

  void stop() {
    count("stop", 1);
  }

  /**
   * Byte methods add the given count rather than one, so their entries hold totals, and a negative
   * argument lowers them.
   */
  void addBytesReceived(int bytes) {
    count("addBytesReceived", bytes);
  }

  void recordBytes(int bytes) {
    count("recordBytes", bytes);
  }

  void trackShadowMessage(int bytes) {
    count("trackShadowMessage", bytes);
  }

  void trackNotificationMessage(int bytes) {
    count("trackNotificationMessage", bytes);
  }

  void trackTokenMessage(int bytes) {
    count("trackTokenMessage", bytes);
  }

  void trackConfigMessage(int bytes) {
    count("trackConfigMessage", bytes);
  }
}
