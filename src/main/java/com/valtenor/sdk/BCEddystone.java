package com.valtenor.sdk;

public class BCEddystone {
}
