package com.valtenor.sdk;

public class BCLocalNotification {
}
