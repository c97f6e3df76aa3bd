package com.norvevik.mobileaccesscore;

import android.os.Handler;

import java.util.Random;

/**
 * Maps reader connection events to the service: API responses, the token and item updates once a
 * session is up, and the touch and auto unlocks.
 */
class ForegroundReaderEventDispatcher extends ReaderEventDispatcher {
  final OpenpathForegroundService service;

  ForegroundReaderEventDispatcher(OpenpathForegroundService service) {
    this.service = service;
  }

  @Override
  Handler getHandler() {
    return service.mainHandler;
  }

  // The payload is the raw HTTP response for the request id, or null on a timeout.
  @Override
  void onLabeledData(ReaderConnection source, int requestId, String payload) {
    OpenpathForegroundService.ApiRequest request = service.bleRequests.remove(requestId);
    // the reader is free again: a request that waited for it (a touch during the token) goes out
    service.sendTokenToReader(source);
    if (request == null) {
      return;
    }
    if (payload == null) {
      service.onApiResponse(request, "ble", -1, null);
      return;
    }
    int status = -1;
    String body = payload;
    int split = payload.indexOf("\r\n\r\n");
    String[] statusLine = payload.split("\r\n", 2)[0].split(" ");
    if (statusLine.length > 1) {
      try {
        status = Integer.parseInt(statusLine[1]);
      } catch (NumberFormatException e) {
        OpenpathLogging.e("bad reader response status", e);
      }
    }
    if (split >= 0) {
      body = payload.substring(split + 4);
    }
    service.onApiResponse(request, "ble", status, body);
  }

  // Auto unlock: the connection crossed its RSSI threshold.
  @Override
  void onSourcePort(ReaderConnection source, int sourcePort) {
    service.batchUnlockReader(source.getReaderId(), sourcePort, "auto", 8000);
  }

  // The reader was touched: it opens for a phone whose signal reaches the reader's touch unlock
  // level (-1 when touch unlock is off there).
  @Override
  void onConnectedIndex(ReaderConnection source, int connected) {
    if (source.getRssi() < service.bleManager.getTouchUnlockRssi(source.getReaderId())) {
      return;
    }
    service.batchUnlockReader(source.getReaderId(), new Random().nextInt() & Integer.MAX_VALUE, "touch", 8000);
  }

  // The TLS session is up: send the reader its token and refresh what is in range.
  @Override
  void onReset(ReaderConnection source) {
    service.sendTokenToReader(source);
    service.updateItemsInRange(source.getReaderId());
  }

  // The reader came into range.
  @Override
  void onRequested(ReaderConnection source) {
    if (source.isConnectable() && !source.isConnecting() && service.bleManager != null) {
      service.bleManager.connect(source);
    }
    service.updateItemsInRange(source.getReaderId());
  }

  // The reader went out of range.
  @Override
  void onDisconnected(ReaderConnection source) {
    source.release();
    service.updateItemsInRange(source.getReaderId());
  }

  @Override
  void onSessionClosed(ReaderConnection source) {
    service.updateItemsInRange(source.getReaderId());
    if (source.isInRange()) {
      source.scheduleReconnect();
    }
  }

  @Override
  void onLogout(ReaderConnection source) {
    source.release();
  }

  @Override
  void onStart() {
    service.updateBleScanning();
  }
}
