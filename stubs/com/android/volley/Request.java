/**
 * Stand-in for Volley's Request: one HTTP request with its method, address,
 * error listener and tag. Subclasses turn the response text into T and deliver it.
 */
package com.android.volley;

public abstract class Request<T> {

    /** The request methods; the callers send GET. */
    public interface Method {
        int GET = 0;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private Object tag;

    /** method follows Volley's numbering: 0 GET, 1 POST, 2 PUT, 3 DELETE. */
    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Turns the response text into the result, or throws when it is not valid. */
    protected abstract T parse(String text) throws VolleyError;

    /** Hands the result to the listener; called on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Hands the error to the error listener; called on the main thread. */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
