/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.http;

/** Reply of one request, delivered on the main thread. */
public interface OnHttpListener {
    void onResponse(String response, int responseCode, int requestCode);

    void onFailure(String response, int responseCode, int requestCode);
}
