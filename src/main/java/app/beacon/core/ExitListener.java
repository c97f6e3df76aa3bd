package app.beacon.core;

public interface ExitListener {
}
