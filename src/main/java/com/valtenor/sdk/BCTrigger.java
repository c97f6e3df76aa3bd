package com.valtenor.sdk;

public class BCTrigger {
}
