package com.valtenor.sdk;

public class ValteNorSDKService {
}
