package com.valtenor.sdk;

public class BCTargetSpeed {
}
