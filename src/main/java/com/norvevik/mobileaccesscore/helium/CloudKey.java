/*
 * Value type for a cloud key, built from a JSON object string and equal to another key only when
 * both id and name match.
 */
package com.norvevik.mobileaccesscore.helium;

import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cloud key from an access token: its id and name.
 */
public class CloudKey {
  public final int id;
  public final String name;

  public CloudKey(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public static CloudKey fromJS(String json) throws JSONException {
    JSONObject object = new JSONObject(json);
    // A missing or non-numeric id makes getInt throw JSONException; an absent name stays null.
    return new CloudKey(object.getInt("id"), object.optString("name", null));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CloudKey && ((CloudKey) o).id == id && Objects.equals(((CloudKey) o).name, name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name);
  }
}
