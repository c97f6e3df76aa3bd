package com.norvevik.mobileaccesscore;

/**
 * A BLE reader seen in range, with its signal strength.
 */
public class OpenpathReader {
  public final int id;
  public final int rssi;
  public String name;

  OpenpathReader(int id, int rssi) {
    this.id = id;
    this.rssi = rssi;
  }

  void setName(String name) {
    this.name = name;
  }
}
