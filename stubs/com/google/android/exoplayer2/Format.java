// Stand-in for ExoPlayer 2.x (not served by any registry): the format of a parsed video track, as
// a payload reader hands it to its TrackOutput.
package com.google.android.exoplayer2;

import java.util.List;

public final class Format {

    public static final int NO_VALUE = -1;

    public final String sampleMimeType;
    public final int width;
    public final int height;
    public final List<byte[]> initializationData;
    public final float pixelWidthHeightRatio;

    private Format(String sampleMimeType, int width, int height, List<byte[]> initializationData,
                   float pixelWidthHeightRatio) {
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
        this.initializationData = initializationData;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    /** Keeps what the payload reader computes; the id, codecs, bitrate, sizes and rates it passes
     * are constants, and drmInitData is unused: the stand-in plays no protected content. */
    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs,
            int bitrate, int maxInputSize, int width, int height, float frameRate,
            List<byte[]> initializationData, int rotationDegrees, float pixelWidthHeightRatio,
            Object drmInitData) {
        return new Format(sampleMimeType, width, height, initializationData, pixelWidthHeightRatio);
    }
}
