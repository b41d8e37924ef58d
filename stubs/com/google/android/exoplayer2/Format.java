// Stand-in for ExoPlayer 2.x (not served by any registry): the format of a parsed video track, as
// a payload reader hands it to its TrackOutput.
package com.google.android.exoplayer2;

import java.util.List;

public final class Format {

    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxInputSize;
    public final int width;
    public final int height;
    public final float frameRate;
    public final List<byte[]> initializationData;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio;

    private Format(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize,
                   int width, int height, float frameRate, List<byte[]> initializationData,
                   int rotationDegrees, float pixelWidthHeightRatio) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.maxInputSize = maxInputSize;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.initializationData = initializationData;
        this.rotationDegrees = rotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    /** drmInitData: the stand-in plays no protected content, so it is not kept. */
    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs,
            int bitrate, int maxInputSize, int width, int height, float frameRate,
            List<byte[]> initializationData, int rotationDegrees, float pixelWidthHeightRatio,
            Object drmInitData) {
        return new Format(id, sampleMimeType, codecs, bitrate, maxInputSize, width, height,
                frameRate, initializationData, rotationDegrees, pixelWidthHeightRatio);
    }
}
