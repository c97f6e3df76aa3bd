package com.norvevik.mobileaccesscore;

/**
 * The NFC state of the device: an error when NFC can't be used.
 */
public class OpenpathNfcStatus extends OpenpathResponse {
  OpenpathNfcStatus(OpenpathError error) {
    super(error);
  }
}
