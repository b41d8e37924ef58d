// Stand-in for ExoPlayer 2.x (not served by any registry): opens its URL, picks the first of the
// factory's extractors that recognises the bytes and runs it until the stream ends. An IOException
// (connection, HTTP status, parsing) is posted to each listener's onLoadError on its Handler.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ExtractorMediaSource implements MediaSource {

    /** How far a sniff may look into the stream before it is rewound. */
    private static final int SNIFF_LIMIT = 1024;

    private final Uri uri;
    private final DefaultDataSourceFactory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final Map<MediaSourceEventListener, Handler> listeners = new ConcurrentHashMap<>();
    private volatile boolean released;
    private volatile URLConnection connection;

    private ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                 ExtractorsFactory extractorsFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    public void addEventListener(Handler handler, MediaSourceEventListener listener) {
        listeners.put(listener, handler);
    }

    @Override
    public void load(TrackOutput output) {
        try {
            connection = dataSourceFactory.createConnection(uri);
            try (InputStream input = new BufferedInputStream(connection.getInputStream())) {
                Extractor extractor = selectExtractor(input);
                extractor.init(output);
                while (!released && extractor.read(input) != Extractor.RESULT_END_OF_INPUT) {
                    // One read a step, so that releaseSource stops the load between steps.
                }
            }
        } catch (IOException e) {
            // Checked on delivery, so that a source released before then reports nothing.
            listeners.forEach((listener, handler) -> handler.post(() -> {
                if (!released) {
                    listener.onLoadError(0, null, new MediaSourceEventListener.LoadEventInfo(),
                            new MediaSourceEventListener.MediaLoadData(), e, false);
                }
            }));
        }
    }

    private Extractor selectExtractor(InputStream input) throws IOException {
        for (Extractor extractor : extractorsFactory.createExtractors()) {
            input.mark(SNIFF_LIMIT);
            boolean recognised = extractor.sniff(input);
            input.reset();
            if (recognised) {
                return extractor;
            }
        }
        throw new ParserException("None of the extractors recognised the stream at " + uri);
    }

    @Override
    public void releaseSource() {
        released = true;
        URLConnection current = connection;
        if (current instanceof HttpURLConnection) {
            ((HttpURLConnection) current).disconnect();
        }
    }

    public static final class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;
        private ExtractorsFactory extractorsFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            this.extractorsFactory = extractorsFactory;
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory);
        }
    }
}
