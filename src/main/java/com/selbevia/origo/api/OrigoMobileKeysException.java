/*
 * Checked wrapper for the library's keys exception that keeps its message and cause and maps its
 * error code by name onto the local enum; a code name the enum lacks makes valueOf throw
 * IllegalArgumentException.
 */
package com.selbevia.origo.api;

import com.assaabloy.mobilekeys.api.MobileKeysException;

public final class OrigoMobileKeysException extends Exception {

    private final OrigoMobileKeysApiErrorCode errorCode;

    public OrigoMobileKeysException(MobileKeysException cause) {
        super(cause.getMessage(), cause);
        this.errorCode = OrigoMobileKeysApiErrorCode.valueOf(cause.getErrorCode().name());
    }

    public final OrigoMobileKeysApiErrorCode getErrorCode() {
        return this.errorCode;
    }
}
