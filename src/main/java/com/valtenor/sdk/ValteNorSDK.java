package com.valtenor.sdk;

public class ValteNorSDK {
}
