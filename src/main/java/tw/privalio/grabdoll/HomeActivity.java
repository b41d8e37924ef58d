/*
 * Screen that binds its layout with ButterKnife and asks the inherited presenter for login
 * announcements on creation. The login button derives a device UUID and passes it to
 * presenter.login; presenter callbacks then show the first announcement in a NewsDialog or open
 * MainActivity.
 */
package tw.privalio.grabdoll;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.service.data.LoginAnnouncementItem;
import com.service.util.LogUtil;

import java.util.ArrayList;
import java.util.UUID;

import tw.privalio.grabdoll.base.ActivityBase;
import tw.privalio.grabdoll.dialog.NewsDialog;
import tw.privalio.grabdoll.main.MainActivity;

public class HomeActivity extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        presenter.loadLoginAnnouncements();
    }

    @Override
    public void showLoginAnnouncements(ArrayList<LoginAnnouncementItem> list) {
        // Only the first item is shown, and an empty list makes get(0) throw.
        LoginAnnouncementItem item = list.get(0);
        NewsDialog.newInstance(item.title + "\n" + item.content).show(getFragmentManager(), null);
    }

    @Override
    public void updateCoinLabel() {
        // Finishing after startActivity keeps Back from MainActivity from returning here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.button_login)
    public void onViewClicked() {
        String deviceId = getDeviceUuid();
        presenter.login(deviceId);
    }

    // Device id built from the serial number (or a random UUID) and ANDROID_ID
    private String getDeviceUuid() {
        String deviceId = "";

        if (Build.SERIAL != null)
            deviceId += Build.SERIAL;
        else
            deviceId += UUID.randomUUID().toString();

        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Each int hash is sign-extended into one half: a hash of 96354 gives bits
        // 0x0000000000017862, while a negative hash fills the upper 32 bits with ones.
        UUID uuid = new UUID(androidId.hashCode(), deviceId.hashCode());
        LogUtil.info("uuid=" + uuid);
        return uuid.toString();
    }

}
