/*
 * Wraps one POST request to the Ozone API as a Callable so it can run on an executor.
 */
package com.norvevik.mobileaccesscore;

import java.util.concurrent.Callable;

import org.json.JSONObject;

class OzoneApiTask implements Callable<OzoneResponse> {
  @Override
  public OzoneResponse call() throws Exception {
    try {
      return this.api.sendRequest(this.url,this.body,this.authToken,"POST");
    } catch (Exception ex) {
      // Any failure becomes a null result, so callers get null rather than an ExecutionException
      // from the future.
      return null;
    }
  }

  OzoneApiTask(OzoneApiClient api, String url, JSONObject body, String authToken) {
    this.api = api;
    this.url = url;
    this.body = body;
    this.authToken = authToken;
  }

  final OzoneApiClient api;
  final String url;
  final JSONObject body;
  final String authToken;
}
