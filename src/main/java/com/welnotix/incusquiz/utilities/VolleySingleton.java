package com.welnotix.incusquiz.utilities;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The one RequestQueue of the app. When the system property "incusquiz.backend" is set
 * (e.g. http://127.0.0.1:8089), every request's scheme and host are replaced by it and the
 * path and query are kept; when it is not set, URLs go out as written.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(originalUrl);
            }
        }));
    }

    /** Called once by the Application; a new Application gets a new queue. */
    public static synchronized void init(Context context) {
        if (mInstance != null) {
            mInstance.mRequestQueue.stop();
        }
        mInstance = new VolleySingleton(context);
    }

    public static synchronized VolleySingleton getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    static String rewrite(String url) {
        String base = System.getProperty("incusquiz.backend");
        if (base == null || base.isEmpty()) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path < 0 ? base : base + url.substring(path);
    }
}
