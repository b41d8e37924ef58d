// Stand-in for ExoPlayer 2.x (not served by any registry): a container parser. The media source
// picks the first extractor that recognises the stream, then calls read until the end of input.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;
import java.io.InputStream;

public interface Extractor {

    int RESULT_CONTINUE = 0;
    int RESULT_END_OF_INPUT = -1;

    /** Whether the stream starts in this extractor's format; the caller rewinds it afterwards. */
    boolean sniff(InputStream input) throws IOException;

    /** Sets where the parsed track goes, before the first read. */
    void init(TrackOutput output);

    /** Reads the next part of the stream: RESULT_CONTINUE, or RESULT_END_OF_INPUT at its end. */
    int read(InputStream input) throws IOException;
}
