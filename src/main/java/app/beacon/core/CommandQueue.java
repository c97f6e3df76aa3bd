/*
 * Serializes beacon commands: enqueue places a command, and next pulls the head once start has
 * been called and nothing is running, handing the command this queue as its manager callback.
 * onDeviceConnected opens the GATT link, whose callbacks are posted to the main looper and passed
 * to the running command's success(). onCommandSent and onCommandFailed end that command, close
 * the link and start the next. Queue state is guarded by this object's monitor, which timeoutCheck
 * also takes.
 */
package app.beacon.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.ValteNorSDKService;

import java.util.LinkedList;

/**
 * Runs beacon commands one at a time over one GATT connection. Immediate commands go to the front.
 * A failed command with retries left is run again; the scheduled task fails a command that stays
 * in one state past its timeout, unless that timeout was already reported to its callback or the
 * command had finished. GATT results go to the running command's success().
 */
public class CommandQueue implements BeaconGattController {
    public static final String TAG = "BCCommandQueue";
    public static final long TIMEOUT_CHECK_INTERVAL_MILLISECONDS = 1000;

    /**
     * Waiting commands, head first; a retried command is put back at the head.
     */
    public final LinkedList<BCBeaconCommand> commands = new LinkedList<>();
    /**
     * The running command; null when idle, and cleared by endCurrent and cancelAll.
     */
    public BCBeaconCommand current;
    /**
     * Volatile because GATT callbacks and posted runnables read it outside the monitor.
     */
    public volatile BluetoothGatt gatt;
    public boolean started;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void enqueue(BCBeaconCommand command) {
        command.setState(BCBeaconCommand.BCBeaconCommandState.BC_BEACON_COMMAND_STATE_READY);
        if (command.isImmediateCommand()) {
            // Immediate commands jump ahead of waiting ones but do not interrupt the running one:
            // with [A, B] waiting, immediate C gives [C, A, B].
            commands.addFirst(command);
        } else {
            commands.addLast(command);
        }
        next();
    }

    public synchronized void start() {
        started = true;
        next();
    }

    public synchronized boolean isBusy() {
        return current != null || !commands.isEmpty();
    }

    public synchronized void cancelAll() {
        // The running command is dropped without any callback; results already posted for it are
        // ignored because closeGatt clears gatt.
        commands.clear();
        closeGatt();
        current = null;
    }

    public void startScheduledTasks() {
        // Removing first keeps a single check loop even when this is called repeatedly.
        handler.removeCallbacks(timeoutCheck);
        handler.postDelayed(timeoutCheck, TIMEOUT_CHECK_INTERVAL_MILLISECONDS);
    }

    public void stopScheduledTasks() {
        handler.removeCallbacks(timeoutCheck);
    }

