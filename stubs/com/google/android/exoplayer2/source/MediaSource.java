// Stand-in for ExoPlayer 2.x (not served by any registry): a source that a player prepares. It
// loads its stream into the player's TrackOutput on the player's loading thread.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.TrackOutput;

public interface MediaSource {

    /** Loads the whole stream into output, blocking until its end, a failure or releaseSource. */
    void load(TrackOutput output);

    /** Stops loading; from then on the source reports no load error. */
    void releaseSource();

    /** Names a period of the source's timeline; a live stream has one, so events give null. */
    final class MediaPeriodId {
    }
}
