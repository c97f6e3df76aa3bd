/*
 * When run, logs that service discovery timed out and asks the connection to schedule a reconnect.
 */
package com.norvevik.mobileaccesscore;

class ServiceDiscoveryTimeout implements Runnable
{
    final ReaderConnection connection;

    ServiceDiscoveryTimeout(ReaderConnection conn)
    {
        connection = conn;
    }

    @Override
    public void run()
    {
        OpenpathLogging.d("reader " + connection.index + " service discovery timed out");
        connection.scheduleReconnect();
    }
}
