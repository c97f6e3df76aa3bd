package com.valtenor.sdk;

public class BCBeaconShutdownCommand {
}
