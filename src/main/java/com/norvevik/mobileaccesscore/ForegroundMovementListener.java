package com.norvevik.mobileaccesscore;

/**
 * Movement starts and stops change whether the service scans for readers.
 */
class ForegroundMovementListener implements MovementDetector.MovementListener {
  private final OpenpathForegroundService service;

  ForegroundMovementListener(OpenpathForegroundService service) {
    this.service = service;
  }

  @Override
  public void onMovementDetected() {
    service.updateBleScanning();
  }

  @Override
  public void onMovementStopped() {
    service.updateBleScanning();
  }
}
