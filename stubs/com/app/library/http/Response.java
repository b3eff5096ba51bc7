/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.http;

/** A raw reply: HttpManager fills data, the parser decides isResponseOk and error. */
public class Response {
    public String data;
    public int responseCode;
    public boolean isResponseOk;
    public String error;
}
