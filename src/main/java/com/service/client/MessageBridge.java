/*
 * Passes messages and payloads straight through to one MessageHandler, and each dispatch method
 * calls the matching handler callback.
 */
package com.service.client;

import com.service.message.Message;
import com.service.message.MessageHandler;

public class MessageBridge {
    private MessageHandler handler;

    public MessageBridge(MessageHandler handler) {
        this.handler = handler;

        // The handler is assigned before this static registration, so ApiRequest never receives a
        // bridge without a handler.
        ApiRequest.setBridge(this);
    }

    public void dispatchWithData(Message message, Object data) {
        this.handler.onMessageWithData(message, data);
    }

    public void dispatch(Object data) {
        this.handler.onData(data);
    }

    public void dispatchMessage(Message message) {
        this.handler.onMessage(message);
    }
}
