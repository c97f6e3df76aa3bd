/*
 * Holds the site and the date stored in fireInSite and fireAfter, both public fields read through
 * getters.
 */
package com.valtenor.sdk;

import java.util.Date;

public class BCLocalNotification {

    public BCSite fireInSite;
    public Date fireAfter;

    public BCSite getFireInSite() { return fireInSite; }
    public Date getFireAfter() { return fireAfter; }
}
