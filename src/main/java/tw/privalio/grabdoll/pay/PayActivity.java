/*
 * Payment screen for one chosen amount: each payment button forwards to a PaymentPresenter built
 * from the "money" extra, and the presenter answers through showWebDialog with the resulting URL.
 * The exit button and the coin layout both just go back to the amount list.
 */
package tw.privalio.grabdoll.pay;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.service.api.PayService;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase;
import tw.privalio.grabdoll.dialog.WebDialog;
import tw.privalio.grabdoll.pay.callback.PaymentCallback;
import tw.privalio.grabdoll.pay.presenter.PaymentPresenter;

/**
 * 加值界面。
 */

public class PayActivity extends ActivityBase implements PaymentCallback {

    /**
     * Set during onCreate, before any click handler can use it.
     */
    private PaymentPresenter paymentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initPresenter();
    }

    /**
     * 设置入参。
     */
    private void initPresenter() {
        if (paymentPresenter == null) {
            // Requires the starting intent to carry extras: a missing bundle throws here, while a
            // missing "money" key passes null as the amount.
            paymentPresenter = new PaymentPresenter(new PayService(), this, getIntent().getExtras().getString("money"));
        }
    }

    /**
     * 显示网页。
     *
     * @param url url
     */
    @Override
    public void showWebDialog(String url) {
        // Shown with a null fragment tag, so it cannot be found again by tag.
        WebDialog.newInstance(url, false).show(getFragmentManager(), null);
    }

    /**
     * 点击按钮 '经销商支付' 后执行的方法。
     */
    @OnClick(R.id.btn_dealer)
    public void onBtnDealerClicked() {
        paymentPresenter.payByDealer();
    }

    /**
     * 点击按钮 '信用卡支付' 后执行的方法。
     */
    @OnClick(R.id.btn_credit_card)
    public void onBtnCreditCardClicked() {
        paymentPresenter.payByCreditCard();
    }

    /**
     * 点击按钮 'atm支付' 后执行的方法。
     */
    @OnClick(R.id.btn_atm)
    public void onBtnAtmClicked() {
        paymentPresenter.payByAtm();
    }

    /**
     * 点击按钮 '谷歌支付' 后执行的方法。
     */
    @OnClick(R.id.btn_google_pay)
    public void onBtnGooglePayClicked() {
        paymentPresenter.payByGooglePay();
    }

    /**
     * 点击按钮 '退出' 后执行的方法。
     */
    @OnClick(R.id.btn_exit)
    public void onBtnExitClicked() {
        onBackPressed();
    }

    /**
     * 点击按钮 '所点击的金额布局' 后执行的方法。
     */
    @Override
    @OnClick(R.id.layout_coin)
    public void onLayoutCoinClicked(View view) {
        onBackPressed();
    }
}
