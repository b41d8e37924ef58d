// Stand-in for ExoPlayer 2.x (not served by any registry): hears of a media source's failed
// loads, on the Handler that it was added with.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSourceEventListener {

    void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                     LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error,
                     boolean wasCanceled);

    /** The load that failed; the project reads nothing of it. */
    final class LoadEventInfo {
    }

    /** What the load was for; the stand-in loads one whole stream, so it holds nothing more. */
    final class MediaLoadData {
    }
}
