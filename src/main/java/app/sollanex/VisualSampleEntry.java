/*
 * Serializes a visual sample entry box, of type avc1 by default, as a 78-byte field block followed
 * by child boxes. The block holds version, reserved zeros, three predefined words, dimensions,
 * resolutions, frame count, a 32-byte compressor name field and depth. getSize counts the same 78
 * bytes plus content and header.
 */
package app.sollanex;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import bytes.ByteBufferWriter;
import bytes.ByteUtils;

/**
 * avc1
 */
public final class VisualSampleEntry extends FullBox {
    /**
     * Both resolutions default to 72.0 and are written through writeFixedPoint.
     */
    public double horizontalResolution = 72.0D;
    public double verticalResolution = 72.0D;
    public int frameCount = 1;
    public String compressorName = "";
    public int depth = 24;

    public VisualSampleEntry() {
        super("avc1");
    }

    /**
     * Three 32-bit words written after the reserved fields. They are all zero unless a caller
     * fills the array.
     */
    public long[] predefined = new long[3];
    public int width;
    public int height;

    @Override
    public long getSize() {
        long size = getContentSize() + 78L;
        // The header is 8 bytes, or 16 when largeSize is set or the total would reach 2^32. With
        // no content, the size is 78 + 8 = 86.
        return size + (largeSize || 8L + size >= 4294967296L ? 16 : 8);
    }

    @Override
    public void write(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        ByteBuffer byteBuffer = ByteBuffer.allocate(78);
        ((Buffer) byteBuffer).position(6);
        ByteBufferWriter.writeInt16(byteBuffer, version);
        ByteBufferWriter.writeInt16(byteBuffer, 0);
        ByteBufferWriter.writeInt16(byteBuffer, 0);
        ByteBufferWriter.writeInt32(byteBuffer, predefined[0]);
        ByteBufferWriter.writeInt32(byteBuffer, predefined[1]);
        ByteBufferWriter.writeInt32(byteBuffer, predefined[2]);
        ByteBufferWriter.writeInt16(byteBuffer, getWidth());
        ByteBufferWriter.writeInt16(byteBuffer, getHeight());
        ByteBufferWriter.writeFixedPoint(byteBuffer, getHorizontalResolution());
        ByteBufferWriter.writeFixedPoint(byteBuffer, getVerticalResolution());
        ByteBufferWriter.writeInt32(byteBuffer, 0L);
        ByteBufferWriter.writeInt16(byteBuffer, getFrameCount());
        // The name field is one length byte followed by 31 bytes of name and zero padding. An
        // empty name gives a zero length byte and 31 zeros, and a 10-byte name gets 21 padding
        // bytes. A name must encode to at most 31 bytes to fit the 78-byte buffer.
        ByteBufferWriter.writeByte(byteBuffer, ByteUtils.encodedLength(getCompressorName()));
        byteBuffer.put(ByteUtils.encode(getCompressorName()));
        int i = ByteUtils.encodedLength(getCompressorName());
        while (i < 31) {
            i++;
            byteBuffer.put((byte) 0);
        }
        ByteBufferWriter.writeInt16(byteBuffer, getDepth());
        // Writing 65535 sets every bit of the last two bytes, which completes the 78-byte block.
        ByteBufferWriter.writeInt16(byteBuffer, 65535);
        writableByteChannel.write((ByteBuffer) ((Buffer) byteBuffer).rewind());
        writeChildren(writableByteChannel);
    }

    public VisualSampleEntry(String type) {
        super(type);
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setHorizontalResolution(double horizontalResolution) {
        this.horizontalResolution = horizontalResolution;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public String getCompressorName() {
        return this.compressorName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getVerticalResolution() {
        return this.verticalResolution;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVerticalResolution(double verticalResolution) {
        this.verticalResolution = verticalResolution;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public double getHorizontalResolution() {
        return this.horizontalResolution;
    }
}
