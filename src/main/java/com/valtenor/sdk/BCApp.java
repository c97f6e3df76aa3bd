package com.valtenor.sdk;

public class BCApp {
}
