package com.valtenor.sdk;

public class BCLocationManager {
}
