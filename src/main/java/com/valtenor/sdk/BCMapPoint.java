/*
 * Pairs a map ID with a point on that map; both fields are freely settable.
 */
package com.valtenor.sdk;

public class BCMapPoint {

    public String mapID;
    public BCPoint point;

    public String getMapID() { return mapID; }
    public void setMapID(String mapID) { this.mapID = mapID; }
    public BCPoint getPoint() { return point; }
    public void setPoint(BCPoint point) { this.point = point; }
}
