package com.fenrotra.equiemandroid.module.featureflag

/**
 * A switchable feature. Sealed, so a when over its implementations needs no else branch.
 */
sealed interface Feature {
    /**
     * The key the value is stored and fetched under.
     */
    val key: String
    val title: String
    val explanation: String
    /**
     * The value when no provider has the feature.
     */
    val defaultValue: Boolean
    /**
     * Whether changing it needs the app to restart.
     */
    val forceStop: Boolean
    /**
     * Whether changing it clears the user's data.
     */
    val cleanUserData: Boolean
}
