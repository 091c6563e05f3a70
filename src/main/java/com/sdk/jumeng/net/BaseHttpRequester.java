/*
 * Runs a request on an AsyncTask: onRequest executes on the background thread, and its Response is
 * handed to onResponse on the main thread.
 */
package com.sdk.jumeng.net;

import android.os.AsyncTask;

public abstract class BaseHttpRequester
        extends AsyncTask<Void, Void, Response> {

    protected abstract Response onRequest();

    protected abstract void onResponse(Response response);

    /**
     * AsyncTask allows execute only once, so each instance can send a single request.
     */
    public void request() {
        execute();
    }

    @Override
    protected Response doInBackground(Void... params) {
        return onRequest();
    }

    @Override
    protected void onPostExecute(Response response) {
        onResponse(response);
    }
}
