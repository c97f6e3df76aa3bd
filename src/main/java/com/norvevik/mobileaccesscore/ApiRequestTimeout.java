/*
 * Clears a connection's pending API request when its wait runs out, and posts a result with no
 * payload under the request id that timed out.
 */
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
        OpenpathLogging.v("reader " + connection.index + " api request " + connection.pendingRequestId + " timed out");
        connection.requestPending = false;
        // The DataTask is built here and takes the current id, so it still gets the real id after
        // the next line resets it.
        connection.listener.postLabeled(connection, connection.pendingRequestId, null);
        // The value -1 marks that no request is pending.
        connection.pendingRequestId = -1;
    }
}
