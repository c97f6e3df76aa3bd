/*
 * Declares a map type that has no fields or methods of its own.
 */
package com.valtenor.sdk;

public class BCMap {
}
