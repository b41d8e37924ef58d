/*
 * Starts a payment and returns the URL the server replies with. The constructor fixes the payment
 * type, setCost supplies the amount, and getBody sends the amount as JSON. The type becomes the
 * last path segment of the URL.
 */
package com.service.payment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;

public class PaymentRequest extends ApiRequest {

    @Override
    protected Object parseResponse(String response) {
        return parseUrl(response);
    }

    /**
     * String constants for the constructor's type argument. For example, ATM gives the URL base +
     * "ecpay/ATM".
     */
    public static class PaymentType {

        public static final String ATM = "ATM";

        public static final String SCV = "SCV";

        public static final String CREDIT = "CREDIT";

        public static final String GOOGLEPAY = "GOOGLEPAY";
    }

    private String type;

    private String cost;

    /**
     * Returns this so the call can be chained onto the constructor. It must be called before the
     * body is built, otherwise cost is null.
     */
    public PaymentRequest setCost(String cost) {
        this.cost = cost;
        return this;
    }

    public PaymentRequest(String type){
        this.type = type;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "ecpay/" + type;
    }

    @Override
    public int getMethod() {
        // Method code 1, the same code used by the other requests in this set that send a body.
        return 1;
    }

    @Override
    public String getBody() {
        JsonObject body = new JsonObject();
        body.addProperty("cost", cost);
        return body.toString();
    }

    protected String parseUrl(String responseBody) {
        Gson gson = new Gson();

        PaymentUrlResponse response = gson.fromJson(responseBody, PaymentUrlResponse.class);

        // Only the "url" field is returned. An empty body makes Gson return null, so this line
        // would throw.
        return response.url;
    }

    public class PaymentUrlResponse {

        @SerializedName("url")
        public String url;
    }
}
