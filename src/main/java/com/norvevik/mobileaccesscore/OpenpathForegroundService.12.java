package com.norvevik.mobileaccesscore;
import android.app.NotificationManager;
import android.app.Service;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.operator.OperatorCreationException;

// Members the code below relies on that are declared elsewhere in this class:
//   private synchronized void refreshShadowState()
//   void updateBleScanning()
//   String generateCsr(String userOpal, String email)
//   ApiResponse2 callHeliumApi(String endpoint, String path, HashMap map)
//   boolean clearUserData(String userOpal)
//   void saveUserInfo(String opalEnv, String userOpal, int credentialId, int mobileId, String heliumEndpoint, long provisionedAt)
//   void saveUserCredentials(String userOpal, String accessToken, String userCert)
//   void unprovision(String userOpal, int reason)
//   class ApiRequest
//   class MapRequest extends ApiRequest
public class OpenpathForegroundService extends Service {
    static String prefsName;
    private static String channelId;
    private static String foregroundChannelId;
    private HandlerThread callbackThread;
    private HandlerThread workerThread;
    private String lastEndpoint;

    boolean enabled = false;
    private boolean running = false;

    Handler ioHandler;

    private static OpenpathForegroundService instance;
    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    MotionTracker awsManager;

    CredentialStore credentialStore;

    private class PendingRequest {
        final Object lock = new Object();
        String token;
        String itemType;
        int priority;
        int requestId;
        ArrayList<ApiRequest> pending = new ArrayList<>();

        PendingRequest(int requestId, String token, String itemType, int priority) {
            this.requestId = requestId;
            this.token = token;
            this.itemType = itemType;
            this.priority = priority;
        }
    }

    class BleRequest extends MapRequest {
        int readerId;
        BleRequest(int readerId, int seq, int requestId) {
            super(seq,requestId);
            this.readerId = readerId;
        }
    }

    class CloudRequest extends ApiRequest {
        String endpoint;
        String action;
        JSONObject payload;
        CloudRequest(int seq, int requestId) {
            super(seq, requestId);
        }
        void setPayload(String endpoint, String action, JSONObject payload) {
            this.endpoint = endpoint;
            this.action = action;
            this.payload = payload;
        }
    }

    private class ApiResponse2 {
        private String body;
        private int code;

        ApiResponse2(int code, String body) {
            this.code = code;
            this.body = body;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject(body);
        }

        String getBody() {
            return this.body;
        }

