package com.service.message;

/**
 * What a MessageBridge hands on: the request (or sender) it answers, an error code (0 for none)
 * and its text.
 */
public class Message {
    public final Object source;
    public final int code;
    public final String text;

    public Message(Object source, int code, String text) {
        this.source = source;
        this.code = code;
        this.text = text;
    }
}
