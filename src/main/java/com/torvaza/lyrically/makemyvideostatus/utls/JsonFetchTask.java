/*
 * Fetches a JSON object from a URL with a Volley GET request and hands the result to a
 * TextCallback. On success the callback receives the object serialized back to text, and on any
 * Volley error it receives an empty string. doInBackground only queues the request on the App's
 * queue and returns. The callback is reached only through one of the two listeners.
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
public class JsonFetchTask extends AsyncTask<Void, Void, Void> {

    Activity activity;
    TextCallback callback;
    String result = "";
    String url;

    public JsonFetchTask(Activity activity, String url, TextCallback callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The object is turned back into text, so callers parse it again. It is
                        // never empty, because even an empty object gives "{}".
                        result = response.toString();

                        callback.onTextLoaded(result);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Because a successful reply is never empty, an empty string always marks a failed
                // request.
                result = "";
                callback.onTextLoaded(result);
            }
        });

        // Uses the same queue tag as the other request tasks in this package.
        App.getInstance().addToRequestQueue(jsonObjReq, "json_array_req");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
