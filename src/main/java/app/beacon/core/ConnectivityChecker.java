package app.beacon.core;

public class ConnectivityChecker {
}
