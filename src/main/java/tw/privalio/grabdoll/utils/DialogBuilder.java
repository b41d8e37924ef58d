/*
 * Gathers a title, message, positive-button text and callback, then shows them in a MessageDialog.
 * Each setter returns the builder so that calls can be chained, and each show() call builds a new
 * dialog.
 */
package tw.privalio.grabdoll.utils;

import android.app.Activity;

import tw.privalio.grabdoll.base.DialogCallback;
import tw.privalio.grabdoll.base.MessageDialog;

/**
 * Builds a MessageDialog alert from string resources and shows it on the activity.
 */
public class DialogBuilder {

    private final Activity activity;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    /**
     * Any field left unset stays null and is passed to showAlert as null.
     */
    private DialogCallback callback;

    private DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static DialogBuilder with(Activity activity) {
        return new DialogBuilder(activity);
    }

    public DialogBuilder setTitle(int resId) {
        // The text is resolved here, when the setter is called, through the activity's resources.
        title = activity.getText(resId);
        return this;
    }

    public DialogBuilder setMessage(int resId) {
        message = activity.getText(resId);
        return this;
    }

    public DialogBuilder setPositiveText(int resId) {
        positiveText = activity.getText(resId);
        return this;
    }

    public DialogBuilder setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        MessageDialog dialog = new MessageDialog();
        dialog.showAlert(title, message, positiveText, true, callback, null);
        // Uses the activity's platform fragment manager, not a support one, and gives the dialog
        // no tag.
        dialog.show(activity.getFragmentManager(), null);
    }
}
