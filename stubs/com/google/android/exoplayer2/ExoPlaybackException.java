// Stand-in for ExoPlayer 2.x (not served by any registry): a failure of the player itself (not a
// load error), handed to Player.EventListener.onPlayerError.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
