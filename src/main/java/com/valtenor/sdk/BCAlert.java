package com.valtenor.sdk;

public class BCAlert {
}
