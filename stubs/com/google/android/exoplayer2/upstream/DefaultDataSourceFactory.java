// Stand-in for ExoPlayer 2.x (not served by any registry): opens a stream's URL with the given
// User-Agent (HttpURLConnection for http and https).
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public final class DefaultDataSourceFactory {

    private static final int TIMEOUT_MS = 8000;

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    /** A connection not yet connected: getInputStream connects and fails on an HTTP error. */
    public URLConnection createConnection(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
