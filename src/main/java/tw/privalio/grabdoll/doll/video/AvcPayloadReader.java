/*
 * Converts video tags carrying H.264 into samples for an ExoPlayer track. parseHeader reads the
 * tag's first byte, rejects any codec but AVC and records the frame type; parseSample then handles
 * the packet body. The first sequence header is parsed into an AvcConfig and sent as the track
 * format, and later NAL packets are rewritten from length-prefixed to start-code-prefixed units.
 * The frame type stored by parseHeader is reused by parseSample to flag key frames, so for each
 * tag the header must be parsed before the sample.
 */
package tw.privalio.grabdoll.doll.video;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.video.AvcConfig;

/**
 * H.264 video payload reader
 */

final class AvcPayloadReader extends TrackPayloadReader {

    private static final int FRAME_TYPE_VIDEO_INFO = 5;

    private static final int PACKET_TYPE_SEQUENCE_HEADER = 0;
    private static final int PACKET_TYPE_NALU = 1;

    private static final int FRAME_TYPE_KEY_FRAME = 1;

    private static final int CODEC_AVC = 7;

    private final ParsableByteArray nalStartCode;
    private final ParsableByteArray lengthBuffer;

    private int nalLengthSize;
    private boolean hasConfig;

    private int frameType;

    public AvcPayloadReader(TrackOutput output) {
        super(output);
        this.nalStartCode = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
        lengthBuffer = new ParsableByteArray(4);
    }

    @Override
    public void seek() {

    }

    @Override
    protected boolean parseHeader(ParsableByteArray data) throws UnsupportedFormatException {
        int header = data.readUnsignedByte();
        // Upper nibble is the frame type, lower nibble the codec: header 0x17 gives frame type 1
        // (key frame) and codec 7 (AVC), while 0x27 gives frame type 2.
        int frameType = (header >> 4) & 0x0f;
        int videoCodec = header & 0x0f;
        if (videoCodec != CODEC_AVC) {
            throw new UnsupportedFormatException("Video format not supported: " + videoCodec);
        } else {
            this.frameType = frameType;
            // False for a video-info frame, true for frames that carry packet data.
            return frameType != FRAME_TYPE_VIDEO_INFO;
        }
    }

    @Override
    protected void parseSample(ParsableByteArray data, long timeUs) throws ParserException {
        int packetType = data.readUnsignedByte();
        // The 24-bit composition offset is in milliseconds and is converted to microseconds before
        // adding; an offset of 40 yields timeUs + 40000.
        long compositionTimeUs = data.readInt24() * 1000L + timeUs;
        // Only the first sequence header is used; repeats are skipped once hasConfig is set, and
        // NAL packets arriving before any header are dropped.
        if (packetType == PACKET_TYPE_SEQUENCE_HEADER && !hasConfig) {
            ParsableByteArray videoSequence = new ParsableByteArray(new byte[data.bytesLeft()]);
            data.readBytes(videoSequence.data, 0, data.bytesLeft());
            AvcConfig config = AvcConfig.parse(videoSequence);
            // Decides how many bytes precede each NAL unit in later packets.
            nalLengthSize = config.nalUnitLengthFieldLength;
            Format format = Format.createVideoSampleFormat(null, MimeTypes.VIDEO_H264, null,
                    Format.NO_VALUE, Format.NO_VALUE, config.width, config.height,
                    Format.NO_VALUE, config.initializationData, Format.NO_VALUE,
                    config.pixelWidthAspectRatio, null);
            output.format(format);
            hasConfig = true;
        } else if (packetType == PACKET_TYPE_NALU && hasConfig) {
            byte[] nalLengthData = lengthBuffer.data;
            // The length field is right-aligned in the 4-byte buffer, so leading bytes must be
            // zero for short fields: with nalLengthSize 2, bytes 01 2C become 00 00 01 2C and read
            // as 300; with size 4 all bytes are overwritten.
            nalLengthData[0] = nalLengthData[1] = nalLengthData[2] = 0;
            int nalUnitLengthFieldLengthDiff = 4 - nalLengthSize;
            // NAL units are length delimited, but the decoder requires start code delimited units.
            // Loop until we've written the sample to the track output, replacing length delimiters with
            // start codes as we encounter them.
            int bytesWritten = 0;
            while (data.bytesLeft() > 0) {
                // Read the NAL length so that we know where we find the next one.
                if (data.bytesLeft() < nalLengthSize) {
                    throw new ParserException("Truncated NAL unit length field");
                }
                data.readBytes(lengthBuffer.data, nalUnitLengthFieldLengthDiff, nalLengthSize);
                lengthBuffer.setPosition(0);
                int nalUnitLength = lengthBuffer.readUnsignedIntToInt();
                // Rejects lengths that would read past the tag's remaining payload.
                if (nalUnitLength < 0 || nalUnitLength > data.bytesLeft()) {
                    throw new ParserException("Invalid NAL unit length: " + nalUnitLength);
                }

                // Write a start code for the current NAL unit.
                nalStartCode.setPosition(0);
                output.sampleData(nalStartCode, 4);
                bytesWritten += 4;

                // Write the NAL unit itself.
                output.sampleData(data, nalUnitLength);
                bytesWritten += nalUnitLength;
            }
            // bytesWritten counts the 4-byte start codes as well as the NAL data, matching exactly
            // what was passed to sampleData.
            output.sampleMetadata(compositionTimeUs, frameType == FRAME_TYPE_KEY_FRAME
                    ? C.BUFFER_FLAG_KEY_FRAME : 0, bytesWritten, 0, null);
        }
    }
}
