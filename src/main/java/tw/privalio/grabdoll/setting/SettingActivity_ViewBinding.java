/*
 * Generated ButterKnife binding that finds SettingActivity's four buttons and sends each click to
 * the matching handler. It keeps the views so unbind can detach them again. The one-argument
 * constructor searches the window's decor view, and the two-argument one first lets
 * ActivityBase_ViewBinding bind its own views. unbind may run only once: it clears the target,
 * removes each listener and then unbinds the superclass.
 */
package tw.privalio.grabdoll.setting;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase_ViewBinding;

public class SettingActivity_ViewBinding extends ActivityBase_ViewBinding {
    private SettingActivity target;

    private View addMoneyView;
    private View moneyView;
    private View closeView;
    private View logoutView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // The decor view is the search root, so setContentView must already have run when this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout, and the message names the
        // handler method that needed it.
        view = Utils.findRequiredView(source, R.id.btn_add_money, "method 'onBtnAddMoneyClicked'");
        addMoneyView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click has
        // been handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnAddMoneyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_money, "method 'onBtnMoneyClicked'");
        moneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnMoneyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCloseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onBtnLogoutClicked'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnLogoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        addMoneyView.setOnClickListener(null);
        addMoneyView = null;
        moneyView.setOnClickListener(null);
        moneyView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;

        // The superclass is unbound last, after this class's own views are cleared.
        super.unbind();
    }
}
