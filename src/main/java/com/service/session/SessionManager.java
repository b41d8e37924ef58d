/*
 * Holds the current User and keeps four of its fields (token, nickname, account id, uuid) in
 * UserPrefs. setUser and reset write those fields back and also push the token to ApiRequest.
 * Other fields are neither stored nor restored.
 */
package com.service.session;

import android.text.TextUtils;

import com.service.api.base.ApiRequest;
import com.service.data.User;
import com.service.util.UserPrefs;

public class SessionManager {

    public User user;

    private UserPrefs settings;

    /**
     * Rebuilds the user from stored preferences. It does not call ApiRequest.setToken; only
     * persist does that.
     */
    public SessionManager(UserPrefs settings){
        this.settings = settings;

        user = new User();
        user.apiToken = settings.getAccessToken();
        user.nickname = settings.getNickname();
        user.userId = settings.getAccountId();
        user.uuid = settings.getUuid();
    }

    /**
     * Replaces the user with an empty one and then persists. This overwrites the stored values
     * with whatever an empty User holds and pushes that token to ApiRequest.
     */
    public void reset() {
        clearUser();
        persist();
    }

    /**
     * A null argument makes persist throw NullPointerException.
     */
    public void setUser(User u) {
        user = u;
        persist();
    }
    
    private void clearUser(){
        user = new User();
    }

    private void persist(){
        settings.setAccessToken(user.apiToken);
        settings.setNickname(user.nickname);
        settings.setUuid(user.uuid);
        settings.setAccountId(user.userId);

        ApiRequest.setToken(user.apiToken);
    }

    public boolean isLoggedIn(){
        // TextUtils.isEmpty treats both null and "" as logged out.
        return !TextUtils.isEmpty(user.apiToken);
    }

}
