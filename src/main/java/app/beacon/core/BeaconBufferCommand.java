package app.beacon.core;

public class BeaconBufferCommand {
}
