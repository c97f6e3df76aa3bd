/*
 * Works out from activity resume and pause events whether the app as a whole is in the foreground
 * or background, and tells the affected BaseActivity. A resume records the current activity and
 * switches to foreground at once. A pause clears it and checks again after a delay. If the next
 * activity resumes within that window, as when moving between screens, the check finds a current
 * activity and nothing changes. Weak references keep the tracked activities from being held in
 * memory.
 */
package com.fenrotra.equiemandroid

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.fenrotra.equiemandroid.module.presentation.BaseActivity
import com.fenrotra.equiemandroid.module.utils.delay
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class ActivityStateCallbacks : Application.ActivityLifecycleCallbacks {
    // reference to current activity only during resume and pause life-cycle period
    private var currentActivityReference: WeakReference<Activity>? = null

    // reference to the activity that paused most recently, used when entering the background
    private var lastPausedActivityReference: WeakReference<Activity>? = null

    /**
     * Starts true, so the first resume after launch counts as entering the foreground.
     */
    private val applicationBackgrounded = AtomicBoolean(true)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        // no-op
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityReference = WeakReference(activity)
        determineForegroundStatus()
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivityReference = null
        lastPausedActivityReference = WeakReference(activity)
        determineBackgroundStatus()
    }

    override fun onActivityStopped(activity: Activity) {
        // no-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no-op
    }

    private fun determineForegroundStatus() {
        if (applicationBackgrounded.get()) {
            onEnterForeground()
            // The flag flips after the callback, so the resumed activity set just before is the
            // one notified.
            applicationBackgrounded.set(false)
        }
    }

    private fun determineBackgroundStatus() {
        // For example, if a pause is followed by a resume 200 ms later, currentActivityReference
        // is set again before the 750 ms check runs, and no background event fires.
        delay({
            if (!applicationBackgrounded.get()) {
                if (currentActivityReference == null) {
                    applicationBackgrounded.set(true)
                    onEnterBackground()
                }
            }
        }, INTERVAL_BACKGROUND_STATE_CHANGE)
    }

    /**
     * The safe cast means only BaseActivity subclasses are notified; other activities are skipped.
     */
    private fun onEnterBackground() {
        (lastPausedActivityReference?.get() as? BaseActivity)?.onEnterBackground()
    }

    private fun onEnterForeground() {
        (currentActivityReference?.get() as? BaseActivity)?.onEnterForeground()
    }

    companion object {
        const val INTERVAL_BACKGROUND_STATE_CHANGE = 750L
    }
}
