/*
 * Prepares and performs one JSON HTTP call: buildUrl and buildBody form the request, createTask
 * binds them with a bearer token into an OzoneApiTask that keeps this client, and sendRequest does
 * the blocking exchange and returns the status code with the body text.
 */
package com.norvevik.mobileaccesscore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP client for the Ozone unlock API: builds the request and sends it with HttpURLConnection.
 */
class OzoneApiClient {

  /**
   * Picks the separator by whether a query already exists: "api/unlock" with 5 gives
   * "api/unlock?defaultTimeout=5", and "api/unlock?a=1" gives "api/unlock?a=1&defaultTimeout=5".
   */
  String buildUrl(String apiUrl, int defaultTimeout) {
    return apiUrl + (apiUrl.contains("?") ? "&" : "?") + "defaultTimeout=" + defaultTimeout;
  }

  JSONObject buildBody(ArrayList<Double> timeouts) throws JSONException {
    JSONObject body = new JSONObject();
    body.put("timeouts", new JSONArray(timeouts));
    return body;
  }

  OzoneApiTask createTask(String url, JSONObject body, String bearerToken) {
    return new OzoneApiTask(this, url, body, bearerToken);
  }

  OzoneResponse sendRequest(String url, JSONObject body, String bearerToken, String method) throws Exception {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    try {
      conn.setRequestMethod(method);
      conn.setRequestProperty("Content-Type", "application/json");
      conn.setRequestProperty("Authorization", "Bearer " + bearerToken);
      if (body != null) {
        conn.setDoOutput(true);
        try (OutputStream os = conn.getOutputStream()) {
          os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
      }
      int code = conn.getResponseCode();
      // Codes of 400 and above are read from the error stream, which can be null; then the
      // returned body is an empty string.
      InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      if (in != null) {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
          out.write(buf, 0, n);
        }
        in.close();
      }
      return new OzoneResponse(code, out.toString("UTF-8"));
    } finally {
      // Runs even when writing or reading throws, so the connection is released on every path.
      conn.disconnect();
    }
  }
}
