package com.valtenor.sdk;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The outcome of one site sync: the HTTP status, the sites received, the site asked for and whether the
 * result holds the latest sites of the app.
 */
public class BCSiteSyncResult {

    public int httpStatusCode;
    public List<BCSiteInternal> sites = new ArrayList<BCSiteInternal>();
    public String siteID;
    public boolean includeLatestForApp;
    public Date modifiedAfter;

    public int getHttpStatusCode() { return httpStatusCode; }
    public void setHttpStatusCode(int httpStatusCode) { this.httpStatusCode = httpStatusCode; }
    public List<BCSiteInternal> getSites() { return sites; }
    public void setSites(List<BCSiteInternal> sites) { this.sites = sites; }
    public String getSiteID() { return siteID; }
    public void setSiteID(String siteID) { this.siteID = siteID; }
    public boolean isIncludingLatestForApp() { return includeLatestForApp; }
    public void setIsIncludeLatestForApp(boolean includeLatestForApp) { this.includeLatestForApp = includeLatestForApp; }
    public Date getModifiedAfter() { return modifiedAfter; }
    public void setModifiedAfter(Date modifiedAfter) { this.modifiedAfter = modifiedAfter; }
}
