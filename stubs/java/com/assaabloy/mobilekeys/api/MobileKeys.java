// Stand-in for the ASSA ABLOY mobile keys SDK (not served): only the members this project calls, own code.
// It plays the SDK and its server at once: the endpoint and its keys live in shared preferences.
// An invitation code is 16 letters or digits (dashes between groups are ignored); a well-formed
// code that was not used before sets the endpoint up and issues one key, then counts as used.
package com.assaabloy.mobilekeys.api;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public final class MobileKeys {

    private static final String PREFS = "assaabloy_mobilekeys_standin";
    private static final String ENDPOINT_ID = "endpoint_id";
    private static final String KEYS = "keys";
    private static final String USED_CODES = "used_invitation_codes";

    private final SharedPreferences prefs;
    private boolean started;

    MobileKeys(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void applicationStartup(MobileKeysCallback callback) {
        started = true;
        callback.handleMobileKeysTransactionCompleted();
    }

    public synchronized boolean isEndpointSetupComplete() {
        return prefs.getString(ENDPOINT_ID, null) != null;
    }

    public synchronized void endpointSetup(MobileKeysCallback callback, String invitationCode) {
        if (!started) {
            callback.handleMobileKeysTransactionFailed(
                    new MobileKeysException(MobileKeysApiErrorCode.SDK_BUSY, "applicationStartup has not completed"));
            return;
        }
        String code = invitationCode == null ? "" : invitationCode.replace("-", "").toUpperCase(Locale.ROOT);
        Set<String> usedCodes = new HashSet<>(prefs.getStringSet(USED_CODES, new HashSet<String>()));
        if (!code.matches("[A-Z0-9]{16}") || usedCodes.contains(code)) {
            callback.handleMobileKeysTransactionFailed(
                    new MobileKeysException(MobileKeysApiErrorCode.INVALID_INVITATION_CODE, "Invalid invitation code"));
            return;
        }
        usedCodes.add(code);
        String endpointId = prefs.getString(ENDPOINT_ID, null);
        if (endpointId == null) {
            endpointId = UUID.randomUUID().toString();
        }
        JSONArray keys = readKeys();
        try {
            keys.put(new JSONObject()
                    .put("identifier", UUID.randomUUID().toString())
                    .put("cardNumber", String.valueOf(keys.length() + 1))
                    .put("label", "Mobile Key " + (keys.length() + 1))
                    .put("activated", true));
        } catch (JSONException e) {
            callback.handleMobileKeysTransactionFailed(
                    new MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR, e.getMessage()));
            return;
        }
        prefs.edit()
                .putString(ENDPOINT_ID, endpointId)
                .putString(KEYS, keys.toString())
                .putStringSet(USED_CODES, usedCodes)
                .apply();
        callback.handleMobileKeysTransactionCompleted();
    }

    public synchronized void endpointUpdate(MobileKeysCallback callback) {
        if (!isEndpointSetupComplete()) {
            callback.handleMobileKeysTransactionFailed(
                    new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, "Endpoint is not set up"));
            return;
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    public synchronized List<MobileKey> listMobileKeys() throws MobileKeysException {
        if (!isEndpointSetupComplete()) {
            throw new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, "Endpoint is not set up");
        }
        JSONArray keys = readKeys();
        List<MobileKey> result = new ArrayList<>();
        for (int i = 0; i < keys.length(); i++) {
            JSONObject key = keys.optJSONObject(i);
            result.add(new MobileKey(key.optString("identifier"), key.optString("cardNumber"),
                    key.optString("label"), key.optBoolean("activated")));
        }
        return result;
    }

    private JSONArray readKeys() {
        try {
            return new JSONArray(prefs.getString(KEYS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
