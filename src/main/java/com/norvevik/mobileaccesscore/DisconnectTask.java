/*
 * Posted by ReaderEventDispatcher.postClose, this task reports a closed reader session to
 * onSessionClosed on the handler thread.
 */
package com.norvevik.mobileaccesscore;

class DisconnectTask extends ReaderEventDispatcher.RequestTask
{
    final ReaderEventDispatcher dispatcher;

    DisconnectTask(ReaderEventDispatcher dispatcher, ReaderConnection conn)
    {
        // The one-argument constructor leaves port at -1 and text at null.
        dispatcher.super(conn);
        this.dispatcher = dispatcher;
    }

    @Override
    public void run()
    {
        dispatcher.onSessionClosed(session);
    }
}
