/*
 * Connects AddedValueActivity's recycleView field to the R.id.recycle_view view, and on unbind
 * clears it before releasing the parent binding.
 */
package tw.privalio.grabdoll.pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase_ViewBinding;

public class AddedValueActivity_ViewBinding extends ActivityBase_ViewBinding
{
    private AddedValueActivity target;

    @UiThread
    public AddedValueActivity_ViewBinding(AddedValueActivity target)
    {
        // With no explicit root, views are searched under the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddedValueActivity_ViewBinding(AddedValueActivity target, View view)
    {
        super(target, view);
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(view, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        AddedValueActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recycleView = null;

        super.unbind();
    }
}
