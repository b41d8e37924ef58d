/*
 * Wraps the public and user requests in the repository's send(), so release() drops any results
 * still pending. login and loadUserInfo share sendForUser, which stores the returned user in the
 * session and only then reports plain success. The announcement and version loaders pass their
 * result straight on. On error they only log, and their callbacks are never called.
 */
package com.service.api;

import com.service.ServiceApp;
import com.service.api.base.ApiRequest;
import com.service.data.AppVersion;
import com.service.data.LoginAnnouncementItem;
import com.service.data.User;
import com.service.repository.Repository;
import com.service.user.AppVersionRequest;
import com.service.user.GuestLoginRequest;
import com.service.user.LoginAnnouncementRequest;
import com.service.user.UserDataRequest;
import com.service.util.LogUtil;

import java.util.ArrayList;

/**
 * Login, the user's data, the login announcements and the app version. A user that comes back is
 * stored in the session (and so in the preferences).
 */
public class PublicService extends Repository {

    public interface UserCallback {
        void onSuccess();

        void onError(int code, String message);
    }

    public interface AnnouncementCallback {
        void onLoaded(ArrayList<LoginAnnouncementItem> items);
    }

    public interface VersionCallback {
        void onLoaded(AppVersion version);
    }

    /**
     * A guest login keyed by the device id; on success the session holds the new user.
     */
    public void login(String deviceId, UserCallback callback) {
        sendForUser(new GuestLoginRequest(deviceId), callback);
    }

    /**
     * The uuid is only logged; the request uses the api token of the user already in the session,
     * so a session user must exist.
     */
    public void loadUserInfo(String uuid, UserCallback callback) {
        LogUtil.info("user data of " + uuid);
        sendForUser(new UserDataRequest(ServiceApp.session.user.apiToken), callback);
    }

    private void sendForUser(ApiRequest request, final UserCallback callback) {
        send(request, new ApiRequest.Callback<User>() {
            @Override
            public void onSuccess(User user) {
                // Stored before the callback runs, so the callback already sees the new user in
                // ServiceApp.session.
                ServiceApp.session.setUser(user);
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void loadLoginAnnouncements(final AnnouncementCallback callback) {
        send(new LoginAnnouncementRequest(), new ApiRequest.Callback<ArrayList<LoginAnnouncementItem>>() {
            @Override
            public void onSuccess(ArrayList<LoginAnnouncementItem> items) {
                callback.onLoaded(items);
            }

            // Errors are logged only; a caller waiting on onLoaded never hears back.
            @Override
            public void onError(int code, String message) {
                LogUtil.error("login announcements: " + code + " " + message);
            }
        });
    }

    public void loadAppVersion(final VersionCallback callback) {
        send(new AppVersionRequest(), new ApiRequest.Callback<AppVersion>() {
            @Override
            public void onSuccess(AppVersion version) {
                callback.onLoaded(version);
            }

            // As with announcements, a failed version check never reaches the caller's callback.
            @Override
            public void onError(int code, String message) {
                LogUtil.error("app version: " + code + " " + message);
            }
        });
    }
}
