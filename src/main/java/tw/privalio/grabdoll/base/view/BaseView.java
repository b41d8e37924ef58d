/*
 * Callbacks a presenter uses to report to a screen: errors, the latest version, coin refreshes and
 * login announcements.
 */
package tw.privalio.grabdoll.base.view;

import com.service.data.AppVersion;
import com.service.data.LoginAnnouncementItem;

import java.util.ArrayList;

public interface BaseView {

    void showError(int code, String message);

    void showVersionUpdate(AppVersion version);

    void updateCoinLabel();

    void showLoginAnnouncements(ArrayList<LoginAnnouncementItem> items);

}
