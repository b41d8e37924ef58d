/*
 * Feeds hand-built byte streams to the first extractor from StreamExtractorsFactory and records
 * what reaches a TrackOutput. extract puts a fixed 13-byte header before the tags that tag builds,
 * checks that sniff accepts the stream, then reads to its end. The output logs each format, and on
 * each sampleMetadata it logs the bytes gathered by sampleData since the previous sample; tests
 * compare that log or the exception thrown.
 */
package tw.privalio.grabdoll.doll.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import tw.privalio.grabdoll.doll.extractor.StreamExtractorsFactory;

public class FlvExtractorTest {

    private static final String CONFIG = "17000000000142c00dffe1000867" + "42c00dda0507e4" + "01000468ce3c80";
    private final List<String> log = new ArrayList<>();
    /**
     * Collects sampleData bytes until sampleMetadata logs them as one sample and empties the
     * buffer.
     */
    private final ByteArrayOutputStream sample = new ByteArrayOutputStream();
    private final TrackOutput output = new TrackOutput() {
        @Override
        public void format(Format f) {
            log.add(f.sampleMimeType + " " + f.width + "x" + f.height + " " + hex(f.initializationData.get(0))
                    + " " + hex(f.initializationData.get(1)));
        }

        @Override
        public void sampleData(ParsableByteArray data, int length) {
            sample.write(data.data, data.getPosition(), length);
            // Skipping moves the caller's position past the bytes taken, as TrackOutput requires.
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
            log.add(timeUs + " " + flags + " " + size + " " + hex(sample.toByteArray()));
            sample.reset();
        }
    };

    private static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }

    private static String tag(int type, int timeMs, String data) {
        int size = data.length() / 2;
        // Builds one tag: a type byte, a 3-byte data size, a 3-byte time in ms, a zero
        // extended-time byte, a zero 3-byte stream id, the data, and then 4 bytes holding 11 +
        // size; tag(8, 0, "af01") has size 2 and ends in 0000000d.
        return String.format("%02x%06x%06x%02x000000%s%08x", type, size, timeMs, 0, data, 11 + size);
    }

    private void extract(String... tags) throws IOException {
        byte[] stream = HexFormat.of().parseHex("464c5601010000000900000000" + String.join("", tags));
        Extractor extractor = new StreamExtractorsFactory().createExtractors()[0];
        // sniff reads from its own stream, so read starts on a fresh one over the same bytes.
        assertTrue(extractor.sniff(new ByteArrayInputStream(stream)));
        extractor.init(output);
        InputStream input = new ByteArrayInputStream(stream);
        while (extractor.read(input) != Extractor.RESULT_END_OF_INPUT) {
        }
    }

    // H.264 tags come out as start-code samples with their format; other tags are skipped
    @Test
    public void videoTagsBecomeStartCodeSamples() throws IOException {
        extract(tag(9, 0, "2701000000000000044199"), tag(9, 0, CONFIG), tag(8, 0, "af01"),
                tag(9, 40, "1701000000000000066588840033ff"), tag(9, 80, "27010000140000000441" + "9a0204"));
        // There are only three entries, so the video tag before the config and the type-8 tag give
        // nothing. Times are in microseconds (40 ms gives 40000), flag 1 marks the key frame, and
        // each size counts a 4-byte start code (6 data bytes plus 4 gives 10).
        assertEquals(Arrays.asList(
                "video/avc 320x240 0000000167" + "42c00dda0507e4 0000000168ce3c80",
                "40000 1 10 000000016588840033ff",
                "100000 0 8 00000001419a0204"), log);
    }

    // the ParserExceptions of AvcPayloadReader, a truncated config's among them
    @Test
    public void malformedVideoTagsThrow() throws IOException {
        assertThrows(TrackPayloadReader.UnsupportedFormatException.class, () -> extract(tag(9, 0, "1200")));
        // Dropping the config's last 8 hex digits cuts it by 4 bytes.
        assertThrows(ParserException.class, () -> extract(tag(9, 0, CONFIG.substring(0, CONFIG.length() - 8))));
        ParserException truncated = assertThrows(ParserException.class,
                () -> extract(tag(9, 0, CONFIG), tag(9, 0, "17010000000001")));
        assertEquals("Truncated NAL unit length field", truncated.getMessage());
        ParserException tooLong = assertThrows(ParserException.class,
                () -> extract(tag(9, 0, CONFIG), tag(9, 0, "170100000000000009658884")));
        assertEquals("Invalid NAL unit length: 9", tooLong.getMessage());
    }
}
