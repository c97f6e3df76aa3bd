// Stand-in for the ASSA ABLOY mobile keys SDK (not served): only the members this project calls, own code.
// A BLE reader as last seen: the times it was heard and the scan response it sent.
package com.assaabloy.mobilekeys.api.ble;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Reader {

    private final List<Long> scanHistory;
    private final byte[] optionalScanResponseData;

    public Reader(Collection<Long> scanHistory, byte[] optionalScanResponseData) {
        this.scanHistory = new ArrayList<>(scanHistory);
        this.optionalScanResponseData = optionalScanResponseData;
    }

    public Collection<Long> scanHistory() {
        return new ArrayList<>(scanHistory);
    }

    public byte[] getOptionalScanResponseData() {
        return optionalScanResponseData;
    }
}
