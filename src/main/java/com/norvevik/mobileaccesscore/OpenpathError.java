package com.norvevik.mobileaccesscore;

/**
 * An SDK error: its code, a message and the exception behind it, if any.
 */
public class OpenpathError {
  public final String code;
  public final String message;
  public final Exception exception;

  OpenpathError(String code, String message, Exception exception) {
    this.code = code;
    this.message = message;
    this.exception = exception;
  }
}
