/*
 * Shows a web page full-screen inside a dialog and can hand the links a user follows to an outside
 * app. newInstance stores the URL and an open-in-browser flag in the arguments. onCreateDialog
 * builds the window, and createContentView inflates and binds the views, installs a WebViewClient
 * and starts loading the URL. The client hides the page behind a progress bar and background image
 * while each page loads. A key listener turns the back key into web-history navigation.
 * onDestroyView tears the WebView down before it releases the bindings.
 */
package tw.privalio.grabdoll.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase;
import tw.privalio.grabdoll.utils.WindowUtils;

public class WebDialog extends DialogFragment {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_background)
    ImageView webBackground;

    Unbinder unbinder;

    private ActivityBase activity;

    public static WebDialog newInstance(String url, boolean isOpenBrowser) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("is_open_browser", isOpenBrowser);
        WebDialog fragment = new WebDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = (ActivityBase) getActivity();
        Dialog dialog = new Dialog(getActivity(), R.style.dialogTransparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView());
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(this::handleKeyEvent);
        return dialog;
    }

    private boolean handleKeyEvent(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the ACTION_DOWN of a back press is consumed, and only while the page has history to
        // go back to. Returning false in every other case leaves the key to the dialog's own
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        WindowUtils.setNotFocusable(getDialog().getWindow());
        super.onStart();
        WindowUtils.enableImmersiveMode(getDialog().getWindow());
        WindowUtils.clearNotFocusable(getDialog().getWindow());
    }

    public View createContentView() {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_dialog_web, null, false);
        unbinder = ButterKnife.bind(this, view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When is_open_browser is true, or missing (the default here is true), the
                // followed URL goes to whatever activity handles ACTION_VIEW. Returning true then
                // stops the WebView from loading it, while false lets the WebView navigate in
                // place. The first page, started by loadUrl, does not pass through this method.
                if(getArguments().getBoolean("is_open_browser", true)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // While a page loads, the WebView is hidden and the spinner and background are
                // shown. onPageFinished and onReceivedError both restore the opposite state, so a
                // failed load also takes the spinner down.
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                webBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webBackground.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webBackground.setVisibility(View.GONE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        // Loading starts inside onCreateDialog, before the dialog is shown, so the client above
        // has to be installed first.
        webView.loadUrl(getArguments().getString("url"));
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is detached and the WebView destroyed before unbind, because unbind sets the
        // webView field to null.
        webView.setWebViewClient(null);
        webView.destroy();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }
}
