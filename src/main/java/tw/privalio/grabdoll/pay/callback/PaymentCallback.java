package tw.privalio.grabdoll.pay.callback;

/**
 * 充值的反馈。
 */

public interface PaymentCallback {

    /**
     * 显示网页。
     *
     * @param url url
     */
    void showWebDialog(String url);

    void showError(int code, String message);
}
