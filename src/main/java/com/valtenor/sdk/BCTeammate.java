package com.valtenor.sdk;

public class BCTeammate {
}
