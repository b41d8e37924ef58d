package com.service.api;

import com.service.api.base.ApiRequest;
import com.service.payment.PaymentRequest;
import com.service.repository.Repository;

/**
 * Asks the server for the payment page of one way to pay.
 */
public class PayService extends Repository {

    public interface Callback extends ApiRequest.Callback<String> {
    }

    public void pay(String type, String money, Callback callback) {
        send(new PaymentRequest(type).setCost(money), callback);
    }

    public void cancel() {
        release();
    }
}
