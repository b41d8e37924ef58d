/*
 * Drives the claw-machine screen from queue status: each query result is mapped to one of four
 * states, the matching view mode is shown, and the queue size is displayed. Actions such as
 * joining, leaving, playing and finishing call the machine API and, on success, re-run queryState,
 * so the view and the state field follow the server's latest queue. All results arrive through
 * callbacks, and every failure is passed to view.showError unchanged. The state field is written
 * only inside queryState's callback, so isPlaying reflects the last completed query, not a pending
 * action.
 */
package tw.privalio.grabdoll.doll.control;

import android.text.TextUtils;

import com.service.api.MachineApi;
import com.service.api.MessageApi;
import com.service.model.QueueState;
import com.service.data.Shop;
import com.service.data.User;
import com.thefinestartist.movingbutton.enums.ButtonPosition;

import tw.privalio.grabdoll.doll.view.DollView;

public class DollController {
    public static final int STATE_IDLE = 0;
    public static final int STATE_BUSY = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_PLAYING = 3;

    private MessageApi messageApi;
    private MachineApi machineApi;
    private DollView view;
    private User user;
    private Shop deviceInfo;

    /**
     * Holds one of the STATE_ constants; Java's default of 0 means STATE_IDLE until the first
     * queryState result arrives.
     */
    private int state;

    public DollController(MessageApi messageApi, MachineApi machineApi, DollView view, User user, Shop deviceInfo) {
        this.messageApi = messageApi;
        this.machineApi = machineApi;
        this.view = view;
        this.user = user;
        this.deviceInfo = deviceInfo;
    }

    public void queryState() {
        machineApi.getQueueStatus(deviceInfo.id, new MachineApi.QueueCallback() {
            @Override
            public void onResult(final QueueState response) {
                final String currentPlayer = response.currentPlayer;
                // Checked before the queue-membership branch so a user at the head of the queue
                // with no one playing sees idle rather than cancel-queue: queue [you, other] with
                // no player gives IDLE, while [other, you] reaches WAITING.
                if (TextUtils.isEmpty(currentPlayer) &&
                        response.queue.indexOf(user.userId) == 0) {
                    // no current player, and you are first in the queue
                    view.showIdle();
                    state = STATE_IDLE;
                } else if (TextUtils.equals(currentPlayer, user.userId)) {
                    // it is your turn now
                    view.showControlState();
                    view.startGrabTimer();
                    state = STATE_PLAYING;
                } else if (response.queue.contains(user.userId)) {
                    // you are somewhere in the queue
                    view.showCancelQueueState();
                    state = STATE_WAITING;
                } else if (TextUtils.isEmpty(currentPlayer) && response.queue.isEmpty()) {
                    // no one using
                    view.showIdle();
                    state = STATE_IDLE;
                } else {
                    // someone else is playing and you are not queued
                    view.showAddQueueState();
                    state = STATE_BUSY;
                }
                // Runs after every branch, so the count updates whatever mode was chosen.
                view.showQueueSize(response.queue.size());
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Re-reads the queue first: play is requested only when the machine is free or already
     * assigned to this user; otherwise finishGame refreshes the queue and re-queries.
     */
    public void play() {
        machineApi.getQueueStatus(deviceInfo.id, new MachineApi.QueueCallback() {
            @Override
            public void onResult(final QueueState response) {
                final String currentPlayer = response.currentPlayer;
                if (TextUtils.isEmpty(currentPlayer) ||
                        currentPlayer.equals(user.userId)) {
                    requestPlay();
                } else {
                    finishGame();
                }
                view.showQueueSize(response.queue.size());
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    private void requestPlay() {
        machineApi.requestPlay(deviceInfo.id, new MachineApi.TextCallback() {
            @Override
            public void onResult(String response) {
                // Upper-casing makes "ok" or "Ok" count as acceptance; any other text is shown as
                // an error with id 0.
                if ("OK".equals(response.toUpperCase())) {
                    // The re-query is what moves the view into control mode once the server names
                    // this user as current player.
                    queryState();
                } else {
                    view.showError(0, response);
                }
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public void finishGame() {
        machineApi.refreshQueue(deviceInfo.id, new MachineApi.QueueCallback() {
            @Override
            public void onResult(QueueState response) {
                // The returned state is ignored; re-querying keeps all mode decisions in
                // queryState.
                queryState();
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public void grab() {
        // The claw is sent to origin before the grab request, but both calls go out without
        // waiting for the first to finish.
        sendCommand(ButtonPosition.ORIGIN);
        machineApi.grab(deviceInfo.id, new MachineApi.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                // Runs whatever the success flag is; the outcome is only shown through
                // checkResult.
                view.startResultWait();
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public void joinQueue() {
        machineApi.waitQueue(deviceInfo.id, new MachineApi.QueueCallback() {
            @Override
            public void onResult(QueueState response) {
                queryState();
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public void cancelQueue() {
        machineApi.resumeQueue(deviceInfo.id, new MachineApi.QueueCallback() {
            @Override
            public void onResult(QueueState response) {
                queryState();
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public void checkResult() {
        machineApi.checkReady(deviceInfo.id, new MachineApi.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                // A false result changes nothing on screen.
                if (success) {
                    view.showSuccess();
                }
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public void sendCommand(final ButtonPosition command) {
        machineApi.sendCommand(deviceInfo.id, command, new MachineApi.ResultCallback() {
            // Command results are ignored; only failures reach the view.
            @Override
            public void onResult(boolean success) {

            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public void sendText(String text) {
        messageApi.sendText(text, new MessageApi.SendCallback() {
            @Override
            public void onSuccess() {
                view.onTextSent();
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public void connect() {
        machineApi.connect(deviceInfo.id);
    }

    public boolean hasSecondCamera() {
        // Equal URLs mean a single camera feed.
        return !deviceInfo.firstCameraUrl.equals(deviceInfo.secondCameraUrl);
    }

    public String getFirstCameraUrl() {
        return deviceInfo.firstCameraUrl;
    }

    public String getSecondCameraUrl() {
        return deviceInfo.secondCameraUrl;
    }

    public void stop() {
        machineApi.stop();
    }
}
