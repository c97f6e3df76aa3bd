/*
 * Moves reader events onto one handler thread. Each post method wraps its arguments in a
 * RequestTask subclass and posts it to getHandler(), so the matching abstract on method runs on
 * that handler's thread and not on the caller's. Handler.post runs tasks in the order they were
 * posted, so events from one caller keep their order. Subclasses supply the handler and the on
 * callbacks.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;

abstract class ReaderEventDispatcher
{
    abstract void onSourcePort(ReaderConnection source, int sourcePort);

    abstract void onSessionClosed(ReaderConnection source);

    abstract void onConnectedIndex(ReaderConnection source, int connected);

    /**
     * Every post method calls this each time, so it must return a usable handler from the first
     * post onward.
     */
    abstract Handler getHandler();

    abstract void onLabeledData(ReaderConnection source, int type, String payload);

    abstract void onStart();

    abstract void onRequested(ReaderConnection source);

    abstract void onDisconnected(ReaderConnection source);

    abstract void onReset(ReaderConnection source);

    abstract void onLogout(ReaderConnection source);

    /**
     * ApiRequestTimeout uses this with a null payload to report a request that got no reply.
     */
    void postLabeled(ReaderConnection source, int type, String payload)
    {
        getHandler().post(new DataTask(this, source, type, payload));
    }

    void postSourcePort(ReaderConnection source, int sourcePort)
    {
        getHandler().post(new SourcePortTask(this, source, sourcePort));
    }

    void postIndexed(ReaderConnection source, int connected)
    {
        getHandler().post(new ConnectedStateTask(this, source, connected));
    }

    void postClose(ReaderConnection source)
    {
        getHandler().post(new DisconnectTask(this, source));
    }

    void postReset(ReaderConnection source)
    {
        getHandler().post(new ResetTask(this, source));
    }

    void postReconnect(ReaderConnection source)
    {
        getHandler().post(new ReconnectTask(this, source));
    }

    void postSleep(ReaderConnection source)
    {
        getHandler().post(new SleepTask(this, source));
    }

    void postLogout(ReaderConnection source)
    {
        getHandler().post(new LogoutTask(this, source));
    }

    /**
     * The start event carries no connection, so a method reference is posted instead of a
     * RequestTask.
     */
    void postStart()
    {
        getHandler().post(this::onStart);
    }

    /**
     * The int field port holds whatever the subclass needs, such as a slot, a response id or a
     * source port, and it is -1 when unused; text is null unless a payload is given.
     */
    abstract class RequestTask implements Runnable
    {
        ReaderConnection session;
        int port;
        String text;

        /**
         * Chains to the three-argument constructor with the defaults -1 and null.
         */
        RequestTask(ReaderConnection conn)
        {
            this(conn, -1, null);
        }

        RequestTask(ReaderConnection conn, int payloadType)
        {
            this(conn, payloadType, null);
        }

        RequestTask(ReaderConnection conn, int payloadType, String payload)
        {
            session = conn;
            port = payloadType;
            text = payload;
        }
    }
}
