/*
 * Turns each linear acceleration event into movement state on its MovementDetector. Every event
 * ticks the motion tracker and stamps lastSensorTime. A magnitude above 1.0 rearms the stop timer,
 * sets movementSeen and, on the change from still to moving, tells the listener.
 */
package com.norvevik.mobileaccesscore;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class MovementSensorListener implements SensorEventListener {
    // SensorEventListener implementation
    @Override
    public void onSensorChanged(SensorEvent event) {
      MovementDetector detector = this.detector;
      detector.motionTracker.onTick();
      detector.lastSensorTime = System.currentTimeMillis();

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Example: values (0.6, 0.8, 0) give a magnitude of 1.0, which is not above the
            // threshold, while (0.6, 0.8, 0.5) give about 1.12 and count as movement.
            float magnitude = (float)Math.sqrt((x*x + y*y + z*z));
            averageMagnitude = (0.9f*averageMagnitude + 0.1f* magnitude);
            if(magnitude > 1.0f){
                detector.resetStopTimer();
                detector.movementSeen = true;
                boolean started;
                synchronized (detector.lock) {
                    // inMotion is read and set under the lock, so only the call that flips it from
                    // false to true notifies the listener; a flip already made by the failsafe is
                    // not reported again here.
                    started = !detector.inMotion;
                    detector.inMotion = true;
                }
                if(started) {
                    OpenpathLogging.d("detected movement");
                    detector.listener.onMovementDetected();
                }
                detector.resetStopTimer();
            }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    MovementSensorListener(MovementDetector detector){
      this.detector = detector;
      this.averageMagnitude = 0;
  }

    private float averageMagnitude;
  final MovementDetector detector;
}
