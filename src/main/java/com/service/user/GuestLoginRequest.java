/*
 * Logs in as a guest. The constructor stores an identifier, getBody posts it as {"mac": value},
 * and the reply's "UserData" object is parsed into a UserRecord and wrapped as a User. A caller
 * would typically give that User to SessionManager.setUser to store it.
 */
package com.service.user;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;
import com.service.data.User;
import com.service.model.UserRecord;

public class GuestLoginRequest extends ApiRequest {

    public class GuestLoginResponse {

        @SerializedName("UserData")
        public UserRecord userData;
    }

    private String mac;

    @Override
    protected Object parseResponse(String response) {
        return parseUser(response);
    }

    public GuestLoginRequest(String mac) {
        this.mac = mac;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "PostGuestLogin";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBody() {
        JsonObject body = new JsonObject();
        body.addProperty("mac", mac);
        return body.toString();
    }

    protected User parseUser(String responseBody) {
        Gson gson = new Gson();
        GuestLoginResponse response = gson.fromJson(responseBody, GuestLoginResponse.class);
        // If "UserData" is missing, the User constructor receives null; what happens then depends
        // on User.
        return new User(response.userData);
    }

}
