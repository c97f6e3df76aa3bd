package com.valtenor.sdk;

import android.content.Context;
import android.content.Intent;

import app.beacon.core.ServiceRegistry;

import java.util.Map;

/**
 * The SDK's public face: start purring (the beacon service) with an app token and options, stop purring, and the
 * app token's verification status.
 */
public class ValteNorSDK {

    public enum BCAppTokenVerificationStatus {
        BC_APP_TOKEN_VERIFICATION_STATUS_NOT_PROVIDED,
        BC_APP_TOKEN_VERIFICATION_STATUS_VERIFYING,
        BC_APP_TOKEN_VERIFICATION_STATUS_NOT_VERIFIED,
        BC_APP_TOKEN_VERIFICATION_STATUS_INVALID,
        BC_APP_TOKEN_VERIFICATION_STATUS_VERIFIED
    }

    private static volatile BCAppTokenVerificationStatus appTokenVerificationStatus =
            BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_NOT_PROVIDED;
    public static volatile Context appContext;

    public static BCAppTokenVerificationStatus getAppTokenVerificationStatus() {
        return appTokenVerificationStatus;
    }

    /** Set by the SDK's own verification of the app token (BCAccountManager) alone. */
    static void setAppTokenVerificationStatus(BCAppTokenVerificationStatus status) {
        appTokenVerificationStatus = status;
    }

    /** Applies the options and token and starts ValteNorSDKService, which configures the SDK and verifies the app. */
    public static void startPurringWithAppToken(Context context, String appToken, Map<String, String> options) {
        appContext = context.getApplicationContext();
        ServiceRegistry.getInstance().getSettings().mergeOptions(options);
        ServiceRegistry.getInstance().getSettings().setAppToken(appToken);
        context.startService(new Intent(context, ValteNorSDKService.class));
    }

    /** Stops the SDK: the service and its scanning. */
    public static void stopPurring() {
        Context context = appContext != null ? appContext : ValteNorSDKService.getServiceContext();
        if (context != null) {
            context.stopService(new Intent(context, ValteNorSDKService.class));
        }
    }
}
