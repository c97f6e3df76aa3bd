/*
 * Builds unlock failure texts from a result code: a short message, a user sentence naming the
 * trigger and the code, and a titled troubleshooting step. An expired credential overrides the
 * code in the last three but not in getMessage.
 */
package com.norvevik.mobileaccesscore;

/**
 * Texts for unlock result codes: a short message, what to tell the user, and troubleshooting
 * steps under a title. The token is the unlock trigger ("touch", "auto", ...), when known.
 */
class ErrorMessages {
  static String getMessage(int code) {
    switch (code) {
      // -1 is the status given when a request got no reply or its status line could not be read.
      case -1: return "Request timed out";
      case 473: return "Anti-passback";
      case 474: return "Entry is in lockdown";
      case 476: return "No access at this time";
      case 486: return "Reader is offline";
      case 487: return "Entry is not available";
      case 492: return "Credential not recognized";
      case 1567: return "Cloud unlock failed";
      case 2001: return "Lock not found";
      case 2002: return "Lock search failed";
      case 2003: return "Lock refused access";
      case 2004: return "Lock not configured";
      default: return "Unlock failed";
    }
  }

  static String getUserMessage(int code, String token, Boolean credentialsExpired) {
    // The token's first letter is capitalized: "auto" gives "Auto unlock", and null or empty gives
    // "Unlock".
    String trigger = token == null || token.isEmpty() ? "Unlock" : token.substring(0, 1).toUpperCase() + token.substring(1) + " unlock";
    // Boolean.TRUE.equals treats a null flag as not expired.
    if (Boolean.TRUE.equals(credentialsExpired)) {
      return trigger + " failed: your credential needs to be refreshed. Open the app while online.";
    }
    // For code 486 and token "auto" this reads "Auto unlock failed: Reader is offline (3-486)."
    return trigger + " failed: " + getMessage(code) + " (3-" + code + ").";
  }

  static String getTroubleshootingSteps(int code, String token, Boolean credentialsExpired) {
    if (Boolean.TRUE.equals(credentialsExpired)) {
      return "Connect to the internet and open the app so it can sync your credential, then try again.";
    }
    switch (code) {
      case -1:
      case 486: return "Move closer to the reader, check Bluetooth and your connection, then try again.";
      case 473: return "Badge out through the entry you came in before entering again.";
      case 474:
      case 476: return "Ask your administrator about your access schedule.";
      case 492: return "Sign out and set up your credential again.";
      default: return "Try again. If it keeps failing, contact your administrator.";
    }
  }

  static String getTroubleshootingTitle(int code, String token, Boolean credentialsExpired) {
    // The title follows getMessage, so an unknown code is titled "Unlock failed".
    return Boolean.TRUE.equals(credentialsExpired) ? "Credential out of date" : getMessage(code);
  }
}
