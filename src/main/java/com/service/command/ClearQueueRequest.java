/*
 * Posts the IC number to the clear_queue endpoint and builds a QueueState from the reply. The
 * setter returns this so a call can chain straight into sending. parseQueue copies each element of
 * the reply's queue array into a fresh list in array order.
 */
package com.service.command;

import com.google.gson.JsonObject;
import com.service.client.ApiRequest;
import com.service.model.QueueState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClearQueueRequest extends ApiRequest {
    private String icNumber;

    @Override
    protected Object parseResponse(String message) throws JSONException {
        return parseQueue(message);
    }

    public ClearQueueRequest setIcNumber(String icNumber) {
        this.icNumber = icNumber;
        return this;
    }

    @Override
    public String getEndpoint() {
        return getBaseUrl() + "clear_queue";
    }

    @Override
    public String buildBody() {
        JsonObject params = new JsonObject();
        params.addProperty("icnum", this.icNumber);
        return params.toString();
    }

    /**
     * The response must hold a "queue" array; getJSONArray throws a JSONException when it is absent.
     */
    protected QueueState parseQueue(String message) throws JSONException {
        // Malformed JSON fails at this constructor with a JSONException, before the queue key is
        // looked up.
        JSONObject response = new JSONObject(message);
        JSONArray queueJson = response.getJSONArray("queue");
        ArrayList<String> queue = new ArrayList<String>();
        for(int i = 0; i < queueJson.length(); i++){
            // Entries are taken by index, so ["b","a"] keeps b first; non-string entries are kept
            // in their text form.
            queue.add(queueJson.optString(i));
        }
        // The reply is not checked for a current player, so current is always set to an empty
        // string.
        return new QueueState("", queue);
    }

    @Override
    public int getApiVersion() {
        return 1;
    }
}
