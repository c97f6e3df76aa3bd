/*
 * Sends one prepared byte buffer to a beacon by chaining callbacks: prepareForConnection connects
 * and routes the result to connectedCallback, which logs in; loggedInCallback writes the buffer to
 * CH_UUID_CONTROL, and writtenCallback finishes on the acknowledgement. The buffer must be set
 * before the login step.
 */
package app.beacon.core;

import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCBeaconInternal;

import java.nio.ByteBuffer;

/**
 * Connects, logs in and writes one buffer to the beacon's control characteristic; finishes when
 * the write is acknowledged.
 */
public class BeaconBufferCommand extends BCBeaconCommand {

    public ByteBuffer buffer;

    public BeaconBufferCommand(BCBeaconInternal beacon, String peripheralIdentifier) {
        super(beacon, peripheralIdentifier);
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Extra attempts CommandQueue grants after failures; each retry runs the whole chain again
     * from prepareForConnection.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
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
            byte[] data = new byte[buffer.remaining()];
            // Copying through a duplicate leaves the buffer's position untouched, so a retried run
            // writes the same bytes again.
            buffer.duplicate().get(data);
            setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_WRITE_CONTROL_DATA);
            // Registered before the write so the acknowledgement goes to writtenCallback.
            setBeaconCommandResultCallback(writtenCallback);
            if (!writeCharacteristicData(data, CH_UUID_CONTROL)) {
                failedWithErrorDescription("Write control data fail");
            }
        }
    };

    public ResultCallback writtenCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            finish();
        }
    };
}
