/*
 * Request task that, when run, passes its session to the dispatcher's onDisconnected, bound
 * through dispatcher.super to that dispatcher.
 */
package com.norvevik.mobileaccesscore;

class SleepTask extends ReaderEventDispatcher.RequestTask
{
    final ReaderEventDispatcher dispatcher;

    SleepTask(ReaderEventDispatcher dispatcher, ReaderConnection conn)
    {
        dispatcher.super(conn);
        this.dispatcher = dispatcher;
    }

    @Override
    public void run()
    {
        dispatcher.onDisconnected(session);
    }
}
