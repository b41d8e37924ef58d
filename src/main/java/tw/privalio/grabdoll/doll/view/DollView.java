/*
 * Screen states and events that DollController drives: queue, playing, timer, result, errors and
 * sent text.
 */
package tw.privalio.grabdoll.doll.view;

public interface DollView {
    void showIdle();

    void showAddQueueState();

    void showCancelQueueState();

    void showControlState();

    void startGrabTimer();

    void showQueueSize(int count);

    void startResultWait();

    void showSuccess();

    void showError(int errorCode, String errorMsg);

    void onTextSent();
}
