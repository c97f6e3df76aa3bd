package com.norvevik.mobileaccesscore;

/**
 * One permission the SDK needs ("location", "microphone", ...): 1 granted, negative not.
 */
public class OpenpathAuthorizationStatus {
  public final String type;
  public final int status;

  OpenpathAuthorizationStatus(String type, int status) {
    this.type = type;
    this.status = status;
  }

  public String getType() {
    return this.type;
  }

  public int getStatus() {
    return this.status;
  }
}
