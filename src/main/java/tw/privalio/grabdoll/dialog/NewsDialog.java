/*
 * Shows a full-screen, untitled dialog that holds one text message passed to newInstance, with a
 * close button that dismisses it. onCreateDialog builds the window and calls createContentView,
 * which inflates the layout, binds the views through ButterKnife and fills the label from the
 * arguments. onDestroyView releases that binding. onStart wraps the showing of the window between
 * the WindowUtils focus and immersive-mode calls.
 */
package tw.privalio.grabdoll.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.service.util.LogUtil;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase;
import tw.privalio.grabdoll.utils.WindowUtils;

public class NewsDialog extends DialogFragment {

    @BindView(R.id.label_news)
    TextView labelNews;

    Unbinder unbinder;

    private ActivityBase activity;

    /**
     * The text is kept in the arguments Bundle under the key news rather than in a field, so it is
     * still there when the platform recreates the fragment.
     */
    public static NewsDialog newInstance(String news) {
        Bundle args = new Bundle();
        args.putString("news", news);
        NewsDialog fragment = new NewsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // activity must be set before createContentView runs, because that method gets its
        // LayoutInflater from it.
        activity = (ActivityBase) getActivity();
        Dialog dialog = new Dialog(getActivity(), R.style.dialogTransparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView());
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onStart() {
        // super.onStart is what shows the dialog window, so the WindowUtils calls before and after
        // it surround the moment the window appears.
        WindowUtils.setNotFocusable(getDialog().getWindow());
        super.onStart();
        WindowUtils.enableImmersiveMode(getDialog().getWindow());
        WindowUtils.clearNotFocusable(getDialog().getWindow());
    }

    public View createContentView() {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_dialog_news, null, false);
        // The Unbinder kept here is the one onDestroyView releases, so labelNews is non-null only
        // between these two points.
        unbinder = ButterKnife.bind(this, view);
        labelNews.setText(getArguments().getString("news"));
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing the show can throw IllegalStateException, for example after the host has
        // saved its state. The error is logged and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtil.error(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        dismiss();
    }
}
