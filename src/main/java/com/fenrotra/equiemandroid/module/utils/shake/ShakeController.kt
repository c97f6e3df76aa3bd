/*
 * Connects the device's default accelerometer to a ShakeDetector that reports to the given
 * listener. setUp must run first. Then listen registers the detector at UI rate and cleanUp
 * unregisters it. Both do nothing if setUp never ran or found no accelerometer.
 */
package com.fenrotra.equiemandroid.module.utils.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

class ShakeController(
    private val listener: ShakeDetector.OnShakeListener
) {
    private lateinit var sensorManager: SensorManager
    private lateinit var accelerometer: Sensor
    private lateinit var shakeDetector: ShakeDetector

    private val isAccelerometerSupported: Boolean
        get() = this::sensorManager.isInitialized && this::accelerometer.isInitialized

    fun setUp(context: Context) {
        sensorManager =
            context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // If this is null, accelerometer and shakeDetector stay uninitialized, so
        // isAccelerometerSupported stays false.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            shakeDetector = ShakeDetector()
            shakeDetector.setOnShakeListener(listener)
        }
    }

    fun listen() {
        if (isAccelerometerSupported) {
            sensorManager.registerListener(
                shakeDetector, accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    fun cleanUp() {
        if (isAccelerometerSupported) {
            sensorManager.unregisterListener(shakeDetector)
        }
    }
}
