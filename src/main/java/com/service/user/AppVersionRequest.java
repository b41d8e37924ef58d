/*
 * Fetches the app version information. Gson reads the version number and the two update URLs into
 * AppVersionResponse, and the whole object goes to AppVersion. AppVersion decides how those fields
 * are used.
 */
package com.service.user;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;
import com.service.data.AppVersion;

public class AppVersionRequest extends ApiRequest {

    @Override
    protected Object parseResponse(String response) {
        return parseVersion(response);
    }

    public class AppVersionResponse {

        @SerializedName("Version")
        public int version;

        @SerializedName("NewApkURL")
        public String newApkUrl;

        @SerializedName("NewAndroidURL")
        public String newAndroidUrl;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "GetAppVersion";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    protected AppVersion parseVersion(String responseBody) {
        Gson gson = new Gson();
        AppVersionResponse response = gson.fromJson(responseBody, AppVersionResponse.class);
        // If the body is empty, response is null and is passed on to AppVersion as null.
        return new AppVersion(response);
    }
}
