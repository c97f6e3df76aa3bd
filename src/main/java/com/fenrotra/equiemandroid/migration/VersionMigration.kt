package com.fenrotra.equiemandroid.migration

import com.fenrotra.equiemandroid.module.storage.Storage

/**
 * Abstraction for a migration that converts
 * the app to a newer version format from an older one
 * such that it is compatible with the new version.
 */
abstract class VersionMigration(val startVersion: String?, val endVersion: String, val isFirstLaunchForVersion: Boolean) {
    /**
     * The caller supplies storage; startVersion may be null when no earlier version is known.
     */
    abstract fun migrate(storage: Storage)
}
