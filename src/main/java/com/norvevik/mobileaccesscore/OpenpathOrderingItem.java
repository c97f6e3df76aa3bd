package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

/**
 * One visible item (type and id) in display order, with the items nested under it.
 */
public class OpenpathOrderingItem {
  public final int id;
  public final String type;
  public ArrayList<OpenpathOrderingItem> subItems = new ArrayList<>();

  OpenpathOrderingItem(int id, String type) {
    this.id = id;
    this.type = type;
  }
}
