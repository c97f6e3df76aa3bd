/*
 * Mutable record of when an identifier was last seen, with a count and a priority. Both
 * constructors start count at 0 and priority at 1, and the no-argument form leaves lastSeenAt and
 * identifier null.
 */
package app.beacon.core;

import java.util.Date;

public class ProximityRecord {
    public ProximityRecord() {
        this.count = 0;
        this.priority = 1;
    }

    public ProximityRecord(Date lastSeenAt_, String id_) {
        this.lastSeenAt = lastSeenAt_;
        this.identifier = id_;
        this.count = 0;
        this.priority = 1;
    }

    public Date lastSeenAt;

    public Date getLastSeenAt() {
        return lastSeenAt;
    }

    public void setLastSeenAt(Date lastSeenAt_) {
        this.lastSeenAt = lastSeenAt_;
    }

    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count_) {
        this.count = count_;
    }

    public String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier_) {
        this.identifier = identifier_;
    }

    /**
     * Defaults to 1 rather than 0 in both constructors.
     */
    public int priority;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority_) {
        this.priority = priority_;
    }
}
