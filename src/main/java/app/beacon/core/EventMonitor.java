package app.beacon.core;

public class EventMonitor {
}
