/*
 * Holds one custom entry: its ID and a key paired with a string value, all nullable and set
 * without checks.
 */
package com.valtenor.sdk;

public class BCCustomValue {

    public String customValueID;
    public String key;
    public String value;

    public String getCustomValueID() { return customValueID; }
    public void setCustomValueID(String customValueID) { this.customValueID = customValueID; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
