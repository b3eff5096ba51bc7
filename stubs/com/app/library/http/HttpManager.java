/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends requests with HttpURLConnection on a worker thread and hands each reply, after
 * parseResponse(..), to the listener on the main thread.
 */
public class HttpManager {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{[^}]*\\}");
    private final OnHttpListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private int mRequestCode;
    private int mConnectionTime = 15000;

    public HttpManager(OnHttpListener listener) {
        mListener = listener;
    }

    /** Turns a raw reply into a parsed one; a subclass reads the app's envelope here. */
    public Response parseResponse(Response response) throws JSONException {
        response.isResponseOk = true;
        return response;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void addRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public void setConnectionTime(int time) {
        mConnectionTime = time;
    }

    /** Fills the {name} placeholders of the URL with args, in order. */
    public void doGet(String url, Object... args) {
        Matcher matcher = PLACEHOLDER.matcher(url);
        StringBuffer filled = new StringBuffer();
        int i = 0;
        while (matcher.find()) {
            String value = i < args.length ? String.valueOf(args[i++]) : "";
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (IOException e) {
                // UTF-8 is always there
            }
            matcher.appendReplacement(filled, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(filled);
        send("GET", filled.toString(), null, null);
    }

    public void doPost(String url, JSONObject body) {
        send("POST", url, "application/json", body.toString().getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }

    public void doUpload(String url, MultipartEntity entity) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            entity.writeTo(out);
        } catch (IOException e) {
            deliver(false, e.getMessage(), 0, mRequestCode);
            return;
        }
        Header type = entity.getContentType();
        send("POST", url, type.getValue(), out.toByteArray());
    }

    private void send(final String method, final String url, final String contentType,
            final byte[] body) {
        final Map<String, String> headers = new LinkedHashMap<String, String>(mHeaders);
        final int requestCode = mRequestCode;
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = new Response();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(mConnectionTime);
                    connection.setReadTimeout(mConnectionTime);
                    connection.setRequestMethod(method);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        if (header.getValue() != null) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (body != null) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    response.responseCode = connection.getResponseCode();
                    boolean ok = response.responseCode >= 200 && response.responseCode < 300;
                    response.data = read(ok ? connection.getInputStream() : connection.getErrorStream());
                    connection.disconnect();
                    if (!ok) {
                        deliver(false, "网络错误(" + response.responseCode + ")", response.responseCode, requestCode);
                        return;
                    }
                    parseResponse(response);
                    deliver(response.isResponseOk,
                            response.isResponseOk ? response.data : response.error, response.responseCode,
                            requestCode);
                } catch (IOException e) {
                    deliver(false, "网络连接失败", response.responseCode, requestCode);
                } catch (JSONException e) {
                    deliver(false, "数据解析失败", response.responseCode, requestCode);
                }
            }
        }).start();
    }

    /** requestCode is the one the request was sent with. */
    private void deliver(final boolean ok, final String data, final int responseCode,
            final int requestCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    mListener.onResponse(data, responseCode, requestCode);
                } else {
                    mListener.onFailure(data, responseCode, requestCode);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }
}
