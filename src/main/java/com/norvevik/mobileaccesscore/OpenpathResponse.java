package com.norvevik.mobileaccesscore;

/**
 * A response to the app: empty on success, or holding the error.
 */
public class OpenpathResponse {
  public OpenpathError error;

  OpenpathResponse() {
  }

  OpenpathResponse(OpenpathError error) {
    this.error = error;
  }

  public boolean hasError() {
    return this.error != null;
  }

  public OpenpathError getError() {
    return this.error;
  }
}
