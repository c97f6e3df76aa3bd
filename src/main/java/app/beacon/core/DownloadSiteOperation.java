package app.beacon.core;

public class DownloadSiteOperation {
}
