/**
 * Stand-in for Volley's Request (obfuscated as n): one HTTP request with its method, address,
 * error listener and tag. Subclasses turn the response text into T and deliver it.
 */
package c.a.a;

public abstract class n<T> {

    private final int method;
    private final String url;
    private final p.a_2 errorListener;
    private Object tag;

    /** method follows Volley's numbering: 0 GET, 1 POST, 2 PUT, 3 DELETE. */
    protected n(int method, String url, p.a_2 errorListener) {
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
    protected abstract T parse(String text) throws u;

    /** Hands the result to the listener; called on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Hands the error to the error listener; called on the main thread. */
    public void deliverError(u error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }
}
