/*
 * Reports one count event to a fixed server endpoint, passing the type and id it was built with as
 * query parameters. doInBackground only builds a Volley GET request and queues it on the App's
 * request queue, then returns at once. A successful reply is ignored, and an error only resets
 * result.
 */
package com.torvaza.lyrically.makemyvideostatus.utls;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Reports a count event of the given type for the given id to the server.
 */
@SuppressLint("StaticFieldLeak")
public class CountDataTask extends AsyncTask<Void, Void, Void> {

    /**
     * Both values are joined into the query string exactly as given.
     */
    String id, type;
    String result;

    public CountDataTask(String id, String type) {
        this.id = id;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "http://videos.example/VideosData/lyrittp/countdata.php?type=" + type + "&id=" + id, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                result = "";
            }
        });

        // Only queuing happens here, so the task finishes before any reply arrives and
        // onPostExecute does not wait for it.
        App.getInstance().addToRequestQueue(jsonObjReq, "json_array_req");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
