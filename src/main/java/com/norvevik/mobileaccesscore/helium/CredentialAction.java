/*
 * Parses a JSON object string into a mutable action whose type id is required, while reason and
 * the requesting identity are optional.
 */
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action asked of a credential through syncMobile (type 1: send automated feedback).
 */
public class CredentialAction {
  public static class CredentialActionType {
    public int id;
  }

  public static class Identity {
    public int id;
    public String email;
  }

  /**
   * Both holders exist from construction, so credentialActionType and requestedByIdentity are
   * never null after fromJS; without requestedByIdentity in the JSON its id stays 0 and email
   * null.
   */
  public CredentialActionType credentialActionType = new CredentialActionType();
  public String reason;
  public Identity requestedByIdentity = new Identity();

  public static CredentialAction fromJS(String json) throws JSONException {
    JSONObject object = new JSONObject(json);
    CredentialAction action = new CredentialAction();
    action.credentialActionType.id = object.getJSONObject("credentialActionType").getInt("id");
    action.reason = object.optString("reason", null);
    JSONObject identity = object.optJSONObject("requestedByIdentity");
    if (identity != null) {
      // optInt gives 0 when id is absent or not a number.
      action.requestedByIdentity.id = identity.optInt("id");
      action.requestedByIdentity.email = identity.optString("email", null);
    }
    return action;
  }
}
