/**
 * Stand-in for Volley's JsonObjectRequest (obfuscated as w.k): parses the response as a JSON
 * object. The callers send no body, so the body is not sent.
 */
package c.a.a.w;

import c.a.a.n;
import c.a.a.p;
import c.a.a.u;

import org.json.JSONException;
import org.json.JSONObject;

public class k extends n<JSONObject> {

    private final p.b_2<JSONObject> listener;

    public k(int method, String url, JSONObject body, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected JSONObject parse(String text) throws u {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new u(e);
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.a(response);
        }
    }
}
