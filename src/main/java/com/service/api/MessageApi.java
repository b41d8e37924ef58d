package com.service.api;

import com.service.client.MessageBridge;
import com.service.message.Message;
import com.service.message.MessageHandler;

/**
 * Hands a text message through its MessageBridge; the handler acknowledges it to the sender's
 * callback. The server has no endpoint for text.
 */
public class MessageApi implements MessageHandler {

    public interface SendCallback {
        void onSuccess();

        void onError(int error_id, String error);
    }

    private final MessageBridge bridge = new MessageBridge(this);
    private SendCallback callback;

    public void sendText(String text, SendCallback callback) {
        this.callback = callback;
        bridge.dispatch(text);
    }

    @Override
    public void onMessageWithData(Message message, Object data) {
        onData(data);
    }

    @Override
    public void onData(Object data) {
        callback.onSuccess();
    }

    @Override
    public void onMessage(Message message) {
        callback.onError(message.code, message.text);
    }
}
