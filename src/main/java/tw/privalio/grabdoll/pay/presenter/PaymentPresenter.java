/*
 * Turns a chosen payment method into a PayService request for a fixed amount and relays the
 * outcome to a PaymentCallback. Each public payBy method only picks a PaymentType constant. pay
 * sends that constant with the amount given at construction; a success URL then goes to
 * showWebDialog, and an error code and message go to showError.
 */
package tw.privalio.grabdoll.pay.presenter;

import com.service.api.PayService;
import com.service.payment.PaymentRequest.PaymentType;

import tw.privalio.grabdoll.pay.callback.PaymentCallback;

/**
 * 充值。
 */

public class PaymentPresenter {

    private PayService payService;
    private PaymentCallback view;

    /**
     * 金额
     */
    private String money;

    public PaymentPresenter(PayService service, PaymentCallback view, String money) {
        this.payService = service;
        this.view = view;
        this.money = money;
    }

    /**
     * 通过经销商支付。
     */
    public void payByDealer() {
        pay(PaymentType.SCV);
    }

    /**
     * 通过信用卡支付。
     */
    public void payByCreditCard() {
        pay(PaymentType.CREDIT);
    }

    /**
     * 通过ATM支付。
     */
    public void payByAtm() {
        pay(PaymentType.ATM);
    }

    /**
     * 通过谷歌支付。
     */
    public void payByGooglePay() {
        pay(PaymentType.GOOGLEPAY);
    }

    /**
     * 充值业务,支付错误和成功的页面显示。
     *
     * @param payType one of PaymentType
     */
    private void pay(String payType) {
        // The amount string is passed on unchanged, exactly as received in the constructor.
        payService.pay(payType, money, new PayService.Callback() {
            @Override
            public void onSuccess(String url) {
                view.showWebDialog(url);
            }

            @Override
            public void onError(int code, String message) {
                view.showError(code, message);
            }
        });
    }

    public void cancel() {
        // Delegates to PayService; what gets cancelled is decided by that service.
        payService.cancel();
    }
}
