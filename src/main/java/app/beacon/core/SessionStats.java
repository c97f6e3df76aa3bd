/*
 * Counts RSSI readings per MAC address for one named session, keeping one RssiSmoother per
 * address. addCount and mergeFrom both lock the entries map, and getEntries hands out that live
 * map.
 */
package app.beacon.core;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SessionStats {
    public String name;
    public String id;
    public Date date;
    public Map<String, RssiSmoother> entries = new HashMap<String, RssiSmoother>();

    public SessionStats(String name, String id, Date date) {
        this.name = name;
        this.id = id;
        this.date = date;
    }

    public Map<String, RssiSmoother> getEntries() {
        return entries;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Creates the smoother on the first reading for an address, then feeds it the reading. The
     * whole step holds the entries lock.
     */
    public void addCount(String macAddress, int rssi) {
        synchronized (entries) {
            RssiSmoother smoother = entries.get(macAddress);

            if (null == smoother) {
                smoother = new RssiSmoother();
                entries.put(macAddress, smoother);
            }

            smoother.updateRssi(macAddress, rssi);
        }
    }

    /**
     * Copies the other session's smoothers under its lock, then inserts them under this one's, so
     * the two locks are never held together. An address found in both sessions takes the copied
     * smoother, replacing this session's rather than combining them.
     */
    public void mergeFrom(SessionStats statsToMerge) {
        if (null == statsToMerge)
            return;

        Map<String, RssiSmoother> copies = new HashMap<String, RssiSmoother>();
        synchronized (statsToMerge.getEntries()) {
            for (Map.Entry<String, RssiSmoother> entry : statsToMerge.getEntries().entrySet()) {
                copies.put(entry.getKey(), new RssiSmoother(entry.getValue()));
            }
        }

        synchronized (entries) {
            entries.putAll(copies);
        }
    }
}
