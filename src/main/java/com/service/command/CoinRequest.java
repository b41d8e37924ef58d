/*
 * Posts the IC number to the coin endpoint and returns the reply's message field as a String.
 */
package com.service.command;

import com.google.gson.JsonObject;
import com.service.client.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRequest extends ApiRequest {
    private String icNumber;

    @Override
    protected Object parseResponse(String message) throws JSONException {
        return parseMessage(message);
    }

    public CoinRequest setIcNumber(String icNumber) {
        this.icNumber = icNumber;
        return this;
    }

    @Override
    public String getEndpoint() {
        return getBaseUrl() + "coin";
    }

    @Override
    public String buildBody() {
        JsonObject params = new JsonObject();
        params.addProperty("icnum", this.icNumber);
        // The body holds only "icnum"; an unset IC number is written as null.
        return params.toString();
    }

    protected String parseMessage(String message) throws JSONException {
        JSONObject response = new JSONObject(message);
        // optString returns an empty string when the key is missing, so a reply of {} yields ""
        // rather than an exception; only malformed JSON throws.
        return response.optString("message");
    }

    @Override
    public int getApiVersion() {
        return 1;
    }
}
