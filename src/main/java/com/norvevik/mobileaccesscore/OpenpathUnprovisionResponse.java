package com.norvevik.mobileaccesscore;

/**
 * Tells the app a user was unprovisioned, and why (a LogoutReason code and its text).
 */
public class OpenpathUnprovisionResponse extends OpenpathResponse {
  public final String userOpal;
  public final int logoutReason;
  public final String logoutReasonDescription;

  OpenpathUnprovisionResponse(String userOpal, int logoutReason, String logoutReasonDescription) {
    this.userOpal = userOpal;
    this.logoutReason = logoutReason;
    this.logoutReasonDescription = logoutReasonDescription;
  }
}
