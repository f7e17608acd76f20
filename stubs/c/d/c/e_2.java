/**
 * Stand-in for the app's obfuscated wrapper around Gson (c.d.c.e_2): hands JSON text on to Gson.
 */
package c.d.c;

import com.google.gson.Gson;

public class e_2 {

    private final Gson gson = new Gson();

    public <T> T i(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
