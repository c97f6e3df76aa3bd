package com.valtenor.sdk;

public class BCPerson {
}
