/*
 * Holds a target speed as a millisecond count, readable only through its getter.
 */
package com.valtenor.sdk;

public class BCTargetSpeed {

    public int milliseconds;

    public int getMilliseconds() { return milliseconds; }
}
