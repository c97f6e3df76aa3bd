// Stand-in for the ASSA ABLOY mobile keys SDK (not served): only the members this project calls, own code.
package com.assaabloy.mobilekeys.api.ble;

public interface OpeningTriggerAction {
}
