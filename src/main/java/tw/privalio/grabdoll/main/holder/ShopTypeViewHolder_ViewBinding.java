/*
 * Wires a ShopTypeViewHolder to its layout. The image view is looked up, cast to ImageView and
 * stored, and its debouncing click listener calls onViewClicked. unbind clears the field and the
 * listener once and throws if called again.
 */
package tw.privalio.grabdoll.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;

public class ShopTypeViewHolder_ViewBinding implements Unbinder {
    private ShopTypeViewHolder target;

    private View clickableView;

    @UiThread
    public ShopTypeViewHolder_ViewBinding(final ShopTypeViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_shop_type, "field 'viewShopType' and method 'onViewClicked'");
        // castView throws if the view with this id is not an ImageView, naming the field in its
        // message.
        target.viewShopType = Utils.castView(view, R.id.view_shop_type, "field 'viewShopType'", ImageView.class);
        clickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the null check above.
        this.target = null;

        target.viewShopType = null;

        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
