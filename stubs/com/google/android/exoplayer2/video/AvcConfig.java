// Stand-in for ExoPlayer 2.x (not served by any registry): reads an AVCDecoderConfigurationRecord
// (ISO/IEC 14496-15) into the NAL length size, the SPS and PPS with start codes, and the picture
// size and pixel aspect ratio decoded from the first SPS (ITU-T H.264 7.3.2.1, E.1.1).
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {

    /** Sample aspect ratios by aspect_ratio_idc (H.264 Table E-1); 255 gives them explicitly. */
    private static final float[] ASPECT_RATIOS = {1f, 1f, 12f / 11, 10f / 11, 16f / 11, 40f / 33,
            24f / 11, 20f / 11, 32f / 11, 80f / 33, 18f / 11, 15f / 11, 64f / 33, 160f / 99,
            4f / 3, 3f / 2, 2f};
    private static final int EXTENDED_SAR = 255;

    public final List<byte[]> initializationData;
    public final int nalUnitLengthFieldLength;
    public final int width;
    public final int height;
    public final float pixelWidthAspectRatio;

    private AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width,
                      int height, float pixelWidthAspectRatio) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.pixelWidthAspectRatio = pixelWidthAspectRatio;
    }

    /** A config shorter than its fields say, or one with no SPS, is a ParserException. */
    public static AvcConfig parse(ParsableByteArray data) throws ParserException {
        require(data, 6);
        data.skipBytes(4); // version, profile, profile compatibility, level
        int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x3) + 1;
        List<byte[]> initializationData = new ArrayList<>();
        int spsCount = data.readUnsignedByte() & 0x1F;
        for (int i = 0; i < spsCount; i++) {
            initializationData.add(readNalUnit(data));
        }
        require(data, 1);
        int ppsCount = data.readUnsignedByte();
        for (int i = 0; i < ppsCount; i++) {
            initializationData.add(readNalUnit(data));
        }
        // An AVC config with no SPS is a ParserException in this stub, unlike ExoPlayer's
        // AvcConfig, which accepts it and leaves width and height as Format.NO_VALUE with a pixel
        // aspect ratio of 1.
        if (spsCount == 0) {
            throw new ParserException("AVC config holds no SPS");
        }
        // Skips the start code and the NAL unit header byte.
        BitReader sps = new BitReader(initializationData.get(0), NalUnitUtil.NAL_START_CODE.length + 1);
        return parseSps(sps, initializationData, nalUnitLengthFieldLength);
    }

    private static void require(ParsableByteArray data, int length) throws ParserException {
        if (data.bytesLeft() < length) {
            throw new ParserException("AVC config is truncated");
        }
    }

    private static byte[] readNalUnit(ParsableByteArray data) throws ParserException {
        require(data, 2);
        int length = data.readUnsignedShort();
        require(data, length);
        byte[] nalUnit = new byte[NalUnitUtil.NAL_START_CODE.length + length];
        System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, nalUnit, 0, NalUnitUtil.NAL_START_CODE.length);
        data.readBytes(nalUnit, NalUnitUtil.NAL_START_CODE.length, length);
        return nalUnit;
    }

    private static AvcConfig parseSps(BitReader sps, List<byte[]> initializationData,
                                      int nalUnitLengthFieldLength) throws ParserException {
        int profileIdc = sps.readBits(8);
        sps.readBits(16); // constraint flags, level
        sps.readUnsignedExpGolomb(); // seq_parameter_set_id
        int chromaFormatIdc = 1;
        boolean separateColourPlane = false;
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244
                || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118
                || profileIdc == 128 || profileIdc == 138 || profileIdc == 139
                || profileIdc == 134 || profileIdc == 135) {
            chromaFormatIdc = sps.readUnsignedExpGolomb();
            if (chromaFormatIdc == 3) {
                separateColourPlane = sps.readBit();
            }
            sps.readUnsignedExpGolomb(); // bit_depth_luma_minus8
            sps.readUnsignedExpGolomb(); // bit_depth_chroma_minus8
            sps.readBit(); // qpprime_y_zero_transform_bypass_flag
            if (sps.readBit()) { // seq_scaling_matrix_present_flag
                for (int i = 0; i < (chromaFormatIdc != 3 ? 8 : 12); i++) {
                    if (sps.readBit()) {
                        skipScalingList(sps, i < 6 ? 16 : 64);
                    }
                }
            }
        }
        sps.readUnsignedExpGolomb(); // log2_max_frame_num_minus4
        int picOrderCntType = sps.readUnsignedExpGolomb();
        if (picOrderCntType == 0) {
            sps.readUnsignedExpGolomb(); // log2_max_pic_order_cnt_lsb_minus4
        } else if (picOrderCntType == 1) {
            sps.readBit(); // delta_pic_order_always_zero_flag
            sps.readSignedExpGolomb(); // offset_for_non_ref_pic
            sps.readSignedExpGolomb(); // offset_for_top_to_bottom_field
            int cycleLength = sps.readUnsignedExpGolomb();
            for (int i = 0; i < cycleLength; i++) {
                sps.readSignedExpGolomb(); // offset_for_ref_frame
            }
        }
        sps.readUnsignedExpGolomb(); // max_num_ref_frames
        sps.readBit(); // gaps_in_frame_num_value_allowed_flag
        int widthInMbs = sps.readUnsignedExpGolomb() + 1;
        int heightInMapUnits = sps.readUnsignedExpGolomb() + 1;
        boolean frameMbsOnly = sps.readBit();
        int frameHeightInMbs = (frameMbsOnly ? 1 : 2) * heightInMapUnits;
        if (!frameMbsOnly) {
            sps.readBit(); // mb_adaptive_frame_field_flag
        }
        sps.readBit(); // direct_8x8_inference_flag
        int width = widthInMbs * 16;
        int height = frameHeightInMbs * 16;
        if (sps.readBit()) { // frame_cropping_flag
            int cropLeft = sps.readUnsignedExpGolomb();
            int cropRight = sps.readUnsignedExpGolomb();
            int cropTop = sps.readUnsignedExpGolomb();
            int cropBottom = sps.readUnsignedExpGolomb();
            int cropUnitX = 1;
            int cropUnitY = frameMbsOnly ? 1 : 2;
            if (!separateColourPlane && chromaFormatIdc != 0) {
                cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
                cropUnitY *= chromaFormatIdc == 1 ? 2 : 1;
            }
            width -= (cropLeft + cropRight) * cropUnitX;
            height -= (cropTop + cropBottom) * cropUnitY;
        }
        float pixelWidthAspectRatio = 1;
        if (sps.readBit() && sps.readBit()) { // vui_parameters_present, aspect_ratio_info_present
            int aspectRatioIdc = sps.readBits(8);
            if (aspectRatioIdc == EXTENDED_SAR) {
                int sarWidth = sps.readBits(16);
                int sarHeight = sps.readBits(16);
                if (sarWidth != 0 && sarHeight != 0) {
                    pixelWidthAspectRatio = (float) sarWidth / sarHeight;
                }
            } else if (aspectRatioIdc < ASPECT_RATIOS.length) {
                pixelWidthAspectRatio = ASPECT_RATIOS[aspectRatioIdc];
            }
        }
        return new AvcConfig(initializationData, nalUnitLengthFieldLength, width, height,
                pixelWidthAspectRatio);
    }

    private static void skipScalingList(BitReader sps, int size) throws ParserException {
        int lastScale = 8;
        int nextScale = 8;
        for (int i = 0; i < size; i++) {
            if (nextScale != 0) {
                nextScale = (lastScale + sps.readSignedExpGolomb() + 256) % 256;
            }
            lastScale = nextScale == 0 ? lastScale : nextScale;
        }
    }

    /** Reads the bits of a NAL unit's payload, dropping its emulation prevention bytes. */
    private static final class BitReader {
        private final byte[] rbsp;
        private int length;
        private int bitPosition;

        BitReader(byte[] nalUnit, int offset) {
            rbsp = new byte[Math.max(0, nalUnit.length - offset)];
            int zeros = 0;
            for (int i = offset; i < nalUnit.length; i++) {
                if (zeros >= 2 && nalUnit[i] == 3) {
                    zeros = 0;
                    continue;
                }
                zeros = nalUnit[i] == 0 ? zeros + 1 : 0;
                rbsp[length++] = nalUnit[i];
            }
        }

        boolean readBit() throws ParserException {
            return readBits(1) == 1;
        }

        int readBits(int count) throws ParserException {
            if (bitPosition + count > length * 8) {
                throw new ParserException("SPS ends before its fields");
            }
            int value = 0;
            for (int i = 0; i < count; i++, bitPosition++) {
                int bit = (rbsp[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
                value = (value << 1) | bit;
            }
            return value;
        }

        int readUnsignedExpGolomb() throws ParserException {
            int leadingZeros = 0;
            while (!readBit()) {
                leadingZeros++;
            }
            return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
        }

        int readSignedExpGolomb() throws ParserException {
            int codeNum = readUnsignedExpGolomb();
            return (codeNum % 2 == 0 ? -1 : 1) * ((codeNum + 1) / 2);
        }
    }
}
