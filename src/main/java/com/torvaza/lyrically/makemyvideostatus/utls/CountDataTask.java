package com.torvaza.lyrically.makemyvideostatus.utls;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import c.a.a.p.a_2;
import c.a.a.p.b_2;
import c.a.a.u;
import c.a.a.w.k;

import org.json.JSONObject;

/**
 * Reports a count event of the given type for the given id to the server.
 */
@SuppressLint("StaticFieldLeak")
public class CountDataTask extends AsyncTask<Void, Void, Void> {

    String id, type;
    String result;

    /**
     * The server response is ignored on success, and the caller never gets a result.
     */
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

        // type and id are appended as they stand, so they must already be URL-safe.
        k jsonObjReq = new k(0,
                "http://videos.example/VideosData/lyrittp/countdata.php?type=" + type + "&id=" + id, null,
                new b_2<JSONObject>() {

                    @Override
                    public void a(JSONObject response) {
                    }
                }, new a_2() {

            @Override
            public void a(u error) {
                result = "";
            }
        });

        App.getInstance().addToRequestQueue(jsonObjReq, "json_array_req");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
