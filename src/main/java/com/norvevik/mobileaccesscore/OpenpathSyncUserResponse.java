/*
 * fromJson turns a syncMobile reply into a successful response. Either section may be absent, and
 * its field then stays null rather than empty.
 */
package com.norvevik.mobileaccesscore;

import com.norvevik.mobileaccesscore.helium.CredentialAction;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of syncMobile: the credential config and the actions asked of this credential.
 */
public class OpenpathSyncUserResponse extends OpenpathResponse {
  public static class CredentialConfig {
    public String logLevel;
  }

  public CredentialConfig credentialConfig;
  public ArrayList<CredentialAction> credentialActions;

  OpenpathSyncUserResponse(OpenpathError error) {
    super(error);
  }

  private OpenpathSyncUserResponse() {
  }

  static OpenpathSyncUserResponse fromJson(String json) throws JSONException {
    JSONObject data = new JSONObject(json);
    OpenpathSyncUserResponse response = new OpenpathSyncUserResponse();
    if (data.has("credentialConfig")) {
      response.credentialConfig = new CredentialConfig();
      // credentialConfig must be an object or JSONException is thrown; a missing logLevel yields
      // null.
      response.credentialConfig.logLevel = data.getJSONObject("credentialConfig").optString("logLevel", null);
    }
    if (data.has("credentialActions")) {
      response.credentialActions = new ArrayList<>();
      JSONArray actions = data.getJSONArray("credentialActions");
      for (int i = 0; i < actions.length(); i++) {
        // Each element is re-serialized to text and parsed by CredentialAction.fromJS. A
        // non-object element throws and fails the whole parse.
        response.credentialActions.add(CredentialAction.fromJS(actions.getJSONObject(i).toString()));
      }
    }
    return response;
  }
}
