package com.valtenor.sdk;

public class BCPoint {
}
