package com.norvevik.mobileaccesscore;

class ApiRequestTimeout implements Runnable
{
    final ReaderConnection connection;
    ApiRequestTimeout(ReaderConnection conn)
    {
        connection = conn;
    }

    @Override
    public void run()
    {
        OpenpathLogging.v("reader " + connection.name + " api request " + connection.pendingRequestId + " timed out");
        connection.requestPending = false;
        connection.pendingRequestId = -1;
        connection.listener.postLabeled(connection, connection.pendingRequestId, null);
    }
}
