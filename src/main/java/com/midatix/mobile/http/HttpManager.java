/*
 * Downloads a URL to a file off the main thread and reports back on the main thread. get() queues
 * one task on a cached pool. The task fetches the body into a temporary file and renames it over
 * the target. It then posts onSuccess with that File, or onError on any exception, each followed
 * by onFinished. Calls share no lock, so two downloads to one path can overlap.
 */
package com.midatix.mobile.http;

import android.os.Handler;
import android.os.Looper;

import com.midatix.mobile.http.common.Callback;
import com.midatix.mobile.http.http.RequestParams;
import com.midatix.mobile.utils.ExecutorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * Runs GET downloads on a background thread and reports on the main thread: the body is written to
 * the request's save file path and the result is that File.
 */
public class HttpManager {

    /**
     * In milliseconds, and used for both the connect and the read timeout, so a stalled body read
     * also fails after 15 seconds of silence.
     */
    private static final int TIMEOUT = 15000;

    private final ExecutorService executor = ExecutorUtil.getInstance().newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    HttpManager() {
    }

    public <T> void get(final RequestParams params, final Callback.CommonCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the pool thread. A null save path makes new File throw inside this
                    // try, so it is reported through onError like any network failure.
                    deliverSuccess(callback, download(params.getUri(), new File(params.getSaveFilePath())));
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e, false);
                            callback.onFinished();
                        }
                    });
                }
            }
        });
    }

    private <T> void deliverSuccess(final Callback.CommonCallback<T> callback, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    // The cast is unchecked. If T is not File, the callback's own typed onSuccess
                    // throws ClassCastException, which lands in onError with isOnCallback true.
                    callback.onSuccess((T) result);
                } catch (Throwable t) {
                    callback.onError(t, true);
                }
                callback.onFinished();
            }
        });
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod("GET");
        // getResponseCode performs the request. A status outside 200-299, such as 404, or a
        // redirect that HttpURLConnection does not follow, becomes an IOException naming the
        // status and URL.
        int status = conn.getResponseCode();
        if (status < 200 || status >= 300) {
            conn.disconnect();
            throw new IOException("HTTP " + status + " for " + url);
        }
        return conn;
    }

    /**
     * Writes to a temporary file first, so a failed download never leaves a partial file under
     * the target name (DownloadUtil treats an existing file as already downloaded).
     */
    private static File download(String url, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // For a target of app.apk, the body goes to app.apk.tmp beside it.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = open(url);
        try {
            OutputStream out = new FileOutputStream(temp);
            try {
                copy(conn.getInputStream(), out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        if (target.exists()) {
            // renameTo's handling of an existing destination varies by platform, so the old file
            // is deleted first. If the rename still fails, both files are gone.
            target.delete();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot save " + target);
        }
        return target;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