    public final Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            synchronized (CommandQueue.this) {
                // A command with no recorded state-change time is skipped on this pass.
                if (current != null && current.getStateChangedAt() != null && current.timeoutForOperationState()) {
                    BCLog.Log.d(TAG, "command timed out in state %s", current.getState());
                    switch (current.getState()) {
                        // timeoutForOperationState told the callback of a READY or CONNECTING time-out; a finished or failed command is done
                        case BC_BEACON_COMMAND_STATE_READY:
                        case BC_BEACON_COMMAND_STATE_CONNECTING:
                        case BC_BEACON_COMMAND_STATE_FINISHED:
                        case BC_BEACON_COMMAND_STATE_FAILED:
                            endCurrent();
                            break;
                        default:
                            // Other states fail the command through its own failure path;
                            // endCurrent is not called here.
                            current.failedWithErrorDescription("Command timed out in state " + current.getState().getDisplayName() + ".");
                    }
                }
            }
            // Reposted outside the monitor every second until stopScheduledTasks removes it.
            handler.postDelayed(this, TIMEOUT_CHECK_INTERVAL_MILLISECONDS);
        }
    };

    /** Starts the next command when the queue runs and none is running. */
    public synchronized void next() {
        if (!started || current != null || commands.isEmpty()) {
            return;
        }
        current = commands.removeFirst();
        current.registerBeaconCommandManagerCallback(this);
        // The queue then waits for a sent, failed or timed-out outcome before moving on.
        current.prepareForConnection();
    }

    public synchronized void endCurrent() {
        // Each command gets its own connection: the previous link is closed before the next
        // command starts.
        closeGatt();
        current = null;
        next();
    }

    public void closeGatt() {
        // gatt is cleared before disconnecting, so deliver's identity check already rejects
        // results from the closing link.
        BluetoothGatt g = gatt;
        gatt = null;
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    /** The beacon's service: the one holding the control characteristic. */
    @Override
    public BluetoothGattService getService() {
        BluetoothGatt g = gatt;
        if (g == null) {
            // Null before connecting, or when no discovered service has the control
            // characteristic.
            return null;
        }
        for (BluetoothGattService service : g.getServices()) {
            if (service.getCharacteristic(BCBeaconCommand.CH_UUID_CONTROL) != null) {
                return service;
            }
        }
        return null;
    }

    @Override
    public BluetoothDevice getDeviceByAddress(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // checkBluetoothAddress wants upper-case hex with colons, so "00:11:22:AA:BB:CC" passes
        // but "00:11:22:aa:bb:cc" gives null.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    @Override
    public BluetoothGatt getGatt() {
        return gatt;
    }

    /** Opens the GATT connection to the running command's beacon. */
    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        // autoConnect false asks for a direct connection; its results come back through
        // gattCallback.
        gatt = device.connectGatt(ValteNorSDKService.getServiceContext(), false, gattCallback);
    }

    @Override
    public synchronized void onCommandSent(BCBeaconCommand command) {
        // Outcomes from a command that has already ended, for example by timing out or being
        // cancelled, are ignored.
        if (command != current) {
            return;
        }
        if (command.getBeaconCommandCallback() != null) {
            // A null error tells the callback the command succeeded.
            command.getBeaconCommandCallback().onDidComplete(null);
        }
        endCurrent();
    }

    @Override
    public synchronized void onCommandFailed(BCBeaconCommand command, BCError error) {
        if (command != current) {
            return;
        }
        BCLog.Log.d(TAG, "command failed: %s, retries left %d", error.getMessage(), command.retryCount);
        // A retryCount of 5 allows six runs in all; the retry goes to the head, so it runs before
        // other waiting commands, over a fresh connection.
        if (command.retryCount > 0) {
            command.retryCount--;
            command.setState(BCBeaconCommand.BCBeaconCommandState.BC_BEACON_COMMAND_STATE_READY);
            commands.addFirst(command);
        } else if (command.getBeaconCommandCallback() != null) {
            // Only the last failure reaches the callback; earlier ones are absorbed by retries.
            command.getBeaconCommandCallback().onDidComplete(error);
        }
        endCurrent();
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        // The command is not ended here; it stays current until it finishes, fails or times out.
        closeGatt();
    }

    public void deliver(final BluetoothGatt g, final Object result) {
        // current is captured on the GATT thread, and the posted runnable runs on the main looper,
        // in turn with timeoutCheck.
        final BCBeaconCommand command = current;
        if (command != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Results of a connection closed meanwhile (a failed attempt's) are not the running command's.
                    if (g == gatt) {
                        command.success(result);
                    }
                }
            });
        }
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            BCBeaconCommand command = current;
            // Only a transition to connected acts; other states and the status code are ignored
            // here.
            if (newState == BluetoothProfile.STATE_CONNECTED && command != null) {
                command.connected();
                g.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // A finished service discovery reaches the command as a null result.
            deliver(g, null);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            deliver(g, characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            deliver(g, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            deliver(g, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            deliver(g, descriptor);
        }
    };
}
