package tw.privalio.grabdoll.base;

/**
 * Answers of a MessageDialog; override only the ones a dialog needs.
 */
public abstract class DialogCallback {

    public void onPositive() {
    }

    public void onNegative() {
    }

    public void onItemClick(int which) {
    }

    public void onCancel() {
    }
}
