package app.beacon.core;

public class DeviceIdProvider {
}
