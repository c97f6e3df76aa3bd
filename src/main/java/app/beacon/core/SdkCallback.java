package app.beacon.core;

public interface SdkCallback {
}
