package com.valtenor.sdk;

public class BCNetworkAccess {
}
