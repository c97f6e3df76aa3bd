package com.valtenor.sdk;

public class BCAppInternal {
}
