package com.norvevik.mobileaccesscore;

/**
 * The SDK's version string.
 */
public class OpenpathSdkVersion {
  public final String version;

  OpenpathSdkVersion(String version) {
    this.version = version;
  }
}
