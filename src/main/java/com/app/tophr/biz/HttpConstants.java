package com.app.tophr.biz;

/**
 * Base URLs of the backend; a request path is appended straight after them.
 */
public class HttpConstants {
    public static String O_IN_BASE_URL = "http://server.example/";
    public static String OA_BASE_URL = "http://server.example/";
}
