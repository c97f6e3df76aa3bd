/*
 * Checks Play for an update when constructed and, based on update priority and how many days the
 * installed version is stale, launches a flexible or immediate update flow from the held activity.
 * It registers itself for install-state callbacks so that a finished flexible download is reported
 * through the optional InAppUpdateListener. The owner must forward onResume, onActivityResult and
 * onDestroy. currentType records the last flow started, so onResume can either report a downloaded
 * flexible update or relaunch an immediate one.
 */
package com.fenrotra.equiemandroid.module.inAppUpdate.internal

import android.app.Activity
import com.fenrotra.equiemandroid.module.inAppUpdate.InAppUpdate
import com.fenrotra.equiemandroid.module.inAppUpdate.InAppUpdateListener
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import timber.log.Timber

class InAppUpdateImpl(activity: Activity, private val appUpdateManager: AppUpdateManager) : InAppUpdate, InstallStateUpdatedListener {
    private var parentActivity: Activity = activity
    /**
     * This is null until registerListener is called and again after onDestroy, and while it is
     * null download-complete notices are dropped.
     */
    private var listener: InAppUpdateListener? = null
    /**
     * It stays FLEXIBLE when no flow has started, so onResume then only looks for a downloaded
     * update.
     */
    private var currentType: Int = AppUpdateType.FLEXIBLE

    init {
        // The check is asynchronous and only success is handled, so a failed query starts nothing.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (Timber.treeCount != 0) {
                    Timber.tag(TAG).v("Update available with priorty ${info.updatePriority()}")
                }

                // Higher priorities switch to an immediate update after fewer stale days
                when (info.updatePriority()) {
                    // Priority 1 starts a flexible flow at once, without checking staleness or
                    // isUpdateTypeAllowed.
                    1 -> {
                        startUpdate(info, AppUpdateType.FLEXIBLE)
                    }
                    2 -> {
                        // For example, with 10 stale days, 10 is below 11 but at least 9, so a
                        // flexible flow starts if allowed.
                        handleUpdatePriority(info,
                                flexibleStalenessDays = 9,
                                immediateStalenessDays = 11)
                    }
                    3 -> {
                        handleUpdatePriority(info,
                                flexibleStalenessDays = 5,
                                immediateStalenessDays = 7)
                    }
                    4 -> {
                        handleUpdatePriority(info,
                                flexibleStalenessDays = 3,
                                immediateStalenessDays = 5)
                    }
                    // Priority 5 skips staleness entirely, and priority 0 or any other unmatched
                    // value starts nothing.
                    5 -> {
                        if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            startUpdate(info, AppUpdateType.IMMEDIATE)
                        }
                    }
                }
            }
        }

        // Registering during construction lets onStateUpdate hear when a flexible download started
        // by the check above completes.
        appUpdateManager.registerListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        // Only DOWNLOADED is acted on, and every other install status is ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            if (Timber.treeCount != 0) {
                Timber.tag(TAG).d("Downloaded latest available version")
            }
            flexibleUpdateDownloadCompleted()
        }
    }

    override fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        // A non-OK result for this request code is only logged, and nothing is retried here.
        if (requestCode == START_UPDATE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            if (Timber.treeCount != 0) {
                Timber.tag(TAG).e("Update flow failed! Result code: $resultCode")
            }
        }
    }

    override fun onDestroy() {
        if (Timber.treeCount != 0) {
            Timber.tag(TAG).v("Un-register In-App Update listener")
        }
        listener = null
        // Unregistering stops install-state callbacks from reaching this object and its held
        // activity.
        appUpdateManager.unregisterListener(this)
    }

    override fun onResume() {
        if (Timber.treeCount != 0) {
            Timber.tag(TAG).v("Resume In-App Update")
        }
        // This rechecks on every resume, since a download may have finished or an immediate flow
        // been left while the activity was away.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            when (currentType) {
                AppUpdateType.FLEXIBLE -> {
                    if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        flexibleUpdateDownloadCompleted()
                    }
                }
                AppUpdateType.IMMEDIATE -> {
                    // An immediate update still in progress is relaunched so the user returns to
                    // the update flow.
                    if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        startUpdate(info, AppUpdateType.IMMEDIATE)
                    }
                }
            }
        }
    }

    override fun registerListener(listener: InAppUpdateListener) {
        this.listener = listener
    }

    private fun flexibleUpdateDownloadCompleted() {
        if (Timber.treeCount != 0) {
            Timber.tag(TAG).v("Download completed show notification of In-App Update available")
        }
        listener?.onIncompleteAppUpdate()
    }

    private fun handleUpdatePriority(
            info: AppUpdateInfo,
            flexibleStalenessDays: Int,
            immediateStalenessDays: Int) {
        // When the staleness is null, neither flow starts.
        info.clientVersionStalenessDays()?.let { days ->
            when {
                // Immediate is tested first so the higher threshold wins, and if immediate is not
                // allowed a flexible flow may still start.
                days >= immediateStalenessDays && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                    startUpdate(info, AppUpdateType.IMMEDIATE)
                }
                days >= flexibleStalenessDays && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                    startUpdate(info, AppUpdateType.FLEXIBLE)
                }
            }
        }
    }

    private fun startUpdate(info: AppUpdateInfo, type: Int) {
        if (Timber.treeCount != 0) {
            Timber.tag(TAG).v("Start In-App Update flow for $type with priority ${info.updatePriority()}")
        }
        appUpdateManager.startUpdateFlowForResult(info, type, parentActivity, START_UPDATE_REQUEST_CODE)
        // This is recorded only after launching, so onResume checks for the kind of flow last
        // started.
        currentType = type
    }

    companion object {
        /**
         * onActivityResult matches this code to pick out this flow's result.
         */
        private const val START_UPDATE_REQUEST_CODE = 500
    }
}
