/*
 * Builds one four-slot table: offsets go in slots 1 and 2, a short in slot 3, and the byte 1 in
 * slot 0. writeHeader opens the table, adds the fields and closes it with finishFlags, which
 * returns the table's offset. The setters only work between startObject and endObject.
 */
package app.map;

/**
 * Writes a four-field table of two offsets, a short and a fixed flag byte.
 */
public final class FlagWriter extends AbstractSlotWriter {
    public static int writeHeader(FlatBufferBuilder builder, int us, int ud, short shortField) {
        builder.startObject(4);
        setField2(builder, ud);
        setField1(builder, us);
        setShortField(builder, shortField);
        // Slot 0 is written as 1 whatever the arguments are, so every table built by writeHeader
        // carries the flag set.
        setFlag(builder);
        return finishFlags(builder);
    }

    public static void setField2(FlatBufferBuilder builder, int field2Offset) {
        builder.addOffsetField(2, field2Offset);
    }

    public static void setField1(FlatBufferBuilder builder, int field1Offset) {
        builder.addOffsetField(1, field1Offset);
    }

    public static void setFlag(FlatBufferBuilder builder) {
        builder.addByteField(0, (byte) 1);
    }

    public static void setShortField(FlatBufferBuilder builder, short shortField) {
        builder.addShortField(3, shortField);
    }

    public static int finishFlags(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
