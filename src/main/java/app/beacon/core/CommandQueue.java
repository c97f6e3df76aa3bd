package app.beacon.core;

public class CommandQueue {
}
