/*
 * Request task that, when run, passes its session to the dispatcher's onRequested;
 * dispatcher.super binds the inner base class to that dispatcher.
 */
package com.norvevik.mobileaccesscore;

class ReconnectTask extends ReaderEventDispatcher.RequestTask
{
    final ReaderEventDispatcher dispatcher;

    ReconnectTask(ReaderEventDispatcher dispatcher, ReaderConnection conn)
    {
        dispatcher.super(conn);
        this.dispatcher = dispatcher;
    }

    @Override
    public void run()
    {
        dispatcher.onRequested(session);
    }
}
