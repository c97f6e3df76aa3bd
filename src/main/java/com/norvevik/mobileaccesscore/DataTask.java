/*
 * Delivers a labelled payload, posted by ReaderEventDispatcher.postLabeled, to onLabeledData on
 * the dispatcher's handler thread.
 */
package com.norvevik.mobileaccesscore;

class DataTask extends ReaderEventDispatcher.RequestTask
{
    final ReaderEventDispatcher dispatcher;

    DataTask(ReaderEventDispatcher dispatcher, ReaderConnection conn, int responseId, String payload)
    {
        // The response id is kept in port and the payload, which may be null, in text.
        dispatcher.super(conn, responseId, payload);
        this.dispatcher = dispatcher;
    }

    @Override
    public void run()
    {
        dispatcher.onLabeledData(session, port, text);
    }
}
