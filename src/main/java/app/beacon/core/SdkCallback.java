package app.beacon.core;

/**
 * Foreground/background changes of the host app, as ValteNorSDKService sees them.
 */
public interface SdkCallback {
    void onEnterForeground();

    void onEnterBackground();
}
