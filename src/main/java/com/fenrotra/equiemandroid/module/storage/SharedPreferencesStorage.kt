/*
 * Implements Storage over one SharedPreferences instance. The public constructor opens the private
 * file PREFERENCES_NAME, and subclasses pass their own instance through the protected constructor.
 * Each write opens a new editor and saves it with apply when async is true, or commit when it is
 * false.
 */
package com.fenrotra.equiemandroid.module.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Storage in a plain SharedPreferences file.
 */
open class SharedPreferencesStorage protected constructor(
    private val preferences: SharedPreferences
) : Storage {

    constructor(context: Context) : this(
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    )

    override fun store(key: String, value: String?, async: Boolean) =
        preferences.edit().putString(key, value).save(async)

    override fun store(key: String, value: Long, async: Boolean) =
        preferences.edit().putLong(key, value).save(async)

    override fun store(key: String, value: Boolean, async: Boolean) =
        preferences.edit().putBoolean(key, value).save(async)

    override fun retrieveString(key: String): String? = preferences.getString(key, null)

    /**
     * contains is checked first so a missing key gives null instead of the default 0; a stored 0
     * still reads back as 0.
     */
    override fun retrieveLong(key: String): Long? =
        if (preferences.contains(key)) preferences.getLong(key, 0L) else null

    override fun retrieveBoolean(key: String): Boolean? =
        if (preferences.contains(key)) preferences.getBoolean(key, false) else null

    override fun remove(key: String, async: Boolean) = preferences.edit().remove(key).save(async)

    private fun SharedPreferences.Editor.save(async: Boolean) {
        // commit blocks until the write is done and its success result is dropped; apply returns
        // at once.
        if (async) apply() else commit()
    }

    companion object {
        const val PREFERENCES_NAME = "com.fenrotra.storage"
    }
}
