package com.valtenor.sdk;

public class SecurityUtils {
}