        int getCode() {
            return this.code;
        }
    }

    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    private class NotificationCanceller implements Runnable {
        int notificationId;
        NotificationCanceller(int notificationId) {
            this.notificationId = notificationId;
        }
        @Override
        public void run() {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }

    private class ProvisionTask implements Runnable {
        private final String token;

        void reportError(String errorCode, String errorDescription, Exception exception) {
            OpenpathError error = new OpenpathError(errorCode, errorDescription, exception);
            OpenpathProvisionResponse response = new OpenpathProvisionResponse(error);

            if (eventHandler != null) {
                awsManager.prepareCallback();
                eventHandler.onProvisionResponse(response);
            }
            enabled = false;
            updateBleScanning();
            refreshShadowState();
        }

        ProvisionTask(String token) {
            this.token = token;
        }

        @Override
        public void run() {
            OpenpathLogging.v("provisioning");

            enabled = true;
            String userOpal, userEmail, heliumEndpoint;
            try {
                JWT jwt = new JWT(token);
                userOpal = jwt.getClaim("userOpal").asString();
                userEmail = jwt.getClaim("email").asString();
                heliumEndpoint = jwt.getClaim("heliumEndpoint").asString();
            } catch (DecodeException e) {
                OpenpathLogging.e("error parsing jwt token", e);
                reportError(ErrorCode.TOKEN_PARSING_ERROR.code(),
                        ErrorCode.TOKEN_PARSING_ERROR.message(), e);
                return;
            }

            JSONObject json;

            try {
                String endpoint =
                        String.format("/tokens/setupMobileTokens/%s/validate", token);
                HashMap<String, String> params = new HashMap<>();
                params.put("method", "POST");
                ApiResponse2 response = callHeliumApi(heliumEndpoint, endpoint, params);

                json = response.toJson();
                if (json.has("error")) {
                    OpenpathLogging.e("setup mobile failed. validate token API call failed.");
                    OpenpathLogging.e(response.getBody());
                    reportError(ErrorCode.TOKEN_VALIDATION_HELIUM_API_ERROR.code(),
                            ErrorCode.TOKEN_VALIDATION_HELIUM_API_ERROR.message(), null);
                    return;
                }
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                reportError(ErrorCode.TOKEN_VALIDATION_NETWORK_CALL_ERROR.code(),
                        ErrorCode.TOKEN_VALIDATION_NETWORK_CALL_ERROR.message(), e);
                return;
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(ErrorCode.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.code(),
                        ErrorCode.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.message(), e);
                return;
            }

            try {
                JSONObject data = json.getJSONObject("data");
                boolean isValid = data.getBoolean("isValid");
                if (!isValid) {
                    OpenpathLogging.e("setup mobile failed. token is invalid.");
                    reportError(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.code(),
                            ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.message(), null);
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.code(),
                        ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.message(), e);
                return;
            }

            String csr;
            try {
                csr = generateCsr(userOpal, userEmail);
            } catch (IOException | InvalidKeyException | InvalidAlgorithmParameterException
                    | KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException
                    | NoSuchPaddingException | UnrecoverableKeyException | CertificateException
                    | OperatorCreationException e) {
                OpenpathLogging.e("setup mobile failed during generate csr.", e);
                reportError(ErrorCode.GENERATE_CERTIFICATE_ERROR.code(),
                        ErrorCode.GENERATE_CERTIFICATE_ERROR.message(), e);
                return;
            }

            String endpoint =
                    String.format("/tokens/setupMobileTokens/%s/use?options=withFullCaChain,withNfcData", token);

            JSONObject data;
            try {
                JSONObject body = new JSONObject();
                body.put("csr", csr);
                HashMap<String, String> params = new HashMap<>();
                params.put("method", "POST");
                params.put("body", body.toString());
                ApiResponse2 response = callHeliumApi(heliumEndpoint, endpoint, params);

                json = response.toJson();

                if (json.has("error")) {
                    OpenpathLogging.e("setup mobile failed. use token API call failed.");
                    reportError(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.code(),
                            ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.message(), null);
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.code(),
                        ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.message(), e);
                return;
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                reportError(ErrorCode.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.code(),
                        ErrorCode.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.message(), e);
                return;
            }

            SharedPreferences preferences = getSharedPreferences(prefsName, MODE_PRIVATE);

            try {
                // check if user has already logged in. if he has, log him out
                String[] userOpals = preferences.getString("userOpals", "").split(",");
                for (String userOpalLocal : userOpals) {
                    if (!userOpalLocal.isEmpty() && userOpalLocal.equals(userOpal)) {
                        boolean success = clearUserData(userOpal);
                        if (!success) {
                            OpenpathLogging.e("setup mobile failed at logout.");
                            reportError(ErrorCode.CLEAR_USER_DATA_ERROR.code(),
                                    ErrorCode.CLEAR_USER_DATA_ERROR.message(), null);
                            return;
                        }
                        awsManager.prepareCallback();
                        eventHandler
                                .onUnprovisionResponse(
                                        new OpenpathUnprovisionResponse(
                                                userOpal,
                                                LogoutReason.USER_INITIATED_LOGOUT.code(),
                                                LogoutReason.USER_INITIATED_LOGOUT.description()
                                        )
                                );
                    }
                }

                // concatenate user opals
                String userOpalsStr = preferences.getString("userOpals", "");
                preferences.edit().putString("userOpals", userOpalsStr + "," + userOpal).apply();

                data = json.getJSONObject("data");
                JSONObject environment = data.getJSONObject("environment");
                JSONObject credential = data.getJSONObject("credential");

                String opalEnv = environment.getString("opalEnv");
                int credentialId = credential.getInt("id");

                JSONObject mobile = credential.getJSONObject("mobile");
                int mobileId = mobile.getInt("id");

                Date date = DateUtils.parseDate(
                        credential.getJSONObject("mobile")
                                .getString("provisionedAt")
                );
                long provisionedAt = (date != null) ? date.getTime() : -1;

                saveUserInfo(opalEnv, userOpal, credentialId, mobileId, heliumEndpoint,
                        provisionedAt);

                String accessToken = data.getJSONObject("accessToken")
                        .getString("token");
                String userCert = data.getString("userCert");

                saveUserCredentials(userOpal, accessToken, userCert);

                JSONObject credentialMobile = credential.getJSONObject("mobile");
                MobileNfcCredential nfcCredential = MobileNfcCredential.fromJS(credentialMobile.toString
                        ());

                credentialStore.addNfcCredential(userOpal, nfcCredential);

                OpenpathProvisionResponse response =
                        OpenpathProvisionResponse.fromJson(data.toString());

                awsManager.prepareCallback();
                eventHandler.onProvisionResponse(response);
            } catch (JSONException | IOException | NoSuchPaddingException |
                    BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException
                    | NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException
                    | UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
                if (e instanceof JSONException) {
                    OpenpathLogging.e("error parsing json", e);
                    reportError(ErrorCode.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.code(),
                            ErrorCode.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.message(), e);
                } else {
                    OpenpathLogging.e("error saving data", e);
                    reportError(ErrorCode.SAVING_USER_DATA_COMBINED_ERROR.code(),
                            ErrorCode.SAVING_USER_DATA_COMBINED_ERROR.message(), e);
                }
                unprovision(userOpal, LogoutReason.FATAL_ERROR.code());
            }

            enabled = false;
        }
    }

}
