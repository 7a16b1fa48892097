/*
 * Builds HttpURLConnection requests and classifies response codes. createConnection first checks
 * the injected ConnectivityManager and returns null without a connected network; otherwise it
 * appends URL-encoded params to the address, applies method, If-Modified-Since and headers, and
 * writes any payload as UTF-8. The caller reads the response from the returned connection.
 */
package com.weldalia.spirit.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

@Singleton
public class HttpUtils {

    private final ConnectivityManager _connectivityManager;

    @Inject
    public HttpUtils(ConnectivityManager connectivityManager) {
        _connectivityManager = connectivityManager;
    }

    /**
     * Params go on the query string whatever the method; a non-null payload is written as the
     * body. ifModifiedSince 0 sends no such header. Null when no network is active.
     */
    public HttpURLConnection createConnection(String url, List<NameValuePair> params, String payload, List headers,
            String contentType, String method, long ifModifiedSince) throws IOException {
        NetworkInfo network = _connectivityManager.getActiveNetworkInfo();
        // Both a missing network and one that is present but not connected give null, so callers
        // must check before use.
        if (network == null || !network.isConnected()) {
            return null;
        }
        StringBuilder address = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (NameValuePair param : params) {
            // A null value is sent as an empty value, e.g. "k="; params itself must be non-null
            // and an empty list adds nothing.
            String value = param.getValue() == null ? "" : param.getValue();
            address.append(separator).append(URLEncoder.encode(param.getName(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
            separator = '&';
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address.toString()).openConnection();
        conn.setRequestMethod(method);
        conn.setIfModifiedSince(ifModifiedSince);
        // The raw list must hold Header objects; anything else fails with ClassCastException.
        for (Object header : headers) {
            conn.setRequestProperty(((Header) header).getName(), ((Header) header).getValue());
        }
        if (payload != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            // Opening the output stream connects and sends the body; try-with-resources closes it
            // before the caller reads the response.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(payload.getBytes(StandardCharsets.UTF_8));
            }
        }
        return conn;
    }

    public static boolean isHttpSuccessful(int code) {
        // Example: 200 and 204 are true, while 304 (not modified, possible when ifModifiedSince is
        // set) and 404 are false.
        return code >= 200 && code < 300;
    }
}
