/*
 * Writes one eight-slot table object into a TableBuilder, with each slot holding an offset the
 * caller already produced. encode opens the object, fills slots 7 down to 0 and closes it,
 * returning the builder's endObject value. The writeFieldN helpers can also be called one at a
 * time between startObject and getSize.
 */
package app.map;

public final class CellEncoder extends AbstractSlotWriter {
    // fields are written in reverse slot order
    public static int encode(TableBuilder builder, int field0, int field1, int field2, int field3, int field4, int field5, int field6, int field7) {
        // The slot count must be declared before any slot is added, and 8 covers indices 0 through
        // 7 used below.
        builder.startObject(8);
        writeField7(builder, field7);
        writeField6(builder, field6);
        writeField5(builder, field5);
        writeField4(builder, field4);
        writeField3(builder, field3);
        writeField2(builder, field2);
        writeField1(builder, field1);
        writeField0(builder, field0);
        return getSize(builder);
    }

    /**
     * Despite the name, this closes the open object, so call it exactly once and only after every
     * slot is written.
     */
    public static int getSize(TableBuilder builder) {
        return builder.endObject();
    }

    /**
     * Each writeFieldN stores its offset in slot N. They are declared out of numeric order, so
     * match them by the digit in the name.
     */
    public static void writeField3(TableBuilder builder, int offset) {
        builder.addOffsetSlot(3, offset);
    }

    public static void writeField7(TableBuilder builder, int offset) {
        builder.addOffsetSlot(7, offset);
    }

    public static void writeField4(TableBuilder builder, int offset) {
        builder.addOffsetSlot(4, offset);
    }

    public static void writeField0(TableBuilder builder, int offset) {
        builder.addOffsetSlot(0, offset);
    }

    public static void writeField1(TableBuilder builder, int offset) {
        builder.addOffsetSlot(1, offset);
    }

    public static void writeField2(TableBuilder builder, int offset) {
        builder.addOffsetSlot(2, offset);
    }

    public static void writeField5(TableBuilder builder, int offset) {
        builder.addOffsetSlot(5, offset);
    }

    public static void writeField6(TableBuilder builder, int offset) {
        builder.addOffsetSlot(6, offset);
    }
}
