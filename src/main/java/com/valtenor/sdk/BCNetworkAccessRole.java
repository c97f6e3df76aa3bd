package com.valtenor.sdk;

public class BCNetworkAccessRole {
}
