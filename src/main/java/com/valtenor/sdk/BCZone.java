package com.valtenor.sdk;

public class BCZone {
}
