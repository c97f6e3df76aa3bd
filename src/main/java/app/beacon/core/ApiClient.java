package app.beacon.core;

public class ApiClient {
}
