package app.beacon.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtenor.sdk.ValteNorSDKService;

import java.util.UUID;

/**
 * Identifiers sent with requests, visits and events: a device UUID and an installation ID kept in
 * the SDK's preferences (made once), and a session ID made once per process.
 */
public class DeviceIdProvider {

    public static final String PREFERENCES = "com.valtenor.sdk.identity";

    public final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }

    public String getDeviceUUID(Context context) {
        return storedId(context, "deviceUUID");
    }

    public String getInstallationId() {
        return storedId(ValteNorSDKService.getServiceContext(), "installationID");
    }

    /**
     * The client this SDK installation is known as; global sync state is kept under it.
     */
    public String getClientId() {
        return getInstallationId();
    }

    public final synchronized String storedId(Context context, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(key, id).apply();
        }
        return id;
    }
}
