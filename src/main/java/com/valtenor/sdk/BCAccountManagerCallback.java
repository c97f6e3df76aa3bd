package com.valtenor.sdk;

/**
 * Result of an account request (app verification, log in, log off).
 */
public interface BCAccountManagerCallback {
    void onDidVerifyApp(BCApp app);
    void onDidLogInPerson(BCPerson person);
    void onDidLogOff();
    void onDidFailWithError(BCError error);
}
