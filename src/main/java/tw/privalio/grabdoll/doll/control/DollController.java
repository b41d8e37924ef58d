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
    public static final int STATE_DONE = 3;

    private MessageApi serviceClient;
    private MachineApi commandSender;
    private DollView view;
    private User settings;
    private Shop deviceInfo;

    private int state;

    public DollController(MessageApi serviceClient, MachineApi commandSender, DollView view, User settings, Shop deviceInfo) {
        this.serviceClient = serviceClient;
        this.commandSender = commandSender;
        this.view = view;
        this.settings = settings;
        this.deviceInfo = deviceInfo;
    }

    public void queryState() {
        commandSender.getQueueStatus(deviceInfo.id, new MachineApi.QueueCallback() {
            @Override
            public void onResult(final QueueState response) {
                final String activeSession = response.currentPlayer;
                if (TextUtils.isEmpty(activeSession) &&
                        response.queue.indexOf(settings.userId) == 0) {
                    // active session: empty, and first in queue
                    view.showIdle();
                    state = STATE_IDLE;
                } else if (TextUtils.equals(activeSession, settings.userId)) {
                    // it is your turn now
                    view.showControlState();
                    view.startGrabTimer();
                    state = STATE_DONE;
                } else if (response.queue.contains(settings.userId)) {
                    // you are somewhere in the queue
                    view.showCancelQueueState();
                    state = STATE_WAITING;
                } else if (TextUtils.isEmpty(activeSession) && response.queue.isEmpty()) {
                    // no one using
                    view.showIdle();
                    state = STATE_IDLE;
                } else {
                    // someone else is playing and you are not queued
                    view.showAddQueueState();
                    state = STATE_BUSY;
                }
                final int queueSize = response.queue.size();
                view.showQueueSize(queueSize);
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public boolean isReady() {
        return state == STATE_DONE;
    }

    public void play() {
        commandSender.getQueueStatus(deviceInfo.id, new MachineApi.QueueCallback() {
            @Override
            public void onResult(final QueueState response) {
                final String activeSession = response.currentPlayer;
                if (TextUtils.isEmpty(activeSession) ||
                        activeSession.equals(settings.userId)) {
                    checkResponse();
                } else {
                    finishGame();
                }
                final int queueSize = response.queue.size();
                view.showQueueSize(queueSize);
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    private void checkResponse() {
        commandSender.requestPlay(deviceInfo.id, new MachineApi.TextCallback() {
            @Override
            public void onResult(String response) {
                final String text = response;
                if ("OK".equals(text.toUpperCase())) {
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
        commandSender.refreshQueue(deviceInfo.id, new MachineApi.QueueCallback() {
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

    public void grab() {
        final ButtonPosition command = ButtonPosition.ORIGIN;
        sendCommand(command);
        commandSender.grab(deviceInfo.id, new MachineApi.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                view.startResultWait();
            }

            @Override
            public void onError(int error_id, String error) {
                view.showError(error_id, error);
            }
        });
    }

    public void joinQueue() {
        commandSender.waitQueue(deviceInfo.id, new MachineApi.QueueCallback() {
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
        commandSender.resumeQueue(deviceInfo.id, new MachineApi.QueueCallback() {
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
        commandSender.checkReady(deviceInfo.id, new MachineApi.ResultCallback() {
            @Override
            public void onResult(boolean success) {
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
        commandSender.sendCommand(deviceInfo.id, command, new MachineApi.ResultCallback() {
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
        serviceClient.sendText(text, new MessageApi.SendCallback() {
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
        commandSender.disconnect(deviceInfo.id);
    }

    public boolean hasSecondCamera() {
        return !deviceInfo.deviceName.equals(deviceInfo.deviceAddress);
    }

    public String getDeviceName() {
        return deviceInfo.deviceName;
    }

    public String getDeviceAddress() {
        return deviceInfo.deviceAddress;
    }

    public void stop() {
        commandSender.stop();
    }
}
