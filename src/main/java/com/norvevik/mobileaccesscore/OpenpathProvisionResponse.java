/*
 * fromJson builds a successful response from JSON holding a user object; the error constructor
 * builds a failed one.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of provisioning: the user the setup token was for.
 */
public class OpenpathProvisionResponse extends OpenpathResponse {
  public static class User {
    public String opal;
    public String email;
  }

  public User user;

  OpenpathProvisionResponse(OpenpathError error) {
    super(error);
  }

  private OpenpathProvisionResponse() {
  }

  public User getUser() {
    return this.user;
  }

  static OpenpathProvisionResponse fromJson(String json) throws JSONException {
    JSONObject data = new JSONObject(json);
    OpenpathProvisionResponse response = new OpenpathProvisionResponse();
    // The user object and its opal are required, and JSONException is thrown if either is missing;
    // email falls back to null.
    JSONObject user = data.getJSONObject("user");
    response.user = new User();
    response.user.opal = user.getString("opal");
    response.user.email = user.optString("email", null);
    return response;
  }
}
