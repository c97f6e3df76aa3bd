/*
 * Runs network work for the mobile access core on background threads. start creates a handler
 * thread that postLocation posts onto, and close clears the handler and quits the thread;
 * postLocation does nothing while no handler exists. ozoneUnlock builds the request URL and body,
 * runs the POST on a single-use background executor, and blocks the caller until it returns, then
 * logs the response.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

class TitaniumNetworkService implements NetworkService {
  @Override
  public void ozoneUnlock(String apiUrl, int defaultTimeout, ArrayList<Double> timeouts, String bearerToken) {

    // Stays null when any step throws or the task itself returns null; in every case the value is
    // only logged.
    OzoneResponse ozoneResponse = null;

    try {
      OzoneApiClient api = new OzoneApiClient();

      String url = api.buildUrl(apiUrl, defaultTimeout);

      JSONObject body = api.buildBody(timeouts);

      ExecutorService executor = Executors.newSingleThreadExecutor(new PriorityThreadFactory("ozone_api"));

      OzoneResponse response;
      try {
        // get blocks until the request finishes, so ozoneUnlock holds its caller's thread for the
        // whole request.
        response = executor.submit(api.createTask(url, body, bearerToken)).get();
      } finally {
        // Shutting down lets the executor's one thread end once the task has returned.
        executor.shutdown();
      }

      ozoneResponse = response;
    } catch (Exception e) {
      OpenpathLogging.e("got error ozoneUnlockApi", e);
    }

    OpenpathLogging.d("response = " + ozoneResponse);

  }

  private class PriorityThreadFactory implements ThreadFactory {

    private final String threadName;

    public PriorityThreadFactory(String threadName){
      this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable r) {
      // Priority is lowered inside the new thread itself, because Process.setThreadPriority
      // applies to the thread that calls it.
      Thread thread = new Thread(() -> {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        r.run();
      }, threadName);
      return thread;
    }
  }


  // Posts the location for an Allegion unlock; without the Allegion cloud (FeatureFlag.ALLEGION is
  // off) it is only logged on the service thread.
  @Override
  public void postLocation(String environment, int cameraId, String location, String certificatePem) {
    synchronized (lock) {
      // Before start or after close the handler is null, and the location is dropped without being
      // logged.
      if (this.handler != null) {
        this.handler.post(() -> OpenpathLogging.d(name + " location for " + environment + " camera " + cameraId + ": " + location));
      }
    }
  }

  @Override
  public void close() {
    boolean b = false;
    synchronized (lock) {
      if(this.handler != null) {
        this.handler.removeCallbacksAndMessages(null);
      }
      if(this.handlerThread != null) {
        // Pending messages were just removed, so quitSafely has nothing left to drain; b only
        // feeds the log line.
        b = this.handlerThread.quitSafely();
        this.handlerThread.interrupt();
      }
      this.handler = null;
      this.handlerThread = null;
    }
    OpenpathLogging.d("TitaniumNetworkService closed "+b);
  }
  
  @Override
  public void start() {

    synchronized (lock) {

      this.handlerThread = new HandlerThread("network_service", Process.THREAD_PRIORITY_BACKGROUND);
      this.handlerThread.start();
      // The handler is bound to this thread's looper, so posted work runs off the caller's thread.
      this.handler = new Handler(this.handlerThread.getLooper());

      OpenpathLogging.d(this.name + " started");
    }
  }

  private final String name = "TitaniumNetworkService";
  private final Object lock = new Object();
  private Handler handler;
  private HandlerThread handlerThread;
}
