// Stand-in for ExoPlayer 2.x (not served by any registry): the track selector that a player is
// made with. The stand-in player renders nothing, so it selects nothing.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
}
