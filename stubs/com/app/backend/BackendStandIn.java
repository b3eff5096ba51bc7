/*
 * Stand-in for the app's backend server (not available): answers a request for path P with the
 * file <data folder>/P.json, and with an error status where there is no such file. It holds no
 * answers of its own; whoever starts it writes the data folder. The app reaches it through the
 * JVM settings http.proxyHost/http.proxyPort, which start() sets.
 */
package com.app.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {
    private static final Pattern PART_NAME = Pattern.compile("; name=\"([^\"]*)\"");

    /** One request as it reached the server. */
    public static class Request {
        public final String method;
        public final String path;
        /** The JSON body, or the multipart part names joined with ",". */
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    private final File mDataDir;
    private final List<Request> mRequests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer mServer;

    public BackendStandIn(File dataDir) {
        mDataDir = dataDir;
    }

    public List<Request> requests() {
        synchronized (mRequests) {
            return new ArrayList<Request>(mRequests);
        }
    }

    /** Starts on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    public void stop() {
        mServer.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            StringBuilder names = new StringBuilder();
            Matcher matcher = PART_NAME.matcher(body);
            while (matcher.find()) {
                names.append(names.length() == 0 ? "" : ",").append(matcher.group(1));
            }
            body = names.toString();
        }
        Request request = new Request(exchange.getRequestMethod(), path, body);
        mRequests.add(request);
        System.out.println("backend: " + request);
        File file = new File(mDataDir, path + ".json");
        byte[] reply;
        int status;
        if (file.isFile()) {
            reply = Files.readAllBytes(file.toPath());
            status = 200;
        } else {
            reply = ("no data for " + path).getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
