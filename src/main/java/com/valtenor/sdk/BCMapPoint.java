package com.valtenor.sdk;

public class BCMapPoint {
}
