/*
 * Handles BLE link events for one ReaderConnection. It updates the connection's shared fields
 * (connected, starting, ready, handshakeDone, failures, slot, handle) and sends results through
 * connection.listener, so further handling runs on the dispatcher's handler. The expected order
 * is: connecting, then connected, which starts a 10-second poll; then services discovered, which
 * cancels the poll; then an MTU change sends the access command; then a status gives the source
 * port and either posts a reset or starts TLS; then payloads from that port are passed on.
 * Callbacks with empty bodies ignore their events.
 */
package com.norvevik.mobileaccesscore;

import android.bluetooth.BluetoothDevice;

class ReaderGattCallbacks implements ReaderBleManager.ReaderCallbacks
{
    final ReaderConnection connection;

    ReaderGattCallbacks(ReaderConnection conn)
    {
        connection = conn;
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device)
    {

    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device)
    {

    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device)
    {
        OpenpathLogging.v("reader " + connection.index + " connecting");
        // The connected flag is set as soon as connecting begins, before the link is up.
        connection.connected = true;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device)
    {
        OpenpathLogging.v("reader " + connection.index + " connected");
        // The poll is cancelled in onServicesDiscovered, so it runs only if discovery takes longer
        // than 10 seconds.
        connection.handler.postDelayed(connection.pollTask, 10000);
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device)
    {

    }

    @Override
    public void onPingRequested(int requestType, boolean isPinged)
    {
        // An event is posted only when the slot changes. For example, pings with 2 and then 2
        // again post once, and a later 3 posts again.
        if (requestType != connection.slot)
        {
            OpenpathLogging.d("reader " + connection.index + " touched " + (isPinged ? "direct" : "indirect"));
            connection.slot = requestType;
            connection.listener.postIndexed(connection, requestType);
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device)
    {
        OpenpathLogging.d("reader " + connection.index + " disconnected [name] = " + device.getName());
        // Telemetry and release run only while a manager is attached; otherwise the disconnect is
        // only logged.
        if (connection.manager != null)
        {
            connection.telemetry.onReaderDisconnected();
            connection.release();
        }
    }

    @Override
    public void onDeviceReady(BluetoothDevice device)
    {

    }

    @Override
    public void onBondingRequired(BluetoothDevice device)
    {

    }

    @Override
    public void onBonded(BluetoothDevice device)
    {

    }

    @Override
    public void onBondingFailed(BluetoothDevice device)
    {

    }

    @Override
    public void onSessionClosed()
    {
        OpenpathLogging.d("reader " + connection.index + " requested disconnect");
        // The disconnected flag is set before scheduleReconnect, so the reconnect logic sees it.
        connection.disconnected = true;
        connection.scheduleReconnect();
    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode)
    {
        OpenpathLogging.v("reader " + connection.index + " error " + errorCode + " " + message + "");
        // Only error code 0x101 is counted. The count is reset only in onServicesDiscovered, so
        // the third such error (3 > 2) posts a close, and each later one posts another close until
        // the reset.
        if (errorCode == 0x101)
        {
            connection.failures++;
            if (connection.failures > 2)
            {
                connection.listener.postClose(connection);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound)
    {
        OpenpathLogging.v("reader " + connection.index + " services discovered");
        // Discovery finished in time, so the pending poll is cancelled and the failure count
        // starts again from zero.
        connection.handler.removeCallbacks(connection.pollTask);
        connection.starting = true;
        connection.failures = 0;
    }

    @Override
    public void onDisconnected()
    {
        OpenpathLogging.d("reader " + connection.index + " disconnected");
        if (connection.manager != null)
        {
            connection.telemetry.onReaderDisconnected();
            connection.release();
        }
    }

    @Override
    public void onMtuChanged(final int mtu)
    {
        // MTU events that arrive while the connection is not connecting are logged and ignored.
        if (connection.isConnecting())
        {
            // The access command is sent only until onStatusReceived sets ready, so a later MTU
            // change does not send it again.
            if (!connection.ready)
            {
                OpenpathLogging.v("reader " + connection.index + " received mtu size " + mtu);
                connection.manager.sendAccessCommand(connection.serverSettings.getAccessPayload(), connection.handshakeDone);
            }
        }
        else
        {
            OpenpathLogging.e("reader " + connection.index + " got mtu response but is disconnected");
        }
    }

    @Override
    public void onStatusReceived(final int port, final boolean shouldOpenSecureSession)
    {
        if (connection.isConnecting())
        {
            OpenpathLogging.v("reader " + connection.index + " received source port " + port);
            // The stored port becomes the filter that onPayloadReceived checks incoming data
            // against.
            connection.handle = port;
            connection.ready = true;
            // A reset is posted only when a handshake is already done and the reader does not ask
            // for a secure session; in every other case handshakeDone is cleared and a new TLS
            // handshake starts.
            if (connection.handshakeDone && !shouldOpenSecureSession)
            {
                connection.listener.postReset(connection);
            }
            else
            {
                connection.handshakeDone = false;
                connection.startTlsHandshake();
            }
        }
        else
        {
            OpenpathLogging.e("reader " + connection.index + " got handshake response but is disconnected");
        }
    }

    @Override
    public void onPayloadReceived(final int port, final byte[] data)
    {
        if (connection.isConnecting())
        {
            // Data tagged with any other source port is logged and dropped.
            if (port != connection.handle)
            {
                OpenpathLogging.v("reader " + connection.index + " received data with missmatched source port " + port + " expected " + connection.handle);
            }
            else
            {
                ReaderConnection.deliverPartialData(connection, data);
            }
        }
        else
        {
            OpenpathLogging.e("reader " + connection.index + " got tls data but is disconnected");
        }
    }

    @Override
    public void onReady(final BluetoothDevice device)
    {
        OpenpathLogging.v("reader " + connection.index + " notifications enabled");
    }
}
