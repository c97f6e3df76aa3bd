// Stand-in for the ASSA ABLOY Seos SDK (com.assaabloy.seos, not served): only the members this project calls, own code.
package com.assaabloy.seos.access.domain;

public final class AuthenticationInfo {

    private final Oid lastAuthenticatedOid;

    public AuthenticationInfo(Oid lastAuthenticatedOid) {
        this.lastAuthenticatedOid = lastAuthenticatedOid;
    }

    public Oid lastAuthenticatedOid() {
        return lastAuthenticatedOid;
    }
}
