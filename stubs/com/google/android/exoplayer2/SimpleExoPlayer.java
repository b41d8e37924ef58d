// Stand-in for ExoPlayer 2.x (not served by any registry): prepare starts a loading thread that
// runs the media source (download and extractors) into a TrackOutput which keeps the last video
// format and counts the samples; nothing is decoded or rendered. An unexpected failure on that
// thread reaches the listeners' onPlayerError on the thread that made the player.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SimpleExoPlayer implements Player {

    private final Handler eventHandler =
            new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Format videoFormat;
    private volatile int sampleCount;
    private volatile boolean released;
    private MediaSource mediaSource;
    private boolean playWhenReady;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        Thread loader = new Thread(() -> {
            try {
                mediaSource.load(new CountingOutput());
            } catch (RuntimeException e) {
                eventHandler.post(() -> {
                    if (released) return;
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(new ExoPlaybackException(e));
                    }
                });
            }
        }, "SimpleExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void release() {
        released = true;
        listeners.clear();
        if (mediaSource != null) mediaSource.releaseSource();
    }

    /** The last format that the stream's parser gave, or null before its first one. */
    public Format getVideoFormat() {
        return videoFormat;
    }

    /** Stand-in only: how many samples the stream's parser has given. */
    public int getSampleCount() {
        return sampleCount;
    }

    private final class CountingOutput implements TrackOutput {
        @Override
        public void format(Format format) {
            videoFormat = format;
        }

        @Override
        public void sampleData(ParsableByteArray data, int length) {
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
            sampleCount++;
        }
    }
}
