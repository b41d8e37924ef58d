/*
 * Reads and writes login details (access token, nickname, uuid, account id) in the private
 * "pref_login" preferences file and the current version string in "pref_system". Every getter
 * returns "" when its key is absent.
 */
package com.service.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    private SharedPreferences loginPrefs;
    private SharedPreferences systemPrefs;

    public UserPrefs(Context context) {
        // Android caches SharedPreferences per file name, so separate UserPrefs objects read and
        // write the same values.
        loginPrefs = context.getSharedPreferences("pref_login", Context.MODE_PRIVATE);
        systemPrefs = context.getSharedPreferences("pref_system", Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        return loginPrefs.getString("access_token", "");
    }

    public void setAccessToken(String accessToken) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getter already sees the new value.
        loginPrefs.edit().putString("access_token", accessToken).apply();
    }

    public String getNickname() {
        return loginPrefs.getString("nickname", "");
    }

    public void setNickname(String nickname) {
        loginPrefs.edit().putString("nickname", nickname).apply();
    }

    public String getUuid() {
        return loginPrefs.getString("uuid", "");
    }

    public void setUuid(String uuid) {
        loginPrefs.edit().putString("uuid", uuid).apply();
    }

    public String getAccountId() {
        return loginPrefs.getString("account_id", "");
    }

    public void setAccountId(String accountId) {
        loginPrefs.edit().putString("account_id", accountId).apply();
    }

    public String getVersionNow() {
        return systemPrefs.getString("version_now", "");
    }

    public void setVersionNow(String versionNow) {
        systemPrefs.edit().putString("version_now", versionNow).apply();
    }

}
