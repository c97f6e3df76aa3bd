/*
 * Reports the result of an Allegion gain-access attempt, using the slot, token index, address and
 * request id held by the DeviceSearchCallback that created it.
 */
package com.norvevik.mobileaccesscore;

class GainAccessCallback implements TitaniumAllegionService.GainAccessRequestListener {
  @Override
  public void onError() {
    OpenpathLogging.e("got error gaining access to Allegion device");
    // A failed attempt is reported as status 400 with error code 2003.
    this.searchCallback.service.emitUnlockResponse(
      this.searchCallback.slot,
      400,
      2003,
      this.searchCallback.tokenIndex,
      this.searchCallback.deviceAddress,
      ErrorMessages.getMessage(2003),
      ErrorMessages.getUserMessage(2003, null, null),
      ErrorMessages.getTroubleshootingSteps(2003, null, null),
      ErrorMessages.getTroubleshootingTitle(2003, null, null)
    );
  }

  @Override
  public void onSuccess() {
    OpenpathLogging.d("unlock success");

    this.searchCallback.service.emitUnlockResponse(
      this.searchCallback.slot,
      200,
      200,
      this.searchCallback.tokenIndex,
      this.searchCallback.deviceAddress,
      "",
      "",
      "",
      ""
    );

    // The location is sent only on success, after the success response has already been emitted.
    this.searchCallback.service.sendLocation(this.searchCallback.requestId);
  }

  GainAccessCallback(final DeviceSearchCallback searchCallback) {
    this.searchCallback = searchCallback;
  }

  final DeviceSearchCallback searchCallback;
}
