/**
 * Stand-in for Volley's Response (obfuscated as p): the listeners a request reports to.
 */
package c.a.a;

public class p {

    /** Gets the parsed response. */
    public interface b_2<T> {
        void a(T response);
    }

    /** Gets the error when the request fails. */
    public interface a_2 {
        void a(u error);
    }
}
