package com.valtenor.sdk;

public class BCNetworkAccessOwnerShip {
}
