/*
 * Receives what a MessageBridge dispatches to its owner.
 */
package com.service.message;

public interface MessageHandler {

    void onMessageWithData(Message message, Object data);

    void onData(Object data);

    void onMessage(Message message);
}
