/*
 * Fetches the user's data for a given API token. The reply's "UserData" object is parsed into a
 * UserRecord and wrapped as a User, following the same path as GuestLoginRequest.
 */
package com.service.user;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;
import com.service.data.User;
import com.service.model.UserRecord;

public class UserDataRequest extends ApiRequest {

    public class UserDataResponse {

        @SerializedName("UserData")
        public UserRecord userData;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseUser(response);
    }

    public UserDataRequest(String apiToken){
        // setToken is the same static method SessionManager calls as ApiRequest.setToken. Building
        // this request therefore replaces the token that every later request uses.
        setToken(apiToken);
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "PostUserData";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    protected User parseUser(String responseBody) {
        Gson gson = new Gson();
        UserDataResponse response = gson.fromJson(responseBody, UserDataResponse.class);
        // If "UserData" is missing, the User constructor receives null.
        return new User(response.userData);
    }

}
