// Stand-in for ExoPlayer 2.x (not served by any registry): the User-Agent that the stream
// requests send, made of the app's name and its package.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (" + context.getPackageName() + ")";
    }
}
