package com.app.tophr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.backend.BackendStandIn;
import com.app.tophr.db.DaoSharedPreferences;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Test rule: the backend stand-in serving a data folder that the test writes. */
public class Backend extends ExternalResource {
    private File mDir;
    private BackendStandIn mServer;

    @Override
    protected void before() throws IOException {
        mDir = Files.createTempDirectory("backend").toFile();
        mServer = new BackendStandIn(mDir);
        mServer.start();
    }

    /** Replies still in flight reach this test's screens, not the next test's. */
    @Override
    protected void after() {
        settle();
        mServer.stop();
    }

    /** Answers path with status 100 and the given results. */
    public void reply(String path, String resultsJson) throws IOException {
        write(path, "{\"status\":100,\"results\":" + resultsJson + "}");
    }

    /** Answers path with an error status and message. */
    public void fail(String path, String error) throws IOException {
        write(path, "{\"status\":400,\"error\":\"" + error + "\"}");
    }

    private void write(String path, String body) throws IOException {
        File file = new File(mDir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** The last request for path, waiting for it to arrive; its reply is delivered on return. */
    public BackendStandIn.Request await(final String path) {
        final BackendStandIn.Request[] found = new BackendStandIn.Request[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (BackendStandIn.Request request : mServer.requests()) {
                    if (request.path.equals(path)) {
                        found[0] = request;
                    }
                }
                return found[0] != null;
            }
        });
        settle();
        return found[0];
    }

    public int count(String path) {
        int n = 0;
        for (BackendStandIn.Request request : mServer.requests()) {
            if (request.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets replies in flight reach the main thread. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A logged-in user who has seen the intro. */
    public static void login() {
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        dao.setCurrentTokenCode("code-1");
        dao.setCurrentTokenInfo("info-1");
        dao.setUserId("7");
        dao.setFirstUseMyInfo(false);
    }

    /** Serves raw bytes (an image, say) for path. */
    public void replyBytes(String path, byte[] bytes) throws IOException {
        File file = new File(mDir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }
}
