/*
 * Empty model for beacon insights, handed to onDidLoadBeaconInsights.
 */
package com.valtenor.sdk;

public class BCBeaconInsights {
}
