package tw.privalio.grabdoll.doll.video;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Reads the payloads of one track's FLV tags and writes what it finds to a TrackOutput.
 */
abstract class TrackPayloadReader {

    protected final TrackOutput output;

    protected TrackPayloadReader(TrackOutput output) {
        this.output = output;
    }

    /**
     * Called when the stream's position jumps; readers that keep state between tags reset it.
     */
    public abstract void seek();

    /**
     * Reads the payload's header. False when the rest of the payload holds no sample.
     */
    protected abstract boolean parseHeader(ParsableByteArray data) throws UnsupportedFormatException;

    protected abstract void parseSample(ParsableByteArray data, long timeUs) throws ParserException;

    /**
     * Reads one tag's payload, whose tag carries timeUs.
     */
    public void consume(ParsableByteArray data, long timeUs) throws ParserException {
        if (parseHeader(data)) {
            parseSample(data, timeUs);
        }
    }

    /**
     * The payload is in a format that the reader can't read.
     */
    public static final class UnsupportedFormatException extends ParserException {

        public UnsupportedFormatException(String message) {
            super(message);
        }
    }
}
