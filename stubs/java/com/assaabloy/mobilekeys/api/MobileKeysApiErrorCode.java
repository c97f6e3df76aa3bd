// Stand-in for the ASSA ABLOY mobile keys SDK (not served): only the members this project calls, own code.
package com.assaabloy.mobilekeys.api;

public enum MobileKeysApiErrorCode {
    INVALID_INVITATION_CODE,
    DEVICE_SETUP_FAILED,
    SERVER_UNREACHABLE,
    SDK_INCOMPATIBLE,
    DEVICE_NOT_ELIGIBLE,
    SDK_BUSY,
    ENDPOINT_NOT_SETUP,
    INTERNAL_ERROR
}
