package com.valtenor.sdk;

public class BCTriggeredEvent {
}
