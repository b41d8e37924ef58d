package tw.privalio.grabdoll.doll.video;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an FLV stream: the file header, then one tag a read. Video tags go to an AvcPayloadReader
 * with the tag's time in microseconds; audio, script and other tags are skipped.
 */
public final class FlvStreamExtractor implements Extractor {

    private static final int FLV_HEADER_SIZE = 9;
    // Each tag follows the size of the one before it (4 bytes); the stream ends after the last size.
    private static final int PREVIOUS_TAG_SIZE_SIZE = 4;
    private static final int TAG_HEADER_SIZE = 11;
    private static final int TAG_TYPE_VIDEO = 9;

    private AvcPayloadReader videoReader;
    private boolean headerRead;

    @Override
    public boolean sniff(InputStream input) throws IOException {
        byte[] signature = new byte[3];
        return readFully(input, signature, signature.length) && isFlvSignature(signature);
    }

    private static boolean isFlvSignature(byte[] data) {
        return data[0] == 'F' && data[1] == 'L' && data[2] == 'V';
    }

    @Override
    public void init(TrackOutput output) {
        videoReader = new AvcPayloadReader(output);
    }

    @Override
    public int read(InputStream input) throws IOException {
        if (!headerRead) {
            ParsableByteArray header = new ParsableByteArray(FLV_HEADER_SIZE);
            if (!readFully(input, header.data, FLV_HEADER_SIZE) || !isFlvSignature(header.data)) {
                throw new ParserException("Not an FLV stream");
            }
            header.setPosition(5); // after the signature, version and flags: the data offset
            skipFully(input, header.readUnsignedIntToInt() - FLV_HEADER_SIZE);
            headerRead = true;
        }
        ParsableByteArray tag = new ParsableByteArray(TAG_HEADER_SIZE);
        if (!readFully(input, new byte[PREVIOUS_TAG_SIZE_SIZE], PREVIOUS_TAG_SIZE_SIZE)
                || !readFully(input, tag.data, TAG_HEADER_SIZE)) {
            return RESULT_END_OF_INPUT;
        }
        int tagType = tag.readUnsignedByte();
        int dataSize = tag.readInt24() & 0xFFFFFF;
        long timestampMs = (tag.readInt24() & 0xFFFFFF) | ((long) tag.readUnsignedByte() << 24);
        ParsableByteArray payload = new ParsableByteArray(dataSize);
        if (!readFully(input, payload.data, dataSize)) {
            throw new EOFException("FLV tag cut short");
        }
        if (tagType == TAG_TYPE_VIDEO) {
            videoReader.consume(payload, timestampMs * 1000);
        }
        return RESULT_CONTINUE;
    }

    /**
     * False when the stream ends before the first byte (a clean end); an end after it is an error.
     */
    private static boolean readFully(InputStream input, byte[] target, int length) throws IOException {
        int done = 0;
        while (done < length) {
            int count = input.read(target, done, length - done);
            if (count < 0) {
                if (done == 0) return false;
                throw new EOFException("FLV stream cut short");
            }
            done += count;
        }
        return true;
    }

    private static void skipFully(InputStream input, int length) throws IOException {
        if (length > 0 && !readFully(input, new byte[length], length)) {
            throw new EOFException("FLV header cut short");
        }
    }
}
