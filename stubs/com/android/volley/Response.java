/**
 * Stand-in for Volley's Response: the listeners a request reports to.
 */
package com.android.volley;

public class Response {

    /** Gets the parsed response. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Gets the error when the request fails. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
