/*
 * Runs the screen for one remote machine. It shows the machine's camera feeds and lets the user
 * join a queue or start a round, steer with a moving button, trigger a grab, and then see success
 * or a continue prompt. A DollController, built from the Shop in the Intent, makes the requests
 * and calls back through the DollView methods. The show…State methods and showSuccess first run
 * resetViews, so one panel is visible and every button is enabled again. Three CountDownTimers
 * drive the round, the result check and the continue prompt, and a background Timer re-queries the
 * state every 30 seconds; onDestroy stops all of them.
 */
package tw.privalio.grabdoll.doll;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ui.PlayerView;
import com.service.ServiceApp;
import com.service.api.MachineApi;
import com.service.api.MessageApi;
import com.service.data.Shop;
import com.service.util.LogUtil;
import com.thefinestartist.movingbutton.MovingButton;
import com.thefinestartist.movingbutton.enums.ButtonPosition;

import java.util.Timer;
import java.util.TimerTask;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase;
import tw.privalio.grabdoll.doll.view.DollView;
import tw.privalio.grabdoll.doll.control.DollController;
import tw.privalio.grabdoll.utils.PlayerManager;

public class DollActivity extends ActivityBase implements DollView {

    @BindView(R.id.view_player)
    PlayerView viewPlayer;
    @BindView(R.id.view_time)
    TextView viewTime;
    @BindView(R.id.view_wait_count)
    TextView viewWaitCount;
    @BindView(R.id.layout_continue)
    ConstraintLayout layoutContinue;
    @BindView(R.id.layout_success)
    RelativeLayout layoutSuccess;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    @BindView(R.id.layout_control)
    FrameLayout layoutControl;
    @BindView(R.id.btn_add_queue)
    ImageView btnAddQueue;
    @BindView(R.id.btn_cancel_queue)
    ImageView btnCancelQueue;
    @BindView(R.id.btn_switch_camera)
    ImageView btnSwitchCamera;
    @BindView(R.id.btn_grab_doll)
    ImageView btnGrabDoll;
    @BindView(R.id.btn_success_yes)
    ImageView btnSuccessYes;
    @BindView(R.id.btn_continue_yes)
    ImageView btnContinueYes;
    @BindView(R.id.btn_continue_no)
    ImageView btnContinueNo;
    @BindView(R.id.btn_control)
    MovingButton btnControl;
    @BindView(R.id.label_continue_time)
    TextView labelContinueTime;

