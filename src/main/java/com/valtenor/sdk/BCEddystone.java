package com.valtenor.sdk;

public class BCEddystone {

    public String uid;
    public String url;
    public String namespaceID;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getURL() { return url; }
    public void setURL(String url) { this.url = url; }

    /** The namespace: the first 10 bytes (20 hex digits) of the UID, unless one was given. */
    public String getNamespaceID() {
        if (namespaceID == null && uid != null && uid.length() >= 20) {
            return uid.substring(0, 20);
        }
        return namespaceID;
    }
}
