package com.valtenor.sdk;

public class BCTeam {
}
