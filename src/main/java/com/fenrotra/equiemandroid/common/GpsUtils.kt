/*
 * Reports through a callback whether location can be used. It first asks LocationManager whether
 * the GPS provider is on, and otherwise runs a Play services settings check whose request is built
 * once in the constructor. The callback gets true with no exception when either check passes,
 * false with a ResolvableApiException when the user can fix the settings, or false with null when
 * the settings cannot be changed.
 */
package com.fenrotra.equiemandroid.common

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import timber.log.Timber

/**
 * Checks whether the Gps feature is turned on and, if not, reports through the callback
 * whether it can be turned on by resolving the returned exception.
 */
class GpsUtils(private val context: Context) {

    private val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val locationRequest = LocationRequest.create()
    private val settingsClient = LocationServices.getSettingsClient(context)
    private val locationSettingsRequest: LocationSettingsRequest

    init {
        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        // The ten-second interval and two-second fastest interval only shape the settings check;
        // no location updates are requested here.
        locationRequest.interval = 10000L
        locationRequest.fastestInterval = 2000L
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        locationSettingsRequest = builder.build()
    }

    @Suppress("MagicNumber")
    fun turnGpsOn(callback: (Pair<Boolean, ResolvableApiException?>) -> Unit) {

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            callback.invoke(Pair(true, null))
        } else {

            settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(context as Activity) {
                    callback(Pair(true, null))
                }
                .addOnFailureListener(context) { e ->
                    when ((e as ApiException).statusCode) {

                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                            callback.invoke(Pair(false, e as ResolvableApiException))
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            callback.invoke(Pair(false, null))
                            val tag = this.TAG
                            // The warning is logged only when a Timber tree is planted.
                            if (Timber.treeCount != 0) {
                                Timber.tag(tag)
                                    .w("Location settings are not satisfied. However, we have no way to fix the settings.")
                            }
                        }
                    }
                }
        }
    }
}
