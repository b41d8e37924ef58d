/*
 * Connects WebDialog to its inflated layout. The constructor assigns the web view, progress bar
 * and background image fields from the source view and sends clicks on the cancel button to
 * onViewClicked. unbind clears those fields and removes the listener. Each lookup is required, so
 * a layout missing one of these ids fails when it is bound rather than later.
 */
package tw.privalio.grabdoll.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.privalio.grabdoll.R;

public class WebDialog_ViewBinding implements Unbinder {
  private WebDialog target;

  private View cancelButton;

  @UiThread
  public WebDialog_ViewBinding(final WebDialog target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webBackground = Utils.findRequiredViewAsType(source, R.id.web_background, "field 'webBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelButton = view;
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
    WebDialog target = this.target;
    // target also marks whether the binding is live: the first unbind sets it to null, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.webBackground = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
