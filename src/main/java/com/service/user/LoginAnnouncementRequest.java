/*
 * Fetches the announcements shown at login. The body's "Items" array is parsed into
 * LoginAnnouncement records with lowercase keys, and each record is wrapped in a
 * LoginAnnouncementItem. The items keep the order the server gives.
 */
package com.service.user;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;
import com.service.data.LoginAnnouncementItem;
import com.service.model.LoginAnnouncement;

import java.util.ArrayList;

public class LoginAnnouncementRequest extends ApiRequest {

    @Override
    protected Object parseResponse(String response) {
        return parseItems(response);
    }

    public class LoginAnnouncementResponse {

        @SerializedName("Items")
        public ArrayList<LoginAnnouncement> items;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "GetLoginAnnouncement";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    protected ArrayList<LoginAnnouncementItem> parseItems(String responseBody) {
        Gson gson = new Gson();
        // An empty body makes Gson return null, and reading items then throws
        // NullPointerException.
        LoginAnnouncementResponse response = gson.fromJson(responseBody, LoginAnnouncementResponse.class);
        ArrayList<LoginAnnouncementItem> results = new ArrayList<>();
        // A missing "Items" key leaves items null, so this loop throws. An empty array returns an
        // empty list.
        for (LoginAnnouncement announcement : response.items) {
            LoginAnnouncementItem item = new LoginAnnouncementItem(announcement);
            results.add(item);
        }
        return results;
    }
}
