/*
 * Connects NewsDialog to its inflated layout. The constructor finds the label and the close button
 * in the source view and sends clicks on the button to onViewClicked. unbind drops all of these
 * references again.
 */
package tw.privalio.grabdoll.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;

public class NewsDialog_ViewBinding implements Unbinder {
  private NewsDialog target;

  private View closeButton;

  @UiThread
  public NewsDialog_ViewBinding(final NewsDialog target, View source) {
    this.target = target;

    View view;
    target.labelNews = Utils.findRequiredViewAsType(source, R.id.label_news, "field 'labelNews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDialog target = this.target;
    // target also marks whether the binding is live: the first unbind sets it to null, so a second
    // unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelNews = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
