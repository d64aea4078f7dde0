/*
 * Each request runs on the shared executor. request splits the URL at its first '?', re-encodes
 * that query with encodeQuery and form-encodes params with encodeParams, then appends them to the
 * query for GET or writes them as the body for POST. The body is read as UTF-8 and, given a bean
 * class, parsed with Gson. Every path ends in one call of succeed or fail, and both post to the
 * main-thread Handler. The one instance from getInstance owns the executor and the Handler.
 */
package com.midatix.mobile.imp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.bean.HttpErrorBean;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.ObserverManager;
import com.midatix.mobile.utils.ExecutorUtil;
import com.midatix.mobile.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The SDK's requests to its backend. Each request runs on a background thread; the result reaches
 * the callback on the main thread with the caller's tag: the body String, or with a bean class the
 * body parsed into it (field names = JSON keys). A transport error, a non-2xx status or a body that
 * does not parse goes to onFailure and is reported to the observers as event 8 (HttpErrorBean).
 */
public class XUtilsManager {

    /**
     * Used as both the connect and the read timeout, so connecting and each blocking read may each
     * wait up to 15000 ms; a timeout is an exception and reaches fail.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Shared by every worker thread; a Gson instance keeps no per-call state and may be used
     * concurrently.
     */
    private static final Gson GSON = new Gson();

    private static XUtilsManager mInstance;

    private final ExecutorService executor = ExecutorUtil.getInstance().newCachedThreadPool();
    /**
     * Bound to the main looper, so succeed and fail deliver on the main thread whichever worker
     * ran the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private XUtilsManager() {
    }

    public static synchronized XUtilsManager getInstance() {
        if (mInstance == null) {
            mInstance = new XUtilsManager();
        }
        return mInstance;
    }

    /**
     * GET: params are appended to the URL's query.
     */
    public void getHttp(int tag, String url, Map<String, Object> params, HttpCallBack httpCallBack) {
        request(tag, false, url, params, null, httpCallBack);
    }

    /**
     * POST with a form-urlencoded body; the callback gets the body String.
     */
    public void postHttp(int tag, String url, Map<String, Object> params, HttpCallBack httpCallBack) {
        request(tag, true, url, params, null, httpCallBack);
    }

    /**
     * POST with a form-urlencoded body; the callback gets the body parsed into beanClass.
     */
    public void postHttp(int tag, String url, Map<String, Object> params, Class<?> beanClass, HttpCallBack httpCallBack) {
        request(tag, true, url, params, beanClass, httpCallBack);
    }

    private void request(final int tag, final boolean post, final String url, final Map<String, Object> params,
                         final Class<?> beanClass, final HttpCallBack httpCallBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when an exception comes before getResponseCode returns, e.g. an unknown
                // host or a connect timeout; fail then reports -1 as the status.
                int status = -1;
                HttpURLConnection conn = null;
                try {
                    // The URL may carry an unencoded query such as "?client_time=2024-01-01 10:00:00.000".
                    String base = url;
                    String query = "";
                    int q = url.indexOf('?');
                    if (q >= 0) {
                        base = url.substring(0, q);
                        query = encodeQuery(url.substring(q + 1));
                    }
                    String form = encodeParams(params);
                    // For POST the params stay in form for the body and the URL keeps only its own
                    // query; for GET, "…/p?a=1" with params {b=2} targets "…/p?a=1&b=2".
                    if (!post) {
                        query = join(query, form);
                    }
                    String target = query.length() == 0 ? base : base + "?" + query;

                    conn = (HttpURLConnection) new URL(target).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    if (post) {
                        byte[] body = form.getBytes("UTF-8");
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // The length comes from the same array written below, so the declared and
                        // written byte counts are equal, as fixed-length streaming requires.
                        conn.setFixedLengthStreamingMode(body.length);
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                    } else {
                        conn.setRequestMethod("GET");
                    }

                    status = conn.getResponseCode();
                    // Any status outside 200–299, such as 404 or 500, fails without reading the
                    // body, with the message "HTTP 404" and the real status for the observers.
                    if (status < 200 || status >= 300) {
                        fail(tag, status, "HTTP " + status, httpCallBack);
                        return;
                    }
                    String text = read(conn.getInputStream());
                    Object result = text;
                    if (beanClass != null) {
                        // Gson yields null for an empty body, handled just below; JSON that does
                        // not fit beanClass throws JsonSyntaxException, which the catch reports
                        // with the 2xx status already read.
                        result = GSON.fromJson(text, beanClass);
                        if (result == null) {
                            fail(tag, status, "empty response", httpCallBack);
                            return;
                        }
                    }
                    succeed(tag, result, httpCallBack);
                } catch (Exception e) {
                    // Falls back to toString when the exception has no message, so onFailure and
                    // HttpErrorBean never get a null msg.
                    fail(tag, status, e.getMessage() != null ? e.getMessage() : e.toString(), httpCallBack);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * result is a String when no bean class was given, otherwise a beanClass instance; with a null
     * callback it is dropped, and success tells no observers.
     */
    private void succeed(final int tag, final Object result, final HttpCallBack httpCallBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (httpCallBack != null) {
                    httpCallBack.onResponse(tag, result);
                }
            }
        });
    }

    /**
     * status is the HTTP status, or -1 when no response arrived.
     */
    private void fail(final int tag, final int status, final String msg, final HttpCallBack httpCallBack) {
        // Logged at once on the worker thread; on the main thread the callback runs before the
        // observers are told, and they are told even when httpCallBack is null.
        LogUtil.e("http " + tag + " failed: " + status + " " + msg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (httpCallBack != null) {
                    httpCallBack.onFailure(tag, msg);
                }
                ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.ON_HTTP_ERROR, new HttpErrorBean(tag, status, msg)));
            }
        });
    }

    /**
     * Re-encodes a raw query "k=v&k2=v2" pair by pair.
     */
    private static String encodeQuery(String rawQuery) throws UnsupportedEncodingException {
        // Example: "a=1&&b&k=x=y" becomes "a=1&b=&k=x%3Dy": the empty pair is dropped, a pair
        // without '=' gets an empty value, and only the first '=' splits.
        StringBuilder sb = new StringBuilder();
        for (String pair : rawQuery.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Form-encodes params; a null value is sent as "".
     */
    private static String encodeParams(Map<String, Object> params) throws UnsupportedEncodingException {
        // A null map adds nothing: a GET keeps only the URL's own query and a POST sends a body of
        // length 0.
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Puts '&' only between two non-empty parts: ("", "b=2") gives "b=2", ("a=1", "b=2") gives
     * "a=1&b=2".
     */
    private static String join(String a, String b) {
        if (a.length() == 0) {
            return b;
        }
        if (b.length() == 0) {
            return a;
        }
        return a + "&" + b;
    }

    /**
     * Decodes as UTF-8 whatever charset the response declares, and closes the stream on every
     * path, a failed read included.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
