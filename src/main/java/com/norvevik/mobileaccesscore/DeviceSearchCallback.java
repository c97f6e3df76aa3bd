/*
 * Handles the result of searching for an Allegion device for one request. When a device is found,
 * it reads the right id and payload from the service's Allegion device map and looks up the device
 * id stored under this request id. It then asks the Allegion client to gain access, handing itself
 * to a GainAccessCallback so the later outcome reaches the same slot, token index and address. A
 * device not found or a search error ends the flow with a 400 unlock response.
 */
package com.norvevik.mobileaccesscore;

import java.util.HashMap;

class DeviceSearchCallback implements TitaniumAllegionService.DeviceSearchListener {
  @Override
  public void onDeviceFound() {
    HashMap<String, String> devices = this.service.getAllegionDevices();
    // A key missing from the device map yields null from the HashMap, and that null is passed to
    // gainAccess unchanged.
    this.service.allegionClient.gainAccess(
      devices.get("rightId"),
      devices.get("payload"),
      this.service.allegionDeviceIds.get(this.requestId),
      new GainAccessCallback(this)
    );

  }

  @Override
  public void onDeviceNotFound() {
    OpenpathLogging.e("got Allegion device not found");
    // Not found maps to error code 2002, while a search error below uses 2001, each with texts
    // from ErrorMessages for its code.
    this.service.emitUnlockResponse(
      this.slot,
      400,
      2002,
      this.tokenIndex,
      this.deviceAddress,
      ErrorMessages.getMessage(2002),
      ErrorMessages.getUserMessage(2002, null, null),
      ErrorMessages.getTroubleshootingSteps(2002, null, null),
      ErrorMessages.getTroubleshootingTitle(2002, null, null)
    );
  }

  @Override
  public void onError() {
    OpenpathLogging.e("got error searching for Allegion device");
        this.service.emitUnlockResponse(
            this.slot,
            400,
            2001,
            this.tokenIndex,
          this.deviceAddress,
          ErrorMessages.getMessage(2001),
          ErrorMessages.getUserMessage(2001, null, null),
          ErrorMessages.getTroubleshootingSteps(2001, null, null),
          ErrorMessages.getTroubleshootingTitle(2001, null, null)
    );
  }

  DeviceSearchCallback(OpenpathForegroundService service, final int requestId, final int slot, final int tokenIndex, final String deviceAddress) {
    this.service = service;
    this.requestId = requestId;
    this.slot = slot;
    this.tokenIndex = tokenIndex;
    this.deviceAddress = deviceAddress;
  }

  final OpenpathForegroundService service;
  final int requestId;
  final int slot;
  final int tokenIndex;
  final String deviceAddress;
}
