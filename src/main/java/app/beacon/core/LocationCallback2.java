package app.beacon.core;

public interface LocationCallback2 {
}
