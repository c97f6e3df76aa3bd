/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.fenrotra.equiemandroid;

public final class BuildConfig {
  public static final String BUILD_TYPE = "debug";
}
