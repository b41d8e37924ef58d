/*
 * Thin wrappers over android.util.Log that print info or error messages, under the default
 * "service" tag or a given one, only while ServiceApp.debug is true.
 */
package com.service.util;

import android.util.Log;

import com.service.ServiceApp;

public class LogUtil {

    private static final String TAG = "service";

    public static void info(Object msg) {
        if (ServiceApp.debug) {
            // Concatenating with "" turns a null message into the text "null" and calls toString
            // on any other object.
            Log.i(TAG, "" + msg);
        }
    }

    public static void infoWithTag(String tag, Object msg) {
        if (ServiceApp.debug) {
            Log.i(tag, "" + msg);
        }
    }

    public static void error(Object msg) {
        if (ServiceApp.debug) {
            Log.e(TAG, "" + msg);
        }
    }

    public static void errorWithTag(String tag, Object msg){
        if (ServiceApp.debug) {
            Log.e(tag, "" + msg);
        }
    }
}
