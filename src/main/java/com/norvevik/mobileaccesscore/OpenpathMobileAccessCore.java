package com.norvevik.mobileaccesscore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * The SDK's entry point for the app: starts and binds OpenpathForegroundService, hands it the
 * app's event handler and forwards the app's calls to it.
 */
public class OpenpathMobileAccessCore {

  /** Everything the SDK tells the app. */
  public interface OpenpathEventHandler {
    void onInit();
    void onProvisionResponse(OpenpathProvisionResponse response);
    void onSwitchUserResponse(OpenpathSwitchUserResponse response);
    void onSyncUserResponse(OpenpathSyncUserResponse response);
    void onUnprovisionResponse(OpenpathUnprovisionResponse response);
    void onFeedbackResponse(OpenpathResponse response);
    void onItemsSet(ArrayList<OpenpathItem> items, ArrayList<OpenpathOrderingItem> orderingItems);
    void onItemsUpdated(ArrayList<OpenpathItem> items);
    void onLockdownPlansSet(ArrayList<OpenpathLockdownPlan> lockdownPlans);
    void onUserSettingsSet(OpenpathUserSettings userSettings);
    void onUnlockResponse(OpenpathRequestResponse response);
    void onOverrideResponse(OpenpathRequestResponse response);
    void onRevertResponse(OpenpathRequestResponse response);
    void onTriggerLockdownPlanResponse(OpenpathRequestResponse response);
    void onRevertLockdownPlanResponse(OpenpathRequestResponse response);
    void onBatteryOptimizationStatusChanged(boolean batteryOptimizationDisabled);
    void onBluetoothStatusChanged(boolean bluetoothOn, boolean bluetoothRestarting);
    void onBluetoothError(int errorCode, String errorMessage);
    void onInternetStatusChanged(boolean internetConnected);
    void onLocationStatusChanged(OpenpathLocationStatus locationStatus);
    void onNotificationClicked(String itemType, int itemId);
    void onEvent(JSONObject message);
  }

  private static OpenpathMobileAccessCore instance;

  private Context context;
  private OpenpathEventHandler eventHandler;
  private OpenpathForegroundService service;
  private boolean bound;
  /** Asked for while the service was not bound: the application name and setup token. */
  private String[] pendingProvision;

  private final ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      service = ((OpenpathForegroundService.LocalBinder) binder).getService();
      bound = true;
      service.setEventHandler(eventHandler);
      service.onActivityResumed();
      if (eventHandler != null) {
        eventHandler.onInit();
      }
      if (pendingProvision != null) {
        service.saveAppName(pendingProvision[0], pendingProvision[1]);
        pendingProvision = null;
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      bound = false;
      service = null;
    }
  };

  public static synchronized OpenpathMobileAccessCore getInstance() {
    if (instance == null) {
      instance = new OpenpathMobileAccessCore();
    }
    return instance;
  }

  public void init(Context context, OpenpathEventHandler eventHandler) {
    this.context = context.getApplicationContext();
    this.eventHandler = eventHandler;
    if (service != null) {
      service.setEventHandler(eventHandler);
      eventHandler.onInit();
      return;
    }
    // a binding under way tells the handler set here once it is bound
    if (!bound) bind();
  }

  /** Starts and binds the service; once bound it is told of the app (onInit). */
  private void bind() {
    Intent intent = new Intent(this.context, OpenpathForegroundService.class);
    this.context.startService(intent);
    bound = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  /**
   * While the service is not bound (not yet, or no more after destroy()), the request waits for
   * it and the service is bound again.
   */
  public void provision(String applicationName, String setupMobileToken) {
    if (service != null) {
      service.saveAppName(applicationName, setupMobileToken);
      return;
    }
    pendingProvision = new String[] {applicationName, setupMobileToken};
    if (!bound && context != null) bind();
  }

  /** After destroy() this binds the service again, whose onInit starts the app's sync anew. */
  public void syncUser() {
    if (service != null) service.postDelayedRefresh();
    else if (!bound && context != null) bind();
  }

  public void switchUser(String userOpal) {
    if (service != null) service.switchUser(userOpal);
  }

  public void unprovision(String userOpal) {
    if (service != null) service.unprovision(userOpal, LogoutReason.USER_INITIATED_LOGOUT.code());
  }

  public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    if (service != null) service.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public String getUserOpal() {
    return service != null ? service.userOpal : null;
  }

  public ArrayList<OpenpathAuthorizationStatus> getAuthorizationStatuses() {
    return service != null ? service.getAuthorizationStatuses() : new ArrayList<>();
  }

  public void destroy() {
    if (bound && context != null) {
      if (service != null) service.setEventHandler(null);
      context.unbindService(connection);
      bound = false;
    }
    service = null;
  }
}
