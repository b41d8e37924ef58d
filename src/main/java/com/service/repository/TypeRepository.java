/*
 * Adapts the generic request callback to EntryCallback, passing the parsed list or the error code
 * and text straight through. Because the load goes through Repository.send, the inherited
 * release() drops a result still pending.
 */
package com.service.repository;

import com.service.api.base.ApiRequest;
import com.service.data.LobbyAnnouncementItem;
import com.service.lobby.LobbyAnnouncementRequest;

import java.util.ArrayList;

/**
 * The lobby's announcements.
 */
public class TypeRepository extends Repository {

    public interface EntryCallback {
        void onEntriesLoaded(ArrayList<LobbyAnnouncementItem> list);

        void onError(int errorCode, String errorMessage);
    }

    public void getEntries(final EntryCallback callback) {
        send(new LobbyAnnouncementRequest(), new ApiRequest.Callback<ArrayList<LobbyAnnouncementItem>>() {
            @Override
            public void onSuccess(ArrayList<LobbyAnnouncementItem> result) {
                callback.onEntriesLoaded(result);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
