/*
 * A dialog fragment that draws one of four dialogs: an indeterminate progress bar, a one-button
 * alert, a two-button confirm, or a pick list. The show methods display nothing themselves. They
 * store texts, the callback and a type number, and onCreateDialog switches on that number when the
 * fragment is shown, so one of them must be called first. Fields are not reset between calls, and
 * with none called the type stays 0, which gives a progress dialog. Button presses, list taps and
 * cancels go to the one stored callback and are ignored when it is null.
 */
package tw.privalio.grabdoll.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;

import java.util.ArrayList;

public class MessageDialog extends DialogFragment {

    /**
     * 0 is progress, 1 alert, 2 confirm and 3 list. Each value is set by the matching show method
     * and read only in onCreateDialog.
     */
    private int dialogType;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private ArrayList<CharSequence> items;
    private DialogCallback callback;
    /**
     * Controls both back-key cancelling and touch-outside cancelling for every dialog type.
     */
    private boolean cancelable;

    /**
     * The listeners read callback when clicked, not when built, so a callback stored after the
     * fragment was constructed is still used.
     */
    private final OnClickListener positiveListener = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (callback != null)
                callback.onPositive();
        }
    };

    private final OnClickListener negativeListener = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (callback != null)
                callback.onNegative();
        }
    };

    private final OnClickListener itemListener = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the tapped item's index in the list given to showList, e.g. 2 for the third
            // entry.
            if (callback != null)
                callback.onItemClick(which);
        }
    };

    public void showProgress(CharSequence message, boolean cancelable, DialogCallback callback) {
        dialogType = 0;
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    /**
     * Only the alert type attaches this listener; progress, confirm and list dialogs do not use
     * it.
     */
    private OnKeyListener keyListener;

    public void showAlert(CharSequence title, CharSequence message, CharSequence positiveText, boolean cancelable, DialogCallback callback, OnKeyListener keyListener) {
        dialogType = 1;
        this.message = message;
        this.title = title;
        this.positiveText = positiveText;
        this.cancelable = cancelable;
        this.callback = callback;
        this.keyListener = keyListener;
    }

    public void showConfirm(CharSequence title, CharSequence message, CharSequence positiveText, CharSequence negativeText, boolean cancelable, DialogCallback callback) {
        dialogType = 2;
        this.message = message;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    /**
     * The list dialog uses only the title and the items; message and button texts left by earlier
     * calls are not read.
     */
    public void showList(ArrayList<CharSequence> list, String title, boolean cancelable, DialogCallback callback) {
        dialogType = 3;
        this.title = title;
        this.items = list;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        switch (dialogType) {
            case 0:
                ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage(message);
                // The horizontal style combined with indeterminate shows a moving bar instead of a
                // percentage.
                dialog.setIndeterminate(true);
                dialog.setCanceledOnTouchOutside(cancelable);
                dialog.setCancelable(cancelable);
                return dialog;
            case 1:
                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message);
                builder.setTitle(title);
                builder.setPositiveButton(positiveText, positiveListener);
                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(cancelable);
                alertDialog.setCanceledOnTouchOutside(cancelable);
                alertDialog.setOnKeyListener(keyListener);
                return alertDialog;
            case 2:
                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message);
                builder.setTitle(title);
                builder.setPositiveButton(positiveText, positiveListener);
                builder.setNegativeButton(negativeText, negativeListener);
                AlertDialog alert = builder.create();
                alert.setCancelable(cancelable);
                alert.setCanceledOnTouchOutside(cancelable);
                return alert;
            case 3:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(title);
                // Items are copied to an array in list order, so each position matches the which
                // value passed to onItemClick.
                builder.setItems(items.toArray(new CharSequence[0]), itemListener);
                AlertDialog list = builder.create();
                list.setCancelable(cancelable);
                list.setCanceledOnTouchOutside(cancelable);
                return list;
            default:
                return null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null)
            callback.onCancel();
    }

}
