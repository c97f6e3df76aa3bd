/*
 * Keeps the shared request header map and the API base URL that clients built here are given. The
 * constructor reads the API URL from the settings and registers as a listener, so onConfigChanged
 * keeps baseUrl in step with later settings changes. setCredentials and setToken both feed
 * applyHeaders, which fills the Authorization, API version, installation ID, SDK version and
 * User-Agent entries under headersLock. Until applyHeaders has run while useApi is true, headers
 * stays null. The base URL and the headers use separate locks, so a reader of one never waits on a
 * writer of the other.
 */
package app.beacon.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.valtenor.sdk.ValteNorSDKService;

import java.util.HashMap;
import java.util.Map;

public class AuthHeaderManager implements ScanSettings.ConfigListener {

    /**
     * urlLock is used only by lockUrl, baseUrlLock guards baseUrl, and headersLock guards the
     * headers map.
     */
    public final Object urlLock = new Object();
    public final Object baseUrlLock = new Object();
    public final Object headersLock = new Object();

    /**
     * createClient passes this same map, not a copy, to each client, so a later clearHeaders or
     * applyHeaders also changes what clients that already exist will send.
     */
    public Map<String, String> headers;
    public String baseUrl;


    public AuthHeaderManager() {
        setBaseUrl(ServiceRegistry.getInstance().getSettings().getApiUrl());
        ServiceRegistry.getInstance().getSettings().addListener(this);
    }

    public final void lockUrl(String url) {
        // Only synchronizes on the lock; the value is not kept.
        synchronized (urlLock) {

        }
    }

    /**
     * Strips every trailing slash so callers can append "/" plus a path without doubling it; for
     * example "host/api//" becomes "host/api". A null URL is stored as null.
     */
    public void setBaseUrl(String urlParam) {
        String url = urlParam;

        synchronized (baseUrlLock) {
            while (url != null && url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            this.baseUrl = url;
        }
    }
    public String getBaseUrl(){
        synchronized (baseUrlLock) {
            return this.baseUrl;
        }
    }
    /**
     * Each call makes a new client bound to the current headers map, which may still be null; the
     * caller sets the URL afterwards.
     */
    public HttpClientResource createClient() {
        synchronized (headersLock) {
            HttpClientResource client = new HttpClientResource();
            client.setHeaders(headers);
            return client;
        }
    }



    public final String getInstallationId() {
        return ServiceRegistry.getInstance().getNetworkClient().getInstallationId();
    }

    /**
     * applyHeaders calls this while holding headersLock and after headers is non-null. It returns
     * without touching headers when the http.agent property is blank or there is no service
     * context, so any earlier User-Agent entry stays in place.
     */
    public final void addUserAgent() {
        String uaString = System.getProperty("http.agent");
        if (BeaconUtils.isBlank(uaString)) {
            return;
        }
        Context context = ValteNorSDKService.getServiceContext();
        if (context == null) {
            return;
        }

        String appId = context.getPackageName();
        String version = "";

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(appId, 0);

            if (null != info) {
                version = info.versionName;
            }

        } catch (Exception e) {
            // version stays empty
        }

        // System agent, then package/version and the SDK tag; a failed lookup leaves "pkg/
        // (ValteNorSDK 2.1.8)", a null versionName shows as "null".
        uaString = uaString + " " + appId + "/" + version + " (ValteNorSDK" + " 2.1.8" + ")";

        headers.put("User-Agent", uaString);

    }


    /**
     * Joins the three parts with colons; token "t", user "u" and password "p" give "t:u:p", which
     * applyHeaders then encodes.
     */
    public void setCredentials(String appToken, String username, String password) {
        lockUrl(appToken);
        String credentials = appToken + ":" + username + ":" + password;
        applyHeaders(credentials);
    }

    /**
     * The token is encoded exactly as given, with no colon joining.
     */
    public void setToken(String securityToken) {
        lockUrl(securityToken);
        applyHeaders(securityToken);
    }


    /**
     * Empties the map in place rather than dropping it, so clients that already hold the map send
     * only the JSON Content-Type afterwards.
     */
    public void clearHeaders() {

        synchronized (headersLock) {
            if (this.headers != null) {
                this.headers.clear();
            }
        }
    }

    /**
     * Returns with headers unchanged, possibly still null, when the settings report useApi false.
     * Otherwise it overwrites the fixed entries. Credentials are encoded with the platform default
     * charset and no line wrapping; for example "t:u:p" becomes "dDp1OnA=" after the scheme
     * prefix.
     */
    public final void applyHeaders(String credentials) {

        synchronized (headersLock) {

            if (!ServiceRegistry.getInstance().getSettings().useApi()) {
                return;
            }

            if (headers == null) {
                headers = new HashMap<String, String>();
            }

            byte[] enc = Base64.encode(credentials.getBytes(), Base64.NO_WRAP);
            String authValue = "ValteNor " + new String(enc);
            headers.put("Authorization", authValue);
            headers.put("X-Api-Version", "3");
            headers.put("X-BC-InstallationID", getInstallationId());
            headers.put("X-BC-SDKVersion", "2.1.8");

            addUserAgent();

        }

    }


    /**
     * Re-reads the API URL on every settings change. Tasks read getBaseUrl when they run, so they
     * pick up the new base.
     */
    @Override
    public void onConfigChanged() {
        setBaseUrl(ServiceRegistry.getInstance().getSettings().getApiUrl());
    }
}
