/*
 * Sends each machine command as a JSON POST and routes its answer back to the callback given with
 * that command. Each public method builds one command request, tagged with the player's icNumber,
 * and passes it to send(). send() records the request in pending with its callback, points the
 * shared static bridge at this api's bridge, and fires the request. The bridge then calls
 * onMessageWithData on success or onMessage on error, with the request as Message.source. That
 * source finds and removes the pending entry, so each callback fires at most once.
 */
package com.service.api;

import com.service.client.ApiRequest;
import com.service.client.MessageBridge;
import com.service.command.BrowseRequest;
import com.service.command.ClearPlayerRequest;
import com.service.command.ClearQueueRequest;
import com.service.command.CoinRequest;
import com.service.command.DetectionRequest;
import com.service.command.MoveRequest;
import com.service.command.PlayerInfoRequest;
import com.service.command.QueueRequest;
import com.service.command.TakeRequest;
import com.service.message.Message;
import com.service.message.MessageHandler;
import com.service.model.QueueState;
import com.service.util.LogUtil;
import com.thefinestartist.movingbutton.enums.ButtonPosition;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The machine commands. Their answers come back through this api's MessageBridge and go to the
 * callback given with the command; stop() drops the answers still to come.
 */
public class MachineApi implements MessageHandler {

    public interface ErrorCallback {
        void onError(int error_id, String error);
    }

    public interface QueueCallback extends ErrorCallback {
        void onResult(QueueState response);
    }

    public interface TextCallback extends ErrorCallback {
        void onResult(String response);
    }

    public interface ResultCallback extends ErrorCallback {
        void onResult(boolean success);
    }

    /**
     * Built with this object as its handler, so every answer dispatched through it lands in the
     * onMessage* methods below.
     */
    private final MessageBridge bridge = new MessageBridge(this);
    /**
     * Keyed by the request object itself, which comes back as Message.source. The value is null
     * for connect(), whose answer is therefore dropped. The map is synchronized because put runs
     * on the caller's thread while answers are removed on the main thread.
     */
    private final Map<Object, ErrorCallback> pending = Collections.synchronizedMap(new HashMap<>());

    public void getQueueStatus(String icNumber, QueueCallback callback) {
        send(new PlayerInfoRequest().setIcNumber(icNumber), callback);
    }

    public void requestPlay(String icNumber, TextCallback callback) {
        send(new CoinRequest().setIcNumber(icNumber), callback);
    }

    public void refreshQueue(String icNumber, QueueCallback callback) {
        send(new ClearPlayerRequest().setIcNumber(icNumber), callback);
    }

    public void waitQueue(String icNumber, QueueCallback callback) {
        send(new QueueRequest().setIcNumber(icNumber), callback);
    }

    public void resumeQueue(String icNumber, QueueCallback callback) {
        send(new ClearQueueRequest().setIcNumber(icNumber), callback);
    }

    public void grab(String icNumber, ResultCallback callback) {
        send(new TakeRequest().setIcNumber(icNumber), callback);
    }

    public void checkReady(String icNumber, ResultCallback callback) {
        send(new DetectionRequest().setIcNumber(icNumber), callback);
    }

    public void sendCommand(String icNumber, ButtonPosition position, ResultCallback callback) {
        send(new MoveRequest().setIcNumber(icNumber).setDirection(position), callback);
    }

    /**
     * Sends a browse command with no callback; success or error of it reaches no one.
     */
    public void connect(String icNumber) {
        send(new BrowseRequest().setIcNumber(icNumber), null);
    }

    /**
     * Requests already sent still run to the end; their answers find no entry and are dropped.
     */
    public void stop() {
        pending.clear();
    }

    private void send(ApiRequest request, ErrorCallback callback) {
        // The entry must exist before the request goes out, or an answer could find no callback.
        // setBridge must also come before send(), because the request captures the static bridge
        // when it is sent.
        pending.put(request, callback);
        ApiRequest.setBridge(bridge);
        request.send();
    }

    @Override
    public void onMessageWithData(Message message, Object data) {
        // A null result from remove (stopped, or connect) matches no instanceof check, so the
        // answer is ignored. The data must match the callback: a QueueState for queue commands, a
        // String for requestPlay, a Boolean for grab, checkReady and sendCommand.
        ErrorCallback callback = pending.remove(message.source);
        if (callback instanceof QueueCallback) {
            ((QueueCallback) callback).onResult((QueueState) data);
        } else if (callback instanceof TextCallback) {
            ((TextCallback) callback).onResult((String) data);
        } else if (callback instanceof ResultCallback) {
            ((ResultCallback) callback).onResult((Boolean) data);
        }
    }

    @Override
    public void onData(Object data) {
        LogUtil.info("machine: " + data);
    }

    @Override
    public void onMessage(Message message) {
        // An error removes the entry just like a result does, so a command never gets both an
        // error and a result.
        ErrorCallback callback = pending.remove(message.source);
        if (callback != null) callback.onError(message.code, message.text);
    }
}
