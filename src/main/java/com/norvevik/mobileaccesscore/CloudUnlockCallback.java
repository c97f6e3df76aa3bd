/*
 * Receives the outcome of one cloud unlock request and reports it to the foreground service,
 * keeping the request id, slot, device address and session id that the report needs. A success or
 * an authorization failure is emitted at once as an unlock response. A generic error or a timeout
 * instead falls back to a direct unlockAllegionEntry call with the same identifiers.
 */
package com.norvevik.mobileaccesscore;

class CloudUnlockCallback implements TitaniumAllegionService.CloudUnlockRequestListener {



  @Override
  public void onAuthorizationError() {
    OpenpathLogging.d("got authorization error for cloud unlock");
    // An authorization failure is reported as status 400 with error code 1567, and all four texts
    // come from ErrorMessages for that code.
    this.service.emitUnlockResponse(
      requestId,
      400,
      1567,
      slot,
      deviceAddress,
      ErrorMessages.getMessage(1567),
      ErrorMessages.getUserMessage(1567, null, null),
      ErrorMessages.getTroubleshootingSteps(1567, null, null),
      ErrorMessages.getTroubleshootingTitle(1567, null, null)
    );
  }

  @Override
  public void onError() {
    OpenpathLogging.e("got error for cloud unlock");
    this.service.unlockAllegionEntry(sessionId, requestId, slot, deviceAddress);
  }

  @Override
  public void onSuccess() {

    OpenpathLogging.d("Allegion cloud unlock success");

    // Success uses 200 for both status and code and leaves all four message fields empty.
    this.service.emitUnlockResponse(
      requestId,
      200,
      200,
      slot,
      deviceAddress,
    "",
    "",
    "",
      ""
      );

  }

  @Override
  public void onTimeout() {
    OpenpathLogging.e("got timeout for cloud unlock");
    this.service.unlockAllegionEntry(sessionId, requestId, slot, deviceAddress);
  }




  CloudUnlockCallback(OpenpathForegroundService service, final int requestId, final int slot, final String deviceAddress, final int sessionId) {
    this.service = service;
    this.requestId = requestId;
    this.slot = slot;
    this.deviceAddress = deviceAddress;
    this.sessionId = sessionId;
  }

  final OpenpathForegroundService service;
  final int requestId;
  final int slot;
  final String deviceAddress;
  final int sessionId;
}
