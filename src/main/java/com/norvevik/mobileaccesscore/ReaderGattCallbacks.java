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
        OpenpathLogging.v("reader " + connection.name + " connecting");
        connection.connected = true;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device)
    {
        OpenpathLogging.v("reader " + connection.name + " connected");
        connection.handler.postDelayed(connection.pollTask, 10000);
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device)
    {

    }

    @Override
    public void onPingRequested(int requestType, boolean isPinged)
    {
        if (requestType != connection.slot)
        {
            OpenpathLogging.d("reader " + connection.name + " touched " + (isPinged ? "direct" : "indirect"));
            connection.slot = requestType;
            connection.listener.postIndexed(connection, requestType);
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device)
    {
        OpenpathLogging.d("reader " + connection.name + " disconnected [name] = " + device.getName());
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
        OpenpathLogging.d("reader " + connection.name + " requested disconnect");
        connection.disconnected = true;
        connection.scheduleReconnect();
    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode)
    {
        OpenpathLogging.v("reader " + connection.name + " error " + errorCode + " " + message + "");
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
        OpenpathLogging.v("reader " + connection.name + " services discovered");
        connection.handler.removeCallbacks(connection.pollTask);
        connection.starting = true;
        connection.failures = 0;
    }

    @Override
    public void onDeviceDisconnected()
    {
        OpenpathLogging.d("reader " + connection.name + " disconnected");
        if (connection.manager != null)
        {
            connection.telemetry.onReaderDisconnected();
            connection.release();
        }
    }

    @Override
    public void onMtuChanged(final int mtu)
    {
        if (connection.isConnecting())
        {
            if (!connection.ready)
            {
                OpenpathLogging.v("reader " + connection.name + " received mtu size " + mtu);
                connection.manager.sendAccessCommand(connection.serverSettings.getAccessPayload(), connection.handshakeDone);
            }
        }
        else
        {
            OpenpathLogging.e("reader " + connection.name + " got mtu response but is disconnected");
        }
    }

    @Override
    public void onStatusReceived(final int port, final boolean shouldOpenSecureSession)
    {
        if (connection.isConnecting())
        {
            OpenpathLogging.v("reader " + connection.name + " received source port " + port);
            connection.handle = port;
            connection.ready = true;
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
            OpenpathLogging.e("reader " + connection.name + " got handshake response but is disconnected");
        }
    }

    @Override
    public void onPayloadReceived(final int port, final byte[] data)
    {
        if (connection.isConnecting())
        {
            if (port != connection.handle)
            {
                OpenpathLogging.v("reader " + connection.name + " received data with missmatched source port " + port + " expected " + connection.handle);
            }
            else
            {
                connection.onTlsResponse(data);
            }
        }
        else
        {
            OpenpathLogging.e("reader " + connection.name + " got tls data but is disconnected");
        }
    }

    @Override
    public void onReady(final BluetoothDevice device)
    {
        OpenpathLogging.v("reader " + connection.name + " notifications enabled");
    }
}
