package com.norvevik.mobileaccesscore;

/**
 * The result of switching to a user: the user's opal, or the error.
 */
public class OpenpathSwitchUserResponse extends OpenpathResponse {
  public String userOpal;

  OpenpathSwitchUserResponse(OpenpathError error) {
    super(error);
  }

  OpenpathSwitchUserResponse(String userOpal) {
    this.userOpal = userOpal;
  }

  void setUserOpal(String userOpal) {
    this.userOpal = userOpal;
  }
}
