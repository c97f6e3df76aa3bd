package com.valtenor.sdk;

/**
 * Connects, logs in and sends the power opcode with 0 (off) to a beacon with a button, which can
 * power it on again; finishes when the write is acknowledged.
 */
public class BCBeaconShutdownCommand extends BCBeaconCommand {

    public BCBeaconShutdownCommand(BCBeaconInternal beacon, String peripheralIdentifier) {
        super(beacon, peripheralIdentifier);
    }

    @Override
    public void prepareForConnection() {
        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION);
        connect();
        setBeaconCommandResultCallback(connectedCallback);
    }

    public ResultCallback connectedCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTED);
            login(loggedInCallback);
        }
    };

    public ResultCallback loggedInCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_WRITE_CONTROL_DATA);
            setBeaconCommandResultCallback(writtenCallback);
            writeOpcode(BCBeaconOpcode.BC_BEACON_OPCODE_POWER_ON, new byte[]{0});
        }
    };

    public ResultCallback writtenCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            finish();
        }
    };
}
