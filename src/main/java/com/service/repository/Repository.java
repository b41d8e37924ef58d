package com.service.repository;

import com.service.api.base.ApiRequest;

import java.util.HashSet;
import java.util.Set;

/**
 * Sends requests and keeps those still in flight; release() drops their results (the requests
 * already sent still reach the server).
 */
public class Repository {

    private final Set<ApiRequest> inFlight = new HashSet<>();

    protected <T> void send(final ApiRequest request, final ApiRequest.Callback<T> callback) {
        inFlight.add(request);
        request.send(new ApiRequest.Callback<T>() {
            @Override
            public void onSuccess(T result) {
                if (inFlight.remove(request)) callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                if (inFlight.remove(request)) callback.onError(code, message);
            }
        });
    }

    public void release() {
        inFlight.clear();
    }
}
