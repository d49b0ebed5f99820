/*
 * Serializes an audio sample entry box as a fixed field block, whose length depends on
 * soundVersion, followed by child boxes. write sends the header from getHeader before the fields
 * and children, so getSize must count exactly what write emits.
 */
package app.sollanex;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import bytes.ByteBufferWriter;

public final class AudioSampleEntry extends FullBox {

    public long bytesPerSample;
    public long bytesPerFrame;
    public long bytesPerPacket;
    public long samplesPerPacket;
    public int packetSize;
    public int compressionId;
    public int soundVersion;
    public long sampleRate;
    public int sampleSize;
    public int channelCount;
    public long vendor;
    public int revision;
    /**
     * Written only when soundVersion is 2, into the 20 bytes left after the four 32-bit counters
     * in the 64-byte buffer.
     */
    public byte[] extraData;

    public AudioSampleEntry(String type) {
        super(type);
    }

    @Override
    public long getSize() {
        // The field block is 28 bytes, plus 16 for soundVersion 1 or 36 for soundVersion 2. Any
        // other value adds nothing.
        int soundVer = 0;
        if (soundVersion == 1) {
            soundVer = 16;
        } else if (soundVersion == 2) {
            soundVer = 20 + 16;
        }
        long size = 28L + soundVer + getContentSize();
        // The header is 8 bytes unless largeSize is set or the total would reach 2^32, in which
        // case it is 16. For example, soundVersion 0 with no content gives 28 + 8 = 36.
        return size + (largeSize || 8 + size >= 4294967296L ? 16 : 8);
    }

    @Override
    public void write(WritableByteChannel next) throws IOException {
        next.write(getHeader());
        int soundVer = 0;
        if (soundVersion == 1) {
            soundVer = 16;
        } else if (soundVersion == 2) {
            soundVer = 36;
        }
        int size = 28 + soundVer;
        ByteBuffer bb = ByteBuffer.allocate(size);
        ((Buffer) bb).position(6);
        ByteBufferWriter.writeInt16(bb, version);
        ByteBufferWriter.writeInt16(bb, soundVersion);
        ByteBufferWriter.writeInt16(bb, revision);
        ByteBufferWriter.writeInt32(bb, vendor);
        ByteBufferWriter.writeInt16(bb, channelCount);
        ByteBufferWriter.writeInt16(bb, sampleSize);
        ByteBufferWriter.writeInt16(bb, compressionId);
        ByteBufferWriter.writeInt16(bb, packetSize);
        // For type mlpa the rate is written as is. Otherwise it is shifted into the upper 16 bits,
        // so 44100 becomes 2890137600.
        if (this.type.equals("mlpa")) {
            ByteBufferWriter.writeInt32(bb, getSampleRate());
        } else {
            ByteBufferWriter.writeInt32(bb, getSampleRate() << 16);
        }
        if (soundVersion == 1) {
            ByteBufferWriter.writeInt32(bb, samplesPerPacket);
            ByteBufferWriter.writeInt32(bb, bytesPerPacket);
            ByteBufferWriter.writeInt32(bb, bytesPerFrame);
            ByteBufferWriter.writeInt32(bb, bytesPerSample);
        }
        if (soundVersion == 2) {
            ByteBufferWriter.writeInt32(bb, samplesPerPacket);
            ByteBufferWriter.writeInt32(bb, bytesPerPacket);
            ByteBufferWriter.writeInt32(bb, bytesPerFrame);
            ByteBufferWriter.writeInt32(bb, bytesPerSample);
            // The version 2 branch writes the same four counters as version 1, then appends
            // extraData.
            bb.put(extraData);
        }
        // Rewinding to position 0 sends the whole buffer, including any unfilled zero bytes,
        // before the children are written.
        next.write((ByteBuffer) ((Buffer) bb).rewind());
        writeChildren(next);
    }

    @Override
    public String toString() {
        return "AudioSampleEntry{" +
                "bytesPerSample=" + bytesPerSample +
                ", bytesPerFrame=" + bytesPerFrame +
                ", bytesPerPacket=" + bytesPerPacket +
                ", samplesPerPacket=" + samplesPerPacket +
                ", packetSize=" + packetSize +
                ", compressionId=" + compressionId +
                ", soundVersion=" + soundVersion +
                ", sampleRate=" + sampleRate +
                ", sampleSize=" + sampleSize +
                ", channelCount=" + channelCount +
                ", boxes=" + getBoxes() +
                '}';
    }

    public long getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setSampleRate(long sampleRate) {
        this.sampleRate = sampleRate;
    }
}
