/*
 * Connects a ShopDataViewHolder to the views in its row layout. The constructor looks up each
 * required view by id, stores it in the holder's fields, and attaches a debouncing click listener
 * on the row that calls onViewClicked. unbind reverses this once, nulling the fields and the click
 * listener; a second call throws.
 */
package tw.privalio.grabdoll.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;

public class ShopDataViewHolder_ViewBinding implements Unbinder {
    private ShopDataViewHolder target;

    private View clickableView;

    @UiThread
    public ShopDataViewHolder_ViewBinding(final ShopDataViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, naming the field and method in
        // its message.
        view = Utils.findRequiredView(source, R.id.view_item, "field 'viewItem' and method 'onViewClicked'");
        target.viewItem = view;
        // Kept so unbind can detach the listener after the holder's fields are cleared.
        clickableView = view;
        // The debouncing listener drops rapid repeat taps, so one tap yields one onViewClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.viewIcon = Utils.findRequiredViewAsType(source, R.id.view_icon, "field 'viewIcon'", ImageView.class);
        target.labelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'labelName'", TextView.class);
        target.labelCoin = Utils.findRequiredViewAsType(source, R.id.label_coin, "field 'labelCoin'", TextView.class);
        target.viewTag = Utils.findRequiredViewAsType(source, R.id.view_tag, "field 'viewTag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopDataViewHolder target = this.target;
        // A null target means unbind already ran; a second clear is refused with an exception
        // rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewItem = null;
        target.viewIcon = null;
        target.labelName = null;
        target.labelCoin = null;
        target.viewTag = null;

        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
