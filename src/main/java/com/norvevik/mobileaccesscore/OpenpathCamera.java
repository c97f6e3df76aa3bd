/*
 * Parses a camera from JSON text and compares cameras by id and the whole JSON string, so two
 * versions differing in any field are unequal.
 */
package com.norvevik.mobileaccesscore;

import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A camera (DVR) listed in an ACU config, kept as its id, name and raw JSON.
 */
public class OpenpathCamera {
  public final int id;
  public final String name;
  public final String json;

  OpenpathCamera(int id, String name, String json) {
    this.id = id;
    this.name = name;
    this.json = json;
  }

  static OpenpathCamera fromJson(String json) throws JSONException {
    JSONObject object = new JSONObject(json);
    // The id is required and throws JSONException when missing. The name defaults to empty. The
    // text is kept exactly as passed, not re-serialized.
    return new OpenpathCamera(object.getInt("id"), object.optString("name", ""), json);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof OpenpathCamera)) return false;
    OpenpathCamera other = (OpenpathCamera) o;
    return id == other.id && Objects.equals(json, other.json);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, json);
  }
}
