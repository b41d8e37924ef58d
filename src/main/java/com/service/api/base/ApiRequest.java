/*
 * Runs one HTTP request on a worker thread and hands the outcome to a callback on the main thread.
 * A subclass supplies the URL, the method and a parser. send() builds the connection in open(),
 * which adds the params as a query for GET or a JSON body for POST. It then reads the response
 * body, parses it on a 2xx status, or else takes its "message", and posts deliver() to the main
 * looper. The static token is shared by every request: it goes out as the api_token param and,
 * when set, as a Bearer header.
 */
package com.service.api.base;

import android.os.Handler;
import android.os.Looper;

import com.service.client.ErrorCodes;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP call to the game server. send() runs it on a worker thread and hands the parsed result,
 * or an error code, back on the main thread: -101 when the server can't be reached, -102 when the
 * answer does not parse, else the HTTP status with the answer's "message".
 */
public abstract class ApiRequest {

    public static final String DEFAULT_BASE_URL = "http://api-host.example/api/";

    /**
     * A cached pool: each send gets a thread, and idle threads are reused rather than capping how
     * many requests run at once.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Written by setToken on the caller's thread and read by workers in open(), hence volatile. An
     * empty token means no Authorization header is sent.
     */
    private static volatile String token = "";

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(int code, String message);
    }

    /**
     * Called on the worker thread with the body of a 2xx answer. A JSONException or
     * RuntimeException thrown here becomes the parse-error code. The returned object is cast
     * unchecked to the callback's type in deliver().
     */
    protected abstract Object parseResponse(String response) throws JSONException;

    public abstract String getUrl();

    /**
     * 0 is GET, 1 is POST.
     */
    public abstract int getMethod();

    /**
     * Used only for POST. With the default params the body is {"api_token":"abc"} when the token
     * is abc.
     */
    public String getBody() {
        Map<String, String> params = new LinkedHashMap<>();
        addParams(params);
        return new JSONObject(params).toString();
    }

    /**
     * Overrides that skip super drop the api_token entry from both the query and the body.
     */
    public void addParams(Map<String, String> params) {
        params.put("api_token", token);
    }

    public static void setToken(String apiToken) {
        // Null is stored as "" so the isEmpty check and the params never see null.
        token = apiToken == null ? "" : apiToken;
    }

    /**
     * The setting api.base.url points the app at a server; it ends with a separator.
     */
    public String getBaseUrl() {
        return System.getProperty("api.base.url", DEFAULT_BASE_URL);
    }

    protected void addHeaders(HttpURLConnection connection) {
        if (!token.isEmpty()) connection.setRequestProperty("Authorization", "Bearer " + token);
    }

    public <T> void send(final Callback<T> callback) {
        // Bound to the main looper whatever thread calls send, so the callback always runs on the
        // main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            // A code of 0 marks success in deliver(); any non-zero value is reported as an error.
            int code = 0;
            String message = "";
            Object result = null;
            try {
                HttpURLConnection connection = open();
                int status = connection.getResponseCode();
                // Statuses of 400 and up have their body on the error stream, which may be null;
                // read() turns that into "".
                String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                // Only 2xx is success: 201 parses the body, 404 reports code 404 with the body's
                // message. A 3xx status is read from the input stream but still reported as an
                // error with its status code.
                if (status / 100 == 2) {
                    result = parseResponse(body);
                } else {
                    code = status;
                    message = readMessage(body);
                }
            } catch (IOException e) {
                // Covers unreachable hosts and the connect and read timeouts set in open().
                code = ErrorCodes.NETWORK_ERROR;
            } catch (JSONException | RuntimeException e) {
                code = ErrorCodes.PARSE_ERROR;
            }
            // The lambda below needs effectively final copies of the values set in the try block.
            final int errorCode = code;
            final String errorMessage = message;
            final Object parsed = result;
            mainHandler.post(() -> deliver(callback, errorCode, errorMessage, parsed));
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Callback<T> callback, int code, String message, Object result) {
        // A successful answer may carry null if the parser returned null.
        if (code == 0) callback.onSuccess((T) result);
        else callback.onError(code, message);
    }

    private HttpURLConnection open() throws IOException {
        String url = getUrl();
        // GET appends every param as a query, URL-encoding the values but not the keys. For
        // example, api_token "a b" becomes ?api_token=a+b.
        if (getMethod() == 0) {
            Map<String, String> params = new LinkedHashMap<>();
            addParams(params);
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(query.length() == 0 ? "?" : "&").append(param.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            // Appended as is, so getUrl must not already carry a query string.
            url += query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Limits of 10 s to connect and 15 s to read; exceeding either throws an IOException and
        // yields the network-error code.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        addHeaders(connection);
        // Only 1 sends a body; any value other than 0 or 1 gets no query and no body and stays a
        // plain GET.
        if (getMethod() == 1) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written before getResponseCode is called in send(), and the stream is
            // closed by try-with-resources.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(getBody().getBytes("UTF-8"));
            }
        }
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        // A missing stream (an error status with no body) reads as "".
        if (in == null) return "";
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) bytes.write(buffer, 0, count);
            // The whole body is decoded as UTF-8 once all bytes are in.
            return bytes.toString("UTF-8");
        }
    }

    /**
     * A body that is not a JSON object, including "", gives "" rather than failing the error path.
     */
    private static String readMessage(String body) {
        try {
            return new JSONObject(body).optString("message");
        } catch (JSONException e) {
            return "";
        }
    }
}
