package com.selbevia.origo.api;

/**
 * Error codes of the Origo mobile keys API. Each stands under the same name as the
 * {@link com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode} it is made from.
 */
public enum OrigoMobileKeysApiErrorCode {
    INVALID_INVITATION_CODE,
    DEVICE_SETUP_FAILED,
    SERVER_UNREACHABLE,
    SDK_INCOMPATIBLE,
    DEVICE_NOT_ELIGIBLE,
    SDK_BUSY,
    ENDPOINT_NOT_SETUP,
    INTERNAL_ERROR
}
