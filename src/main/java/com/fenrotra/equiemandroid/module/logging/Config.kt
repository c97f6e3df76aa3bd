/*
 * Supplies the ShipBook app id and key, and the default minimum level for the ShipBook tree.
 */
package com.fenrotra.equiemandroid.module.logging

import android.util.Log

object Config {
    val shipBookApiId: String get() = "YOUR_SHIPBOOK_APP_ID"
    val shipBookAppKey: String get() = "YOUR_SHIPBOOK_APP_KEY"
    val logLevel: Int get() = Log.ERROR
}
