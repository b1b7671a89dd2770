package com.solvavia.teltatra.businesslogic;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The application: holds the one Volley queue every service uses.
 */
public class ApplicationController extends Application {

    private static final int TIMEOUT_MS = 30000;
    private static ApplicationController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized ApplicationController getInstance() {
        return mInstance;
    }

    public static SessionManager getSessionManager(Context context) {
        return new SessionManager(context);
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new ServerUrlRewriter()));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? ApplicationController.class.getSimpleName() : tag);
        getRequestQueue().add(req);
    }

    /** No retries: the requests are POSTs that change state on the server. */
    public <T> void setRetryPolicies(Request<T> req) {
        req.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * With the system property teltatra.server set (e.g. http://127.0.0.1:8089), replaces the
     * scheme, host and port of a URL by it and keeps path and query; unset, returns the URL as is.
     */
    public static class ServerUrlRewriter implements HurlStack.UrlRewriter {
        @Override
        public String rewriteUrl(String originalUrl) {
            String server = System.getProperty("teltatra.server");
            if (server == null || server.trim().isEmpty()) {
                return originalUrl;
            }
            server = server.trim();
            while (server.endsWith("/")) {
                server = server.substring(0, server.length() - 1);
            }
            try {
                return server + new URL(originalUrl).getFile();
            } catch (MalformedURLException e) {
                return originalUrl;
            }
        }
    }
}
