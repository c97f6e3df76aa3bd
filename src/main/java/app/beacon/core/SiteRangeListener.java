package app.beacon.core;

public interface SiteRangeListener {
}
