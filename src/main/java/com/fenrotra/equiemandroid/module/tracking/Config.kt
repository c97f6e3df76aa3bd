package com.fenrotra.equiemandroid.module.tracking

/**
 * Both flags always return true, so every check against them passes.
 */
object Config {

    /**
     * Whether the user should be tracked via Firebase Crashlytics and Analytics.
     *
     * @see FirebaseTracker
     */
    fun isFenrotraTrackingEnabled(): Boolean {
        return true
    }

    /**
     * Whether the user should be tracked via Firebase Crashlytics and Analytics.
     *
     * @see FirebaseTracker
     */
    fun isFirebaseTrackingEnabled(): Boolean {
        return true
    }

}
