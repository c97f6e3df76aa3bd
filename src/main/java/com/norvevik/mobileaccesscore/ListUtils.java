/*
 * Small helpers that read a JSON array into integers, join a list into text, and test whether all
 * items match.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * List helpers for ACU config ids.
 */
class ListUtils {
  static ArrayList<Integer> toIntegerList(JSONArray array) throws JSONException {
    ArrayList<Integer> list = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      list.add(array.getInt(i));
    }
    return list;
  }

  static String join(List<?> list, String separator) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < list.size(); i++) {
      // The separator goes only between items: [1, 2, 3] with "," gives "1,2,3".
      if (i > 0) builder.append(separator);
      builder.append(list.get(i));
    }
    return builder.toString();
  }

  static boolean allEqual(List<?> list) {
    for (Object item : list) {
      // An empty list counts as all equal; each item is compared with the first.
      if (!item.equals(list.get(0))) return false;
    }
    return true;
  }
}
