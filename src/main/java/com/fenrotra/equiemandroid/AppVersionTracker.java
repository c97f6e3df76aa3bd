package com.fenrotra.equiemandroid;

import com.fenrotra.equiemandroid.module.storage.Storage;

/**
 * Keeps the app's version history in storage: the version seen on the last launch and the one
 * before it. track() is called once per process start; until then previousVersion is null and
 * isFirstLaunchForVersion is false.
 */
public class AppVersionTracker {
    static final String KEY_LAST_VERSION = "com.fenrotra.app.version.last";
    static final String KEY_PREVIOUS_VERSION = "com.fenrotra.app.version.previous";

    private final Storage storage;
    private final String currentVersion;
    private String previousVersion;
    private boolean firstLaunchForVersion;

    public AppVersionTracker(Storage storage, String currentVersion) {
        this.storage = storage;
        this.currentVersion = currentVersion;
    }

    /**
     * A version that differs from the stored one is a first launch: the stored one becomes the
     * previous version. A fresh install has no stored version, so its previous version is null.
     */
    public void track() {
        String lastVersion = storage.retrieveString(KEY_LAST_VERSION);
        if (currentVersion.equals(lastVersion)) {
            previousVersion = storage.retrieveString(KEY_PREVIOUS_VERSION);
            firstLaunchForVersion = false;
        } else {
            previousVersion = lastVersion;
            firstLaunchForVersion = true;
            storage.store(KEY_PREVIOUS_VERSION, lastVersion, false);
            storage.store(KEY_LAST_VERSION, currentVersion, false);
        }
    }

    public String getPreviousVersion() {
        return previousVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public boolean isFirstLaunchForVersion() {
        return firstLaunchForVersion;
    }
}
