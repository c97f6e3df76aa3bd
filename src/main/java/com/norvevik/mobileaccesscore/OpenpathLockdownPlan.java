/*
 * Immutable plan state that toJSON writes as a JSON object, with dates as epoch milliseconds.
 */
package com.norvevik.mobileaccesscore;

import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lockdown plan the user may trigger or revert.
 */
public class OpenpathLockdownPlan {
  public final int id;
  public final String name;
  public final String opal;
  public final int ordinal;
  public final boolean isActive;
  public final Date activeUntil;
  public final Date stateChangedAt;
  public final boolean canTrigger;
  public final boolean canRevert;

  OpenpathLockdownPlan(int id, String name, String opal, int ordinal, boolean isActive, Date activeUntil,
      Date stateChangedAt, boolean canTrigger, boolean canRevert) {
    this.id = id;
    this.name = name;
    this.opal = opal;
    this.ordinal = ordinal;
    this.isActive = isActive;
    this.activeUntil = activeUntil;
    this.stateChangedAt = stateChangedAt;
    this.canTrigger = canTrigger;
    this.canRevert = canRevert;
  }

  /**
   * Both date keys are always written; a missing date becomes JSON null instead of dropping the
   * key.
   */
  JSONObject toJSON() {
    JSONObject json = new JSONObject();
    try {
      json.put("id", id);
      json.put("name", name);
      json.put("opal", opal);
      json.put("ordinal", ordinal);
      json.put("isActive", isActive);
      // Dates are written with getTime(), so a Date 1500 ms after the epoch becomes 1500.
      json.put("activeUntil", activeUntil != null ? activeUntil.getTime() : JSONObject.NULL);
      json.put("stateChangedAt", stateChangedAt != null ? stateChangedAt.getTime() : JSONObject.NULL);
      json.put("canTrigger", canTrigger);
      json.put("canRevert", canRevert);
    } catch (JSONException e) {
      // The error is logged, and the object is returned with the keys put so far.
      OpenpathLogging.e("error building lockdown plan json", e);
    }
    return json;
  }
}
