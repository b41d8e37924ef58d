/*
 * Builds a device identifier from the Android ID and the build serial, logs it and returns it as a
 * UUID string.
 */
package com.service.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUuid {

    private String getDeviceUuid(Context context) {
        String serial = "";

        if (Build.SERIAL != null)
            serial += Build.SERIAL;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Each int hash is sign-extended to 64 bits, so each half of the UUID carries just 32 bits
        // of hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), serial.hashCode());
        String uuid = deviceUuid.toString();
        LogUtil.info("uuid=" + uuid);
        return uuid;
    }
}
