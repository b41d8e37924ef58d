/*
 * Binds AddedValueViewHolder's four views from its row layout and routes clicks on view_item to
 * onViewClicked; unbind clears all four fields and detaches that listener.
 */
package tw.privalio.grabdoll.pay.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;

public class AddedValueViewHolder_ViewBinding implements Unbinder
{
    private AddedValueViewHolder target;

    /**
     * Kept only so unbind can remove the click listener from view_item.
     */
    private View clickableView;

    @UiThread
    public AddedValueViewHolder_ViewBinding(AddedValueViewHolder target, View source)
    {
        this.target = target;

        View view;
        // view_item is both a field and a click target, so one lookup fills viewItem and receives
        // the listener.
        view = Utils.findRequiredView(source, R.id.view_item, "field 'viewItem' and method 'onViewClicked'");
        target.viewItem = view;
        clickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // Reads the constructor parameter, so it keeps calling the holder until unbind
                // removes the listener.
                target.onViewClicked();
            }
        });

        target.viewIcon = Utils.findRequiredViewAsType(source, R.id.view_icon, "field 'viewIcon'", ImageView.class);
        target.labelMoney = Utils.findRequiredViewAsType(source, R.id.label_money, "field 'labelMoney'", TextView.class);
        target.labelCoin = Utils.findRequiredViewAsType(source, R.id.label_coin, "field 'labelCoin'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        AddedValueViewHolder target = this.target;
        // A repeated unbind throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewItem = null;
        target.viewIcon = null;
        target.labelMoney = null;
        target.labelCoin = null;

        // Without this step, a click after unbind would still reach onViewClicked through the
        // captured parameter.
        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
