/*
 * Plain API model of an app, its id and name, filled by Gson from the account reply.
 */
package com.valtenor.sdk;

public class BCApp {

    public String appID;
    public String name;
}
