/*
 * Serializes one thirteen-field record into a TableBuilder: writeRecord opens an object sized for
 * thirteen slots, stores each argument in the slot numbered like its parameter suffix through the
 * one-line add methods, and closes it with endRecord. It returns the offset that endObject
 * reports. Building a record by hand follows the same order: startObject(13), the add calls, then
 * endRecord.
 */
package app.map;

public final class LargeRecordWriter extends AbstractSlotWriter {
  public static int writeRecord(
      final TableBuilder builder,
      final byte byteValue0,
      final int value1,
      final int value2,
      final byte byteValue3,
      final int value4,
      final int value5,
      final int value6,
      final int value7,
      final long longValue8,
      final int value9,
      final int value10,
      final int value11,
      final int value12) {
      // The count 13 covers slot numbers 0 through 12, so adding a slot means raising it.
      builder.startObject(13);
      // Slots are added grouped by width, not by number: the long in slot 8, then the ten ints
      // from 12 down to 1, then the bytes in slots 3 and 0.
      addLongSlot8( builder, longValue8);
      addSlot12( builder, value12);
      addSlot11( builder, value11);
      addSlot10( builder, value10);
      addSlot9( builder, value9);
      addSlot7( builder, value7);
      addSlot6( builder, value6);
      addSlot5( builder, value5);
      addSlot4( builder, value4);
      addSlot2( builder, value2);
      addSlot1( builder, value1);
      addByteSlot3( builder, byteValue3);
      addByteSlot0( builder, byteValue0);
      // The result is the offset the builder assigns to the finished object, passed through
      // unchanged.
      return endRecord(builder);
  }

  public static int endRecord(final TableBuilder builder) {
    final int offset = builder.endObject();
    return offset;
  }

  public static void addSlot7(final TableBuilder builder, final int value) { builder.addInt(7, value); }

  public static void addSlot11(final TableBuilder builder, final int value) { builder.addInt(11, value); }

  /**
   * Slots 3 and 0 hold bytes and go through addByteSlot instead of addInt.
   */
  public static void addByteSlot3(final TableBuilder builder, final byte value) { builder.addByteSlot(3, value); }

  public static void addSlot10(final TableBuilder builder, final int value) { builder.addInt(10, value); }

  public static void addSlot12(final TableBuilder builder, final int value) { builder.addInt(12, value); }

  public static void addSlot9(final TableBuilder builder, final int value) { builder.addInt(9, value); }

  public static void addSlot6(final TableBuilder builder, final int value) { builder.addInt(6, value); }

  public static void addSlot2(final TableBuilder builder, final int value) { builder.addInt(2, value); }

  public static void addByteSlot0(final TableBuilder builder, final byte value) { builder.addByteSlot(0, value); }

  public static void addSlot1(final TableBuilder builder, final int value) { builder.addInt(1, value); }

  /**
   * Slot 8 is the record's only long and uses addLong.
   */
  public static void addLongSlot8(final TableBuilder builder, final long value) { builder.addLong(8, value); }

  public static void addSlot4(final TableBuilder builder, final int value) { builder.addInt(4, value); }

  public static void addSlot5(final TableBuilder builder, final int value) { builder.addInt(5, value); }
}
