/*
 * Collects string writes in memory and writes them to SharedPreferences as one batch; put and
 * commit share the object lock, so no put can land between writing the batch and clearing it.
 */
package com.selbevia.origo.api.sds;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values put here are held until a {@link StorageRunnable} commits them to the preferences.
 */
public final class OrigoSecuredDataStorage {

    private final SharedPreferences preferences;
    /**
     * Insertion-ordered; a repeated key keeps only its last value.
     */
    private final Map<String, String> pending = new LinkedHashMap<>();

    public OrigoSecuredDataStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final synchronized void put(String key, String value) {
        this.pending.put(key, value);
    }

    private synchronized void commit() {
        SharedPreferences.Editor editor = this.preferences.edit();
        for (Map.Entry<String, String> entry : this.pending.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        this.pending.clear();
    }

    /**
     * Static package entry that runs the private commit.
     */
    static void access$13900(OrigoSecuredDataStorage storage) {
        storage.commit();
    }
}
