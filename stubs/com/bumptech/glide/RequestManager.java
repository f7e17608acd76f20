/**
 * Stand-in for Glide's RequestManager: starts a request for an image address or file path.
 */
package com.bumptech.glide;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder load(String model) {
        return new RequestBuilder(model);
    }
}
