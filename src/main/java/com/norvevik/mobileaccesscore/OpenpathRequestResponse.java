/*
 * Immutable record built in a single constructor call. Each argument goes to the field of the same
 * name, so the four ints and five strings must be passed in declaration order.
 */
package com.norvevik.mobileaccesscore;

/**
 * The result of an unlock, revert or lockdown request, with the texts to show for a failure.
 */
public class OpenpathRequestResponse {
  public final int requestId;
  public final int status;
  public final int code;
  public final int priority;
  public final String requestType;
  public final String message;
  public final String userMessage;
  public final String troubleshootingSteps;
  public final String troubleshootingTitle;

  OpenpathRequestResponse(int requestId, int status, int code, int priority, String requestType,
      String message, String userMessage, String troubleshootingSteps, String troubleshootingTitle) {
    this.requestId = requestId;
    this.status = status;
    this.code = code;
    this.priority = priority;
    this.requestType = requestType;
    this.message = message;
    this.userMessage = userMessage;
    this.troubleshootingSteps = troubleshootingSteps;
    this.troubleshootingTitle = troubleshootingTitle;
  }
}
