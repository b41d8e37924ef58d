// Stand-in for ExoPlayer 2.x (not served by any registry): a byte array read big-endian from a
// moving position, as the stream parsers read FLV tags and AVC records.
package com.google.android.exoplayer2.util;

public final class ParsableByteArray {

    public final byte[] data;
    private int position;

    public ParsableByteArray(int length) {
        this(new byte[length]);
    }

    public ParsableByteArray(byte[] data) {
        this.data = data;
    }

    public int bytesLeft() {
        return data.length - position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int length) {
        position += length;
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /** A signed 24-bit value. */
    public int readInt24() {
        return ((data[position++] << 24) >> 8) | readUnsignedShort();
    }

    /** An unsigned 32-bit value; one above Integer.MAX_VALUE comes out negative. */
    public int readUnsignedIntToInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }
}
