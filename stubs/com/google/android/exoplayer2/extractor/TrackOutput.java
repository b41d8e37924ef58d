// Stand-in for ExoPlayer 2.x (not served by any registry): receives what a parser finds in one
// track: its format, the bytes of each sample, then the sample's time and flags.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ParsableByteArray;

public interface TrackOutput {

    void format(Format format);

    /** Takes the next length bytes of data, moving its position past them. */
    void sampleData(ParsableByteArray data, int length);

    /**
     * Ends the sample whose last size bytes were given to sampleData, offset bytes before the end.
     * cryptoData: the stand-in handles no encrypted samples, so callers pass null.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
