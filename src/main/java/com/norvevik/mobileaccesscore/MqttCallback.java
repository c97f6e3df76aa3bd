/*
 * Reacts to MQTT connection changes and messages for the foreground service. On connect it
 * subscribes the user topics, resubmits every cloud request still marked active, and refreshes the
 * remote unlock items; on connection loss it only refreshes those items. Incoming messages are
 * routed by topic. Shadow updates are merged into the slot's entry config, notify messages
 * complete a pending cloud request, and command messages update tokens or configs, scheduling a
 * reload when the update returns true, or post a delayed refresh.
 */
package com.norvevik.mobileaccesscore;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class MqttCallback extends MqttClient.MqttListener {
  @Override
  void onConnectionStateChanged(MqttClient.MqttConnectionState state) {
    if(state.equals(MqttClient.MqttConnectionState.Connected)) {
      OpenpathLogging.d("connected to mqtt");
      this.service.subscribeUserTopics();
      Set<Integer> requestIdSet = this.service.cloudRequests.keySet();
      for(int requestId:requestIdSet) {
        // Requests marked inactive stay in the map but are not sent again.
        OpenpathForegroundService.CloudRequest cloudRequest = (OpenpathForegroundService.CloudRequest) this.service.cloudRequests.get(requestId);
        if(cloudRequest.active){
          this.service.submitCloudRequest(cloudRequest);
        }
      }
      this.service.updateRemoteUnlockItems();
    } else if(state.equals(MqttClient.MqttConnectionState.ConnectionLost)) {
      OpenpathLogging.d("disconnected from mqtt");
      this.service.updateRemoteUnlockItems();
    }
  }

  @Override
  void onMessage(String topic, String message) {
    OpenpathLogging.v("mqtt received message on topic: " + topic);
    // With a userOpal of a:b:c, the notify topic is a/b/c/notify and the command topic is
    // a/b/c/command. The alternate command topic is built from a:b and becomes a/b//command, with
    // a double slash.
    final String notifyTopic = this.service.userOpal.replace(":","/")+"/notify";
    final String commandTopic = this.service.userOpal.replace(':','/') + "/command";
    // userOpal must contain a colon. Otherwise substring(0, -1) throws, and only JSONException is
    // caught.
    int index = this.service.userOpal.lastIndexOf(':');
    String shortOpal = this.service.userOpal.substring(0,index);
    final String altCommandTopic = shortOpal.replace(':','/') + "//command";

    boolean isShadow = false;
    try {
      // A topic counts as a shadow topic if it equals any of the subscribed shadow topics.
      for (String s : this.service.subscribeTopics) {
        if (s.equals(topic)) {
          isShadow = true;
        }
      }

      // The message is parsed before routing, so a message that is not a JSON object is logged as
      // a JSON exception on any topic.
      JSONObject json = new JSONObject(message);

      if (isShadow) {
        OpenpathLogging.v("mqtt received shadow state");
        this.service.awsManager.trackShadowMessage(message.length());
        json = new JSONObject(message);
        this.service

          .storeShadowState(json);

        // For the topic a/b/11_22_33/c the third segment gives 11:22:33; with fewer than three
        // segments the address stays null.
        String[] topicArray = topic.split("/");
        String shadowMac = null;
        if(topicArray.length >= 3) {
          shadowMac = topicArray[2].replace("_", ":");
        }
        // The slot comes back as a string and is parsed to an int. A non-numeric value throws
        // NumberFormatException, which the JSON catch does not handle.
        int gpioSlot = Integer.parseInt(this.service
          .getSlotForThing(shadowMac));

        // The merged result, not the raw shadow, is both posted for the slot and stored as its
        // entry config, so later shadows merge onto it.
        JSONObject fixedConfig = JsonMerger.merge(json,this.service.entryConfigs.get(gpioSlot));
        this.service.postShadow(gpioSlot, fixedConfig);
        this.service.entryConfigs.put(gpioSlot, fixedConfig);

      }
      else if(topic.equals(notifyTopic)) {
        // json.get throws JSONException when the command key is missing, which ends handling
        // through the catch.
        if(json.get("command").equals("notification") || json.get("command").equals("unlock_notification")) {
          OpenpathLogging.v("mqtt received unlock notification " + json.toString());
          this.service.awsManager.trackNotificationMessage(message.length());

          // requestId arrives as a string, is parsed as a long, then narrowed to int to match the
          // map keys, so values outside the int range wrap.
          int requestId = (int)Long.parseLong(json.getJSONObject("data").getString("requestId"));
          int responseCode = json.getJSONObject("data").getInt("responseStatus");

          // Only pending requests are completed. The timeout task is cancelled and the entry
          // removed before onApiResponse, so a late or repeated notification for the same id is
          // ignored.
          if(this.service.cloudRequests.containsKey(requestId)) {
            OpenpathForegroundService.ApiRequest request = (OpenpathForegroundService.ApiRequest) this.service.cloudRequests.get(requestId);
            this.service.mainHandler.removeCallbacks(request.timeoutTask);
            this.service.cloudRequests.remove(requestId);

            this.service.onApiResponse(
                    request,
                    "cloud",
                    responseCode,
                    json.getJSONObject("data").getString("responseMessage")
            );

          }
        }
      }
      else if(topic.equals(commandTopic)) {
        OpenpathLogging.v("received command: " + json.get("command"));
        // Token add and batch reset share one path, and updateAccessTokens receives the raw
        // message rather than the parsed JSON.
        if(json.get("command").equals("add_token") || json.get("command").equals("reset_token_batch")){
          OpenpathLogging.v("mqtt received token");
          this.service.awsManager.trackTokenMessage(message.length());
          if(this.service.updateAccessTokens(message)) {
            this.service.entryQueue.schedule("reloadTokensAndAcuConfigs");
          }
        }
        else if(json.get("command").equals("set_acu_config")){
          OpenpathLogging.v("mqtt received acu config");
          this.service.awsManager.trackConfigMessage(message.length());
          if(this.service.updateAcuConfig(message)) {
            this.service.entryQueue.schedule("reloadTokensAndAcuConfigs");
          }
        }
        else if(json.get("command").equals("sync_mobile")){
          this.service.postDelayedRefresh();
        }
      }
      else if(topic.equals(altCommandTopic)) {
        // The alternate command topic accepts only set_acu_config, handled the same way as on the
        // main command topic.
        if(json.get("command").equals("set_acu_config")){
          OpenpathLogging.v("mqtt received acu config");
          this.service.awsManager.trackConfigMessage(message.length());
          if(this.service.updateAcuConfig(message)) {
            this.service.entryQueue.schedule("reloadTokensAndAcuConfigs");
          }
        }
      }
    }catch (JSONException e) {
      OpenpathLogging.e("json exception",e);
    }
  }

  @Override
  void onFailure(Throwable exception) {
    String msg = exception.getMessage();
    if(msg != null && msg.toLowerCase().contains("incorrect upgrade")) {
    }
  }

  MqttCallback(OpenpathForegroundService service){
    this.service = service;
  }

  final OpenpathForegroundService service;
}
