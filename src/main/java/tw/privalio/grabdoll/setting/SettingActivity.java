/*
 * Settings screen whose buttons open the top-up screen, show a web dialog for the current user,
 * close the whole app, or go back to the main screen. The buttons reach the click methods through
 * the generated binding that ButterKnife.bind attaches. onCreate creates the presenter once, with
 * a new Repository.
 */
package tw.privalio.grabdoll.setting;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.service.ServiceApp;
import com.service.repository.Repository;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase;
import tw.privalio.grabdoll.dialog.WebDialog;
import tw.privalio.grabdoll.main.MainActivity;
import tw.privalio.grabdoll.pay.AddedValueActivity;
import tw.privalio.grabdoll.setting.presenter.SettingPresenter;
import tw.privalio.grabdoll.setting.view.SettingView;

public class SettingActivity extends ActivityBase implements SettingView {
    private SettingPresenter settingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        // bind must follow setContentView, because the binding looks up the buttons in the
        // inflated layout and fails if one is missing.
        ButterKnife.bind(this);

        initPresenter();
    }

    private void initPresenter() {
        // The null check keeps an existing presenter if initPresenter runs again.
        if (settingPresenter == null) {
            settingPresenter = new SettingPresenter(
                    new Repository(), this);
        }
    }

    @OnClick(R.id.btn_add_money)
    public void onBtnAddMoneyClicked() {
        startActivity(new Intent(this, AddedValueActivity.class));
    }

    @OnClick(R.id.btn_money)
    public void onBtnMoneyClicked() {
        // Reads ServiceApp.session.user.userId, so a session with a user must exist before this
        // button is tapped.
        WebDialog.newInstance("http://app.example/sendingInformation/" + ServiceApp.session.user.userId, true)
                .show(getFragmentManager(), null);
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClicked() {
        // Every activity is finished first, and only then is ServiceApp asked to exit.
        finishAll();
        ServiceApp.exitApp();
    }

    @OnClick(R.id.btn_logout)
    public void onBtnLogoutClicked() {
        // openMainScreen is handed to ServiceApp.runAndNotify rather than called directly.
        ServiceApp.runAndNotify(() -> openMainScreen());
    }

    private void openMainScreen() {
        // MainActivity is started before finishAll closes the current activities.
        startActivity(new Intent(this, MainActivity.class));
        finishAll();
    }

}
