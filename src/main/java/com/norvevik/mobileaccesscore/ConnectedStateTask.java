/*
 * Carries a connection's new slot value, posted by ReaderEventDispatcher.postIndexed, to
 * onConnectedIndex on the dispatcher's handler thread.
 */
package com.norvevik.mobileaccesscore;

class ConnectedStateTask extends ReaderEventDispatcher.RequestTask
{
    final ReaderEventDispatcher dispatcher;

    ConnectedStateTask(ReaderEventDispatcher dispatcher, ReaderConnection conn, int slot)
    {
        // RequestTask is an inner class, so it needs an enclosing dispatcher instance; the slot is
        // kept in port.
        dispatcher.super(conn, slot);
        this.dispatcher = dispatcher;
    }

    @Override
    public void run()
    {
        dispatcher.onConnectedIndex(session, port);
    }
}
