/**
 * Stand-in for Volley's JsonObjectRequest (obfuscated as w.k): sends an optional JSON body and
 * parses the response as a JSON object.
 */
package c.a.a.w;

import c.a.a.n;
import c.a.a.p;
import c.a.a.u;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class k extends n<JSONObject> {

    private final String body;
    private final p.b_2<JSONObject> listener;

    public k(int method, String url, JSONObject body, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, errorListener);
        this.body = body == null ? null : body.toString();
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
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
