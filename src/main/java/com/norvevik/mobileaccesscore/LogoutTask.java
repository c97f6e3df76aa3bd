/*
 * Posted by ReaderEventDispatcher.postLogout, this task reports a logout for a connection to
 * onLogout on the handler thread.
 */
package com.norvevik.mobileaccesscore;

class LogoutTask extends ReaderEventDispatcher.RequestTask
{
    final ReaderEventDispatcher dispatcher;

    LogoutTask(ReaderEventDispatcher dispatcher, ReaderConnection conn)
    {
        // Only the connection is needed, so port stays -1 and text stays null.
        dispatcher.super(conn);
        this.dispatcher = dispatcher;
    }

    @Override
    public void run()
    {
        dispatcher.onLogout(session);
    }
}
