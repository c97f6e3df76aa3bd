package app.beacon.core;

public interface LocationDataCallback {
}
