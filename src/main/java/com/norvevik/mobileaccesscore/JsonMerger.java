package com.norvevik.mobileaccesscore;

import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deep-merges a shadow document onto a config: objects are merged key by key, any other value
 * in the shadow replaces the config's.
 */
class JsonMerger {
  static JSONObject merge(JSONObject source, JSONObject target) throws JSONException {
    JSONObject result = target == null ? new JSONObject() : new JSONObject(target.toString());
    Iterator<String> keys = source.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      Object value = source.get(key);
      if (value instanceof JSONObject && result.opt(key) instanceof JSONObject) {
        result.put(key, merge((JSONObject) value, result.getJSONObject(key)));
      } else {
        result.put(key, value);
      }
    }
    return result;
  }
}
