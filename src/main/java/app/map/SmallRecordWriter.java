/*
 * Writes a four-slot record into a TableBuilder the same way as the larger writer: start an
 * object, add each argument to its numbered slot, and close with endRecord. Two helpers also build
 * vectors of int offsets from arrays.
 */
package app.map;

public final class SmallRecordWriter extends AbstractSlotWriter {
  public static int writeRecord(
      final TableBuilder builder,
      final int value0,
      final byte value1,
      final int value2,
      final int value3) {
      builder.startObject(4);
      // The int slots 3, 2 and 0 go in first, and byte slot 1 goes in last.
      addSlot3( builder, value3);
      addSlot2( builder, value2);
      addSlot0( builder, value0);
      addByteSlot1( builder, value1);
      return endRecord(builder);
  }

  public static int endRecord(final TableBuilder builder) {
    final int offset = builder.endObject();
    return offset;
  }

  public static int createIntVector(final TableBuilder builder, final int[] values) {
      builder.startVector(4, values.length, 4);
      // Walks the array from its last element to its first, so [a, b, c] is added as c, b, a. An
      // empty array adds nothing before endVector, and a null array throws NullPointerException at
      // values.length.
      for (int i = values.length - 1; i >= 0; i--) {
          builder.addOffset(values[i]);
      }
      return builder.endVector();
  }

  public static void addSlot2(final TableBuilder builder, final int value) { builder.addInt(2, value); }

  public static int createReversedIntVector(final TableBuilder builder, final int[] values) {
      builder.startVector(4, values.length, 4);
      // This is the same backward walk as createIntVector, adding values[length-1] first and
      // values[0] last.
      for (int i = values.length - 1; i >= 0; i--) {
          builder.addOffset(values[i]);
      }
      return builder.endVector();
  }

  public static void addByteSlot1(final TableBuilder builder, final byte value) { builder.addByteSlot(1, value); }

  public static void addSlot0(final TableBuilder builder, final int value) { builder.addInt(0, value); }

  public static void addSlot3(final TableBuilder builder, final int value) { builder.addInt(3, value); }
}
