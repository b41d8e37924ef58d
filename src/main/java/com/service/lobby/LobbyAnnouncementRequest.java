/*
 * Fetches lobby announcements. The base class routes the response body through parseResponse to
 * parseAnnouncements. That method deserializes the "LobbyAnnouncementData" array into
 * LobbyAnnouncement records and wraps each one in a LobbyAnnouncementItem, keeping the server's
 * order.
 */
package com.service.lobby;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;
import com.service.data.LobbyAnnouncementItem;
import com.service.model.LobbyAnnouncement;

import java.util.ArrayList;

public class LobbyAnnouncementRequest extends ApiRequest {

    @Override
    protected Object parseResponse(String response) {
        return parseAnnouncements(response);
    }

    public class LobbyAnnouncementResponse {

        @SerializedName("LobbyAnnouncementData")
        public ArrayList<LobbyAnnouncement> announcements;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "GetLobbyAnnouncement";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    protected ArrayList<LobbyAnnouncementItem> parseAnnouncements(String responseBody){
        Gson gson = new Gson();
        // An empty body makes Gson return null, and the field access below then throws
        // NullPointerException.
        LobbyAnnouncementResponse response = gson.fromJson(responseBody, LobbyAnnouncementResponse.class);

        ArrayList<LobbyAnnouncementItem> results = new ArrayList<>();
        // A missing array key leaves announcements null, which also throws here. An empty array
        // returns an empty list.
        for(LobbyAnnouncement announcement : response.announcements) {
            LobbyAnnouncementItem announcementItem = new LobbyAnnouncementItem(announcement);
            results.add(announcementItem);
        }
        return results;
    }


}
