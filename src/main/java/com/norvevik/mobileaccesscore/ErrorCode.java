/*
 * Ties each SDK failure to a short code, a default message and a flag, read through code(),
 * message() and isPublic(). Codes group by a two-letter prefix for the step that failed, such as
 * TV for token validation and SY for credential sync.
 */
package com.norvevik.mobileaccesscore;

/**
 * The SDK's error codes with their messages. The SYNC_* messages take the app's name (%s).
 */
enum ErrorCode {
  TOKEN_PARSING_ERROR("TP01", "The setup token could not be read.", true),
  TOKEN_VALIDATION_HELIUM_API_ERROR("TV01", "The setup token could not be validated.", true),
  TOKEN_VALIDATION_JSON_EXCEPTION_ERROR("TV02", "The token validation response could not be read.", false),
  TOKEN_VALIDATION_NETWORK_CALL_ERROR("TV03", "The setup token could not be validated: network error.", true),
  TOKEN_VALIDATION_TOKEN_INVALID_ERROR("TV04", "The setup token is invalid or expired.", true),
  TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR("TV05", "The setup token validity could not be read.", false),
  GENERATE_CERTIFICATE_ERROR("GC01", "The credential key and certificate request could not be made.", false),
  SETUP_MOBILE_TOKENS_HELIUM_API_ERROR("SM01", "The setup token could not be used.", true),
  SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR("SM02", "The setup response could not be read.", false),
  SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR("SM03", "The setup token could not be used: network error.", true),
  SAVING_USER_DATA_COMBINED_ERROR("SU01", "The user's credential could not be stored.", false),
  SAVING_USER_DATA_JSON_EXCEPTION_ERROR("SU02", "The user's data could not be read.", false),
  CLEAR_USER_DATA_ERROR("CU01", "The user's data could not be cleared.", false),
  USER_SWITCH_ERROR("US01", "The user could not be loaded.", true),
  /**
   * SY01 and SY03 to SY06 hold one %s for the app name, to be filled with String.format; SY02 has
   * no placeholder and reads as is.
   */
  SYNC_MOBILE_HELIUM_API_ERROR("SY01", "%s could not sync your credential.", true),
  SYNC_MOBILE_HELIUM_API_RE_PROVISION_ERROR("SY02", "Your credential was set up on another device.", true),
  SYNC_MOBILE_NETWORK_CALL_ERROR("SY03", "%s could not sync your credential: network error.", true),
  SYNC_MOBILE_JSON_EXCEPTION_ERROR("SY04", "%s could not read the sync response.", false),
  SYNC_MOBILE_COMBINED_ERROR("SY05", "%s could not read your stored credential.", false),
  SYNC_MOBILE_PACKAGE_NAME_NOT_FOUND_ERROR("SY06", "%s could not read its version.", false),
  SEND_FEEDBACK_HELIUM_API_ERROR("FB01", "The feedback could not be sent.", true),
  SEND_FEEDBACK_NETWORK_CALL_ERROR("FB02", "The feedback could not be sent: network error.", true),
  SEND_FEEDBACK_COMBINED_ERROR("FB03", "The feedback could not be prepared.", false),
  /**
   * HW01 has no placeholder, so its message is used directly, as the NFC check does.
   */
  HARDWARE_SERVICE_NFC_ERROR("HW01", "NFC is not available on this device.", true);

  private final String code;
  private final String message;
  /**
   * False on the codes for unreadable JSON, local storage, clearing data, certificate generation,
   * the package version and feedback preparation; true on the rest, which cover API, network,
   * token, user switch and NFC failures.
   */
  private final boolean isPublic;

  ErrorCode(String code, String message, boolean isPublic) {
    this.code = code;
    this.message = message;
    this.isPublic = isPublic;
  }

  String code() {
    return this.code;
  }

  String message() {
    return this.message;
  }

  boolean isPublic() {
    return this.isPublic;
  }
}
