package tw.privalio.grabdoll.utils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * A Player.EventListener that ignores every event, so a listener overrides only what it needs.
 */
public class PlayerEventAdapter implements Player.EventListener {

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }
}
