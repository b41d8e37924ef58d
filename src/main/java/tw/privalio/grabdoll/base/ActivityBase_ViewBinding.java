/*
 * Connects ActivityBase to its layout. The constructor looks up the coin label and the menu, back
 * and coin views, any of which may be missing, and attaches click listeners that call the
 * activity's handlers. unbind undoes each step and clears the target, so each binding can be
 * released only once.
 */
package tw.privalio.grabdoll.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;

public class ActivityBase_ViewBinding implements Unbinder {
  private ActivityBase target;

  private View viewMenu;
  private View viewBack;
  private View layoutCoin;

  @UiThread
  public ActivityBase_ViewBinding(ActivityBase target) {
    // Searches the whole window through its decor view, so the activity's content must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityBase_ViewBinding(final ActivityBase target, View source) {
    this.target = target;

    target.labelCoin = Utils.findOptionalViewAsType(source, R.id.label_coin, "field 'labelCoin'", TextView.class);
    View view;
    view = source.findViewById(R.id.view_menu);
    if (view != null) {
      // Kept only so unbind can detach the listener; a view absent from the layout stays null and
      // is skipped there.
      viewMenu = view;
      // The debouncing listener ignores clicks that follow too quickly after the previous one, so
      // a fast double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewMenuClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.view_back);
    if (view != null) {
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewBackClicked();
        }
      });
    }
    view = source.findViewById(R.id.layout_coin);
    if (view != null) {
      layoutCoin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onLayoutCoinClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityBase target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelCoin = null;

    if (viewMenu != null) {
      viewMenu.setOnClickListener(null);
      viewMenu = null;
    }
    if (viewBack != null) {
      viewBack.setOnClickListener(null);
      viewBack = null;
    }
    if (layoutCoin != null) {
      layoutCoin.setOnClickListener(null);
      layoutCoin = null;
    }
  }
}
