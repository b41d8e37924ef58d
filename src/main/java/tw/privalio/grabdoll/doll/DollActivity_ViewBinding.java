/*
 * Binds DollActivity's view fields and click handlers to the views of its layout, and undoes this
 * in unbind(). Fields are filled from required lookups that throw if a view is missing or of the
 * wrong type. Clickable views get debouncing listeners that call the matching activity method, and
 * their views are kept here so unbind() can remove those listeners.
 */
package tw.privalio.grabdoll.doll;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.thefinestartist.movingbutton.MovingButton;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase_ViewBinding;

public class DollActivity_ViewBinding extends ActivityBase_ViewBinding {
  /**
   * Set to null by unbind(), which is how a second unbind is detected.
   */
  private DollActivity target;

  /**
   * The views with click listeners, kept so unbind() can detach them even for handlers that have
   * no field in the activity.
   */
  private View viewBtnAdd;
  private View viewBtnAddQueue;
  private View viewBtnCancelQueue;
  private View viewBtnSwitchCamera;
  private View viewBtnGrabDoll;
  private View viewBtnSuccessYes;
  private View viewBtnContinueYes;
  private View viewBtnContinueNo;
  private View viewBtnInfo;
  private View viewViewBack;
  private View viewLayoutCoin;

  @UiThread
  public DollActivity_ViewBinding(DollActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DollActivity_ViewBinding(final DollActivity target, View source) {
    // The base binding handles the views of the shared activity base first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given class; the quoted text names the
    // field in that error.
    target.viewPlayer = Utils.findRequiredViewAsType(source, R.id.view_player, "field 'viewPlayer'", PlayerView.class);
    target.viewTime = Utils.findRequiredViewAsType(source, R.id.view_time, "field 'viewTime'", TextView.class);
    target.viewWaitCount = Utils.findRequiredViewAsType(source, R.id.view_wait_count, "field 'viewWaitCount'", TextView.class);
    target.layoutContinue = Utils.findRequiredViewAsType(source, R.id.layout_continue, "field 'layoutContinue'", ConstraintLayout.class);
    target.layoutSuccess = Utils.findRequiredViewAsType(source, R.id.layout_success, "field 'layoutSuccess'", RelativeLayout.class);
    // A plain lookup first, because this view feeds both a field and a click handler; castView
    // then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onBtnAddClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    viewBtnAdd = view;
    // A debouncing listener ignores further clicks on any view bound this way until the main
    // thread has run once after the first click, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddClicked();
      }
    });
    target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_queue, "field 'btnAddQueue' and method 'onBtnAddQueueClicked'");
    target.btnAddQueue = Utils.castView(view, R.id.btn_add_queue, "field 'btnAddQueue'", ImageView.class);
    viewBtnAddQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddQueueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_queue, "field 'btnCancelQueue' and method 'onBtnCancelQueueClicked'");
    target.btnCancelQueue = Utils.castView(view, R.id.btn_cancel_queue, "field 'btnCancelQueue'", ImageView.class);
    viewBtnCancelQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancelQueueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onBtnSwitchCameraClicked'");
    target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
    viewBtnSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSwitchCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grab_doll, "field 'btnGrabDoll' and method 'onBtnGrabDollClicked'");
    target.btnGrabDoll = Utils.castView(view, R.id.btn_grab_doll, "field 'btnGrabDoll'", ImageView.class);
    viewBtnGrabDoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnGrabDollClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_success_yes, "field 'btnSuccessYes' and method 'onBtnSuccessYesClicked'");
    target.btnSuccessYes = Utils.castView(view, R.id.btn_success_yes, "field 'btnSuccessYes'", ImageView.class);
    viewBtnSuccessYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSuccessYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_yes, "field 'btnContinueYes' and method 'onBtnContinueYesClicked'");
    target.btnContinueYes = Utils.castView(view, R.id.btn_continue_yes, "field 'btnContinueYes'", ImageView.class);
    viewBtnContinueYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnContinueYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_no, "field 'btnContinueNo' and method 'onBtnContinueNoClicked'");
    target.btnContinueNo = Utils.castView(view, R.id.btn_continue_no, "field 'btnContinueNo'", ImageView.class);
    viewBtnContinueNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnContinueNoClicked();
      }
    });
    // The moving control button gets only a field here, with no click handler bound.
    target.btnControl = Utils.findRequiredViewAsType(source, R.id.btn_control, "field 'btnControl'", MovingButton.class);
    target.labelContinueTime = Utils.findRequiredViewAsType(source, R.id.label_continue_time, "field 'labelContinueTime'", TextView.class);
    // Only a click handler is bound; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_info, "method 'onBtnInfoClicked'");
    viewBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onViewBackClicked'");
    viewViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coin, "method 'onLayoutCoinClicked'");
    viewLayoutCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The only handler that receives the clicked view.
        target.onLayoutCoinClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DollActivity target = this.target;
    // A second unbind throws rather than touching cleared fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so the binding no longer points at the activity.
    this.target = null;

    // Clearing the fields stops the activity from holding views after it is unbound.
    target.viewPlayer = null;
    target.viewTime = null;
    target.viewWaitCount = null;
    target.layoutContinue = null;
    target.layoutSuccess = null;
    target.btnAdd = null;
    target.layoutControl = null;
    target.btnAddQueue = null;
    target.btnCancelQueue = null;
    target.btnSwitchCamera = null;
    target.btnGrabDoll = null;
    target.btnSuccessYes = null;
    target.btnContinueYes = null;
    target.btnContinueNo = null;
    target.btnControl = null;
    target.labelContinueTime = null;

    // Removing listeners breaks the link from each view back to the activity through the handler.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnAddQueue.setOnClickListener(null);
    viewBtnAddQueue = null;
    viewBtnCancelQueue.setOnClickListener(null);
    viewBtnCancelQueue = null;
    viewBtnSwitchCamera.setOnClickListener(null);
    viewBtnSwitchCamera = null;
    viewBtnGrabDoll.setOnClickListener(null);
    viewBtnGrabDoll = null;
    viewBtnSuccessYes.setOnClickListener(null);
    viewBtnSuccessYes = null;
    viewBtnContinueYes.setOnClickListener(null);
    viewBtnContinueYes = null;
    viewBtnContinueNo.setOnClickListener(null);
    viewBtnContinueNo = null;
    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;
    viewViewBack.setOnClickListener(null);
    viewViewBack = null;
    viewLayoutCoin.setOnClickListener(null);
    viewLayoutCoin = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
