/*
 * Works the same way as JsonFetchTask but reports through StringCallback.onStringLoaded. It queues
 * a Volley GET for the given URL from doInBackground and returns at once. The callback gets the
 * response serialized as text on success, or an empty string on a Volley error.
 */
package com.torvaza.lyrically.makemyvideostatus.utls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Queues a JSON request for the given URL and hands the response text to the callback.
 */
@SuppressLint("StaticFieldLeak")
public class JsonRequestTask extends AsyncTask<Void, Void, Void> {

    Activity context;
    StringCallback callback;
    String result = "";
    String url;

    public JsonRequestTask(Activity activity, String url, StringCallback callback) {
        this.context = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A JSON object always serializes to at least "{}", so a successful result is
                // never empty.
                result = response.toString();

                callback.onStringLoaded(result);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // An empty string is the only failure signal, and no error detail is passed on.
                result = "";
                callback.onStringLoaded(result);
            }
        });
        // Shares the queue tag used by the other request tasks here.
        App.getInstance().addToRequestQueue(jsonObjReq, "json_array_req");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
