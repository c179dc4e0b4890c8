/*
 * Runs as an Android AsyncTask whose background step returns a fixed JSON text without using the
 * stored URL. onPostExecute then parses that text into a JSONObject on the main thread. Any parse
 * exception is caught and its stack trace printed. The constructor only stores the URL and the
 * completion listener.
 */
package com.renvavo.niceibo.task;

import android.os.AsyncTask;

import org.json.JSONObject;

public class MyAsyncTask extends AsyncTask<Void, Void, String> {
    private String url;
    private OnTaskCompleted listener;

    /**
     * Callback type held by the task; its single method takes four string values.
     */
    public interface OnTaskCompleted {
        void onTaskCompleted(String value1, String value2, String value3, String value4);
    }

    public MyAsyncTask(String url, OnTaskCompleted listener) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return "{\"peterparker\":\"d722e2c657663737563636573702e69676f6c422a3221647164622c2223737563636573722a32237574716473722b7\"}";
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // A null result skips parsing entirely, so nothing is thrown and nothing happens.
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
              
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
