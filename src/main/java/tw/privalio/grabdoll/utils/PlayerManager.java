/*
 * Each player is built with the same buffer policy and an extractor factory from the doll package.
 * A player error or a media-source load error both go to the matching retry method. During the
 * wait the field is null, so the getters can return null. isPlaying reports whether either player
 * is set to play when ready.
 */
package tw.privalio.grabdoll.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

import com.service.util.LogUtil;

import tw.privalio.grabdoll.doll.extractor.StreamExtractorsFactory;

/**
 * Holds two independent ExoPlayer instances. Each streams one URL and rebuilds itself
 * RETRY_DELAY_MS after any error.
 */
public class PlayerManager {
    private static final long RETRY_DELAY_MS = 3000;
    private Context context;
    /**
     * Created on the constructing thread's looper, so PlayerManager must be built on a thread that
     * has a Looper, and rebuilds run on that thread.
     */
    private final Handler retryHandler = new Handler();
    private SimpleExoPlayer firstPlayer; //first one
    private SimpleExoPlayer secondPlayer; //second one

    public PlayerManager(Context context){
        this.context = context;
    }

    public void playFirst(String url){
        LogUtil.info("first url : "+url);
        // This assignment replaces any player already in firstPlayer without releasing it, so call
        // releaseAll before playing a new URL in the same slot.
        firstPlayer  = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), new DefaultTrackSelector(),  createLoadControl());
        firstPlayer.addListener(new PlayerEventAdapter(){
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                LogUtil.info("firstExoPlayer : onPlayerError ");
                LogUtil.error(Log.getStackTraceString(error));
                // The captured url is reused, so each rebuild tries the same stream again.
                retryFirst(url);
            }
        });
        ExtractorMediaSource mediaSource = createMediaSource(url);
        // new Handler() delivers load events on the calling thread's looper.
        mediaSource.addEventListener(new Handler(), new DefaultMediaSourceEventListener() {
            @Override
            public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                LogUtil.info("firstExoPlayer : onLoadError ");
                LogUtil.error(Log.getStackTraceString(error));
                retryFirst(url);
            }
        });
        firstPlayer.prepare(mediaSource);
        // Playback starts by itself once enough media is buffered.
        firstPlayer.setPlayWhenReady(true);
    }

    /**
     * The failed player is released at once, so its decoder and network resources are freed, and
     * playFirst builds the new one after RETRY_DELAY_MS, so a dead URL is not reloaded in a loop.
     */
    private void retryFirst(String url) {
        if(firstPlayer != null){
            firstPlayer.release();
            firstPlayer = null;
        }
        retryHandler.postDelayed(() -> playFirst(url), RETRY_DELAY_MS);
    }

    public void playSecond(String url){
        LogUtil.info("second url : "+url);
        // Built with the same renderers, selector and load control as the first player, but stored
        // and retried separately.
        secondPlayer  = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), new DefaultTrackSelector(),  createLoadControl());
        secondPlayer.addListener(new PlayerEventAdapter(){
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                LogUtil.info("secondExoPlayer : secondExoPlayer ");
                LogUtil.error(Log.getStackTraceString(error));
                retrySecond(url);
            }
        });
        ExtractorMediaSource mediaSource = createMediaSource(url);
        mediaSource.addEventListener(new Handler(), new DefaultMediaSourceEventListener() {
            @Override
            public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                LogUtil.info("secondExoPlayer : onLoadError ");
                LogUtil.error(Log.getStackTraceString(error));
                retrySecond(url);
            }
        });
        secondPlayer.prepare(mediaSource);
        secondPlayer.setPlayWhenReady(true);
    }

    /**
     * Releases the failed second player at once and rebuilds it with the same URL after
     * RETRY_DELAY_MS.
     */
    private void retrySecond(String url) {
        if(secondPlayer != null){
            secondPlayer.release();
            secondPlayer = null;
        }
        retryHandler.postDelayed(() -> playSecond(url), RETRY_DELAY_MS);
    }

    private LoadControl createLoadControl() {
        // Buffer policy: 64 KiB allocation segments, trimmed on reset. It buffers between 15 and
        // 50 seconds, and playback may start or resume with 0 ms buffered. Duration limits take
        // priority over the byte-size target.
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, 64 * 1024))
                .setBufferDurationsMs(15000, 50000, 0, 0)
                .setPrioritizeTimeOverSizeThresholds(true);
        return builder.createDefaultLoadControl();
    }

    private ExtractorMediaSource createMediaSource(String url) {
        // The user agent is built from "GrabDoll" and the app's own details, and
        // StreamExtractorsFactory decides which container formats are parsed.
        return new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, Util.getUserAgent(context, "GrabDoll")))
                .setExtractorsFactory(new StreamExtractorsFactory())
                .createMediaSource(Uri.parse(url));
    }

    public SimpleExoPlayer getFirstPlayer(){return firstPlayer;}

    public SimpleExoPlayer getSecondPlayer(){return secondPlayer;}

    /**
     * True while a player is set to play, even while it is still buffering. A slot waiting for a
     * rebuild counts as not playing because its field is null.
     */
    public boolean isPlaying(){
        boolean isPlaying = false;
        if(firstPlayer != null && firstPlayer.getPlayWhenReady()) isPlaying = true;
        if(secondPlayer != null && secondPlayer.getPlayWhenReady()) isPlaying = true;
        return isPlaying;
    }

    /**
     * Each player is released once and then nulled, so a repeat call does nothing. A rebuild still
     * waiting is dropped.
     */
    public void releaseAll(){
        // A null token removes every posted rebuild, for both the first and the second player.
        retryHandler.removeCallbacksAndMessages(null);
        if(firstPlayer != null){
            firstPlayer.release();
            firstPlayer = null;
        }
        if(secondPlayer != null){
            secondPlayer.release();
            secondPlayer = null;
        }
    }
}