    private DollController dollController;
    private PlayerManager playerManager;
    private CountDownTimer grabTimer;
    private Timer pollTimer;
    private TimerTask pollTask;
    private CountDownTimer continueWaitTimer;
    private CountDownTimer continueLabelTimer;
    private Shop shopData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doll);
        ButterKnife.bind(this);
        initDollController();
        initPlayer();
        startPolling();
        bindControlListener();
    }

    private void initDollController() {
        // The controller is created only once, from the Shop that the launching Intent must carry
        // under shop_data. Every call still queries the state and connects.
        if (dollController == null) {
            shopData = (Shop) getIntent().getExtras().getSerializable("shop_data");
            dollController = new DollController(new MessageApi(), new MachineApi(), this, ServiceApp.session.user, shopData);
        }

        dollController.queryState();
        dollController.connect();
    }

    private void initPlayer() {
        playerManager = new PlayerManager(this);
        playerManager.playFirst(dollController.getFirstCameraUrl());
        // The second feed is started, and the switch button shown, only when the controller
        // reports a second camera. The view starts on the first feed.
        if (dollController.hasSecondCamera()) {
            playerManager.playSecond(dollController.getSecondCameraUrl());
            btnSwitchCamera.setVisibility(View.VISIBLE);
        }
        viewPlayer.setPlayer(playerManager.getFirstPlayer());
    }

    private void startPolling() {
        // This task runs on the Timer's own thread, not the UI thread, and queries only while no
        // round is in play.
        pollTask = new TimerTask() {
            @Override
            public void run() {
                if (!dollController.isPlaying()) {
                    dollController.queryState();
                }
            }
        };
        try {
            // The daemon Timer does not keep the process alive. Its first run comes at once (delay
            // 0) and then repeats every 30000 ms, so the state is usually queried twice at
            // startup: once in initDollController and once here.
            pollTimer = new Timer(true);
            pollTimer.scheduleAtFixedRate(pollTask, 0, 30000);
        } catch (IllegalStateException e) {
            LogUtil.error(Log.getStackTraceString(e));
        }
    }

    private void bindControlListener() {
        btnControl.setOnPositionChangedListener(this::onControlPositionChanged);
    }

    private void onControlPositionChanged(int action, ButtonPosition position) {
        // Updates with an action code below ACTION_MOVE (2), that is ACTION_DOWN (0) and ACTION_UP
        // (1), are dropped. Only ACTION_MOVE and higher codes, such as ACTION_CANCEL (3), can send
        // a command.
        if (action < MotionEvent.ACTION_MOVE) {
            return;
        }

        if (btnControl.isEnabled()) {
            dollController.sendCommand(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetViews also cancels the three CountDownTimers, so their callbacks stop touching the
        // controller and the views.
        resetViews();
        playerManager.releaseAll();
        dollController.cancelQueue();
        dollController.finishGame();
        dollController.stop();
        if(pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }

        if(pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        super.showError(errorCode, errorMsg);
        // onBtnAddClicked disables btnAdd while the play request is pending, and an error enables
        // it again so the user can retry.
        btnAdd.setEnabled(true);
    }

    private void resetViews() {
        layoutContinue.setVisibility(View.GONE);
        layoutSuccess.setVisibility(View.GONE);
        btnAdd.setVisibility(View.GONE);
        layoutControl.setVisibility(View.INVISIBLE);
        btnAddQueue.setVisibility(View.GONE);
        btnCancelQueue.setVisibility(View.GONE);

        // Every button that a click handler disables is enabled again here. The labels also go
        // back to their timers' starting values: 10 for the continue prompt, and 30 for the round
        // inside cancelGrabTimer.
        btnAdd.setEnabled(true);
        btnAddQueue.setEnabled(true);
        btnCancelQueue.setEnabled(true);
        layoutControl.setEnabled(true);
        btnGrabDoll.setEnabled(true);
        btnControl.setEnabled(true);
        btnContinueYes.setEnabled(true);
        btnContinueNo.setEnabled(true);
        btnSuccessYes.setEnabled(true);

        btnGrabDoll.setImageResource(R.mipmap.btn_grab_doll);

        labelContinueTime.setText(String.valueOf(10));
        cancelGrabTimer();
        cancelContinueWaitTimer();
        cancelContinueLabelTimer();
    }

    private void cancelGrabTimer() {
        viewTime.setText(String.valueOf(30));
        if(grabTimer != null) {
            grabTimer.cancel();
            grabTimer = null;
        }
    }

    private void cancelContinueWaitTimer() {
        if(continueWaitTimer != null) {
            continueWaitTimer.cancel();
            continueWaitTimer = null;
        }
    }

    private void cancelContinueLabelTimer() {
        if(continueLabelTimer != null) {
            continueLabelTimer.cancel();
            continueLabelTimer = null;
        }
    }

    @Override
    public void showIdle() {
        resetViews();
        btnAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddQueueState() {
        resetViews();
        btnAddQueue.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelQueueState() {
        resetViews();
        btnCancelQueue.setVisibility(View.VISIBLE);
    }

    @Override
    public void showControlState() {
        resetViews();
        layoutControl.setVisibility(View.VISIBLE);
        // presenter comes from ActivityBase and is asked to load data for the uuid of
        // ServiceApp.session.user when control begins.
        presenter.loadData(ServiceApp.session.user.uuid);
    }

    @Override
    public void showQueueSize(int count) {
        viewWaitCount.setText(ServiceApp.context.getString(R.string.wait_count, count));
    }

    @Override
    public void startResultWait() {
        cancelContinueWaitTimer();
        // Over 10 seconds the result is checked on each tick, roughly every 2 seconds starting at
        // once, so about five times. If a state method such as showSuccess runs meanwhile, its
        // resetViews cancels this timer; otherwise onFinish shows the continue prompt.
        continueWaitTimer = new CountDownTimer(10000, 2000) {
            @Override
            public void onTick(long l) {
                dollController.checkResult();
            }

            @Override
            public void onFinish() {
                // resetViews has to run before startContinueLabelTimer, because it cancels
                // continueLabelTimer and resets its label to 10.
                resetViews();
                startContinueLabelTimer();
                layoutContinue.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void startContinueLabelTimer() {
        cancelContinueLabelTimer();
        continueLabelTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
                // l is the time left in milliseconds, so 9999 shows 10 and 500 shows 1. The +1
                // keeps the label from reading 0 while time remains.
                labelContinueTime.setText(String.valueOf((l / 1000) + 1));
            }

            @Override
            public void onFinish() {
                // When the 10 seconds run out, No is clicked on the user's behalf, which finishes
                // the game through onBtnContinueNoClicked.
                btnContinueNo.performClick();
            }
        }.start();
    }

    @Override
    public void showSuccess() {
        resetViews();
        layoutSuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextSent() {
        LogUtil.info("text sent");
    }

    @Override
    public void startGrabTimer() {
        cancelGrabTimer();
        // The round lasts 30000 ms and ticks every 500 ms: with 29999 ms left the label shows 30,
        // and with 200 ms left it shows 1.
        grabTimer = new CountDownTimer(30000, 500) {
            public void onTick(long millisUntilFinished) {
                viewTime.setText(String.valueOf((millisUntilFinished / 1000) + 1));
            }

            public void onFinish() {
                // At time-out the grab is triggered as though the user pressed the button, which
                // also resets this timer's label and disables steering.
                btnGrabDoll.performClick();
            }
        }.start();
    }

    // butter knife =======================

    @OnClick(R.id.btn_info)
    public void onBtnInfoClicked() {
        // Info is not available during a round. Otherwise the same Shop is passed on under the
        // same shop_data key this screen reads.
        if(dollController.isPlaying()) {
            return;
        }
        Intent intent = new Intent(this, DollInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop_data", shopData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.btn_switch_camera)
    public void onBtnSwitchCameraClicked() {
        // The view switches to whichever player is not current, comparing by reference against the
        // players PlayerManager returns.
        if(viewPlayer.getPlayer() == playerManager.getFirstPlayer()) {
            viewPlayer.setPlayer(playerManager.getSecondPlayer());
        } else {
            viewPlayer.setPlayer(playerManager.getFirstPlayer());
        }
    }

    @OnClick(R.id.btn_add)
    public void onBtnAddClicked() {
        dollController.play();
        // Each button is disabled right after it sends its request, so a repeat tap cannot send
        // the request twice. The next state change enables it again through resetViews.
        btnAdd.setEnabled(false);
    }

    @OnClick(R.id.btn_add_queue)
    public void onBtnAddQueueClicked() {
        dollController.joinQueue();
        btnAddQueue.setEnabled(false);
    }

    @OnClick(R.id.btn_cancel_queue)
    public void onBtnCancelQueueClicked() {
        dollController.cancelQueue();
        btnCancelQueue.setEnabled(false);
    }

    @OnClick(R.id.btn_grab_doll)
    public void onBtnGrabDollClicked() {
        cancelGrabTimer();
        dollController.grab();
        // Disabling btnControl is what makes onControlPositionChanged stop sending steering
        // commands once a grab has been sent.
        btnControl.setEnabled(false);
        btnGrabDoll.setImageResource(R.mipmap.btn_grab_doll_done);
    }

    @OnClick(R.id.btn_success_yes)
    public void onBtnSuccessYesClicked() {
        dollController.finishGame();
        btnSuccessYes.setEnabled(false);
    }

    @OnClick(R.id.btn_continue_yes)
    public void onBtnContinueYesClicked() {
        dollController.play();
        // Both continue buttons are disabled together so that only one answer is sent.
        btnContinueYes.setEnabled(false);
        btnContinueNo.setEnabled(false);
    }

    @OnClick(R.id.btn_continue_no)
    public void onBtnContinueNoClicked() {
        dollController.finishGame();
        btnContinueNo.setEnabled(false);
        btnContinueYes.setEnabled(false);
    }

    @Override
    @OnClick(R.id.view_back)
    public void onViewBackClicked() {
        // Leaving is blocked during a round, with a toast to explain, and the hardware back key
        // gets the same treatment in onKeyDown.
        if(dollController.isPlaying()) {
            Toast.makeText(this, R.string.grab_doll_control, Toast.LENGTH_LONG).show();
            return;
        }
        super.onViewBackClicked();
    }

    @Override
    @OnClick(R.id.layout_coin)
    public void onLayoutCoinClicked(View view) {
        if(dollController.isPlaying()) {
            return;
        }
        super.onLayoutCoinClicked(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, whether it is blocked or turned into
        // onBackPressed. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(dollController.isPlaying()) {
                Toast.makeText(this, R.string.grab_doll_control, Toast.LENGTH_LONG).show();
            } else {
                onBackPressed();
            }
            return true;
        }
        return false;
    }
}
