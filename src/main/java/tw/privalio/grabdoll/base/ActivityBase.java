/*
 * Base for the app's screens. On creation it goes immersive, keeps the screen on, records itself
 * in a static list that finishAll empties, reads the installed version, and builds a presenter
 * that at once asks for the latest app version. Each onStart reloads the user by uuid through the
 * presenter and starts the music service, while a network drop stops that service. The presenter
 * reports back through the BaseView methods here, which toast errors, refresh the optional coin
 * label, or show the update dialog.
 */
package tw.privalio.grabdoll.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.service.ServiceApp;
import com.service.api.PublicService;
import com.service.client.ErrorCodes;
import com.service.data.AppVersion;
import com.service.data.LoginAnnouncementItem;
import com.service.util.LogUtil;
import com.service.util.NetworkMonitor;

import java.util.ArrayList;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.presenter.BasePresenter;
import tw.privalio.grabdoll.base.view.BaseView;
import tw.privalio.grabdoll.doll.DollActivity;
import tw.privalio.grabdoll.doll.DollInfoActivity;
import tw.privalio.grabdoll.pay.AddedValueActivity;
import tw.privalio.grabdoll.setting.SettingActivity;
import tw.privalio.grabdoll.utils.DialogBuilder;
import tw.privalio.grabdoll.utils.WindowUtils;

public class ActivityBase extends AppCompatActivity implements BaseView {

    public boolean isStarted = false;
    /**
     * Shared by every instance: each activity adds itself in onCreate and removes itself in
     * onDestroy, so finishAll reaches every one still alive.
     */
    private static final ArrayList<Activity> activityStack = new ArrayList<>();
    /**
     * These defaults stay when the package lookup fails. With versionCode still 0, any positive
     * server versionCode triggers the update dialog.
     */
    private String versionName = "1.0.0";
    private int versionCode = 0;

    protected BasePresenter presenter;

    /**
     * Null when the layout has no label_coin view; updateCoinLabel checks for that.
     */
    @Nullable @BindView(R.id.label_coin) TextView labelCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.enableImmersiveMode(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activityStack.add(this);
        // Must run before initPresenter: checkVersion receives versionName, and showVersionUpdate
        // later compares versionCode, so both should hold the installed values rather than the
        // defaults.
        loadPackageInfo();
        initPresenter();
        registerNetworkListener();
        logScreenSize();
    }

    private void logScreenSize() {
        LogUtil.info("smallest width : " + getResources().getConfiguration().smallestScreenWidthDp);
    }

    private void registerNetworkListener() {
        NetworkMonitor.getInstance().setListener(new NetworkMonitor.Listener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
                // Only the disconnect is handled; onConnected does nothing, so music starts again
                // on the next onStart rather than on reconnection.
                stopMusicService();
            }
        });
    }

    private void initPresenter() {
        // A presenter already assigned, for instance by a subclass field initializer, is kept;
        // only otherwise is the default one built with this activity as its view.
        if (presenter == null)
            presenter = new BasePresenter(new PublicService(), this);
        presenter.checkVersion(versionName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
        // Requires ServiceApp.session.user to be set before any screen starts, or this dereference
        // throws. The result comes back through updateCoinLabel or showError.
        presenter.loadData(ServiceApp.session.user.uuid);
        startMusicService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    private void startMusicService() {
        Intent intent = new Intent();
        intent.setAction("tw.privalio.grabdoll.START_MUSIC");
        // Pinning the package makes the action resolve to this app's own service; Android 5.0 and
        // later reject implicit service intents that name no package.
        intent.setPackage(getPackageName());
        // True only when this is a DollActivity or DollInfoActivity, including subclasses; every
        // other screen sends false.
        intent.putExtra("is_grab_doll", this instanceof DollActivity || this instanceof DollInfoActivity);
        startService(intent);
    }

    private void stopMusicService() {
        Intent intent = new Intent();
        intent.setAction("tw.privalio.grabdoll.START_MUSIC");
        intent.setPackage(getPackageName());
        stopService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityStack.remove(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so the default back handling never runs;
        // toolbar home and the back view also end up here.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Other items are reported as unhandled without consulting super.
        return false;
    }

    private void loadPackageInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void finishAll() {
        // finish only schedules destruction, so the removals in onDestroy happen later and do not
        // disturb this loop; clear then drops the remaining references.
        for (Activity activity : activityStack)
            activity.finish();
        activityStack.clear();
    }

    protected final void toggleKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Optional lets the binding skip the listener when a layout lacks view_menu; the same holds
     * for the back and coin views below.
     */
    @Optional
    @OnClick(R.id.view_menu)
    public void onViewMenuClicked(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Optional
    @OnClick(R.id.view_back)
    public void onViewBackClicked() {
        onBackPressed();
    }

    @Optional
    @OnClick(R.id.layout_coin)
    public void onLayoutCoinClicked(View view) {
        startActivity(new Intent(this, AddedValueActivity.class));
    }

    @Override
    public void showError(int code, String message) {
        // A non-empty message wins. Without one, only NETWORK_ERROR gets the fixed network text,
        // and any other code shows nothing.
        if (!TextUtils.isEmpty(message))
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        else if (code == ErrorCodes.NETWORK_ERROR)
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Prompts only when the installed versionCode is lower: installed 3 against server 5 shows the
     * dialog, while an equal or higher code shows nothing.
     */
    @Override
    public void showVersionUpdate(AppVersion appVersion) {
        // confirming or cancelling both open the update page and exit the app
        if (versionCode < appVersion.versionCode)
            DialogBuilder.with(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.version_update)
                    .setPositiveText(R.string.confirm)
                    .setCallback(new DialogCallback() {
                        @Override
                        public void onPositive() {
                            openInBrowser(appVersion.downloadUrl);
                            ServiceApp.exitApp();
                        }

                        @Override
                        public void onCancel() {
                            openInBrowser(appVersion.downloadUrl);
                            ServiceApp.exitApp();
                        }

                    })
                    .show();
    }

    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void updateCoinLabel() {
        // Shows the session's current coin count rather than a value passed in by the presenter.
        if (labelCoin != null) labelCoin.setText(String.valueOf(ServiceApp.session.user.coin));
    }

    /**
     * Announcements delivered by the presenter are dropped here unless a subclass overrides this
     * method.
     */
    @Override
    public void showLoginAnnouncements(ArrayList<LoginAnnouncementItem> items) {
        // do nothing
    }

}
