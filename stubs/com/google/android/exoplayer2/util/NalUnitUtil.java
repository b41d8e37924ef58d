// Stand-in for ExoPlayer 2.x (not served by any registry): the H.264 NAL unit start code.
package com.google.android.exoplayer2.util;

public final class NalUnitUtil {

    public static final byte[] NAL_START_CODE = {0, 0, 0, 1};

    private NalUnitUtil() {
    }
}
