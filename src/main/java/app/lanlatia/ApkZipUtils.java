/*
 * Finds a ZIP file's end-of-central-directory record and the APK signing block just before the
 * central directory, then writes a copy with a changed signing block. findEndOfCentralDir scans
 * backward from the end of the file. readApkSigningBlock uses the record's central-directory
 * offset to read and check the block and split it into ID-value pairs. copyWithChannel writes, in
 * file order, the entries, the block from PayloadBuffer, the central directory and a rebuilt end
 * record. All reads are positional, so no read depends on the channel's current position.
 */
package app.lanlatia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public class ApkZipUtils {

    /**
     * Repeats positional reads until bb is full or the file ends, advancing only a local offset;
     * the count returned is below the requested size when the file ends early.
     */
    public static int readFully(FileChannel fc, long fileOffset, ByteBuffer bb) throws IOException {
        int n = 0;
        while (bb.hasRemaining()) {
            int read = fc.read(bb, fileOffset);
            if (read == -1) {
                break;
            }
            fileOffset += read;
            n += read;
        }
        return n;
    }

    public static EndOfCentralDir findEndOfCentralDir(FileChannel fc) throws IOException {
        byte[] buf = new byte[128];
        long maxCommentLen = 65535;
        // EOCD 最小长度 22 bytes, 最大长度 65557, 读取试试128，在不够增加
        long fileSize = fc.size();
        if (fileSize < 22) {
            return null;
        }
        // This is the lowest window start worth reading, because the record begins at most 65535 +
        // 22 bytes before the end, less one window step of 106. For a 100000-byte file that is
        // 100000 - 65557 - 106 = 34337; any file up to 65557 bytes gets 0.
        long minOffset = Math.max(0, (fileSize > maxCommentLen + 22 ? fileSize - maxCommentLen - 22 : 0) - (128 - 22));
        long offset = fileSize - 128;
        // Windows are 128 bytes and step back by 106, so neighbouring windows overlap by 22 bytes
        // and a record crossing a window edge still fits wholly inside the next window.
        while (offset >= minOffset) {
            int loc = 0;
            // A negative offset means the window starts before the file; its first loc bytes are
            // zeroed and the read fills the rest from file position 0.
            if (offset < 0) {
                loc = (int) -offset;
                Arrays.fill(buf, 0, loc, (byte) 0);
            }
            readBytes(fc, offset < 0 ? 0 : offset, buf, loc, 128 - loc);
            // The search runs from the end of the window downward, so the candidate nearest the
            // end of the file is tried first.
            for (int i = 128 - 22; i >= 0; i--) {
                if (buf[i] == 'P' && buf[i + 1] == 'K' && buf[i + 2] == 5 && buf[i + 3] == 6) {
                    int commentLen = ByteUtils.readShort(buf, i + 20, ByteOrder.LITTLE_ENDIAN) & 0xffff;
                    long commentStartOff = offset + i;
                    // A signature is accepted only if the comment length it declares ends exactly
                    // at the end of the file; this rejects the same four bytes when they appear
                    // inside entry data or a comment.
                    if (commentStartOff + 22 + commentLen == fileSize) {
                        EndOfCentralDir endCentralDir = new EndOfCentralDir();
                        // centralDirOffset holds the record's own position, while fileOffset below
                        // holds the central-directory start stored at byte 16. The masks read the
                        // fields as unsigned, so 0xFFFF stays 65535 instead of becoming -1.
                        endCentralDir.centralDirOffset = commentStartOff;
                        endCentralDir.diskNumber = ByteUtils.readShort(buf, i + 4, ByteOrder.LITTLE_ENDIAN) & 0xffff;
                        endCentralDir.diskWithCentralDir = ByteUtils.readShort(buf, i + 6, ByteOrder.LITTLE_ENDIAN) & 0xffff;
                        endCentralDir.entriesOnDisk = ByteUtils.readShort(buf, i + 8, ByteOrder.LITTLE_ENDIAN) & 0xffff;
                        endCentralDir.totalEntries = ByteUtils.readShort(buf, i + 10, ByteOrder.LITTLE_ENDIAN) & 0xffff;
                        endCentralDir.centralDirSize = ByteUtils.readInt(buf, i + 12, ByteOrder.LITTLE_ENDIAN) & 0xffffffffL;
                        endCentralDir.fileOffset = ByteUtils.readInt(buf, i + 16, ByteOrder.LITTLE_ENDIAN) & 0xffffffffL;
                        if (commentLen > 0) {
                            endCentralDir.comment = new byte[commentLen];
                            readBytes(fc, endCentralDir.centralDirOffset + 22, endCentralDir.comment, 0, commentLen);
                        }
                        return endCentralDir;
                    }
                }
            }
            offset -= 128 - 22;
        }
        return null;
    }

    /**
     * Returns null only when no end record exists; every other failure returns info built from the
     * record alone.
     */
    public static ApkSigningInfo readApkSigningBlock(FileChannel fc) throws IOException {
        EndOfCentralDir eocd = findEndOfCentralDir(fc);
        if (eocd == null) {
            return null;
        }
        final long cdStartOffset = eocd.fileOffset;
        // A signing block needs at least 32 bytes (two 8-byte size fields and 16 magic bytes), so
        // a smaller central-directory offset leaves no room for one.
        if (cdStartOffset < 8 + 8 + 16) {
            return new ApkSigningInfo(eocd);
        }
        // footer
        byte[] buffer = new byte[24];
        // The 24 bytes just before the central directory are the block's footer: a size field
        // followed by two 8-byte magic values.
        readBytes(fc, cdStartOffset - 24, buffer, 0, 24);
        long blockLengthFooter = ByteUtils.readLong(buffer, 0, ByteOrder.LITTLE_ENDIAN);
        long magic1 = ByteUtils.readLong(buffer, 8, ByteOrder.LITTLE_ENDIAN);
        long magic2 = ByteUtils.readLong(buffer, 16, ByteOrder.LITTLE_ENDIAN);
        if (magic1 != 2334950737559900225L || magic2 != 3617552046287187010L) {
            return new ApkSigningInfo(eocd);
        }
        // The size field does not count itself, so 8 is added to get the whole block. For example,
        // a size of 4088 gives a 4096-byte block that starts 4096 bytes before the central
        // directory.
        int blockLength = ((int) blockLengthFooter) + 8;
        long blockStartOffset = eocd.fileOffset - blockLength;
        if (blockLength < 32 || blockStartOffset < 0) {
            return new ApkSigningInfo(eocd);
        }
        // blocks larger than 20 MiB are not parsed
        if (blockLength > 20971520L) {
            return new ApkSigningInfo(eocd);
        }
        // Reads the leading size field and all pairs, leaving out the 24-byte footer that was
        // already checked.
        ByteBuffer buf = ByteBuffer.allocate(blockLength - 24);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        int count = readFully(fc, blockStartOffset, buf);
        if (count != buf.capacity()) {
            return new ApkSigningInfo(eocd);
        }
        long lengthAgain = ((ByteBuffer) ((Buffer) buf).flip()).getLong();
        // The leading size must equal the footer size, which confirms that the computed start is
        // right.
        if (lengthAgain != blockLengthFooter) {
            return new ApkSigningInfo(eocd);
        }

        PayloadBuffer payloadBuffer = new PayloadBuffer(blockStartOffset);
        while (buf.remaining() >= 12) {
            // Each pair's 8-byte length covers its 4-byte ID plus the value, hence the minus 4. A
            // length of 20 gives 16 data bytes and uses 28 bytes in all. Parsing stops at the
            // first negative or overrunning size and keeps the pairs read so far.
            long size = buf.getLong() - 4;
            int id = buf.getInt();
            int dataSize = (int) size;

            if (dataSize < 0 || dataSize > buf.remaining()) {
                break;
            }

            byte[] data = new byte[dataSize];
            buf.get(data, 0, dataSize);
            payloadBuffer.putChunk(id, data);
        }

        return new ApkSigningInfo(payloadBuffer, eocd);
    }

    /**
     * Fills buffer[start, start + count) from a file position and returns fewer than count bytes
     * if the file ends first.
     */
    public static int readBytes(FileChannel fc, long offset, byte[] buffer, int start, int count) throws IOException {
        int total = 0;
        ByteBuffer buf = ByteBuffer.wrap(buffer, start, count);
        while (total < count) {
            int read = fc.read(buf, offset + total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        return total;
    }

    public static void copyWithChannel(byte[] channelContents, File inFile, File outFile) throws IOException {
        FileInputStream in = new FileInputStream(inFile);
        FileOutputStream out = new FileOutputStream(outFile);

        try {
            FileChannel fcIn = in.getChannel();
            FileChannel fcOut = out.getChannel();

            // Without an end record the input is not treated as a ZIP and is copied byte for byte.
            ApkSigningInfo signingInfo = readApkSigningBlock(fcIn);
            fcIn.position(0);

            if (signingInfo == null) {
                transferFully(fcIn, fcOut, 0, fcIn.size());
                // The finally block still closes both streams after this early return.
                return;
            }

            // This runs before getPayloadBuffer, so the buffers written below are read only after
            // channelContents has been applied.
            signingInfo.applyChannel(channelContents);

            PayloadBuffer payloadBuffer = signingInfo.getPayloadBuffer();
            long pos;
            EndOfCentralDir eocd = signingInfo.getEndOfCentralDir();

            if (payloadBuffer != null) {
                // copy zip entry
                transferFully(fcIn, fcOut, 0, payloadBuffer.getOffset());

                // signing block
                for (ByteBuffer buf : payloadBuffer.toBuffers()) {
                    while (buf.hasRemaining()) {
                        fcOut.write(buf);
                    }
                }

                // copy cd
                pos = eocd.fileOffset;
                transferFully(fcIn, fcOut, pos, eocd.centralDirOffset - pos);
            } else {
                // With no signing block, everything before the old end record is copied unchanged.
                transferFully(fcIn, fcOut, 0, eocd.centralDirOffset);
            }

            // write eocd
            ByteBuffer buf = eocd.toByteBuffer(payloadBuffer == null ? eocd.fileOffset : payloadBuffer.getLength());
            while (buf.hasRemaining()) {
                fcOut.write(buf);
            }

        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * transferTo may move fewer bytes than asked, so it is called again from where it stopped
     * until count bytes are done.
     */
    public static void transferFully(FileChannel fcIn, FileChannel fcOut, long start, long count) throws IOException {
        while (count > 0) {
            long transferred = fcIn.transferTo(start, count, fcOut);
            start += transferred;
            count -= transferred;
        }
    }
}
