/*
 * Holds an x and y coordinate pair as doubles, both 0 until set.
 */
package com.valtenor.sdk;

public class BCPoint {

    public double x;
    public double y;

    public double getX() { return x; }
    public void setX(double x) { this.x = x; }
    public double getY() { return y; }
    public void setY(double y) { this.y = y; }
}
