/*
 * Wires HomeActivity's login button to onViewClicked through a debouncing click listener; unbind
 * removes that listener and clears both references before the base binding releases its own.
 */
package tw.privalio.grabdoll;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.base.ActivityBase_ViewBinding;

public class HomeActivity_ViewBinding extends ActivityBase_ViewBinding {
  private HomeActivity target;

  private View button;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view becomes the root in which the button is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onViewClicked'");
    button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Because target is cleared on the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    button.setOnClickListener(null);
    button = null;

    super.unbind();
  }
}
