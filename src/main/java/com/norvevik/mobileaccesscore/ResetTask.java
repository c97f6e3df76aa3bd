/*
 * Request task that, when run, passes its session to the dispatcher's onReset, bound through
 * dispatcher.super to that dispatcher.
 */
package com.norvevik.mobileaccesscore;

class ResetTask extends ReaderEventDispatcher.RequestTask
{
    final ReaderEventDispatcher dispatcher;

    ResetTask(ReaderEventDispatcher dispatcher, ReaderConnection conn)
    {
        dispatcher.super(conn);
        this.dispatcher = dispatcher;
    }

    @Override
    public void run()
    {
        dispatcher.onReset(session);
    }
}
