/**
 * Stand-in for Volley's VolleyError (obfuscated as u): why a request failed.
 */
package c.a.a;

public class u extends Exception {

    public u(String message) {
        super(message);
    }

    public u(Throwable cause) {
        super(cause);
    }
}
