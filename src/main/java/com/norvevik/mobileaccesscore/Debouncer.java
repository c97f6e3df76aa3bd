/*
 * Delays an action on the main thread and replaces any run still waiting, so only the last
 * scheduled value is acted on.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

/**
 * Runs an action once, a fixed delay after the last time it was scheduled.
 */
class Debouncer<T> {
  private final Consumer<T> action;
  private final long delayMs;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Runnable pending;

  Debouncer(Consumer<T> action, long delayMs) {
    this.action = action;
    this.delayMs = delayMs;
  }

  synchronized void schedule(final T value) {
    if (pending != null) {
      // Dropping the earlier run restarts the delay: with 300 ms, schedule(a) and then schedule(b)
      // 100 ms later runs only b, 300 ms after the second call.
      handler.removeCallbacks(pending);
    }
    pending = () -> action.accept(value);
    handler.postDelayed(pending, delayMs);
  }

  synchronized void cancel() {
    if (pending != null) {
      handler.removeCallbacks(pending);
      pending = null;
    }
  }
}
