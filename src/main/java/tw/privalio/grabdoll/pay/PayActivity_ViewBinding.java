/*
 * Wires PayActivity's six clickable views to its handler methods and undoes that on unbind. The
 * constructor finds each required view under the given root, keeps it in a field and attaches a
 * debouncing listener that calls one target method. unbind removes every listener and drops those
 * fields before releasing the parent binding.
 */
package tw.privalio.grabdoll.pay;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase_ViewBinding;

public class PayActivity_ViewBinding extends ActivityBase_ViewBinding {
    private PayActivity target;
    /**
     * Each view is kept only so unbind can reach it again to detach its listener.
     */
    private View dealerButton;
    private View creditCardButton;
    private View atmButton;
    private View googlePayButton;
    private View exitButton;
    private View coinLayout;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the decor view as the search root, so setContentView must have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View view) {
        super(target, view);
        this.target = target;

        View view1;

        // The description string names the handler in the failure message when the layout lacks
        // this id.
        view1 = Utils.findRequiredView(view, R.id.btn_dealer, "method 'onBtnDealerClicked'");
        dealerButton = view1;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap
        // triggers the payment handler once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the constructor's target parameter, not the field, so nulling the
                // field in unbind does not stop it; that is why unbind detaches the listeners.
                target.onBtnDealerClicked();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.btn_credit_card, "method 'onBtnCreditCardClicked'");
        creditCardButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCreditCardClicked();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.btn_atm, "method 'onBtnAtmClicked'");
        atmButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnAtmClicked();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.btn_google_pay, "method 'onBtnGooglePayClicked'");
        googlePayButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnGooglePayClicked();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.btn_exit, "method 'onBtnExitClicked'");
        exitButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnExitClicked();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.layout_coin, "method 'onLayoutCoinClicked'");
        coinLayout = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other handlers, this one receives the clicked view.
                target.onLayoutCoinClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Each listener is removed before its field is nulled, since the field is this binding's
        // only reference to the view.
        dealerButton.setOnClickListener(null);
        dealerButton = null;
        creditCardButton.setOnClickListener(null);
        creditCardButton = null;
        atmButton.setOnClickListener(null);
        atmButton = null;
        googlePayButton.setOnClickListener(null);
        googlePayButton = null;
        exitButton.setOnClickListener(null);
        exitButton = null;
        coinLayout.setOnClickListener(null);
        coinLayout = null;

        super.unbind();
    }
}
