/*
 * Writes three-int records and byte or offset vectors through a TableBuilder. Each write returns
 * the int offset from endObject or endVector, so it can be stored in later records.
 */
package app.map;

public final class EmitterHelper extends AbstractSlotWriter {
    public static int encodeArgs(TableBuilder builder, int i, int i2, int i3) {
        // Reserves three slots and fills them from 2 down to 0 before endObject returns the
        // record's offset.
        builder.startObject(3);
        writeThird(builder, i3);
        writeSecond(builder, i2);
        writeFirst(builder, i);
        return finish(builder);
    }

    public static int finish(TableBuilder builder) {
        return builder.endObject();
    }

    // Vector elements are written back to front.
    public static int writeByteArray(TableBuilder builder, byte[] bArr) {
        // For {1, 2, 3}, pushByte receives 3, then 2, then 1; an empty array yields an empty
        // vector.
        builder.startVector(1, bArr.length, 1);
        for (int length = bArr.length - 1; length >= 0; length--) {
            builder.pushByte(bArr[length]);
        }
        return builder.endVector();
    }

    public static void writeSecond(TableBuilder builder, int i) {
        builder.addInt(1, i);
    }

    /**
     * Same steps as writeByteArray.
     */
    public static int writeByteArrayAlt(TableBuilder builder, byte[] bArr) {
        builder.startVector(1, bArr.length, 1);
        for (int length = bArr.length - 1; length >= 0; length--) {
            builder.pushByte(bArr[length]);
        }
        return builder.endVector();
    }

    public static int writeIntArray(TableBuilder builder, int[] iArr) {
        // Elements go through addOffset, so the array should hold offsets returned by earlier end
        // calls; width and alignment here are 4.
        builder.startVector(4, iArr.length, 4);
        for (int length = iArr.length - 1; length >= 0; length--) {
            builder.addOffset(iArr[length]);
        }
        return builder.endVector();
    }

    public static void writeFirst(TableBuilder builder, int i) {
        builder.addInt(0, i);
    }

    public static void writeThird(TableBuilder builder, int i) {
        builder.addInt(2, i);
    }
}
