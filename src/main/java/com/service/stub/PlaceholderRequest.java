/*
 * A request whose URL is null and whose parse step returns null for any body, using method code 0.
 */
package com.service.stub;

import com.service.api.base.ApiRequest;

public class PlaceholderRequest extends ApiRequest {

    @Override
    protected Object parseResponse(String response) {
        return parseEmpty(response);
    }

    /**
     * Ignores its argument, so every response parses to null.
     */
    protected String parseEmpty(String responseBody){
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
