/*
 * Holds the details of one beacon update run, such as its name, beacons, date, note, count and
 * status flags. These are kept as plain public fields with matching accessors and no validation.
 */
package app.beacon.core;

import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconUpdates;

import java.util.Date;
import java.util.List;

/**
 * Class to keep beacon update process info
 *
 */

public class BeaconUpdateInfo {

    public String name;
    public boolean active;
    /**
     * The list reference passed to setBeacons is stored and returned as is, so changes made
     * through any holder of it show here.
     */
    public List<BCBeaconInternal> beacons;
    public Date date;
    public String note;
    /**
     * count is set on its own and is not derived from the size of beacons.
     */
    public int count;
    /**
     * finished and active are separate flags, and neither setter changes the other.
     */
    public boolean finished;
    public BCBeaconUpdates.BCBeaconIdentifierType identifierType;

    public String getName() {
        return name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<BCBeaconInternal> getBeacons() {
        return beacons;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getCount() {
        return count;
    }

    public Date getDate() {
        return date;
    }

    public String getNote() {
        return note;
    }

    public boolean isActive() {
        return active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BCBeaconUpdates.BCBeaconIdentifierType getIdentifierType() {
        return identifierType;
    }

    public void setIdentifierType(BCBeaconUpdates.BCBeaconIdentifierType identifierType) {
        this.identifierType = identifierType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setBeacons(List<BCBeaconInternal> beacons) {
        this.beacons = beacons;
    }

    public void setFinished(boolean isFinished) {
        this.finished = isFinished;
    }
}
