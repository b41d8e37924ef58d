/*
 * Connects MainActivity's annotated fields to views found by id and routes clicks on the reload
 * label to onLabelReloadClicked. The constructor fills the fields after the base binding runs;
 * unbind reverses this, clearing the fields and the click listener before the base unbind.
 */
package tw.privalio.grabdoll.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase_ViewBinding;

public class MainActivity_ViewBinding extends ActivityBase_ViewBinding {
  private MainActivity target;

  private View viewLabelReload;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_view, "field 'horizontalRecyclerView'", RecyclerView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.label_reload, "field 'labelReload' and method 'onLabelReloadClicked'");
    target.labelReload = Utils.castView(view, R.id.label_reload, "field 'labelReload'", TextView.class);
    viewLabelReload = view;
    // The debouncing listener ignores clicks that arrive too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLabelReloadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.horizontalRecyclerView = null;
    target.recycleView = null;
    target.labelReload = null;

    // The view is kept separately so its listener can still be removed after the field is nulled.
    viewLabelReload.setOnClickListener(null);
    viewLabelReload = null;

    super.unbind();
  }
}
