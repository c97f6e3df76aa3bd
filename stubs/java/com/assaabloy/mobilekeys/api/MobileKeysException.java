// Stand-in for the ASSA ABLOY mobile keys SDK (not served): only the members this project calls, own code.
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {

    private final MobileKeysApiErrorCode errorCode;

    public MobileKeysException(MobileKeysApiErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public MobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }
}
