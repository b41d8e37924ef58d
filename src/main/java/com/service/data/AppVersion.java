/*
 * Holds the newest version code and its apk download address from the server's answer.
 */
package com.service.data;

import com.service.user.AppVersionRequest;

public class AppVersion {
    public int versionCode;
    public String downloadUrl;

    public AppVersion(AppVersionRequest.AppVersionResponse response) {
        versionCode = response.version;
        downloadUrl = response.newApkUrl;
    }
}
