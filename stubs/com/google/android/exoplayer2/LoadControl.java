// Stand-in for ExoPlayer 2.x (not served by any registry): the buffering policy that a player is
// made with.
package com.google.android.exoplayer2;

public interface LoadControl {
}
