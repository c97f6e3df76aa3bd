/*
 * Declares a preferences type that has no fields or methods of its own.
 */
package com.valtenor.sdk;

public class BCSharedPreferencesManager {
}
