/*
 * Plain holder pairing a list of beacon regions with an integer level. The setters store values as
 * given, without checks or copying.
 */
package app.beacon.core;

import com.valtenor.sdk.BCBeaconRegion;

import java.util.List;

public class RegionSet {
    public int level;
    public List<BCBeaconRegion> regions;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public List<BCBeaconRegion> getRegions() {
        return regions;
    }

    public void setRegions(List<BCBeaconRegion> regions) {
        this.regions = regions;
    }
}
