/*
 * Carries an error's code, message and optional string map, and toString gives a short text form.
 */
package com.valtenor.sdk;

import java.util.Map;

/**
 * An SDK error: a status code (HTTP status, or a negative code for local failures) and a message.
 */
public class BCError {
    public int statusCode;
    public String message;
    public Map<String, String> userInfo;

    public BCError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public BCError(int statusCode, String message, Map<String, String> userInfo) {
        // Chains to the two-argument constructor, which leaves userInfo null.
        this(statusCode, message);
        this.userInfo = userInfo;
    }

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Map<String, String> getUserInfo() { return userInfo; }

    @Override
    public String toString() {
        // Prints only the code and the message, e.g. BCError(404, Not found); userInfo is left
        // out, and a null message shows as null.
        return "BCError(" + statusCode + ", " + message + ")";
    }
}
