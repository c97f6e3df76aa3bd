package com.valtenor.sdk;

import java.util.Map;

/**
 * An SDK error: a status code (an HTTP status where it comes from the API), a message, and optional details.
 */
public class BCError {

    public int mStatusCode;
    public String mMessage;
    public Map<String, String> mUserInfo;

    public BCError(int statusCode, String message) {
        mStatusCode = statusCode;
        mMessage = message;
    }

    public BCError(int statusCode, String message, Map<String, String> userInfo) {
        this(statusCode, message);
        mUserInfo = userInfo;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Map<String, String> getUserInfo() {
        return mUserInfo;
    }

    @Override
    public String toString() {
        return "BCError " + mStatusCode + ": " + mMessage;
    }
}
