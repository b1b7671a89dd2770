/*
 * Makes one blocking HTTP request and returns the response body as UTF-8 text, or null.
 * makeServiceCall form-encodes the parameters through encode and passes the URL through
 * ApplicationController.ServerUrlRewriter. It then sends the parameters as a POST body or appends
 * them to the query. Any status of 400 or more, or any IOException, gives null. The connection is
 * closed in finally on every path.
 */
package com.solvavia.teltatra.payment;

import com.solvavia.teltatra.businesslogic.ApplicationController;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking HTTP call for the payment key request; follows the teltatra.server setting like the
 * Volley queue.
 */
public class ServiceHandler {

    private static final int POST = 2;

    /**
     * method 2 sends params as a form POST, any other method a GET with them in the query.
     * Returns the body, or null on failure.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            // The parameters are encoded before the URL is rewritten; an encoding failure is an
            // IOException, so it ends in the catch and returns null.
            String form = encode(params);
            url = new ApplicationController.ServerUrlRewriter().rewriteUrl(url);
            if (method != POST && !form.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 30 s; a timeout throws SocketTimeoutException,
            // an IOException, so the call returns null.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (method == POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body must be written before getResponseCode, because asking for the response
                // code is what completes the request.
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Error responses return null without reading the error stream, since getInputStream
            // throws for these codes.
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream, so bodies
            // of any length are collected whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Joins the URL-encoded name=value pairs with '&' in list order; a null value becomes empty
     * and a null list gives "", e.g. [(a,"x y"),(b,null)] gives "a=x+y&b=".
     */
    private static String encode(List<NameValuePair> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
