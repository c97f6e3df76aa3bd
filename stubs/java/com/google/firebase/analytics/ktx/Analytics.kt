// Stand-in for firebase-analytics-ktx (com.google.firebase:firebase-analytics-ktx), which is not
// served: only the logEvent builder the app calls. The parameters are put in a Bundle and logged
// through the served FirebaseAnalytics.logEvent(String, Bundle).
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    val builder = ParametersBuilder()
    builder.block()
    logEvent(name, builder.bundle)
}
