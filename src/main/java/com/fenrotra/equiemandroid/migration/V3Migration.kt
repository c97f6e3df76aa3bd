/*
 * Runs the version 3 data migration by wrapping the previous version, current version and
 * first-launch flag from the injected AppVersionTracker in an anonymous VersionMigration, then
 * calling its migrate on the injected Storage straight away.
 */
package com.fenrotra.equiemandroid.migration

import com.fenrotra.equiemandroid.AppVersionTracker
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.storage.Storage
import io.github.g00fy2.versioncompare.Version
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import timber.log.Timber

class V3Migration : KoinComponent {
    /**
     * Resolved lazily through Koin under the "Storage" qualifier, so that binding must be
     * registered before run first reads it.
     */
    private val storage: Storage by inject(named("Storage"))
    private val versionTracker: AppVersionTracker by inject()

    fun run() {
        object : VersionMigration(
            versionTracker.previousVersion,
            versionTracker.currentVersion,
            versionTracker.isFirstLaunchForVersion
        ) {
            override fun migrate(storage: Storage) {
                val TAG = getTAG(this)
                // Writes the version step to the log only when at least one Timber tree is
                // planted.
                if (Timber.treeCount != 0) {
                    Timber.tag(TAG)
                        .i("Migrate from version '${startVersion ?: ""}' to '${endVersion}'. Is first launch for version: ${isFirstLaunchForVersion}")
                }
                handleMigration3()
            }

            private fun handleMigration3() {
                // When no previous version is recorded, the method returns here, before any
                // Version parsing.
                if (startVersion.isNullOrEmpty()) {
                    // skip;
                    return
                }
                // For example, a start version of 3.12.4 gives true, while 3.13.0 gives false.
                val lowerThan3_13 = Version(startVersion).isLowerThan("3.13.0")
                if (lowerThan3_13 && isFirstLaunchForVersion) {
                }
            }
        }.migrate(storage)
    }
}
