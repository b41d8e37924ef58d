// Stand-in for ExoPlayer 2.x (not served by any registry): a player as a PlayerView holds it, and
// the listener of its failures.
package com.google.android.exoplayer2;

public interface Player {

    interface EventListener {
        void onPlayerError(ExoPlaybackException error);
    }
}
