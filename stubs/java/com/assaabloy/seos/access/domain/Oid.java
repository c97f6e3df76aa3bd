// Stand-in for the ASSA ABLOY Seos SDK (com.assaabloy.seos, not served): only the members this project calls, own code.
package com.assaabloy.seos.access.domain;

public final class Oid {

    private final byte[] data;

    public Oid(byte[] data) {
        this.data = data.clone();
    }

    public String dataAsHex() {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
