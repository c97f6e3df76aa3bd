package app.beacon.core;

public class DateFormatter {
}
