/*
 * Posts the IC number to the detection endpoint and reads the reply's message as an on/off flag,
 * returning true only for ON.
 */
package com.service.command;

import com.google.gson.JsonObject;
import com.service.client.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectionRequest extends ApiRequest {
    private String icNumber;

    @Override
    protected Object parseResponse(String message) throws JSONException {
        return parseEnabled(message);
    }

    public DetectionRequest setIcNumber(String icNumber) {
        this.icNumber = icNumber;
        return this;
    }

    @Override
    public String getEndpoint() {
        return getBaseUrl() + "detection";
    }

    @Override
    public String buildBody() {
        JsonObject params = new JsonObject();
        params.addProperty("icnum", this.icNumber);
        return params.toString();
    }

    protected Boolean parseEnabled(String message) throws JSONException {
        JSONObject response = new JSONObject(message);
        // Upper-casing first makes the check case-blind: {"message":"on"} gives true, while "off"
        // or a missing key, which reads as "", gives false.
        return "ON".equals(response.optString("message").toUpperCase());
    }

    @Override
    public int getApiVersion() {
        return 1;
    }
}
