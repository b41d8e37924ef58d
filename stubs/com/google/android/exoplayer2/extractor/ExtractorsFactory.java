// Stand-in for ExoPlayer 2.x (not served by any registry): makes the extractors that a media
// source tries on its stream.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {

    Extractor[] createExtractors();
}
