/*
 * Passes a connection's source port, posted by ReaderEventDispatcher.postSourcePort, to
 * onSourcePort on the handler thread.
 */
package com.norvevik.mobileaccesscore;

class SourcePortTask extends ReaderEventDispatcher.RequestTask
{
    final ReaderEventDispatcher dispatcher;

    SourcePortTask(ReaderEventDispatcher dispatcher, ReaderConnection conn, int payloadType)
    {
        // The source port is kept in the shared port field, and text stays null.
        dispatcher.super(conn, payloadType);
        this.dispatcher = dispatcher;
    }

    @Override
    public void run()
    {
        dispatcher.onSourcePort(session, port);
    }
}
