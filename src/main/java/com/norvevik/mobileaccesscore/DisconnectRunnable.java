/*
 * Queues a disconnect on the connection's BLE manager and clears its connecting flag; with no
 * manager attached it does nothing.
 */
package com.norvevik.mobileaccesscore;

class DisconnectRunnable implements Runnable
{
    final ReaderConnection connection;
    
    DisconnectRunnable(ReaderConnection conn) {
        connection = conn;
    }

    @Override
    public void run()
    {
        if(connection.manager != null) {
            // enqueue() only queues the request, so the flag is cleared without waiting for the
            // disconnect to finish.
            connection.manager.disconnect().enqueue();
            connection.connecting = false;
            OpenpathLogging.d("trying to disconnect [isConnected] = "+ connection.connecting);
        }
    }
}
