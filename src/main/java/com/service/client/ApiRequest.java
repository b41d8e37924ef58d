/*
 * Turns a machine command into a POST to getEndpoint() with buildBody() as its JSON body and an
 * Api-Version header. send() with no arguments reports the result or error as a Message whose
 * source is this request, with code 0 on success.
 */
package com.service.client;

import com.service.message.Message;

import java.net.HttpURLConnection;

/**
 * A machine command: a JSON POST whose result or error reaches the MessageBridge that was
 * registered when it was sent.
 */
public abstract class ApiRequest extends com.service.api.base.ApiRequest {

    /**
     * A single slot shared by every command; callers set it right before sending.
     */
    private static MessageBridge bridge;

    public static void setBridge(MessageBridge messageBridge) {
        bridge = messageBridge;
    }

    public abstract String getEndpoint();

    public abstract String buildBody();

    public abstract int getApiVersion();

    @Override
    public String getUrl() {
        return getEndpoint();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBody() {
        return buildBody();
    }

    @Override
    protected void addHeaders(HttpURLConnection connection) {
        super.addHeaders(connection);
        connection.setRequestProperty("Api-Version", String.valueOf(getApiVersion()));
    }

    public void send() {
        // Captured at send time, so a later setBridge call does not redirect this request's
        // answer.
        final MessageBridge target = bridge;
        send(new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                target.dispatchWithData(new Message(ApiRequest.this, 0, null), result);
            }

            @Override
            public void onError(int code, String message) {
                target.dispatchMessage(new Message(ApiRequest.this, code, message));
            }
        });
    }
}
