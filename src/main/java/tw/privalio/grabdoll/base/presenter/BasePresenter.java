/*
 * Links PublicService to a BaseView: each public call starts a service request, and its outcome
 * comes back through a callback that calls one view method. loadData and login share one user
 * callback, so both end in a coin label refresh on success or in showError on failure. Version and
 * announcement results pass straight to the view, which decides what to show.
 */
package tw.privalio.grabdoll.base.presenter;

import com.service.api.PublicService;
import com.service.data.AppVersion;
import com.service.data.LoginAnnouncementItem;

import java.util.ArrayList;

import tw.privalio.grabdoll.base.view.BaseView;

public class BasePresenter {

    private PublicService service;
    private BaseView view;

    public BasePresenter(PublicService publicService, BaseView view) {
        this.service = publicService;
        this.view = view;
    }

    private final PublicService.UserCallback userCallback = new PublicService.UserCallback() {
            @Override
            public void onSuccess() {
                view.updateCoinLabel();
            }

            @Override
            public void onError(int code, String message) {
                view.showError(code, message);
            }
        };

    public void loadData(String uuid) {
        service.loadUserInfo(uuid, userCallback);
    }

    public void login(String deviceId) {
        service.login(deviceId, userCallback);
    }

    private void onLoginAnnouncementsLoaded(ArrayList<LoginAnnouncementItem> items) {
        view.showLoginAnnouncements(items);
    }

    public void loadLoginAnnouncements() {
        service.loadLoginAnnouncements(this::onLoginAnnouncementsLoaded);
    }

    private void onVersionLoaded(AppVersion version) {
        view.showVersionUpdate(version);
    }

    public void checkVersion(String versionName) {
        service.loadAppVersion(this::onVersionLoaded);
    }

    /**
     * Delegates cleanup entirely to the service; the view reference is kept.
     */
    public void release() {
        service.release();
    }

}
