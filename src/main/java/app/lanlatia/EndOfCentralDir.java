/*
 * Holds the fields of a ZIP end-of-central-directory record and writes them as a little-endian
 * ByteBuffer of computeSize() bytes; copies made by copy or clone share the comment array.
 */
package app.lanlatia;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EndOfCentralDir implements Cloneable {

    public static final byte[] EMPTY = new byte[0];
    public long centralDirSize;
    public long centralDirOffset;

    // 注释的字节数组
    public byte[] comment = EMPTY;
    public int diskNumber;
    public int diskWithCentralDir;
    public int entriesOnDisk;
    public int totalEntries;
    public long fileOffset;

    /** 计算属性值的字节大小 */
    public int computeSize() {
        // 22 fixed bytes plus the comment, e.g. a 5-byte comment gives 27; it must match the puts
        // in toByteBuffer.
        return 2 + 10 + 2 + 4 + 4 + comment.length;
    }

    /** 将当前的属性序列化为ZIP中央目录结束记录 */
    public ByteBuffer toByteBuffer(long appendPos) {
        ByteBuffer buf = ByteBuffer.allocate(computeSize());
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // 中央目录结束记录签名 0x06054b50
        buf.putInt(101010256);
        // The casts keep only the low 16 or 32 bits, so larger counts, sizes or offsets are
        // written truncated.
        buf.putShort((short) diskNumber);
        buf.putShort((short) diskWithCentralDir);
        buf.putShort((short) entriesOnDisk);
        buf.putShort((short) totalEntries);
        buf.putInt((int) centralDirSize);
        // 中央目录起始偏移量
        buf.putInt((int) appendPos);
        buf.putShort((short) comment.length);
        buf.put(comment);
        // flip(): 防止继续写入, 更改读写状态, 使读至当前可读区域
        ((Buffer) buf).flip();
        return buf;
    }

    @Override public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setComment(byte[] comment) {
        // Null and empty input both map to the shared EMPTY array, so the written comment length
        // is 0.
        this.comment = (comment == null || comment.length == 0) ? EMPTY : comment;
    }

    /** 复制对象内容 */
    public EndOfCentralDir copy() {
        try {
            return (EndOfCentralDir) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
