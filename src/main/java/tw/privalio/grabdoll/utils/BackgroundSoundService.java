/*
 * Started service that loops one of two bundled music tracks, chosen on each start by the
 * is_grab_doll extra. The player and the track flag are static. A start with the same choice
 * leaves the current playback alone, while a different choice releases the player and builds a new
 * one. A failure during setup is logged and the player is dropped, and onDestroy releases it.
 */
package tw.privalio.grabdoll.utils;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import java.io.IOException;

import com.service.util.LogUtil;

import tw.privalio.grabdoll.R;

public class BackgroundSoundService extends Service{
    private static MediaPlayer mediaPlayer;
    private static boolean playingGrabDollTrack;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getExtras() is used without a check, so every start intent must carry an extras bundle.
        boolean isGrabDoll = intent.getExtras().getBoolean("is_grab_doll", false);

        // Example: the grab-doll track is playing and a start arrives with is_grab_doll false. The
        // flags differ, so the old player is released and the other track starts.
        if(mediaPlayer == null || playingGrabDollTrack != isGrabDoll){
            if(mediaPlayer != null) releasePlayer();
            try {
                mediaPlayer = new MediaPlayer();
                // android.resource URI that names the raw resource by its id under this app's
                // package.
                Uri myUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/"
                        + (isGrabDoll ? R.raw.sam_wong_gang : R.raw.digimachinegun_fantasy_girl));
                mediaPlayer.setDataSource(this, myUri); // Go to Initialized state
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(100,100);
                mediaPlayer.prepare(); // prepare sync to stream Sound
                mediaPlayer.start(); // Go to Start state
                // The flag is set only after start succeeds. On a failure mediaPlayer ends up
                // null, so the next start tries again.
                playingGrabDollTrack = isGrabDoll;
            } catch (IOException e) {
                LogUtil.errorWithTag("create failed:", e);
                releasePlayer();
            } catch (IllegalArgumentException e) {
                LogUtil.errorWithTag("create failed:", e);
                releasePlayer();
            } catch (Exception e) {
                LogUtil.errorWithTag("create failed:", e);
                releasePlayer();
            }
        }
        // If the system kills the service, it restarts it and delivers the last intent again.
        return START_REDELIVER_INTENT;
    }

    private void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // finally nulls the field even when stop throws, for example on a player that never
            // reached the prepared state.
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
    }
}
