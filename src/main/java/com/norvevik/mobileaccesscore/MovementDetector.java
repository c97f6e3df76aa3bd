/*
 * Watches the linear acceleration sensor to tell a listener when the device starts and stops
 * moving. start creates a background handler thread for a five-minute stop timer, then begins
 * detection. The sensor is sampled every 100 ms through MovementSensorListener, and a separate
 * failsafe thread wakes once a minute. The sensor listener marks motion and rearms the timer; the
 * timer reports a stop only once real movement has been seen; the failsafe forces a detected
 * movement after 30 seconds without sensor data. The lock guards changes to inMotion, which these
 * three threads share.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

class MovementDetector {
    private SensorManager sensorManager;
  private Sensor sensor;

  private HandlerThread handlerThread;
  private Handler handler;

  final Object lock = new Object();
  private boolean detecting = false;
  private boolean failsafeRunning = false;


  MovementDetector(Context context, MovementDetector.MovementListener listener) {
    this.listener = listener;
      this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    if(this.sensorManager != null) {
      // Without this sensor, sensor stays null and startDetecting only sets inMotion, with no
      // listener, timer or failsafe.
      this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
    }
      this.motionTracker = MotionTracker.getInstance();
  }

  void start(){
    this.handlerThread = new HandlerThread("movement", Process.THREAD_PRIORITY_BACKGROUND);
    this.handlerThread.start();
    this.handler = new Handler(this.handlerThread.getLooper());
    // The handler must exist before startDetecting, because resetStopTimer posts to it.
    this.startDetecting();
  }

  void stopDetecting() {
      synchronized (this.lock) {
    if (this.detecting) {
      OpenpathLogging.d("stop detecting movement");
        this.motionTracker.onStop();
        // inMotion is cleared here without calling the listener, so a stop made through this
        // method is silent.
        this.sensorManager.unregisterListener(this.sensorListener);
        this.stopFailsafe();
        this.handler.removeCallbacks(this.stopRunnable);
        this.inMotion = false;
        this.detecting = false;
    }
      }
  }

  void startDetecting() {
    // Stopping first gives a restart a clean state, so this method can be called while detection
    // is already running.
    this.stopDetecting();

      synchronized (this.lock) {
    if (!this.detecting) {
      OpenpathLogging.d("start detecting movement");
      if (this.sensor != null) {
          this.motionTracker.onStart();
          this.sensorManager.registerListener(this.sensorListener, this.sensor, 100000);
          this.startFailsafe();
          this.resetStopTimer();
        this.detecting = true;
      } else {
        OpenpathLogging.d("movement detection not supported");
      }
        // inMotion starts as true even without a sensor. As a result the first sensor movement
        // does not call onMovementDetected, and only a later stop through the timer changes the
        // state.
        this.inMotion = true;
    }
      }
  }

  void onMovementDetected() {
      this.stopDetecting();
        // After this the handler thread has quit, so start must run again to create a new thread
        // before the stop timer can be used.
        if(this.handler != null) {
          this.handler.removeCallbacksAndMessages(null);
          this.handlerThread.quit();
        }
    }

  final void resetStopTimer() {
    // Removing first keeps at most one pending stop check, due 300000 ms after the latest call.
    this.handler.removeCallbacks(this.stopRunnable);
    this.handler.postDelayed(this.stopRunnable, 300000L);
  }

  boolean onMovementStopped() {
        return inMotion;
    }

  interface MovementListener {

    void onMovementDetected();

    void onMovementStopped();

  }

  private void startFailsafe() {
    this.stopFailsafe();
    OpenpathLogging.v("movement failsafe thread started");
    this.failsafeRunning = true;
    // Any earlier failsafe thread has just been interrupted, and a fresh thread runs the loop.
    this.failsafeThread = new Thread(this.failsafeRunnable);
    this.failsafeThread.start();
  }

  private void stopFailsafe() {
    if (this.failsafeRunning) {
      OpenpathLogging.v("movement failsafe thread stopped");
      this.failsafeRunning = false;
      // The interrupt wakes the thread from its sleep. Because the flag is already false, the
      // catch in the loop does not restart it and the loop ends.
      this.failsafeThread.interrupt();
    }
  }

  private Thread failsafeThread;

  /**
   * Set when the sensor listener sees movement above its threshold; nothing in this class clears
   * it, so after the first movement the stop timer can report stops.
   */
  boolean movementSeen = false;

  volatile boolean inMotion = false;
  /**
   * Wall-clock milliseconds of the last sensor event, written on the sensor thread and read by the
   * failsafe. It is 0 until the first event arrives.
   */
  volatile long lastSensorTime = 0;

  MotionTracker motionTracker;

  MovementDetector.MovementListener listener;
    private Runnable stopRunnable = () -> {
        boolean stopped = false;
        synchronized (lock) {
            // Both checks run under the lock, so a stop is reported only for a device that is
            // marked moving and has shown real movement; the listener itself is called outside the
            // lock.
            if (inMotion && movementSeen) {
                inMotion = false;
                stopped = true;
            }
        }
        if (stopped) {
            OpenpathLogging.d("movement stopped");
            listener.onMovementStopped();
        }
    };

    private SensorEventListener sensorListener = new MovementSensorListener(this);

    private Runnable failsafeRunnable = () -> {
        // Example: if the last sensor event was 45 s before a wake, 45000 > 30000 holds, so the
        // stop timer is rearmed and, if inMotion was false, it is set and a forced movement is
        // reported.
        while(failsafeRunning && !Thread.interrupted()) {
            try {
                Thread.sleep(60000);
                motionTracker.onTick();
                if (System.currentTimeMillis() - lastSensorTime > 30000) {
                    resetStopTimer();
                    boolean forced = false;
                    synchronized (lock) {
                        if (!inMotion) {
                            inMotion = true;
                            forced = true;
                        }
                    }
                    if (forced) {
                        OpenpathLogging.d("haven't seen any sensor data in a while, forcing detected movement");
                        listener.onMovementDetected();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt while the flag is still true starts a new failsafe thread. Starting
                // it interrupts this thread again, so the next loop check sees the interrupt
                // status and this thread exits.
                if(failsafeRunning) {
                    startFailsafe();
                }
            }
        }
    };

}
