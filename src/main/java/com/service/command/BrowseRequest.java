/*
 * Sends the IC number as JSON to the browse endpoint, under API version 1, and reports any reply
 * as success.
 */
package com.service.command;

import com.google.gson.JsonObject;
import com.service.client.ApiRequest;

public class BrowseRequest extends ApiRequest {

    private String icNumber;

    @Override
    protected Object parseResponse(String message) {
        return parseSuccess(message);
    }

    public BrowseRequest setIcNumber(String icNumber) {
        this.icNumber = icNumber;
        return this;
    }

    @Override
    public String getEndpoint() {
        return getBaseUrl() + "browse";
    }

    @Override
    public String buildBody() {
        // Gson writes an unset icNumber as "icnum":null, so the IC number should be set before the
        // body is built.
        JsonObject params = new JsonObject();
        params.addProperty("icnum", this.icNumber);
        return params.toString();
    }

    /**
     * The body is never read, so a reply cannot fail at this step.
     */
    protected Boolean parseSuccess(String message) {
        return true;
    }

    @Override
    public int getApiVersion() {
        return 1;
    }
}
