// Stand-in for ExoPlayer 2.x (not served by any registry): the sample MIME type of H.264 video.
package com.google.android.exoplayer2.util;

public final class MimeTypes {

    public static final String VIDEO_H264 = "video/avc";

    private MimeTypes() {
    }
}
