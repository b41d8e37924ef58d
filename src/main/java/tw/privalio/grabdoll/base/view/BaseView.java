package tw.privalio.grabdoll.base.view;

import com.service.model.AppVersion;
import com.service.model.LoginAnnouncementItem;

import java.util.ArrayList;

public interface BaseView {

    void showError(int code, String message);

    void showVersionUpdate(AppVersion version);

    void updateCoinLabel();

    void showDollList(ArrayList<LoginAnnouncementItem> items);

}
