package com.valtenor.sdk;

public class BCAccountManager {
}
